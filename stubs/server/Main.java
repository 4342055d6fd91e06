/*
 * STAND-IN for the app's backend servers (account server, api, app-login, update service, mall,
 * portal and shop service). It is not the real service: one small HTTPS server for the tests and the
 * start command, answering every endpoint the in-build code calls from stubs/server/data.json and
 * keeping its state (sessions, tokens, codes, passwords, phones, read notices) in memory.
 * Started by stubs/server/start.sh: java server.Main <server.dir> <data.json>
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args[0]);
        Store store = new Store(Paths.get(args[1]), dir.resolve("codes.properties"));
        final Account account = new Account(store);
        final Portal portal = new Portal(store);

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                Req req = null;
                try {
                    req = new Req(exchange);
                    if (req.path.startsWith("/images/") && req.path.endsWith(".png")) {
                        req.send(200, "image/png", png(120, 80, req.path.hashCode() & 0xffffff));
                    } else if (!("account.example".equals(req.host) ? account.handle(req) : portal.handle(req))) {
                        req.json(404, Store.obj("msg", "接口不存在"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (req != null && !req.sent) {
                        try {
                            req.json(500, Store.obj("msg", "服务器错误"));
                        } catch (Exception ignored) {
                            // the client has gone
                        }
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        Store.log("backend stand-in listening on port 443");
    }

    /** A plain one-colour PNG (no AWT): the placeholder for every image the data names. */
    static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = new byte[13];
        putInt(header, 0, width);
        putInt(header, 4, height);
        header[8] = 8;  // bit depth
        header[9] = 2;  // truecolour RGB
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.write(sum, 0, 4);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
