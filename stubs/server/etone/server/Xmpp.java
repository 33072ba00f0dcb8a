package etone.server;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Minimal XMPP client over plain TCP (stream, SASL PLAIN, bind, session). The server side's chat
 * messages: greetings sent as the greeting member, system messages as 99999, whose own connection
 * also receives and keeps what members send to 99999 (feedback).
 */
final class Xmpp implements Closeable {
    static String host = Main.env("ETONE_XMPP_HOST", "127.0.0.1");
    static int port = Integer.parseInt(Main.env("ETONE_XMPP_PORT", "5222"));
    static String domain = Main.env("ETONE_XMPP_DOMAIN", "localhost");
    static final String SYSTEM = "99999";
    static String systemPassword = Main.env("ETONE_SYS_PASSWORD", "etone99999");
    static final List<Map<String, Object>> received = new ArrayList<>();
    private static final AtomicLong ids = new AtomicLong();
    private static volatile Xmpp system;

    private final Socket sock = new Socket();
    private final BufferedReader in;
    private final Writer out;
    private int depth;

    Xmpp(String user, String password, boolean available) throws IOException {
        sock.connect(new InetSocketAddress(host, port), 5000);
        sock.setSoTimeout(10000);
        in = new BufferedReader(new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8));
        out = new OutputStreamWriter(sock.getOutputStream(), StandardCharsets.UTF_8);
        open();
        String f = next();
        if (f == null || !f.contains(">PLAIN<")) throw new IOException("no SASL PLAIN offered: " + f);
        String token = Base64.getEncoder().encodeToString(("\0" + user + "\0" + password).getBytes(StandardCharsets.UTF_8));
        send("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>" + token + "</auth>");
        String r = next();
        if (r == null || !r.startsWith("<success")) throw new IOException("XMPP login failed for " + user + ": " + r);
        open();
        f = next();
        send("<iq type='set' id='bind'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><resource>server-"
                + ids.incrementAndGet() + "</resource></bind></iq>");
        await("bind");
        if (f != null && f.contains("xmpp-session")) {
            send("<iq type='set' id='sess'><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/></iq>");
            await("sess");
        }
        if (available) send("<presence/>");
    }

    private void open() throws IOException {
        depth = 0;
        send("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' to='"
                + domain + "' version='1.0'>");
    }

    synchronized void send(String xml) throws IOException {
        out.write(xml);
        out.flush();
    }

    /** Waits for the iq answer with this id. */
    private String await(String id) throws IOException {
        for (String s; (s = next()) != null; )
            if (s.startsWith("<iq") && s.matches("(?s)<iq[^>]*id=['\"]" + id + "['\"].*")) return s;
        throw new IOException("stream closed");
    }

    /** Next top-level stanza as text; null when the stream ends. */
    String next() throws IOException {
        StringBuilder st = new StringBuilder();
        while (true) {
            int c = in.read();
            if (c < 0) return null;
            if (c != '<') {
                if (st.length() > 0) st.append((char) c);
                continue;
            }
            StringBuilder tag = new StringBuilder("<");
            char q = 0;
            while (true) {
                int d = in.read();
                if (d < 0) return null;
                tag.append((char) d);
                if (q != 0) { if (d == q) q = 0; }
                else if (d == '\'' || d == '"') q = (char) d;
                else if (d == '>') break;
            }
            String t = tag.toString();
            if (t.startsWith("<?") || t.startsWith("<!")) continue;
            if (t.startsWith("</")) {
                if (--depth <= 0) return null;
                st.append(t);
                if (depth == 1) return st.toString();
            } else if (depth == 0) {
                depth = 1;
            } else {
                st.append(t);
                if (!t.endsWith("/>")) depth++;
                else if (depth == 1) return st.toString();
            }
        }
    }

    @Override
    public void close() {
        try { send("</stream:stream>"); } catch (IOException ignored) { }
        try { sock.close(); } catch (IOException ignored) { }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    static String unesc(String s) {
        Matcher m = Pattern.compile("&(#x?[0-9a-fA-F]+|lt|gt|amp|quot|apos);").matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            String e = m.group(1);
            String r = e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("amp") ? "&" : e.equals("quot") ? "\"" : e.equals("apos") ? "'"
                    : new String(Character.toChars(e.startsWith("#x") ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1))));
            m.appendReplacement(b, Matcher.quoteReplacement(r));
        }
        m.appendTail(b);
        return b.toString();
    }

    static String child(String stanza, String name) {
        Matcher m = Pattern.compile("(?s)<" + name + "(?:\\s[^>]*)?>(.*?)</" + name + ">").matcher(stanza);
        return m.find() ? unesc(m.group(1)) : null;
    }

    static String attr(String stanza, String name) {
        Matcher m = Pattern.compile("^<\\w+[^>]*?\\s" + name + "=(['\"])(.*?)\\1").matcher(stanza);
        return m.find() ? unesc(m.group(2)) : null;
    }

    /** A chat message to a member; the subject is left out when null (system messages: body first). */
    static String message(String toCode, String subject, String body) {
        return "<message type='chat' to='" + esc(toCode) + "@" + domain + "' id='m" + ids.incrementAndGet() + "'>"
                + (subject == null ? "" : "<subject>" + esc(subject) + "</subject>") + "<body>" + esc(body) + "</body></message>";
    }

    /** Logs in as the user, sends the stanzas, and returns once the server has handled them. */
    static void sendAs(String user, String password, List<String> stanzas) throws IOException {
        try (Xmpp x = new Xmpp(user, password, false)) {
            for (String s : stanzas) x.send(s);
            x.send("<iq type='get' id='done'><query xmlns='jabber:iq:roster'/></iq>");
            x.await("done");
        }
    }

    /** Chat is on when the backend knows the Prosody config (ETONE_PROSODY_CFG). */
    static boolean enabled() { return !Main.env("ETONE_PROSODY_CFG", "").isEmpty(); }

    /** A system message from 99999 (over its standing connection when there is one). */
    static void system(String toCode, String text) {
        systemSend(toCode, message(toCode, null, text.replace("#", " ")));
    }

    /**
     * The bank's result of a voice payment (resultCode "1": paid), sent once its call is over (two
     * seconds later) as "bank#" from 99999; the order is then paid or failed.
     */
    static void bankResult(Map<String, Object> order, boolean paid) {
        String code = (String) order.get("code");
        Thread t = new Thread(() -> {
            try { Thread.sleep(2000); } catch (InterruptedException e) { return; }
            synchronized (Api.class) {
                order.put("status", paid ? "paid" : "failed");
            }
            systemSend(code, message(code, "bank#", "{\"resultCode\":\"" + (paid ? "1" : "0") + "\"}"));
        }, "bank-call");
        t.setDaemon(true);
        t.start();
    }

    private static void systemSend(String toCode, String m) {
        if (!enabled()) return;
        try {
            Xmpp s = system;
            if (s != null) s.send(m);
            else sendAs(SYSTEM, systemPassword, List.of(m));
        } catch (IOException e) {
            Main.log("system message to " + toCode + " failed: " + e);
        }
    }

    /** Keeps 99999 online: stores every message members send to it and thanks for feedback. */
    static void startSystem() {
        Thread t = new Thread(() -> {
            while (true) {
                try (Xmpp x = new Xmpp(SYSTEM, systemPassword, true)) {
                    x.sock.setSoTimeout(0);
                    system = x;
                    Main.log("XMPP: " + SYSTEM + "@" + domain + " online");
                    for (String s; (s = x.next()) != null; ) {
                        String body = child(s, "body");
                        if (!s.startsWith("<message") || body == null || "error".equals(attr(s, "type"))) continue;
                        String from = attr(s, "from"), subject = child(s, "subject");
                        synchronized (received) {
                            received.add(Json.obj("from", from, "subject", subject == null ? "" : subject, "body", body, "time", System.currentTimeMillis()));
                        }
                        Main.log("XMPP to " + SYSTEM + " from " + from + ": " + body);
                        if (from != null && body.contains("feedBack"))
                            x.send(message(from.split("@")[0], null, "感谢您的反馈，我们会尽快处理"));
                    }
                } catch (Exception e) {
                    Main.log("XMPP " + SYSTEM + ": " + e);
                }
                system = null;
                try { Thread.sleep(3000); } catch (InterruptedException e) { return; }
            }
        }, "xmpp-system");
        t.setDaemon(true);
        t.start();
        Thread k = new Thread(() -> {
            while (true) {
                try { Thread.sleep(60000); Xmpp s = system; if (s != null) s.send(" "); } catch (Exception ignored) { }
            }
        }, "xmpp-keepalive");
        k.setDaemon(true);
        k.start();
    }
}
