/*
 * STAND-IN backend (see Main): the account server https://account.example (LoginApiService's paths
 * that the app calls). Plain JSON answers; login/authorize errors are HTTP 400/401/403 {"msg"}; the
 * reset calls answer {"msg"} in a 200 body as their callers read it.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Account {

    private static final Pattern PHONE_NUMBER = Pattern.compile("/open/api/v0/accounts/(\\d+)/phonenumber");
    private static final Pattern OPEN_INFO = Pattern.compile("/open/api/v0/account_openinfo/([^/]+)");
    private static final String PHONE = "1\\d{10}";

    private final Store store;

    Account(Store store) {
        this.store = store;
    }

    /** False when no endpoint has the method and path. */
    boolean handle(Req req) throws IOException {
        synchronized (store) {
            Matcher m;
            if (req.has("POST", "/open/login")) {
                login(req);
            } else if (req.has("GET", "/open/oauth2/authorize")) {
                authorize(req);
            } else if (req.method.equals("GET") && (m = OPEN_INFO.matcher(req.path)).matches()) {
                JsonObject login = store.login(java.net.URLDecoder.decode(m.group(1), StandardCharsets.UTF_8));
                if (login == null) {
                    req.json(200, Store.obj("msg", "账号不存在"));
                } else {
                    JsonObject o = Store.obj("accountName", Store.str(login, "accountName"));
                    o.addProperty("phoneNumber", Store.str(login, "phoneNumber"));
                    req.json(200, o);
                }
            } else if (req.has("POST", "/open/api/v0/sms/verification-code")) {
                sendSms(req);
            } else if (req.has("PUT", "/open/api/v0/sms/code/check")) {
                checkSms(req);
            } else if (req.has("PUT", "/open/api/v0/sms/password")) {
                resetPassword(req);
            } else if (req.has("GET", "/open/api/v0/accounts/captcha")) {
                captcha(req);
            } else if (req.has("PUT", "/open/api/v0/sms_code/password")) {
                modifyPassword(req);
            } else if (req.method.equals("PUT") && (m = PHONE_NUMBER.matcher(req.path)).matches()) {
                modifyPhone(req, Integer.parseInt(m.group(1)));
            } else {
                return false;
            }
            return true;
        }
    }

    /** {"accountName","password"} or {"wxCode"} -> {"session","accounts"}. */
    private void login(Req req) throws IOException {
        JsonObject login;
        String wxCode = req.field("wxCode");
        if (!wxCode.isEmpty()) {
            login = store.loginByWxCode(wxCode);
            if (login == null) {
                req.json(400, Store.obj("msg", "微信授权失败"));
                return;
            }
        } else {
            login = store.login(req.field("accountName"));
            if (login == null || req.field("password").isEmpty()
                    || !Store.str(login, "password").equals(req.field("password"))) {
                req.json(400, Store.obj("msg", "用户名或密码错误"));
                return;
            }
        }
        String freeze = Store.str(login, "freeze");
        if (!freeze.isEmpty()) {
            JsonObject o = Store.obj("msg", "MDM".equals(freeze)
                    ? "您的账号已被MDM冻结，请联系管理员" : "您的账号已被供应链冻结，请联系管理员");
            o.addProperty("freeze", freeze);
            req.json(403, o);
            return;
        }
        String session = store.newId(16);
        store.sessions.put(session, Store.str(login, "accountName"));
        JsonObject o = Store.obj("session", session);
        o.add("accounts", login.get("accounts"));
        req.json(200, o);
    }

    /** Bearer session + accountId of that login -> {"code"}, exchanged once by appLogin. */
    private void authorize(Req req) throws IOException {
        JsonObject login = store.sessionLogin(req.credential());
        if (login == null) {
            req.json(401, Store.obj("msg", "登录已失效，请重新登录"));
            return;
        }
        int accountId = ownAccount(login, req.param("accountId"));
        if (accountId < 0) {
            req.json(400, Store.obj("msg", "账号不存在"));
            return;
        }
        String code = store.newId(12);
        store.authCodes.put(code, accountId);
        req.json(200, Store.obj("code", code));
    }

    /** {"phoneNumber" or "accountName","type"} -> {"delay"}; the code goes to the log and codes.properties. */
    private void sendSms(Req req) throws IOException {
        String phone = req.field("phoneNumber");
        String name = req.field("accountName");
        if (!name.isEmpty()) {
            JsonObject login = store.login(name);
            if (login == null) {
                req.json(200, Store.obj("msg", "账号不存在"));
                return;
            }
            phone = Store.str(login, "phoneNumber");
        }
        if (!phone.matches(PHONE)) {
            req.json(200, Store.obj("msg", "手机号格式不正确"));
            return;
        }
        String code = store.newCode("0123456789", 6);
        store.smsCodes.remove(phone);
        store.smsCodes.put(phone, code);
        store.writeCodes();
        Store.log("SMS code for " + phone + " (" + req.field("type") + "): " + code);
        JsonObject o = new JsonObject();
        o.addProperty("delay", 60);
        req.json(200, o);
    }

    /** {"phoneNumber" or "accountName","code"} -> {"token"} for the last code sent, else {"msg"}. */
    private void checkSms(Req req) throws IOException {
        if (!req.credential().isEmpty() && store.sessionLogin(req.credential()) == null) {
            req.json(401, Store.obj("msg", "登录已失效，请重新登录"));
            return;
        }
        JsonObject login = target(req);
        if (login == null) {
            req.json(200, Store.obj("msg", "账号不存在"));
            return;
        }
        String phone = Store.str(login, "phoneNumber");
        String code = store.smsCodes.get(phone);
        if (code == null || !code.equals(req.field("code"))) {
            req.json(200, Store.obj("msg", "验证码错误"));
            return;
        }
        store.smsCodes.remove(phone);
        store.writeCodes();
        String token = store.newId(16);
        store.resetTokens.put(token, Store.str(login, "accountName"));
        req.json(200, Store.obj("token", token));
    }

    /** {"phoneNumber" or "accountName","token","password"} -> empty body, else {"msg"}. */
    private void resetPassword(Req req) throws IOException {
        JsonObject login = target(req);
        String owner = store.resetTokens.get(req.field("token"));
        if (login == null || owner == null || !owner.equals(Store.str(login, "accountName"))) {
            req.json(200, Store.obj("msg", "验证已失效，请重新获取验证码"));
            return;
        }
        if (req.field("password").isEmpty()) {
            req.json(200, Store.obj("msg", "密码不能为空"));
            return;
        }
        store.resetTokens.remove(req.field("token"));
        login.addProperty("password", req.field("password"));
        Store.log("password of " + owner + " reset");
        req.empty();
    }

    /** Bearer session -> {"captchaToken","captchaImage" (data URI of a plain PNG)}; the code is logged. */
    private void captcha(Req req) throws IOException {
        if (store.sessionLogin(req.credential()) == null) {
            req.json(401, Store.obj("msg", "登录已失效，请重新登录"));
            return;
        }
        String token = store.newId(12);
        String code = store.newCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
        store.captchas.put(token, code);
        store.writeCodes();
        Store.log("picture code " + token + ": " + code);
        JsonObject o = Store.obj("captchaToken", token);
        o.addProperty("captchaImage", "data:image/png;base64,"
                + Base64.getEncoder().encodeToString(Main.png(100, 40, 0xd8e4f0)));
        req.json(200, o);
    }

    /**
     * Bearer session + {"phoneNumber","captchaToken","captchaCode","smsCode","password"} -> empty body,
     * else the error text (the caller shows the body as it is).
     */
    private void modifyPassword(Req req) throws IOException {
        JsonObject login = store.sessionLogin(req.credential());
        if (login == null) {
            req.json(401, Store.obj("msg", "登录已失效，请重新登录"));
            return;
        }
        String captcha = store.captchas.get(req.field("captchaToken"));
        String phone = req.field("phoneNumber");
        if (captcha == null || !captcha.equalsIgnoreCase(req.field("captchaCode"))) {
            req.text(200, "图片验证码错误");
        } else if (!phone.equals(Store.str(login, "phoneNumber"))) {
            req.text(200, "手机号与当前账号不符");
        } else if (!req.field("smsCode").equals(store.smsCodes.get(phone))) {
            req.text(200, "短信验证码错误");
        } else if (req.field("password").isEmpty()) {
            req.text(200, "密码不能为空");
        } else {
            store.captchas.remove(req.field("captchaToken"));
            store.smsCodes.remove(phone);
            store.writeCodes();
            login.addProperty("password", req.field("password"));
            Store.log("password of " + Store.str(login, "accountName") + " changed");
            req.empty();
        }
    }

    /** Bearer session + {"phoneNumber" (new),"code"} -> empty body, else 400 {"msg"}. */
    private void modifyPhone(Req req, int accountId) throws IOException {
        JsonObject login = store.sessionLogin(req.credential());
        if (login == null) {
            req.json(401, Store.obj("msg", "登录已失效，请重新登录"));
            return;
        }
        String phone = req.field("phoneNumber");
        String current = Store.str(login, "phoneNumber");
        JsonObject other = store.loginByPhone(phone);
        String code = req.field("code");
        if (ownAccount(login, String.valueOf(accountId)) < 0) {
            req.json(400, Store.obj("msg", "无权修改该账号"));
        } else if (!phone.matches(PHONE)) {
            req.json(400, Store.obj("msg", "手机号格式不正确"));
        } else if (other != null && other != login) {
            req.json(400, Store.obj("msg", "该手机号已绑定其他账号"));
        } else if (code.isEmpty() || !(code.equals(store.smsCodes.get(current)) || code.equals(store.smsCodes.get(phone)))) {
            req.json(400, Store.obj("msg", "验证码错误"));
        } else {
            store.smsCodes.remove(current);
            store.smsCodes.remove(phone);
            store.writeCodes();
            login.addProperty("phoneNumber", phone);
            Store.log("phone of " + Store.str(login, "accountName") + " changed to " + phone);
            req.empty();
        }
    }

    /** The login named by the body's accountName, or owning its phoneNumber. */
    private JsonObject target(Req req) {
        String name = req.field("accountName");
        return name.isEmpty() ? store.loginByPhone(req.field("phoneNumber")) : store.login(name);
    }

    /** The accountId when it is one of the login's accounts, else -1. */
    private static int ownAccount(JsonObject login, String accountId) {
        for (JsonElement a : login.getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("accountId").getAsString().equals(accountId)) {
                return a.getAsJsonObject().get("accountId").getAsInt();
            }
        }
        return -1;
    }
}
