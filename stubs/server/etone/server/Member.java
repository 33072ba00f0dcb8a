package etone.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A member and the shapes the app reads it in. */
final class Member {
    static final class Photo {
        int id;
        String file, md5;
        Photo(int id, String file, String md5) { this.id = id; this.file = file; this.md5 = md5; }
    }

    String code, pwd, gender, name = "", birthDay = "", tall = "", weight = "", domicile = "", nativePlace = "",
            hobbyCodes = "", declaration = "", avatar = "", mobile = "", lastLoginDay = "";
    int memberId, age, constellation, bloodType, salary, degree, occupation, marry, house, close, likeType,
            withParents, wantChild, longDistance, beautiPart, coins;
    /** intercepted: basic info sent through chat/intercept, so member/account answers score 1 from then on. */
    boolean pwdChanged, condSaved, intercepted;
    long vipStopMs, lastLogin, created = System.currentTimeMillis();
    double lat, lng;
    /** Partner conditions ("min;max" ranges, ids, city text). */
    String cTall = "", cAge = "", cCity = "";
    int cEdu, cSalary;
    /** Anti-harassment switches: 0 = blocking on, 1 = off. */
    int noAge = 1, noAvatar = 1, noProvince = 1;
    final List<Photo> photos = new ArrayList<>();
    /** Visitors not yet seen in visitors/list. */
    final Set<String> unseen = new HashSet<>();
    final List<Map<String, Object>> gifts = new ArrayList<>();

    static String url(String host, String file) {
        return file == null || file.isEmpty() ? "" : "http://" + host + "/MARS-INTERFACE/img/" + file;
    }

    String pic(String host) { return url(host, avatar); }

    boolean basicDone() {
        return name.length() > 0 && birthDay.length() > 0 && domicile.length() > 0 && tall.length() > 0
                && weight.length() > 0 && bloodType > 0;
    }

    int percent() {
        int[] ids = {constellation, bloodType, salary, degree, occupation, marry, house, close, likeType, withParents,
                wantChild, longDistance, beautiPart};
        String[] texts = {name, birthDay, domicile, tall, weight, nativePlace, hobbyCodes, avatar};
        int n = 0;
        for (int i : ids) if (i > 0) n++;
        for (String s : texts) if (!s.isEmpty()) n++;
        return n * 100 / (ids.length + texts.length);
    }

    int vipDays() {
        long left = vipStopMs - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + 86399999L) / 86400000L);
    }

    String hobby(int n) {
        String[] c = hobbyCodes.split(";");
        return c.length > n && c[n].matches("\\d+") ? Data.name(Integer.parseInt(c[n])) : "";
    }

    static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) if (p != null && !p.isEmpty()) b.append(b.length() > 0 ? " " : "").append(p);
        return b.toString();
    }

    String baseInfo() {
        return join(age > 0 ? age + "岁" : "", tall.isEmpty() ? "" : tall + "cm", weight.isEmpty() ? "" : weight + "斤",
                domicile, Data.name(constellation));
    }

    String detailInfo() {
        return join(Data.name(degree), Data.name(occupation), Data.name(salary), Data.name(marry), Data.name(house),
                nativePlace.isEmpty() ? "" : "籍贯" + nativePlace);
    }

    String conditionText() {
        if (!condSaved) return "";
        String t = join(cAge.contains(";") ? cAge.replace(";", "-") + "岁" : "", cTall.contains(";") ? cTall.replace(";", "-") + "cm" : "",
                Data.name(cEdu), Data.name(cSalary), cCity);
        return t.isEmpty() ? "" : "征友条件：" + t;
    }

    String salaryText() { return Data.name(salary).replace("元", ""); }

    int creditGrade() {
        int g = 0;
        if (!avatar.isEmpty()) g++;
        if (!mobile.isEmpty()) g++;
        if (!photos.isEmpty()) g++;
        if (basicDone()) g++;
        if (percent() >= 80) g++;
        return g;
    }

    String distance(Member viewer) {
        if (viewer == null || viewer == this || (lat == 0 && lng == 0) || (viewer.lat == 0 && viewer.lng == 0)) return "";
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(viewer.lat), dp = p2 - p1, dl = Math.toRadians(viewer.lng - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return String.format("%.1fkm", 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    List<Object> photoList(String host) {
        List<Object> l = new ArrayList<>();
        for (Photo p : photos) l.add(Json.obj("id", String.valueOf(p.id), "url", url(host, p.file), "md5", p.md5, "checked", "1"));
        return l;
    }

    /** User ∪ OthersInfo.result ∪ OtherNext.result, relative to the viewer. */
    Map<String, Object> full(Member viewer, String host) {
        boolean self = viewer == this;
        int usable = 0;
        for (Map<String, Object> g : gifts) if (Api.giftStatus(g) == 0) usable++;
        Map<String, Object> m = new LinkedHashMap<>(Json.obj(
                "code", code, "account", code, "memberId", memberId, "name", name, "gender", gender, "age", age,
                "birthDay", birthDay, "constellation", constellation, "bloodType", bloodType, "tall", tall, "weight", weight,
                "domicile", domicile, "nativePlace", nativePlace, "salary", salary, "salaryStr", salaryText(),
                "degree", degree, "occupation", occupation, "marry", marry, "house", house, "close", close,
                "likeType", likeType, "withParents", withParents, "wantChild", wantChild, "longDistance", longDistance,
                "beautiPart", beautiPart, "hobbyCodes", hobbyCodes, "hobby1", hobby(0), "hobby2", hobby(1)));
        m.putAll(Json.obj("baseInfo", baseInfo(), "detailInfo", detailInfo(), "condition", conditionText(),
                "declaration", declaration, "picurl", pic(host), "photos", photoList(host), "photoCount", photos.size(),
                "isHavaAvatar", avatar.isEmpty() ? 0 : 1,
                "mobileNum", self || mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7),
                "isSaveCondition", condSaved ? 1 : 0, "countHeartPerson", Api.likes(code).size(),
                "countNewVisitors", unseen.size(), "vipStopTime", vipDays(), "vipStopMs", vipStopMs,
                "virBalanceCount", self ? coins : 0, "giftAmount", usable > 0 ? usable + "张话费券" : "限时领取",
                "creditGrade", creditGrade(), "dataPercent", percent()));
        m.putAll(Json.obj("isSayHi", viewer != null && Api.greeted(viewer, this) ? 1 : 0,
                "isHeartPerson", viewer != null && Api.likes(viewer.code).containsKey(code) ? 1 : 0,
                "isFriend", viewer != null && Api.friends(viewer, this) ? 1 : 0, "distance", distance(viewer),
                "lastLoginTime", lastLogin == 0 ? "" : Api.time(lastLogin), "differPartnerAgeLetter", noAge,
                "differProvinceLetter", noProvince, "noAvatarLetter", noAvatar));
        return m;
    }

    /** memberInfoVo (heartPerson/get, visitors/list, visitors/getContact): tall and salary are numbers. */
    Map<String, Object> brief(Member viewer, String host) {
        return Json.obj("memberId", memberId, "code", code, "name", name, "gender", gender, "age", age,
                "domicile", domicile, "tall", tall.isEmpty() ? 0 : Integer.parseInt(tall), "salary", Data.amount(salary),
                "avatar", pic(host), "hobby1", hobby(0), "hobby2", hobby(1),
                "isSayHi", viewer != null && Api.greeted(viewer, this) ? 1 : 0);
    }

    /** UsersEntity (member/search): strings, tall and salary as integer strings. */
    Map<String, Object> searchItem(Member viewer, String host) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : full(viewer, host).entrySet()) {
            Object v = e.getValue();
            if (!(v instanceof List)) m.put(e.getKey(), v instanceof String ? v : String.valueOf(v));
        }
        m.put("tall", tall.isEmpty() ? "0" : tall);
        m.put("salary", String.valueOf(Data.amount(salary)));
        m.put("age", age);
        m.put("memberId", memberId);
        m.put("isSayHi", viewer != null && Api.greeted(viewer, this) ? 1 : 0);
        return m;
    }
}
