/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the controller's mutable state, a tree of maps and lists loaded from the JSON
 * data file. Every answer is built from it and every action changes it; reset() returns it to the
 * file's content. The file is never written.
 *
 * Locking: the router runs each handler while holding this object's monitor, so handlers read and
 * change the tree freely; code outside a handler synchronizes on the State itself.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class State {

    private final Path file;
    private Map<String, Object> root;
    private long loadedAt;

    State(Path file) throws IOException {
        this.file = file;
        reset();
    }

    /** Reloads the data file: the state is the file's content again, with a fresh session. */
    @SuppressWarnings("unchecked")
    synchronized void reset() throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        Object parsed = Json.parse(text);
        if (!(parsed instanceof Map)) {
            throw new IOException(file + ": the data file must hold a JSON object");
        }
        root = (Map<String, Object>) parsed;
        Map<String, Object> session = map("session");
        if (str(session, "csrf_token").isEmpty()) {
            session.put("csrf_token", newToken());
        }
        if (!session.containsKey("logins")) {
            session.put("logins", 0L);
        }
        loadedAt = System.currentTimeMillis();
    }

    Path file() {
        return file;
    }

    /** The whole tree. */
    Map<String, Object> root() {
        return root;
    }

    /** Milliseconds since the state was loaded or last reset (the stand-in's "boot"). */
    long millisSinceLoad() {
        return System.currentTimeMillis() - loadedAt;
    }

    /** The object under a top-level key, created empty when missing. */
    Map<String, Object> map(String key) {
        Object o = root.get(key);
        if (!(o instanceof Map)) {
            o = new LinkedHashMap<String, Object>();
            root.put(key, o);
        }
        return asMap(o);
    }

    /** The array under a top-level key, created empty when missing. */
    List<Object> list(String key) {
        Object o = root.get(key);
        if (!(o instanceof List)) {
            o = new ArrayList<Object>();
            root.put(key, o);
        }
        return asList(o);
    }

    /** The objects of a top-level array (entries that are not objects are skipped). */
    List<Map<String, Object>> items(String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(key)) {
            if (o instanceof Map) {
                out.add(asMap(o));
            }
        }
        return out;
    }

    /**
     * The first object of a top-level array whose field equals the value, ignoring case; MAC
     * addresses match in any of their usual spellings (aa:bb:.., aa-bb-.., aabb.ccdd.eeff,
     * aabbccddeeff). Null when none does.
     */
    Map<String, Object> find(String listKey, String field, String value) {
        if (value == null) {
            return null;
        }
        String wanted = normalize(value);
        for (Map<String, Object> item : items(listKey)) {
            if (normalize(str(item, field)).equals(wanted)) {
                return item;
            }
        }
        return null;
    }

    /** True when the user name and password are the admin credentials of the state. */
    boolean checkCredentials(String user, String password) {
        Map<String, Object> admin = map("admin");
        String u = str(admin, "username");
        String p = str(admin, "password");
        return !u.isEmpty() && u.equals(user) && p.equals(password);
    }

    /** The token the dashboard page carries and that actions may be checked against. */
    String csrfToken() {
        return str(map("session"), "csrf_token");
    }

    // ---- helpers for reading the tree

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> asList(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    /** A field as text: "" when missing or null; numbers and booleans as written in JSON. */
    static String str(Map<String, Object> m, String key) {
        Object o = m.get(key);
        if (o == null) {
            return "";
        }
        if (o instanceof String) {
            return (String) o;
        }
        return Json.write(o);
    }

    /** A field as a long: the default when missing or not a number. */
    static long num(Map<String, Object> m, String key, long def) {
        Object o = m.get(key);
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o instanceof String) {
            try {
                return Long.parseLong(((String) o).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /** A field as a boolean: true for true, non-zero numbers, "true", "on", "yes", "1". */
    static boolean bool(Map<String, Object> m, String key) {
        Object o = m.get(key);
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        if (o instanceof Number) {
            return ((Number) o).longValue() != 0;
        }
        if (o instanceof String) {
            String s = ((String) o).trim().toLowerCase();
            return s.equals("true") || s.equals("on") || s.equals("yes") || s.equals("1");
        }
        return false;
    }

    /** Lower case and trimmed; a MAC address in any usual spelling becomes its 12 hex digits. */
    static String normalize(String s) {
        String t = s.trim().toLowerCase();
        if (t.matches("([0-9a-f]{2}[:-]){5}[0-9a-f]{2}|([0-9a-f]{4}\\.){2}[0-9a-f]{4}|[0-9a-f]{12}")) {
            return t.replaceAll("[^0-9a-f]", "");
        }
        return t;
    }

    private static String newToken() {
        byte[] b = new byte[16];
        new SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
