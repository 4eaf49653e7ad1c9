package com.sellaza.school.visionschool;

/**
 * Class-only list: array "Classes" whose items carry "class_title".
 */
public class ClassConfig {
    public static final String SERVER = "https://school-portal.example/json_appvision/";
    public static final String DATA_URL = SERVER + "newClassOnly.php";

    //Tags used in the JSON String
    public static final String TAG_USERNAME = "class_title";

    //JSON array name
    public static final String JSON_ARRAY = "Classes";
}
