package etone.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The lookup tables of data.txt (the same ids and names as the app's userconfig.json / user_info.json). */
final class Data {
    static final Map<Integer, String> names = new HashMap<>();
    /** user_info.json key -> ids in file order. */
    static final Map<String, List<Integer>> tables = new LinkedHashMap<>();
    /** main/init array name -> [{id,name}]. */
    static final Map<String, List<Object>> init = new LinkedHashMap<>();
    static final List<String[]> questions = new ArrayList<>();
    static final List<String> greetings = new ArrayList<>();

    static void load(Path file) throws Exception {
        String table = null, initKey = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                String[] h = line.substring(1, line.length() - 1).split("\\|");
                table = h[0].startsWith("@") ? h[0] : h[1];
                initKey = h[2];
                tables.computeIfAbsent(table, k -> new ArrayList<>());
                if (!initKey.equals("-")) init.computeIfAbsent(initKey, k -> new ArrayList<>());
                continue;
            }
            int sp = line.indexOf(' ');
            int id = Integer.parseInt(line.substring(0, sp));
            String rest = line.substring(sp + 1).trim();
            if ("@questions".equals(table)) {
                String[] q = rest.split("\\|", 2);
                questions.add(new String[]{String.valueOf(id), q[0], q[1]});
            } else if ("@greetings".equals(table)) {
                greetings.add(rest);
            } else {
                names.put(id, rest);
                tables.get(table).add(id);
                if (!initKey.equals("-")) init.get(initKey).add(Json.obj("id", id, "name", rest));
            }
        }
    }

    /** Name of an id, "" when unset or unknown. */
    static String name(int id) {
        String n = names.get(id);
        return n == null ? "" : n;
    }

    /** The yuan amount of a 月收入 id: the leading number of its name (0 when unset). */
    static int amount(int id) {
        String n = name(id).replaceAll("^(\\d+).*", "$1");
        return n.matches("\\d+") ? Integer.parseInt(n) : 0;
    }
}
