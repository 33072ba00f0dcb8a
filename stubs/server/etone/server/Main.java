package etone.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Backend stand-in of the etone app (stubs/server): an HTTP JSON server for the endpoints the app
 * calls under /MARS-INTERFACE/, in place of the app's real backend, which cannot be had.
 * Usage: java -cp classes etone.server.Main [data.txt]. Settings (environment): ETONE_PORT (8091),
 * ETONE_BIND (127.0.0.1), ETONE_DATA_DIR (/tmp/etone-server: uploaded pictures), ETONE_PROSODY_CFG
 * (Prosody config for chat accounts), ETONE_XMPP_DOMAIN (localhost), ETONE_SYS_PASSWORD, ETONE_FREE_MSG (3).
 */
public final class Main {
    static final String PREFIX = "/MARS-INTERFACE/";
    /** The last request of each endpoint, for the tests (GET test/last?path=...). */
    static final Map<String, Req> LAST = new java.util.concurrent.ConcurrentHashMap<>();

    static String env(String key, String def) {
        String v = System.getenv(key);
        return v == null || v.isEmpty() ? def : v;
    }

    static void log(String s) {
        System.out.println(Api.time(System.currentTimeMillis()) + " " + s);
    }

    /** One request: the decoded parameters of "para", the uploaded files, and who sent it. */
    static final class Req {
        Map<String, Object> p = new HashMap<>();
        final List<String[]> fileNames = new ArrayList<>();
        final List<byte[]> files = new ArrayList<>();
        String host, sid, aid = "", newSid, cv;

        /** First non-empty value of the keys, as text ("" when none). */
        String s(String... keys) {
            for (String k : keys) {
                Object v = p.get(k);
                if (v instanceof Double && (Double) v == Math.rint((Double) v)) v = ((Double) v).longValue();
                if (v != null && !v.toString().trim().isEmpty()) return v.toString().trim();
            }
            return "";
        }

        int i(String key, int def) {
            String v = s(key);
            return v.matches("-?\\d{1,9}") ? Integer.parseInt(v) : def;
        }

        boolean has(String key) { return !s(key).isEmpty(); }
    }

    public static void main(String[] args) throws Exception {
        String pidFile = env("ETONE_PID_FILE", "");
        if (!pidFile.isEmpty()) Files.writeString(Path.of(pidFile), ProcessHandle.current().pid() + "\n");
        Data.load(Path.of(args.length > 0 ? args[0] : "data.txt"));
        Api.init(Path.of(env("ETONE_DATA_DIR", "/tmp/etone-server")));
        if (Xmpp.enabled()) Xmpp.startSystem();
        int port = Integer.parseInt(env("ETONE_PORT", "8091"));
        HttpServer server = HttpServer.create(new InetSocketAddress(env("ETONE_BIND", "127.0.0.1"), port), 64);
        server.createContext("/", Main::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        log("etone backend on port " + port);
    }

    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String ep = path.startsWith(PREFIX) ? path.substring(PREFIX.length()).replaceAll("^/+", "") : null;
            String host = ex.getRequestHeaders().getFirst("Host");
            if (ep != null && "GET".equals(ex.getRequestMethod())) {
                String q = ex.getRequestURI().getRawQuery();
                Map<String, String> query = form(q == null ? "" : q);
                if (ep.startsWith("img/")) {
                    byte[] b = Api.image(ep.substring(4));
                    if (b != null) {
                        String n = ep.toLowerCase();
                        reply(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "image/jpeg", b);
                        return;
                    }
                } else if (ep.equals("test/feedback")) {
                    synchronized (Xmpp.received) {
                        json(ex, Json.obj("errorcode", "0", "result", new ArrayList<>(Xmpp.received)), null);
                    }
                    return;
                } else if (ep.equals("test/last")) {
                    Req last = LAST.get(query.getOrDefault("path", ""));
                    json(ex, last == null ? Json.obj("errorcode", "-1") : Json.obj("errorcode", "0", "para", last.p, "cv", last.cv), null);
                    return;
                } else if (ep.equals("test/authCode")) {
                    json(ex, Api.testAuthCode(query.getOrDefault("mobile", "")), null);
                    return;
                } else if (ep.equals("test/upgrade")) {
                    synchronized (Api.class) {
                        Api.upgrade = Integer.parseInt(query.getOrDefault("category", "0"));
                    }
                    json(ex, Json.obj("errorcode", "0"), null);
                    return;
                } else if (ep.equals("test/bankPaid")) {
                    synchronized (Api.class) {
                        Api.bankPaid = true;
                    }
                    json(ex, Json.obj("errorcode", "0"), null);
                    return;
                } else if (ep.equals("apk/etone.apk")) {
                    reply(ex, 200, "application/vnd.android.package-archive", Api.APK);
                    return;
                }
                json(ex, 404, Json.obj("errorcode", "-1", "errormsg", "not found"), null);
                return;
            }
            if (ep == null || !"POST".equals(ex.getRequestMethod())) {
                json(ex, 404, Json.obj("errorcode", "-1", "errormsg", "not found"), null);
                return;
            }
            Req r = parse(ex);
            LAST.put(ep, r);
            r.host = host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host;
            Map<String, Object> res = Api.call(ep, r);
            Map<String, Object> shown = new HashMap<>(r.p);
            shown.remove("cipher");
            log("POST " + ep + " " + Json.write(shown) + (r.files.isEmpty() ? "" : " +" + r.files.size() + " file(s)")
                    + " -> " + (res == null ? "404" : res.get("errorcode")));
            if (res == null) json(ex, 404, Json.obj("errorcode", "-1", "errormsg", "unknown endpoint"), null);
            else json(ex, res, r.newSid);
        } catch (Throwable t) {
            t.printStackTrace();
            try { json(ex, Json.obj("errorcode", "-1", "errormsg", "服务器错误"), null); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    static void json(HttpExchange ex, Map<String, Object> body, String sid) throws Exception { json(ex, 200, body, sid); }

    static void json(HttpExchange ex, int status, Map<String, Object> body, String sid) throws Exception {
        if (sid != null) ex.getResponseHeaders().add("Set-Cookie", "ETSID=" + sid + "; Path=/");
        reply(ex, status, "application/json;charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int status, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            m.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
        return m;
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** Form or multipart body: "para" (URL-encoded JSON, decoded until it is JSON), "cv", files "file". */
    @SuppressWarnings("unchecked")
    static Req parse(HttpExchange ex) throws Exception {
        Req r = new Req();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<>();
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceAll("(?s).*boundary=\"?([^\";]+)\"?.*", "$1");
            byte[] bb = boundary.getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, bb, 0);
            while (pos >= 0) {
                int start = pos + bb.length;
                if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
                int next = indexOf(body, bb, start);
                if (next < 0) break;
                int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2;
                byte[] data = java.util.Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, dataEnd));
                String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    r.fileNames.add(new String[]{name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")});
                    r.files.add(data);
                } else fields.put(name, new String(data, StandardCharsets.UTF_8));
                pos = next;
            }
        } else fields = form(new String(body, StandardCharsets.UTF_8));
        String para = fields.getOrDefault("para", "").trim();
        for (int k = 0; k < 3 && !para.isEmpty() && !para.startsWith("{"); k++) para = dec(para).trim();
        if (para.startsWith("{")) {
            try { r.p = (Map<String, Object>) Json.parse(para); } catch (RuntimeException e) { log("bad para: " + para); }
        }
        r.cv = fields.get("cv");
        String cipher = r.s("cipher");
        for (String kv : cipher.split("&")) if (kv.startsWith("aid=")) r.aid = kv.substring(4);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) for (String c : cookie.split(";\\s*")) if (c.startsWith("ETSID=")) r.sid = c.substring(6);
        return r;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
