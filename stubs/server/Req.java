/*
 * STAND-IN backend (see Main): one request to the stand-in and the ways it answers.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Req {

    private static final Gson GSON = new Gson();

    final HttpExchange exchange;
    final String method;
    final String host;
    final String path;
    final Map<String, String> query = new HashMap<>();
    final String body;
    boolean sent;

    Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        String h = exchange.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
        path = exchange.getRequestURI().getRawPath();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The JSON object body; an empty or non-object body reads as {}. */
    JsonObject json() {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A string member of the body, "" when absent. */
    String field(String name) {
        JsonElement e = json().get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    String param(String name) {
        String v = query.get(name);
        return v == null ? "" : v;
    }

    /** The credential after the scheme of "Authorization: <scheme> <credential>", "" when absent. */
    String credential() {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null) {
            return "";
        }
        int space = auth.indexOf(' ');
        return space < 0 ? "" : auth.substring(space + 1).trim();
    }

    boolean has(String m, String p) {
        return method.equals(m) && path.equals(p);
    }

    void send(int status, String contentType, byte[] bytes) throws IOException {
        sent = true;
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        Store.log(method + " https://" + host + exchange.getRequestURI() + " -> " + status
                + (bytes.length > 0 && contentType != null && !contentType.startsWith("image") ? " " + abbreviate(new String(bytes, StandardCharsets.UTF_8)) : ""));
    }

    void json(int status, JsonElement answer) throws IOException {
        send(status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    void text(int status, String text) throws IOException {
        send(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** 200 with an empty body (the account server's success answer of the change calls). */
    void empty() throws IOException {
        send(200, null, new byte[0]);
    }

    /** 200 with the {code, msg, data} envelope of the app servers. */
    void envelope(String code, String msg, JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        json(200, o);
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }
}
