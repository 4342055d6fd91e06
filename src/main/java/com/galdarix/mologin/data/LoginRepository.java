package com.galdarix.mologin.data;

import com.galdarix.LoginApiService;
import com.galdarix.httpbase.RetrofitHelper;
import com.galdarix.httpbase.utils.SPUtils;
import com.galdarix.mologin.config.MoLoginConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 登录模块的网络请求：每个方法返回 LoginApiService 的 Observable，在 io 线程请求，主线程回调。
 * The boolean "isPhone" of the reset calls says whether the first argument is a phone number
 * (body key "phoneNumber") or an account name (body key "accountName"). Calls that need a login
 * send the header "Bearer " + session.
 */
public class LoginRepository {

    private static final String BASE_URL_PROD = "https://account.example/";
    private static final String BASE_URL_TEST = "https://account.example/";

    private static LoginRepository instance;

    private LoginApiService apiService;

    private LoginRepository() {
        // The base URL is fixed when the singleton is first built. Later changes to MoLoginConfig
        // do not reach this instance.
        String baseUrl = MoLoginConfig.isProd() ? BASE_URL_PROD : BASE_URL_TEST;
        apiService = new RetrofitHelper(baseUrl).getService(LoginApiService.class);
    }

    /**
     * Created on first use and reused, so all calls share one service.
     */
    public static LoginRepository getInstance() {
        if (instance == null) {
            instance = new LoginRepository();
        }
        return instance;
    }

    /**
     * Requests run on the io scheduler and results arrive on the main thread, so subscribers can
     * touch views directly.
     */
    private <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static String bearer(String session) {
        // For example, session "abc" gives the header "Bearer abc".
        return "Bearer " + session;
    }

    private static String loginSession() {
        // Read at call time, so it reflects whatever the latest login stored. It is "" if nothing
        // was saved.
        return SPUtils.getInstance().getString("LOGIN_SESSION");
    }

    /**
     * 登录：{"accountName","password"} 或微信 {"wxCode"}；answer {"session","accounts"}
     */
    public Observable<ResponseBody> login(Map<String, String> loginParam) {
        return schedule(apiService.login(loginParam));
    }

    /**
     * 获取登录码 for the chosen account; answer {"code"}
     */
    public Observable<ResponseBody> getLoginCode(String session, String accountId) {
        Map<String, String> map = new HashMap<>();
        map.put("accountId", accountId);
        return schedule(apiService.getLoginCode(bearer(session), map));
    }

    /**
     * 获取手机号；answer {"phoneNumber"}
     */
    public Observable<ResponseBody> getUserPhoneNum(String accountName) {
        return schedule(apiService.getUserPhoneNum(accountName));
    }

    /**
     * 发送短信验证码 to a phone number; body {"phoneNumber","type"}; answer {"delay"} or {"msg"}
     */
    public Observable<ResponseBody> verificationCode(String phone, String type) {
        // The phone form: the number is sent under "phoneNumber".
        return verificationCode(phone, type, true);
    }

    /**
     * 发送短信验证码; body {"phoneNumber" or "accountName","type"}; answer {"delay"} or {"msg"}
     */
    public Observable<ResponseBody> verificationCode(String name, String type, boolean isPhone) {
        Map<String, String> body = new HashMap<>();
        // Only one of the two keys is ever put, chosen by isPhone. checkCode and resetPwd follow
        // the same rule.
        body.put(isPhone ? "phoneNumber" : "accountName", name);
        body.put("type", type);
        return schedule(apiService.verificationCode(body));
    }

    /**
     * 效验短信验证码; body {"phoneNumber" or "accountName","code"}; answer {"token"} or {"msg"}
     */
    public Observable<ResponseBody> checkCode(String name, String code, boolean isPhone) {
        Map<String, String> body = new HashMap<>();
        body.put(isPhone ? "phoneNumber" : "accountName", name);
        body.put("code", code);
        return schedule(apiService.checkCode(body));
    }

    /**
     * 重置密码 with the token of checkCode; body {"phoneNumber" or "accountName","token","password"};
     * answer empty, or {"msg"}
     */
    public Observable<ResponseBody> resetPwd(String name, String token, String password, boolean isPhone) {
        Map<String, String> body = new HashMap<>();
        body.put(isPhone ? "phoneNumber" : "accountName", name);
        body.put("token", token);
        body.put("password", password);
        return schedule(apiService.resetPwd(body));
    }

    /**
     * 获取图片验证码 (stored LOGIN_SESSION); answer {"captchaToken","captchaImage" (data URI)}
     */
    public Observable<ResponseBody> getImageCode() {
        // The session comes from preferences, not from a parameter, so an earlier login must have
        // stored LOGIN_SESSION.
        return schedule(apiService.getImageCode(bearer(loginSession())));
    }

    /**
     * 通过短信验证码重置密码 (stored LOGIN_SESSION); body {"phoneNumber","captchaToken","captchaCode",
     * "smsCode","password"}; answer empty, or the error text
     */
    public Observable<ResponseBody> resetPwdByCode(String phone, String captchaToken, String password,
                                                   String captchaCode, String smsCode) {
        Map<String, String> body = new HashMap<>();
        body.put("phoneNumber", phone);
        body.put("captchaToken", captchaToken);
        body.put("captchaCode", captchaCode);
        body.put("smsCode", smsCode);
        body.put("password", password);
        // Also uses the stored session, read when this call is made.
        return schedule(apiService.resetPwdByCode(bearer(loginSession()), body));
    }

    /**
     * 修改手机号: session is the LOGIN_SESSION (sent as "Bearer " + session); body {"phoneNumber","code"};
     * answer empty, or {"msg"}
     */
    public Observable<ResponseBody> modifyPhoneNum(String session, String accountId, Map<String, String> body) {
        // The caller's map is sent as the body as given; accountId travels as a separate argument
        // to the service.
        return schedule(apiService.modifyPhoneNum(bearer(session), accountId, body));
    }
}
