package com.sellaza.school.visionschool;

/**
 * Section lookup: array "classSection", items keyed by "class_title".
 */
public class Configsect {
    public static final String DATA_URL1 = "https://school-portal.example/apptestvision/gettingSection.php";

    //Tags used in the JSON String
    public static final String TAG_NAME = "class_title";

    //JSON array name
    public static final String JSON_ARRAY1 = "classSection";
}
