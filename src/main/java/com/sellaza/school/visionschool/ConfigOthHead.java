/*
 * Endpoint for other fee heads; its response has a "feeHead" array of items keyed "head".
 */
package com.sellaza.school.visionschool;

public class ConfigOthHead {
    public static final String URL = "https://school-portal.example/apptestvision/otherFeeHeadGet.php";

    public static final String TAG_NAME = "head";

    //JSON array name
    public static final String JSON_ARRAY = "feeHead";
}
