/*
 * Holds two server base paths, the class list endpoint built on SERVER, and the JSON names its
 * response uses. The response is a "Section" array whose items carry "class_title" and "section".
 */
package com.sellaza.school.visionschool;

public class Config {
    public static final String SERVER = "https://school-portal.example/apptestvision/";
    public static final String SERVERJSON = "https://school-portal.example/json_appvision/";
    public static final String DATA_URL = SERVER + "gettingClass.php";

    //Tags used in the JSON String
    public static final String TAG_USERNAME = "class_title";
    public static final String TAG_NAME = "section";

    //JSON array name
    public static final String JSON_ARRAY = "Section";
}
