/*
 * Declares Retrofit endpoints that return RxJava Observables. One GET asks the server for upload
 * parameters for a jpg file. Two form-encoded POSTs exchange a code for an access token, then send
 * that token with an openid to fetch user info as a raw String.
 */
package com.mirotro.secret.commonlibs.dao;

import com.mirotro.secret.commonlibs.dao.model.req.SecurityInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiGETService {

    @GET("AliyunOss.generatePutParams.do?fileType=jpg")
    Observable<SecurityInfo> generatePutParamsByJpg();

    @FormUrlEncoded
    @POST("sns/userinfo")
    Observable<String> getWeiXinUserInfo(@Field("access_token") String accessToken, @Field("openid") String openId);

    @FormUrlEncoded
    @POST("sns/oauth2/access_token")
    Observable<String> getWeiXinAccessToken(@Field("appid") String appId,
                                   @Field("secret") String secret,
                                   @Field("code") String code,
                                   @Field("grant_type") String grantType);
}
