package com.sellaza.school.visionschool;

/**
 * The reply to a photo upload: {"response": "..."}.
 */
public class Img_Pojo {
    private String response;

    public String getResponse() {
        return response;
    }
}
