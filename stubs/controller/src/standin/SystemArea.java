/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the system area. The login probe, the system information and the dashboard page
 * whose csrf_token input the app scrapes, all answered from the state.
 */
package standin;

import com.cisco.dashboard.util.Constants;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SystemArea implements Area {

    /**
     * The fields of the answer, in the controller's order. All but the computed ones (uptime, time,
     * a_clients, b_clients, activeAPCount, wlanCount) are the state's "system" fields as they stand;
     * the tooltips default to their field.
     */
    private static final String[] FIELDS = {
        "sysname", "sysname_tooltip", "prodid", "platform", "platform_tooltip", "serial", "version",
        "eversion", "uptime", "time", "timezone_tooltip", "timezone", "redund", "country",
        "country_tooltip", "ipaddr", "memory", "apinuse", "apinst", "apmax", "a_clients", "b_clients",
        "activeAPCount", "wlanCount",
    };

    private static final DateTimeFormatter CTIME =
            DateTimeFormatter.ofPattern("EEE MMM ppd HH:mm:ss yyyy ", Locale.US);

    @Override
    public void register(Router router) {
        router.https(Constants.SERVERURL, this::login);
        router.https(Constants.PARAM_HOSTNAME_URL, this::systemInformation);
        router.https(Constants.PARAM_DASHBOARD_URL, this::dashboard);
    }

    /**
     * The login probe (the app sends it with Basic auth through its Apache client; the router has
     * checked the credentials already). Counts the log-ins in session.logins.
     * Answer: {"status":"success","username":"admin"}
     */
    private Reply login(Request request) {
        Map<String, Object> session = request.state().map("session");
        session.put("logins", State.num(session, "logins", 0) + 1);
        session.put("last_login", ctime(request.state()).trim());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "success");
        out.put("username", request.user());
        return Reply.json(out);
    }

    /**
     * The system information, in the shape HostNameParser reads:
     * {"sysname":..,"sysname_tooltip":..,"prodid":..,"platform":..,"platform_tooltip":..,
     *  "serial":..,"version":..,"eversion":..,"uptime":[d,h,m,s],"time":"Tue Nov  3 09:05:01 2020 ",
     *  "timezone_tooltip":..,"timezone":..,"redund":..,"country":..,"country_tooltip":..,
     *  "ipaddr":..,"memory":"58%","apinuse":0,"apinst":0,"apmax":50,"a_clients":n,"b_clients":n,
     *  "activeAPCount":n,"wlanCount":n}
     * uptime is the state's system.uptime plus the time since the state was loaded; time is now in
     * system.tzid; the counts come from the aps, clients and wlans of the state.
     */
    private Reply systemInformation(Request request) {
        State state = request.state();
        Map<String, Object> sys = state.map("system");
        long fiveGhz = 0;
        long twoGhz = 0;
        for (Map<String, Object> client : state.items("clients")) {
            if (State.str(client, "band").startsWith("5")) {
                fiveGhz++;
            } else {
                twoGhz++;
            }
        }
        long activeAps = 0;
        for (Map<String, Object> ap : state.items("aps")) {
            String apState = State.str(ap, "state");
            if (apState.isEmpty() || apState.equalsIgnoreCase("joined")) {
                activeAps++;
            }
        }
        Map<String, Object> computed = new LinkedHashMap<>();
        computed.put("uptime", uptime(state));
        computed.put("time", ctime(state));
        computed.put("a_clients", fiveGhz);
        computed.put("b_clients", twoGhz);
        computed.put("activeAPCount", activeAps);
        computed.put("wlanCount", (long) state.items("wlans").size());

        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : FIELDS) {
            Object v;
            if (computed.containsKey(key)) {
                v = computed.get(key);
            } else if (sys.get(key) != null) {
                v = sys.get(key);
            } else if (key.endsWith("_tooltip")) {
                v = sys.get(key.substring(0, key.length() - "_tooltip".length()));
            } else {
                v = null;
            }
            out.put(key, v == null ? "" : v);
        }
        return Reply.json(out);
    }

    /**
     * The dashboard page: HTML holding <input type="hidden" name="csrf_token" value="...">, which the
     * app finds with the selector INPUT[NAME$=csrf_token] and reads through attr("VALUE").
     */
    private Reply dashboard(Request request) {
        State state = request.state();
        String name = escape(State.str(state.map("system"), "sysname"));
        String html = "<!DOCTYPE html>\n"
                + "<html>\n<head>\n<meta charset=\"utf-8\">\n<title>" + name + " - Dashboard</title>\n</head>\n"
                + "<body>\n"
                + "<form id=\"dashboard-form\" method=\"post\" action=\"" + Constants.PARAM_DASHBOARD_URL + "\">\n"
                + "<input type=\"hidden\" name=\"csrf_token\" value=\"" + escape(state.csrfToken()) + "\">\n"
                + "</form>\n"
                + "<div id=\"sysname\">" + name + "</div>\n"
                + "</body>\n</html>\n";
        return Reply.html(html);
    }

    /** system.uptime ([d,h,m,s]) plus the time since the state was loaded, as [d,h,m,s]. */
    static List<Object> uptime(State state) {
        List<Object> base = State.asList(state.map("system").get("uptime"));
        long[] unit = {86400, 3600, 60, 1};
        long seconds = 0;
        for (int i = 0; i < unit.length && i < base.size(); i++) {
            Object part = base.get(i);
            if (part instanceof Number) {
                seconds += ((Number) part).longValue() * unit[i];
            }
        }
        seconds += state.millisSinceLoad() / 1000;
        List<Object> out = new ArrayList<>();
        for (long u : unit) {
            out.add(seconds / u);
            seconds %= u;
        }
        return out;
    }

    /** Now, in the controller's ctime form ("Tue Nov  3 09:05:01 2020 "), in system.tzid. */
    static String ctime(State state) {
        String tz = State.str(state.map("system"), "tzid");
        ZoneId zone;
        try {
            zone = tz.isEmpty() ? ZoneId.of("UTC") : ZoneId.of(tz);
        } catch (Exception e) {
            zone = ZoneId.of("UTC");
        }
        return CTIME.format(Instant.now().atZone(zone));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
