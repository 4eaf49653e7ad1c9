/*
 * Endpoint for the full class list, whose response has a "Section" array of items with
 * "class_title" and "section".
 */
package com.sellaza.school.visionschool;

public class ConfigAll {
    public static final String DATA_URL = "https://school-portal.example/json_appvision/newClassAll.php";
    public static final String TAG_USERNAME = "class_title";
    public static final String TAG_NAME = "section";
    public static final String JSON_ARRAY = "Section";
}
