/*
 * STAND-IN backend (see Main): the data of stubs/server/data.json plus the state the calls build up
 * in memory (sessions, one-time authorization codes, tokens, SMS and picture codes, read notices;
 * password and phone changes are written into the loaded data). Nothing is written back to data.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class Store {

    final JsonObject data;
    private final Path codesFile;
    private final SecureRandom random = new SecureRandom();

    /** login session (account server) -> accountName */
    final Map<String, String> sessions = new HashMap<>();
    /** one-time authorization code -> accountId */
    final Map<String, Integer> authCodes = new HashMap<>();
    /** app token (api hosts) -> accountId */
    final Map<String, Integer> tokens = new HashMap<>();
    /** app token -> ids of the notices read with it */
    final Map<String, Set<Integer>> readNotices = new HashMap<>();
    /** phone -> last SMS code sent to it */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** captchaToken -> picture code */
    final Map<String, String> captchas = new LinkedHashMap<>();
    /** token of a checked SMS code -> accountName whose password it may reset */
    final Map<String, String> resetTokens = new HashMap<>();

    Store(Path dataFile, Path codesFile) throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        this.codesFile = codesFile;
        writeCodes();
    }

    static synchronized void log(String line) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
        System.out.flush();
    }

    static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    String newCode(String alphabet, int length) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) {
            s.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return s.toString();
    }

    // ---- logins and accounts (account server) ----

    JsonArray logins() {
        return data.getAsJsonArray("logins");
    }

    JsonObject login(String accountName) {
        for (JsonElement e : logins()) {
            if (str(e.getAsJsonObject(), "accountName").equals(accountName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject loginByPhone(String phone) {
        for (JsonElement e : logins()) {
            if (str(e.getAsJsonObject(), "phoneNumber").equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject loginByWxCode(String wxCode) {
        String name = str(data.getAsJsonObject("wxCodes"), wxCode);
        return name.isEmpty() ? null : login(name);
    }

    /** The login owning the account, or null. */
    JsonObject loginOfAccount(int accountId) {
        for (JsonElement e : logins()) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("accounts")) {
                if (a.getAsJsonObject().get("accountId").getAsInt() == accountId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The login of an account-server session ("Authorization: Bearer <session>"), or null. */
    JsonObject sessionLogin(String session) {
        String name = sessions.get(session);
        return name == null ? null : login(name);
    }

    // ---- app users (api hosts) ----

    /** The app user of a token, or null. */
    JsonObject tokenUser(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : user(id);
    }

    JsonObject user(int accountId) {
        JsonObject users = data.getAsJsonObject("users");
        return users.has(String.valueOf(accountId)) ? users.getAsJsonObject(String.valueOf(accountId)) : null;
    }

    /** The phone is the login's: a changed phone shows in the user info. */
    String phoneOf(JsonObject user) {
        JsonObject login = loginOfAccount(user.get("id").getAsInt());
        return login == null ? "" : str(login, "phoneNumber");
    }

    String customerCode(JsonObject user) {
        return str(user.getAsJsonObject("customer"), "customerCode");
    }

    // ---- codes kept for the tests ----

    /** Rewrites <server.dir>/codes.properties (sms.<phone>=, captcha.<token>=) in one move. */
    void writeCodes() throws IOException {
        StringBuilder s = new StringBuilder("# SMS and picture codes of the backend stand-in (no phone receives them)\n");
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            s.append("sms.").append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        for (Map.Entry<String, String> e : captchas.entrySet()) {
            s.append("captcha.").append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        Path tmp = codesFile.resolveSibling(codesFile.getFileName() + ".tmp");
        Files.write(tmp, s.toString().getBytes(StandardCharsets.ISO_8859_1));
        Files.move(tmp, codesFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    Set<Integer> readBy(String token) {
        Set<Integer> read = readNotices.get(token);
        if (read == null) {
            read = new HashSet<>();
            readNotices.put(token, read);
        }
        return read;
    }
}
