package com.sellaza.school.visionschool;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /** Uploads a student's photo, a Base64 JPEG. */
    @FormUrlEncoded
    @POST("uploadImage.php")
    Call<Img_Pojo> uploadImage(@Field("id") String id, @Field("image") String image);
}
