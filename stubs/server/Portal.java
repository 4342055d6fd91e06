/*
 * STAND-IN backend (see Main): the app servers. app-login.example (code -> token), update-service.example
 * (code "10000"), api.example / portal.example / new.mall.example (envelope {code,msg,data}, success
 * "1", "Authorization: <prefix> <token>" checked on every call) and www.shop-service.example (success "0").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;

final class Portal {

    private static final String SIGN_ON = "/new/api/account/eletronSignApi/singleSignOn/contractSupervise";
    private static final String MASTER = "/new/api/customer/getCustomerMasterInformation/";
    private static final String LIVE = "/ylh-cloud-service-user/api/composite/live/";

    private final Store store;

    Portal(Store store) {
        this.store = store;
    }

    /** False when no endpoint has the host, method and path. */
    boolean handle(Req req) throws IOException {
        synchronized (store) {
            switch (req.host) {
                case "app-login.example":
                    if (req.has("GET", "/new/api/auth/appLogin")) {
                        appLogin(req);
                        return true;
                    }
                    return false;
                case "update-service.example":
                    if (req.method.equals("GET") && req.path.matches("/api/v2/open/apps/[^/]+/update")) {
                        update(req);
                        return true;
                    }
                    return false;
                case "www.shop-service.example":
                    if (req.has("GET", LIVE + "list-live-info-for-b2b") || req.has("GET", LIVE + "list-back-info-for-b2b")) {
                        live(req);
                        return true;
                    }
                    return false;
                case "api.example":
                case "portal.example":
                case "new.mall.example":
                    return api(req);
                default:
                    return false;
            }
        }
    }

    /** code (once) + version -> the user's token data; "091" below the minimum version. */
    private void appLogin(Req req) throws IOException {
        JsonObject app = store.data.getAsJsonObject("app");
        String version = req.param("version");
        if (!version.isEmpty() && compareVersions(version, Store.str(app, "minVersion")) < 0) {
            req.envelope("091", Store.str(app, "upgradeMessage"), JsonNull.INSTANCE);
            return;
        }
        Integer accountId = store.authCodes.remove(req.param("code"));
        JsonObject user = accountId == null ? null : store.user(accountId);
        if (user == null) {
            req.envelope("0", "授权码无效或已使用，请重新登录", JsonNull.INSTANCE);
            return;
        }
        String token = store.newId(20);
        store.tokens.put(token, accountId);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("tokenPrefix", "Bearer");
        d.addProperty("id", user.get("id").getAsInt());
        d.addProperty("name", Store.str(user, "name"));
        d.addProperty("realName", Store.str(user, "realName"));
        d.addProperty("saletoCode", Store.str(user, "saletoCode"));
        d.addProperty("admin", user.get("admin").getAsBoolean());
        d.addProperty("roles", URLEncoder.encode(user.get("roles").toString(), StandardCharsets.UTF_8));
        req.envelope("1", "成功", d);
    }

    private void update(Req req) throws IOException {
        JsonObject app = store.data.getAsJsonObject("app");
        JsonObject d = new JsonObject();
        d.addProperty("url", Store.str(app, "updateUrl"));
        d.addProperty("version", Store.str(app, "latestVersion"));
        d.addProperty("updateContent", Store.str(app, "upgradeMessage"));
        d.addProperty("update", compareVersions(req.param("v"), Store.str(app, "latestVersion")) < 0);
        req.envelope("10000", "成功", d);
    }

    /** Live and playback lists of a user (the shop service takes only the userId). */
    private void live(Req req) throws IOException {
        JsonObject user = null;
        try {
            user = store.user(Integer.parseInt(req.param("userId")));
        } catch (NumberFormatException e) {
            req.envelope("400", "userId不能为空", JsonNull.INSTANCE);
            return;
        }
        JsonObject live = user == null ? null : user.getAsJsonObject("live");
        JsonObject d = new JsonObject();
        if (req.path.endsWith("list-live-info-for-b2b")) {
            d.add("livingList", dated(live == null ? new JsonArray() : live.getAsJsonArray("living")));
        } else {
            JsonObject page = new JsonObject();
            JsonArray list = dated(live == null ? new JsonArray() : live.getAsJsonArray("playback"));
            page.add("list", list);
            page.addProperty("total", list.size());
            d.add("playBackList", page);
        }
        req.envelope("0", "success", d);
    }

    /** Copies of the entries with liveStartDate = now + liveStartOffsetMinutes (so "未开始" stays ahead). */
    private static JsonArray dated(JsonArray entries) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonElement offset = o.remove("liveStartOffsetMinutes");
            if (offset != null) {
                o.addProperty("liveStartDate", System.currentTimeMillis() + offset.getAsLong() * 60000L);
            }
            out.add(o);
        }
        return out;
    }

    /** api.example, portal.example, new.mall.example: every call needs a valid token. */
    private boolean api(Req req) throws IOException {
        boolean known = req.host.equals("api.example") && (req.has("GET", "/new/api/auth/user/getUserInfoByToken")
                || req.has("GET", "/new/api/message/api/banner/list")
                || req.has("GET", "/new/api/customer/customers/auxiliary/customer")
                || req.has("GET", "/new/api/auth/user/customer/getPermissionList")
                || req.has("POST", "/app-data/api/v1/moudle/list/newSource")
                || req.has("POST", "/new/api/message/api/message/page")
                || req.has("GET", "/new/api/message/api/systemNotification/list")
                || req.has("POST", "/new/api/message/api/systemNotification/Register/insert"))
                || !req.host.equals("new.mall.example") && req.has("POST", SIGN_ON)
                || req.host.equals("new.mall.example") && req.method.equals("GET") && req.path.startsWith(MASTER);
        if (!known) {
            return false;
        }
        String token = req.credential();
        JsonObject user = store.tokenUser(token);
        if (user == null) {
            req.envelope("401", "登录已失效，请重新登录", JsonNull.INSTANCE);
            return true;
        }
        JsonObject customer = user.getAsJsonObject("customer");
        String customerCode = store.customerCode(user);
        String path = req.path;
        if (path.endsWith("/getUserInfoByToken")) {
            if (!token.equals(req.param("token"))) {
                req.envelope("401", "登录已失效，请重新登录", JsonNull.INSTANCE);
                return true;
            }
            JsonObject d = new JsonObject();
            for (String key : new String[]{"id", "name", "nickname", "realName", "headImgUrl", "saletoCode", "admin"}) {
                d.add(key, user.get(key));
            }
            d.addProperty("phoneNumber", store.phoneOf(user));
            req.envelope("1", "成功", d);
        } else if (path.endsWith("/banner/list")) {
            req.envelope("1", "成功", store.data.get("banners"));
        } else if (path.endsWith("/auxiliary/customer")) {
            req.envelope("1", "成功", customer);
        } else if (path.endsWith("/getPermissionList")) {
            if (!customerCode.equals(req.param("customerCode")) || !Store.str(user, "name").equals(req.param("account"))) {
                req.envelope("0", "无权查询该客户的权限", JsonNull.INSTANCE);
            } else {
                req.envelope("1", "成功", store.data.getAsJsonObject("permissionTrees").get(Store.str(user, "permissions")));
            }
        } else if (path.endsWith("/newSource")) {
            if (!Store.str(user, "name").equals(req.field("account"))) {
                req.envelope("0", "账号不符", JsonNull.INSTANCE);
            } else {
                req.envelope("1", "成功", store.data.getAsJsonObject("moduleSets").get(Store.str(user, "modules")));
            }
        } else if (path.endsWith("/message/page")) {
            messages(req, customerCode);
        } else if (path.endsWith("/systemNotification/list")) {
            nextNotice(req, token, customerCode);
        } else if (path.endsWith("/Register/insert")) {
            readNotice(req, token, customerCode);
        } else if (path.equals(SIGN_ON)) {
            if (!customerCode.equals(req.param("accountCode"))) {
                req.envelope("0", "客户编码与当前账号不符", JsonNull.INSTANCE);
            } else {
                JsonObject d = new JsonObject();
                d.addProperty("targetPage", "contractSupervise");
                d.addProperty("url", Store.str(store.data.getAsJsonObject("app"), "signOnUrl") + store.newId(12));
                req.envelope("1", "成功", d);
            }
        } else {
            JsonElement master = store.data.getAsJsonObject("customerMasters").get(path.substring(MASTER.length()));
            if (master == null) {
                req.envelope("0", "未查询到客户主数据", JsonNull.INSTANCE);
            } else {
                req.envelope("1", "成功", master);
            }
        }
        return true;
    }

    /** {"pageNum","pageSize","unitId" = customerCode + "_admin"} -> {list,total,pageNum,pageSize}. */
    private void messages(Req req, String customerCode) throws IOException {
        JsonObject body = req.json();
        if (!(customerCode + "_admin").equals(req.field("unitId"))) {
            req.envelope("0", "无权查询该单位的消息", JsonNull.INSTANCE);
            return;
        }
        int pageNum = body.has("pageNum") ? Math.max(1, body.get("pageNum").getAsInt()) : 1;
        int pageSize = body.has("pageSize") ? Math.max(1, body.get("pageSize").getAsInt()) : 10;
        JsonArray all = new JsonArray();
        for (JsonElement e : store.data.getAsJsonArray("messages")) {
            if (Store.str(e.getAsJsonObject(), "unitId").equals(req.field("unitId"))) {
                all.add(e);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < all.size() && i < pageNum * pageSize; i++) {
            list.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", all.size());
        d.addProperty("pageNum", pageNum);
        d.addProperty("pageSize", pageSize);
        req.envelope("1", "成功", d);
    }

    /**
     * The first notice of the customer not yet read with this token (read marks belong to the token,
     * so every new sign-in sees the notices again), or data null when all are read.
     */
    private void nextNotice(Req req, String token, String customerCode) throws IOException {
        if (!customerCode.equals(req.param("customerCode"))) {
            req.envelope("0", "无权查询该客户的公告", JsonNull.INSTANCE);
            return;
        }
        Set<Integer> read = store.readBy(token);
        for (JsonElement e : store.data.getAsJsonArray("notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (notice.getAsJsonArray("customerCodes").contains(new com.google.gson.JsonPrimitive(customerCode))
                    && !read.contains(notice.get("id").getAsInt())) {
                JsonObject d = notice.deepCopy();
                d.remove("customerCodes");
                req.envelope("1", "成功", d);
                return;
            }
        }
        req.envelope("1", "成功", JsonNull.INSTANCE);
    }

    /** {"notificationId","userId" = customerCode} marks the notice read. */
    private void readNotice(Req req, String token, String customerCode) throws IOException {
        JsonObject body = req.json();
        if (!customerCode.equals(req.field("userId")) || !body.has("notificationId")) {
            req.envelope("0", "参数错误", JsonNull.INSTANCE);
            return;
        }
        int id = body.get("notificationId").getAsInt();
        for (JsonElement e : store.data.getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                store.readBy(token).add(id);
                req.envelope("1", "成功", JsonNull.INSTANCE);
                return;
            }
        }
        req.envelope("0", "公告不存在", JsonNull.INSTANCE);
    }

    /** Dotted versions compared part by part as numbers ("1.0.9" < "1.0.10"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
