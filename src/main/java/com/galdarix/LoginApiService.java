/*
 * Declares, for Retrofit, the HTTP calls of the account flow: captcha fetch and check, login,
 * failed-attempt count, SMS code send and check, password reset, phone number lookup and change,
 * and the OAuth2 code, token and refresh requests. Each method returns an RxJava Observable that
 * sends its request only when subscribed. The two captcha calls are converted to CaptchaResult,
 * and every other call hands back a raw ResponseBody for the caller to parse. Every path begins
 * with "/", so Retrofit resolves it against the root of the base URL's host and drops any path the
 * base URL carries.
 */
package com.galdarix;

import com.galdarix.mologin.data.model.CaptchaResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface LoginApiService {

    /**
     * 获取验证码
     */
    @POST("/api/v0/captcha/get")
    Observable<CaptchaResult> getCaptcha(@Body Map<String, String> loginCaptchaParam);

    /**
     * 效验验证码
     */
    @POST("/api/v0/captcha/check")
    Observable<CaptchaResult> checkCaptcha(@Body Map<String, String> loginCaptchaParam);

    /**
     * 登录效验
     */
    @POST("/open/login")
    Observable<ResponseBody> login(@Body Map<String, String> loginParam);

    /**
     * 获取登录错误次数
     */
    @POST("/api/v0/login_fail_attempt_count")
    Observable<ResponseBody> getLoginFailcount(@Body Map<String, String> loginCaptchaParam);


    /**
     * 获取登录码
     */
    @GET("/open/oauth2/authorize")
    Observable<ResponseBody> getLoginCode(@Header("Authorization") String auth,
                                          @QueryMap Map<String, String> map);

    /**
     * 获取图片验证码
     */
    @GET("/open/api/v0/accounts/captcha")
    Observable<ResponseBody> getImageCode(@Header("Authorization") String auth);

    /**
     * 效验验证码
     */
    @PUT("/open/api/v0/sms/code/check")
    Observable<ResponseBody> checkCode(@Body Map<String, String> body);

    /**
     * 通过短信验证码重置密码
     */
    @PUT("/open/api/v0/sms_code/password")
    Observable<ResponseBody> resetPwdByCode(@Header("Authorization") String auth,
                                            @Body Map<String, String> body);

    /**
     * 重置密码
     */
    @PUT("/open/api/v0/sms/password")
    Observable<ResponseBody> resetPwd(@Body Map<String, String> body);

    /**
     * 获取手机号
     */
    @GET("/open/api/v0/account_openinfo/{accountName}")
    Observable<ResponseBody> getUserPhoneNum(@Path("accountName") String accountName);

    /**
     * 修改手机号
     */
    @PUT("/open/api/v0/accounts/{accountId}/phonenumber")
    Observable<ResponseBody> modifyPhoneNum(@Header("Authorization") String token,@Path("accountId") String accountId,
                                            @Body Map<String, String> body);

    /**
     * 效验短信验证码
     */
    @PUT("/open/api/v0/sms/code/check")
    Observable<ResponseBody> checkSmsCode(@Header("Authorization") String auth,
                                          @Body Map<String, String> body);


    /**
     * 发送短信验证码
     */
    @POST("/open/api/v0/sms/verification-code")
    Observable<ResponseBody> verificationCode(@Body Map<String, String> body);


    /**
     * 获取AccessToken
     */
    @POST("/open/oauth2/token")
    Observable<ResponseBody> code2Token(@Header("Authorization") String auth,
                                        @QueryMap Map<String, String> map);


    /**
     * 刷新Token
     */
    @GET("/open/oauth2/refresh_token")
    Observable<ResponseBody> refreshToken(@Header("Authorization") String auth,
                                          @QueryMap Map<String, String> map);

}
