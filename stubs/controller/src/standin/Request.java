/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): one request, with helpers for its query and form parameters, its body and its
 * Basic auth credentials.
 *
 * The app's POST bodies arrive URL-encoded: either ordinary forms (a=1&b=2), or one pair encoded
 * whole, '=' included (data%3D%5B%7B...%7D%5D), or a prefix and JSON ("Data: {...}"). form() and
 * param() read all of these; bodyJson() finds the JSON in any of them.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class Request {

    private final HttpExchange exchange;
    private final State state;
    private final String rawBody;
    private final Map<String, String> query;
    private Map<String, String> form;

    Request(HttpExchange exchange, State state) throws IOException {
        this.exchange = exchange;
        this.state = state;
        try (InputStream in = exchange.getRequestBody()) {
            this.rawBody = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        this.query = parsePairs(exchange.getRequestURI().getRawQuery());
    }

    State state() {
        return state;
    }

    String method() {
        return exchange.getRequestMethod();
    }

    boolean isPost() {
        return "POST".equalsIgnoreCase(method());
    }

    /** The decoded path, without query. */
    String path() {
        return exchange.getRequestURI().getPath();
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** Form parameters of the body, decoded (see the class comment for the shapes read). */
    Map<String, String> form() {
        if (form == null) {
            form = parseForm(rawBody);
        }
        return Collections.unmodifiableMap(form);
    }

    /** A query parameter, else a form parameter; null when neither has it. */
    String param(String name) {
        String v = query.get(name);
        return v != null ? v : form().get(name);
    }

    String param(String name, String def) {
        String v = param(name);
        return v != null ? v : def;
    }

    long longParam(String name, long def) {
        String v = param(name);
        if (v == null) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The body exactly as it arrived. */
    String rawBody() {
        return rawBody;
    }

    /** The body URL-decoded once (a body that is bare JSON is returned as it is). */
    String body() {
        String t = rawBody.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            return rawBody;
        }
        return decode(rawBody);
    }

    /**
     * The JSON the body carries: the decoded body from its first '{' or '[' on (so "data=[..]",
     * "Data: {..}" and bare JSON all work). Null when there is none or it does not parse.
     */
    Object bodyJson() {
        return jsonFrom(body());
    }

    /** A parameter's value parsed as JSON (from its first '{' or '['); null when absent or bad. */
    Object jsonParam(String name) {
        String v = param(name);
        return v == null ? null : jsonFrom(v);
    }

    /** The Basic auth user name, or null when the request has no readable Basic credentials. */
    String user() {
        String[] c = credentials();
        return c == null ? null : c[0];
    }

    /** True when the request carries Basic credentials equal to the state's admin credentials. */
    boolean authorized() {
        String[] c = credentials();
        return c != null && state.checkCredentials(c[0], c[1]);
    }

    private String[] credentials() {
        String h = header("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = decoded.indexOf(':');
        if (colon < 0) {
            return null;
        }
        return new String[] {decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    // ---- parsing

    private static Object jsonFrom(String text) {
        int brace = text.indexOf('{');
        int bracket = text.indexOf('[');
        int start = brace < 0 ? bracket : bracket < 0 ? brace : Math.min(brace, bracket);
        if (start < 0) {
            return null;
        }
        try {
            return Json.parse(text.substring(start));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // a stray '%': take the text as it is
        }
    }

    /** name=value pairs joined by '&', each part URL-decoded. */
    static Map<String, String> parsePairs(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq < 0) {
                out.put(decode(part), "");
            } else {
                out.put(decode(part.substring(0, eq)), decode(part.substring(eq + 1)));
            }
        }
        return out;
    }

    private static Map<String, String> parseForm(String raw) {
        String t = raw.trim();
        if (t.isEmpty() || t.startsWith("{") || t.startsWith("[")) {
            return new LinkedHashMap<>(); // bare JSON: no form
        }
        if (t.indexOf('=') >= 0) {
            return parsePairs(t); // an ordinary form
        }
        // Encoded whole: decode once, then read "name=value" with the rest as one value when the
        // value is JSON (which may hold '&' and '='), else as ordinary pairs.
        String decoded = decode(t);
        Map<String, String> out = new LinkedHashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("^\\s*([A-Za-z0-9_.\\[\\]-]+)\\s*[=:]\\s*([\\[{].*)$", java.util.regex.Pattern.DOTALL)
                .matcher(decoded);
        if (m.matches()) {
            out.put(m.group(1), m.group(2));
            return out;
        }
        for (String part : decoded.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                out.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return out;
    }
}
