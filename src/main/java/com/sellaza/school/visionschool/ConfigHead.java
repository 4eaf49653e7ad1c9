/*
 * Endpoint for fee heads; its response has a "classSection" array of items keyed "fee_h".
 */
package com.sellaza.school.visionschool;

public class ConfigHead {
    public static final String URL = "https://school-portal.example/apptestvision/feeHead.php";

    public static final String TAG_NAME = "fee_h";

    //JSON array name
    public static final String JSON_ARRAY = "classSection";
}
