/*
 * Answers the app's endpoints from in-memory state: members by code, session ids and main/init
 * aids pointing at member codes, and per-member ordered maps of likes, greetings, visits and
 * contacts. The synchronized call first serves endpoints that need no caller, then finds the
 * caller through me (a named parameter, the session cookie, then the aid) and, when none is found,
 * answers a login error for endpoints in KNOWN and null otherwise. Signup and password changes
 * register the chat account with prosodyctl when ETONE_PROSODY_CFG is set, and several endpoints
 * send notices or messages through Xmpp. Orders, reports and answers are only appended to lists.
 */
package etone.server;

import etone.server.Main.Req;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The endpoints the app calls and the data they keep (in memory). */
final class Api {
    static final SecureRandom rnd = new SecureRandom();
    static Path dir;
    static final Map<String, Member> members = new LinkedHashMap<>();
    static final Map<String, String> sessions = new HashMap<>();
    /** aid (main/init) -> last latitude/longitude, and the member logged in with it. */
    static final Map<String, double[]> aids = new HashMap<>();
    static final Map<String, String> aidMember = new HashMap<>();
    /** from -> (to -> time), most recent last. */
    static final Map<String, LinkedHashMap<String, Long>> likes = new HashMap<>(), greets = new HashMap<>(),
            visits = new HashMap<>(), contacts = new HashMap<>();
    static final Set<String> unlocked = new HashSet<>(), photoAsks = new HashSet<>();
    /** mobile -> {code, member who asked}. */
    static final Map<String, String[]> authCodes = new HashMap<>();
    static final List<Object> answers = new ArrayList<>(), messageReports = new ArrayList<>(), uploadReports = new ArrayList<>(),
            payReports = new ArrayList<>(), orders = new ArrayList<>();
    static final List<Map<String, Object>> stocks = List.of(
            stock(1, 0, 30, 30.0, "30天会员", 7, "买会员送10元话费券"), stock(2, 0, 90, 80.0, "90天会员", 0, ""),
            stock(3, 0, 180, 150.0, "180天会员", 0, ""), stock(4, 1, 100, 10.0, "100个爱币", 0, ""),
            stock(5, 1, 500, 45.0, "500个爱币", 0, ""), stock(6, 1, 1200, 100.0, "1200个爱币", 0, ""));
    static final int UNLOCK_COINS = 10;
    static int nextCode = Integer.parseInt(Main.env("ETONE_FIRST_CODE", "10001")), nextMemberId = 1, nextPhoto = 1, nextOrder = 1, nextGift = 1;
    static String cover = "";
    /** Whether the bank pays the next voice payment (ylpay/pay); set only by a test (GET test/bankPaid). */
    static boolean bankPaid;
    /** Update category the next main/init answers (0: no update); set only by a test (GET test/upgrade). */
    static int upgrade;
    /** The update package served at apk/etone.apk. */
    static final byte[] APK = "etone update package".getBytes(StandardCharsets.UTF_8);

    static Map<String, Object> stock(int id, int cat, int total, double price, String name, long eventId, String desc) {
        return Json.obj("id", id, "category", cat, "total", total, "price", price, "productName", name, "eventId", eventId, "eventDesc", desc);
    }

    static void init(Path d) throws Exception {
        dir = d;
        Files.createDirectories(dir.resolve("img"));
        try {
            BufferedImage img = new BufferedImage(720, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xF27C9C));
            g.fillRect(0, 0, 720, 200);
            g.dispose();
            javax.imageio.ImageIO.write(img, "png", dir.resolve("img/banner.png").toFile());
            cover = "banner.png";
        } catch (Throwable t) {
            Main.log("no banner picture: " + t);
        }
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = Json.obj("errorcode", "0", "errormsg", "success");
        m.putAll(Json.obj(kv));
        return m;
    }

    static Map<String, Object> err(String code, String msg, Object... kv) {
        Map<String, Object> m = Json.obj("errorcode", code, "errormsg", msg);
        m.putAll(Json.obj(kv));
        return m;
    }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static boolean pwdOk(Member m, String p) {
        return !p.isEmpty() && (p.equals(m.pwd) || md5(p).equals(m.pwd) || p.equalsIgnoreCase(md5(m.pwd)));
    }

    static LinkedHashMap<String, Long> likes(String code) { return rel(likes, code); }

    static LinkedHashMap<String, Long> rel(Map<String, LinkedHashMap<String, Long>> map, String code) {
        return map.computeIfAbsent(code, k -> new LinkedHashMap<>());
    }

    static void touch(Map<String, LinkedHashMap<String, Long>> map, String from, String to) {
        LinkedHashMap<String, Long> m = rel(map, from);
        m.remove(to);
        m.put(to, System.currentTimeMillis());
    }

    static boolean greeted(Member from, Member to) { return rel(greets, from.code).containsKey(to.code); }

    static boolean friends(Member a, Member b) { return unlocked.contains(a.code + ">" + b.code); }

    /** The caller: an explicit parameter naming a member, else the session cookie, else the aid of main/init. */
    static Member me(Req r, String... keys) {
        for (String k : keys) {
            Member m = members.get(r.s(k));
            if (m != null) return m;
        }
        Member m = r.sid == null ? null : members.get(sessions.get(r.sid));
        return m != null ? m : members.get(aidMember.get(r.aid));
    }

    static void session(Req r, Member m) {
        if (r.sid == null || !m.code.equals(sessions.get(r.sid))) {
            r.newSid = Long.toString(rnd.nextLong() & Long.MAX_VALUE, 36);
            sessions.put(r.newSid, m.code);
        }
        if (!r.aid.isEmpty()) {
            aidMember.put(r.aid, m.code);
            double[] loc = aids.get(r.aid);
            if (loc != null && (loc[0] != 0 || loc[1] != 0)) { m.lat = loc[0]; m.lng = loc[1]; }
        }
    }

    static int giftStatus(Map<String, Object> g) {
        return g.containsKey("mobile") ? 1 : LocalDate.now().toString().compareTo((String) g.get("endDt")) > 0 ? 2 : 0;
    }

    static String digits(String s) { return s.replaceAll("^\\D*(\\d{0,3}).*$", "$1"); }

    static String date(String s) {
        return s.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*") ? s.split(" ")[0] + " 00:00:00" : "";
    }

    /** Opposite-sex members for the caller (everyone else when unknown): partner conditions first, then with avatar, newest. */
    static List<Member> candidates(Member me) {
        List<Member> l = new ArrayList<>();
        for (Member m : members.values()) if (m != me && (me == null || !m.gender.equals(me.gender))) l.add(m);
        l.sort(Comparator.comparing((Member m) -> me != null && me.condSaved && !fits(me, m))
                .thenComparing(m -> m.avatar.isEmpty()).thenComparing(m -> -m.memberId));
        return l;
    }

    static boolean inRange(String range, int v) {
        String[] p = range.split("[;,]");
        if (p.length != 2 || !p[0].matches("\\d+") || !p[1].matches("\\d+")) return true;
        return v >= Integer.parseInt(p[0]) && v <= Integer.parseInt(p[1]);
    }

    static boolean fits(Member me, Member m) {
        return inRange(me.cAge, m.age) && inRange(me.cTall, m.tall.isEmpty() ? 0 : Integer.parseInt(m.tall))
                && (me.cEdu == 0 || m.degree >= me.cEdu) && (me.cSalary == 0 || m.salary >= me.cSalary);
    }

    static String province(String d) { return d.length() < 2 ? "" : d.substring(0, 2); }

    /** Why the target's anti-harassment settings refuse the sender (null: allowed). */
    static String blocked(Member from, Member to) {
        if (from == null) return null;
        if (to.noAvatar == 0 && from.avatar.isEmpty()) return "对方不接收无头像用户的招呼";
        if (to.noProvince == 0 && !from.domicile.isEmpty() && !to.domicile.isEmpty()
                && !province(from.domicile).equals(province(to.domicile))) return "对方不接收外地用户的招呼";
        if (to.noAge == 0 && !inRange(to.cAge, from.age)) return "对方不接收年龄不符的用户的招呼";
        return null;
    }

    static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static String greeting() { return Data.greetings.isEmpty() ? "你好" : Data.greetings.get(rnd.nextInt(Data.greetings.size())); }

    /** Creates or re-keys the member's chat account with prosodyctl (skipped when no Prosody config is set). */
    static boolean chatAccount(String code, String pwd) {
        String cfg = Main.env("ETONE_PROSODY_CFG", "");
        if (cfg.isEmpty()) return true;
        try {
            Process p = new ProcessBuilder("prosodyctl", "--config", cfg, "register", code, Xmpp.domain, pwd)
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor(30, TimeUnit.SECONDS) && p.exitValue() == 0) return true;
            Main.log("prosodyctl register " + code + " failed: " + out);
        } catch (Exception e) {
            Main.log("prosodyctl: " + e);
        }
        return false;
    }

    static Map<String, Object> order(Member me, Req r, String channel, String stockKey, String status) {
        Map<String, Object> st = null;
        for (Map<String, Object> s : stocks) if (String.valueOf(s.get("id")).equals(r.s(stockKey))) st = s;
        if (me == null || st == null) return null;
        Map<String, Object> o = Json.obj("outTradeNo", "ET" + System.currentTimeMillis() + (nextOrder++), "code", me.code,
                "stockId", st.get("id"), "category", st.get("category"), "total", st.get("total"), "price", st.get("price"),
                "productName", st.get("productName"), "eventId", r.i("eventId", 0), "entry", r.s("entry"), "channel", channel,
                "status", status, "time", time(System.currentTimeMillis()));
        orders.add(o);
        return o;
    }

    static byte[] image(String name) throws Exception {
        Path f = dir.resolve("img").resolve(name);
        return name.matches("[\\w.-]+") && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
    }

    static synchronized Map<String, Object> testAuthCode(String mobile) {
        String[] c = authCodes.get(mobile);
        return c == null ? err("-1", "no code for " + mobile) : ok("mobile", mobile, "code", c[0], "account", c[1]);
    }

    static List<Object> memberInfoList(Member me, Map<String, Long> rel, String host, boolean heart) {
        List<Object> l = new ArrayList<>();
        List<String> codes = new ArrayList<>(rel.keySet());
        for (int i = codes.size() - 1; i >= 0; i--) {
            Member m = members.get(codes.get(i));
            if (m == null) continue;
            l.add(heart ? Json.obj("memeberId", m.memberId, "createTime", time(rel.get(m.code)), "memberInfoVo", m.brief(me, host))
                    : Json.obj("memberInfoVo", m.brief(me, host)));
        }
        return l;
    }

    // ---------------------------------------------------------------- endpoints

    @SuppressWarnings("unchecked")
    static synchronized Map<String, Object> call(String ep, Req r) throws Exception {
        String host = r.host;
        long now = System.currentTimeMillis();
        Member me;
        switch (ep) {
            case "main/init": {
                String aid = Long.toString(rnd.nextLong() & Long.MAX_VALUE, 36);
                double lat = 0, lng = 0;
                try { lat = Double.parseDouble(r.s("latitude")); lng = Double.parseDouble(r.s("longitude")); } catch (RuntimeException ignored) { }
                aids.put(aid, new double[]{lat, lng});
                boolean up = upgrade != 0;
                Map<String, Object> m = ok("aid", aid, "time", now, "startPicPath", Member.url(host, cover), "regPicPath", Member.url(host, cover),
                        "upGrade", up, "isUpGrade", up, "category", up ? upgrade : -1, "downloadUrl", up ? "http://" + host + Main.PREFIX + "apk/etone.apk" : "",
                        "host", host, "sHost", Xmpp.domain, "freeMsg", Main.env("ETONE_FREE_MSG", "3"));
                upgrade = 0;
                for (String k : new String[]{"hobbys", "degrees", "jobs", "marry", "salary", "features"})
                    m.put(k, Data.init.getOrDefault(k, new ArrayList<>()));
                return m;
            }
            case "member/signup": {
                String gender = r.s("gender");
                if (!gender.equals("0") && !gender.equals("1")) return err("-1", "请选择性别");
                me = new Member();
                while (members.containsKey(String.valueOf(nextCode)) || nextCode == 99999 || nextCode == 123456) nextCode++;
                me.code = String.valueOf(nextCode++);
                me.memberId = nextMemberId++;
                me.gender = gender;
                me.age = Math.max(18, Math.min(70, r.i("age", 24)));
                StringBuilder pw = new StringBuilder();
                for (int i = 0; i < 8; i++) pw.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(rnd.nextInt(31)));
                me.pwd = pw.toString();
                if (!chatAccount(me.code, me.pwd)) return err("-1", "注册失败");
                members.put(me.code, me);
                session(r, me);
                LocalDate today = LocalDate.now();
                me.gifts.add(Json.obj("id", String.valueOf(nextGift++), "giftValue", "10", "startDt", today.toString(),
                        "endDt", today.plusDays(30).toString()));
                List<Object> qs = new ArrayList<>();
                if (gender.equals("1")) {
                    List<Member> women = candidates(me);
                    for (String[] q : Data.questions) {
                        Member w = women.isEmpty() ? null : women.get(qs.size() % women.size());
                        qs.add(Json.obj("id", Long.parseLong(q[0]), "title", q[1], "options", q[2],
                                "askCode", Long.parseLong(w == null ? Xmpp.SYSTEM : w.code), "avatar", w == null ? "" : w.pic(host)));
                    }
                }
                Xmpp.system(me.code, "欢迎加入！点击完善资料，让更多人认识你");
                return ok("account", me.code, "passwd", me.pwd, "pic", "", "questions", qs);
            }
            case "member/login":
            case "member/self": {
                me = members.get(r.s("account"));
                if (me == null || !pwdOk(me, r.s("pwd"))) return err("-1", ep.endsWith("login") ? "帐号或密码错误" : "个人信息加载失败");
                session(r, me);
                if (ep.endsWith("self")) return ok("user", me.full(me, host));
                String today = LocalDate.now().toString();
                int first = today.equals(me.lastLoginDay) ? 0 : 1;
                me.lastLoginDay = today;
                me.lastLogin = now;
                return ok("result", Json.obj("gender", me.gender, "firstLogin", first, "avatar", me.pic(host)));
            }
            case "member/saveQa": {
                me = me(r);
                Object a = r.p.get("answer");
                List<Object> list = a instanceof List ? (List<Object>) a : (List<Object>) Json.parse(r.s("answer").isEmpty() ? "[]" : r.s("answer"));
                for (Object o : list) {
                    Map<String, Object> ans = new LinkedHashMap<>((Map<String, Object>) o);
                    ans.put("time", time(now));
                    answers.add(ans);
                    Member asker = members.get(String.valueOf(ans.get("askId")));
                    String title = "";
                    for (String[] q : Data.questions) if (q[0].equals(String.valueOf(ans.get("questionId")))) title = q[1];
                    if (asker != null && me != null)
                        Xmpp.system(asker.code, (me.name.isEmpty() ? "ID" + me.code : me.name) + "回答了你的问题“" + title + "”：" + ans.get("answerContent"));
                }
                return ok();
            }
            case "main/messagereport":
                messageReports.add(Json.obj("code", r.s("code"), "messageReport", r.p.get("messageReport"), "time", time(now)));
                return ok();
            case "log/uploadReport":
                uploadReports.add(Json.obj("code", r.s("code"), "data", r.s("data"), "time", time(now)));
                return ok();
            case "log/payReport":
                payReports.add(Json.obj("code", r.s("code"), "data", r.p.get("data"), "time", time(now)));
                return ok();
            case "activity/list": {
                List<Object> acts = new ArrayList<>(), winners = new ArrayList<>();
                for (Map<String, Object> s : stocks)
                    if ((Long) s.get("eventId") > 0)
                        acts.add(Json.obj("id", s.get("eventId"), "name", s.get("productName"), "content", s.get("eventDesc"),
                                "price", s.get("price"), "stockId", s.get("id"), "stockValue", s.get("total"), "category", s.get("category")));
                for (int i = orders.size() - 1; i >= 0 && winners.size() < 10; i--) {
                    Map<String, Object> o = (Map<String, Object>) orders.get(i);
                    Member m = members.get(o.get("code"));
                    if ((Integer) o.get("eventId") > 0 && "paid".equals(o.get("status")) && m != null)
                        winners.add(Json.obj("memberName", m.name.isEmpty() ? "ID" + m.code : m.name, "memo", "参加了" + o.get("productName") + "活动"));
                }
                return ok("activities", acts, "memberActivities", winners);
            }
        }
        // Everything below needs to know the caller.
        me = me(r, "account", "code", "from", "fromCode", "fromId", "id", "userId");
        if (me == null) return KNOWN.contains(ep) ? err("-1", "请先登录") : null;
        switch (ep) {
            case "member/account":
                return ok("avatar", me.pic(host), "bloodType", me.bloodType > 0 ? String.valueOf(me.bloodType) : "", "code", me.code,
                        "score", me.basicDone() || me.intercepted ? 1 : 0, "name", me.name, "vipStopMs", me.vipStopMs, "domicile", me.domicile,
                        "tall", me.tall, "dataPercent", me.percent(), "vipStopTime", me.vipDays(), "birthDay", me.birthDay.split(" ")[0],
                        "virBalanceCount", me.coins, "weight", me.weight);
            case "member/isModifyPwd":
                return me.pwdChanged ? err("-1", "请输入原密码") : ok();
            case "member/validPwd":
                return pwdOk(me, r.s("", "pwd", "password")) ? ok() : err("-1", "密码错误");
            case "member/modifyPwd": {
                String pwd = r.s("", "pwd", "password", "newPwd");
                if (pwd.isEmpty()) return err("-1", "请输入新密码");
                if (!chatAccount(me.code, pwd)) return err("-1", "修改失败");
                me.pwd = pwd;
                me.pwdChanged = true;
                return ok();
            }
            case "member/authCode": {
                String mobile = r.s("mobile");
                if (!mobile.matches("1\\d{10}")) return err("-1", "手机号码格式不正确");
                String c = String.format("%06d", rnd.nextInt(1000000));
                authCodes.put(mobile, new String[]{c, me.code});
                Main.log("auth code for " + mobile + ": " + c);
                return ok();
            }
            case "member/bindMobile": {
                String mobile = r.s("mobile");
                String[] c = authCodes.get(mobile);
                if (c == null || !c[0].equals(r.s("authCode"))) return err("-1", "验证码错误");
                for (Member m : members.values())
                    if (m != me && m.mobile.equals(mobile)) return err("-6", "此手机已绑定过其他帐号");
                me.mobile = mobile;
                return ok();
            }
            case "member/retrieveMobile": {
                String mobile = r.s("mobile");
                String[] c = authCodes.get(mobile);
                if (c == null || !c[1].equals(me.code)) return err("-1", "请先获取验证码");
                for (Member m : members.values())
                    if (m.mobile.equals(mobile)) {
                        Xmpp.system(me.code, "手机" + mobile + "绑定的帐号是" + m.code + "，密码是" + m.pwd + "，可在设置中切换帐号登录");
                        return ok();
                    }
                return err("-1", "该手机号未绑定帐号");
            }
            case "member/modifyBase":
            case "chat/intercept": {
                if (r.has("nickname") || r.has("name")) {
                    String n = r.s("nickname", "name");
                    if (n.length() > 10) return err("-1", "昵称最多10个字");
                    me.name = n;
                }
                if (r.has("birthday")) me.birthDay = date(r.s("birthday"));
                if (r.has("domicile") && !r.s("domicile").equals("未选择")) me.domicile = r.s("domicile");
                if (r.has("tall")) me.tall = digits(r.s("tall"));
                if (r.has("weight")) me.weight = digits(r.s("weight"));
                me.constellation = r.i("constellation", me.constellation);
                me.bloodType = r.i("bloodtype", r.i("bloodType", me.bloodType));
                if (r.has("age")) me.age = r.i("age", me.age);
                else if (!me.birthDay.isEmpty() && r.has("birthday"))
                    me.age = LocalDate.now().getYear() - Integer.parseInt(me.birthDay.substring(0, 4));
                if (ep.equals("chat/intercept")) me.intercepted = true;
                return ok("dataPercent", me.percent());
            }
            case "member/modifyDetail":
                if (r.has("nativeplace") && !r.s("nativeplace").equals("未选择")) me.nativePlace = r.s("nativeplace");
                me.marry = r.i("marry", me.marry);
                me.salary = r.i("salary", me.salary);
                me.beautiPart = r.i("beautypart", me.beautiPart);
                me.house = r.i("house", me.house);
                me.longDistance = r.i("longdistance", me.longDistance);
                me.close = r.i("close", me.close);
                me.withParents = r.i("withparents", me.withParents);
                me.wantChild = r.i("wantchild", me.wantChild);
                me.likeType = r.i("liketype", me.likeType);
                me.degree = r.i("degree", me.degree);
                me.occupation = r.i("occupation", me.occupation);
                return ok("dataPercent", me.percent());
            case "member/modifyHobby":
                me.hobbyCodes = String.join(";", r.s("hobbycodes").replaceAll("[^\\d;]", "").split(";+"));
                return ok("dataPercent", me.percent());
            case "member/declaration":
                me.declaration = r.s("declaration");
                return ok();
            case "member/getCondition":
                return ok("result", Json.obj("tall", me.cTall, "age", me.cAge, "edu", me.cEdu, "salary", me.cSalary, "domicile", me.cCity,
                        "memo", "", "distance", 0, "liveWithParents", 0, "intimacy", 0, "id", me.memberId, "beautiPart", "",
                        "personalityCode", "", "memberId", me.memberId));
            case "member/saveCondition":
                me.cCity = r.s("city").equals("未选择") ? "" : r.s("city");
                me.cTall = r.s("tall");
                me.cAge = r.s("age");
                me.cEdu = r.i("edu", 0);
                me.cSalary = r.i("salary", 0);
                me.condSaved = true;
                return ok();
            case "member/getNoBother":
                return ok("result", Json.obj("differPartnerAgeLetter", me.noAge, "noAvatarLetter", me.noAvatar, "differProvinceLetter", me.noProvince));
            case "member/noBotherCondi":
                me.noAvatar = r.i("noVatarLetter", me.noAvatar) == 0 ? 0 : 1;
                me.noProvince = r.i("differProvinceLetter", me.noProvince) == 0 ? 0 : 1;
                me.noAge = r.i("diffPartnerAgeLetter", me.noAge) == 0 ? 0 : 1;
                return ok();
            case "main/upload": {
                if (r.files.isEmpty()) return err("-1", "没有收到照片");
                String[] md5s = r.s("md5").split(";");
                for (int i = 0; i < r.files.size(); i++) {
                    String fn = r.fileNames.get(i)[1].toLowerCase();
                    String ext = fn.endsWith(".png") ? ".png" : fn.endsWith(".gif") ? ".gif" : ".jpg";
                    int id = nextPhoto++;
                    Files.write(dir.resolve("img/p" + id + ext), r.files.get(i));
                    if (!r.s("type").equals("1") && i == 0) { // "0", or "" from the integrity screen: the avatar
                        me.avatar = "p" + id + ext;
                        Xmpp.system(me.code, "photoChecked=" + me.pic(host) + "=您的头像已通过审核");
                    } else me.photos.add(new Member.Photo(id, "p" + id + ext, i < md5s.length ? md5s[i] : ""));
                }
                return ok();
            }
            case "member/getPhoto": {
                Member t = members.get(r.s("target"));
                if (t != null && t != me && t.photos.isEmpty()) {
                    if (photoAsks.add(me.code + ">" + t.code))
                        Xmpp.system(t.code, (me.name.isEmpty() ? "ID" + me.code : me.name) + "想看你的照片，快去上传头像吧");
                    return err("-2", "已向TA索要照片");
                }
                return ok("result", (t == null ? me : t).photoList(host));
            }
            case "member/removePhoto":
                for (Member.Photo p : me.photos)
                    if (String.valueOf(p.id).equals(r.s("id"))) {
                        me.photos.remove(p);
                        Files.deleteIfExists(dir.resolve("img").resolve(p.file));
                        return ok();
                    }
                return err("-1", "照片不存在");
            case "member/recommend": {
                List<Object> users = new ArrayList<>();
                for (Member m : page(candidates(me), r.i("pageNo", 1), r.i("pageCount", 10)))
                    users.add(Json.obj("code", m.code, "name", m.name, "picurl", m.pic(host), "gender", m.gender, "age", m.age,
                            "isHeartPerson", likes(me.code).containsKey(m.code) ? 1 : 0, "isSayHi", greeted(me, m) ? 1 : 0));
                return ok("coverPic", Member.url(host, cover), "users", users);
            }
            case "member/recommendDaily":
            case "member/nextMember": {
                List<Member> l = candidates(me);
                int n = ep.endsWith("Daily") ? 10 : r.i("num", 1);
                final Member self = me;
                if (ep.endsWith("Daily")) java.util.Collections.shuffle(l, new Random((LocalDate.now() + me.code).hashCode()));
                l.sort(Comparator.comparing((Member m) -> greeted(self, m)).thenComparing(m -> rel(visits, m.code).getOrDefault(self.code, 0L)));
                List<Object> result = new ArrayList<>();
                for (Member m : l.subList(0, Math.min(n, l.size()))) result.add(m.full(me, host));
                return ok("result", result);
            }
            case "member/search": {
                String[] c = (r.s("condition") + ";;").split(";", -1);
                String[] place = (c[0] + ",").split(",", -1);
                List<Member> hits = new ArrayList<>();
                for (Member m : candidates(me)) {
                    boolean ok = inRange(c[1], m.age) && inRange(c[2], m.tall.isEmpty() ? 0 : Integer.parseInt(m.tall));
                    if (!c[2].replaceAll("[^\\d]", "").isEmpty() && m.tall.isEmpty()) ok = false;
                    for (String p : place) {
                        String key = p.replaceAll("[省市]$", "");
                        if (!key.isEmpty() && !key.equals("null") && !m.domicile.contains(key)) ok = false;
                    }
                    if (ok) hits.add(m);
                }
                List<Object> users = new ArrayList<>();
                for (Member m : page(hits, r.i("pageNum", 1), 10)) users.add(m.searchItem(me, host));
                return users.isEmpty() ? err("-3", "success", "users", users) : ok("users", users);
            }
            case "member/view": {
                Member t = members.get(r.s("target"));
                if (t == null) return err("-1", "用户不存在");
                if (t != me) {
                    touch(visits, t.code, me.code);
                    t.unseen.add(me.code);
                }
                return ok("result", t.full(me, host));
            }
            case "member/sayhi": {
                Member t = members.get(r.s("to"));
                if (t == null || t == me) return err("-1", "用户不存在");
                String why = blocked(me, t);
                if (why != null) return err("-1", why);
                touch(greets, me.code, t.code);
                return ok("greetWords", greeting());
            }
            case "member/sayhiToMany": {
                List<String> stanzas = new ArrayList<>();
                List<Member> to = new ArrayList<>();
                for (String c : r.s("to").split(";")) {
                    Member t = members.get(c.trim());
                    if (t == null || t == me || blocked(me, t) != null) continue;
                    String words = greeting();
                    stanzas.add(Xmpp.message(t.code, "sayhi#" + me.code + "#" + me.pic(host) + "#" + words, words));
                    to.add(t);
                }
                if (to.isEmpty()) return err("-1", "没有可以打招呼的人");
                if (Xmpp.enabled()) {
                    try { Xmpp.sendAs(me.code, me.pwd, stanzas); } catch (Exception e) {
                        Main.log("sayhiToMany: " + e);
                        return err("-1", "打招呼失败");
                    }
                }
                for (Member t : to) touch(greets, me.code, t.code);
                return ok();
            }
            case "heartPerson/save":
            case "heartPerson/remove": {
                String target = r.s("targetCode", "targetId");
                Member t = members.get(target);
                for (Member m : members.values()) if (t == null && String.valueOf(m.memberId).equals(target)) t = m;
                if (t == null || t == me) return err("-1", "用户不存在");
                if (ep.endsWith("save")) {
                    touch(likes, me.code, t.code);
                    // the liked member hears of it from the liker (the home tab's "X对你心动了" bar)
                    String words = (me.name.isEmpty() ? "ID" + me.code : me.name) + "对你心动了";
                    if (Xmpp.enabled()) {
                        try { Xmpp.sendAs(me.code, me.pwd, List.of(Xmpp.message(t.code, "heart#" + me.code + "#" + me.pic(host) + "#" + words, words))); }
                        catch (Exception e) { Main.log("heart: " + e); }
                    }
                } else likes(me.code).remove(t.code);
                return ok();
            }
            case "heartPerson/get": {
                List<Object> l = memberInfoList(me, likes(me.code), host, true);
                return l.isEmpty() ? err("-1", "还没有心动的人", "result", l) : ok("result", l);
            }
            case "visitors/list": {
                Map<String, Long> v = new LinkedHashMap<>(rel(visits, me.code));
                List<Object> l = page(memberInfoList(me, v, host, true), r.i("pageNo", 1), 10);
                if (r.i("pageNo", 1) <= 1) me.unseen.clear();
                return l.isEmpty() && r.i("pageNo", 1) <= 1 ? err("-1", "还没有访客", "result", l) : ok("result", l);
            }
            case "visitors/getContact": {
                List<Object> l = memberInfoList(me, rel(contacts, me.code), host, false);
                return l.isEmpty() ? err("-1", "还没有联系人", "result", l) : ok("result", l);
            }
            case "visitors/saveContact": {
                Member t = members.get(r.s("target"));
                if (t == null || t == me) return err("-1", "用户不存在");
                touch(contacts, me.code, t.code);
                touch(contacts, t.code, me.code);
                return ok();
            }
            case "visitors/delContact":
                rel(contacts, me.code).remove(r.s("target"));
                return ok();
            case "consume/friend": {
                Member t = members.get(r.s("target"));
                if (t == null || t == me) return err("-1", "用户不存在", "points", String.valueOf(me.coins));
                if (!friends(me, t)) {
                    if (me.coins < UNLOCK_COINS) return err("-1", "爱币不足", "points", String.valueOf(me.coins));
                    me.coins -= UNLOCK_COINS;
                    unlocked.add(me.code + ">" + t.code);
                }
                return ok("points", String.valueOf(me.coins));
            }
            case "stock/getStocks":
                return ok("vipStopTime", me.vipDays(), "virBalanceCount", me.coins, "stocks", stocks);
            case "iappPay/pay": {
                Map<String, Object> o = order(me, r, "iapppay", "stockId", "created");
                return o == null ? err("-1", "商品不存在") : ok("transid", o.get("outTradeNo"));
            }
            case "alipay/requestParam": {
                Map<String, Object> o = order(me, r, "alipay", "subject", "created");
                if (o == null) return err("-1", "商品不存在", "requestParam", "", "outTradeNo", "");
                String param = "partner=\"\"&seller_id=\"\"&out_trade_no=\"" + o.get("outTradeNo") + "\"&subject=\"" + o.get("productName")
                        + "\"&body=\"" + r.s("body") + "\"&total_fee=\"" + o.get("price") + "\"&service=\"mobile.securitypay.pay\""
                        + "&payment_type=\"1\"&_input_charset=\"utf-8\"&sign_type=\"RSA\"&sign=\"\"";
                return ok("requestParam", param, "outTradeNo", o.get("outTradeNo"));
            }
            case "wxpay/evleraPay": {
                Map<String, Object> o = order(me, r, "wxpay", "subject", "created");
                if (o == null) return err("-1", "商品不存在");
                return ok("sign", "", "prepayid", o.get("outTradeNo"), "noncestr", Long.toString(rnd.nextLong() & Long.MAX_VALUE, 36),
                        "timestamp", String.valueOf(now / 1000), "outTradeNo", o.get("outTradeNo"), "parterner", "", "appId", "");
            }
            case "pay/szf": {
                if (!r.s("cardno").matches("\\d{10,20}") || !r.s("cardpass").matches("\\d{6,21}"))
                    return err("-1", "卡号或密码格式不正确", "message", "卡号或密码格式不正确", "outTradeNo", "");
                Map<String, Object> o = order(me, r, "szf", "stock", "pending");
                if (o == null) return err("-1", "商品不存在", "message", "商品不存在", "outTradeNo", "");
                return ok("message", "订单已提交，等待充值卡确认", "outTradeNo", o.get("outTradeNo"));
            }
            case "ylpay/pay": {
                if (!r.s("cardNo").matches("\\d{13,19}")) return err("-1", "银行卡号不正确", "outTradeNo", "");
                if (!r.s("mobile").matches("1\\d{10}")) return err("-2", "手机号码不正确", "outTradeNo", "");
                if (!r.s("idCardNo").matches("\\d{15}|\\d{17}[\\dXx]")) return err("-3", "身份证号码不正确", "outTradeNo", "");
                Map<String, Object> o = order(me, r, "ylpay", "stockId", "pending");
                if (o == null) return err("-1", "商品不存在", "outTradeNo", "");
                boolean paid = bankPaid;
                bankPaid = false;
                Xmpp.bankResult(o, paid);
                return err("0000", "订单已受理，请留意银行来电", "outTradeNo", o.get("outTradeNo"));
            }
            case "activity/myGifts": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> g : me.gifts) {
                    int st = giftStatus(g);
                    l.add(Json.obj("id", g.get("id"), "giftValue", g.get("giftValue"), "startDt", g.get("startDt"), "endDt", g.get("endDt"),
                            "status", st, "useable", st == 0 ? "1" : "0"));
                }
                return l.isEmpty() ? err("-1", "还没有话费券", "result", l) : ok("result", l);
            }
            case "activity/getGift": {
                if (!r.s("mobile").matches("1\\d{10}")) return err("-1", "手机号码不正确");
                for (Map<String, Object> g : me.gifts)
                    if (g.get("id").equals(r.s("giftId"))) {
                        if (giftStatus(g) != 0) return err("-1", "话费券已使用或已过期");
                        g.put("mobile", r.s("mobile"));
                        g.put("usedDt", time(now));
                        return ok();
                    }
                return err("-1", "话费券不存在");
            }
        }
        return null;
    }

    static final Set<String> KNOWN = Set.of("member/account", "member/isModifyPwd", "member/validPwd", "member/modifyPwd",
            "member/authCode", "member/bindMobile", "member/retrieveMobile", "member/modifyBase", "chat/intercept",
            "member/modifyDetail", "member/modifyHobby", "member/declaration", "member/getCondition", "member/saveCondition",
            "member/getNoBother", "member/noBotherCondi", "main/upload", "member/getPhoto", "member/removePhoto",
            "member/recommend", "member/recommendDaily", "member/nextMember", "member/search", "member/view", "member/sayhi",
            "member/sayhiToMany", "heartPerson/save", "heartPerson/remove", "heartPerson/get", "visitors/list",
            "visitors/getContact", "visitors/saveContact", "visitors/delContact", "consume/friend", "stock/getStocks",
            "iappPay/pay", "alipay/requestParam", "wxpay/evleraPay", "pay/szf", "ylpay/pay",
            "activity/myGifts", "activity/getGift");
}
