/*
 * Keeps a single Retrofit instance for the server's JSON API, with Gson mapping replies onto types
 * such as Img_Pojo.
 */
package com.sellaza.school.visionschool;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the school server's JSON API.
 */
public class ApiClient {
    private static final String BASE_URL = "https://schoolapp.example/json_appvision/";
    private static Retrofit retrofit;

    /**
     * Builds lazily on the first call, and synchronized makes concurrent first calls share one
     * instance.
     */
    public static synchronized Retrofit getApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }
}
