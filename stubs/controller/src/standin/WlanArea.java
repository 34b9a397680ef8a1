/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the WLAN area (the WLAN list, create, edit and delete), answered from and
 * applied to the state's "wlans".
 *
 * A WLAN of the state keeps its plain fields (id, profile, ssid, enabled, security, passphrase,
 * radio_policy, broadcast, guest, ...); the app's other fields (rates, switches, expiry, the
 * Enhanced Open mapping) are kept under the app's own names, with defaults when missing.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WlanArea implements Area {

    // The literal paths of WLANListFragment and WlanFragment (Constants names none of them).
    static final String LIST = "/screens/webui/resource/wlandata.json";
    static final String CREATE = "/screens/webui/resource/wlancreate.jsp";
    static final String DELETE = "/screens/webui/resource/wlandelete.jsp";

    static final int MAX_WLANS = 16;

    /** The app's security policy names and the state's. */
    private static final String[][] SECURITY = {
        {"Open", "Open"}, {"WPA2Personal", "WPA2 Personal"}, {"EnhancedOpen", "Enhanced Open"},
        {"WPA2Enterprise", "WPA2 Enterprise"}, {"cwa", "CWA"},
    };

    /** The app's radio policy codes and the state's names. */
    private static final String[][] RADIO = {{"0", "All"}, {"4", "2.4GHz only"}, {"2", "5GHz only"}};

    /** Numeric fields kept under the app's names, with their defaults. */
    private static final String[] NUMBERS = {
        "localprofiling", "appvisibility", "captivebypass", "pskformat", "wpa3Policy",
        "perclientbwds", "clientavgrtdsbl", "perclientbwus", "clientavgrtusbl",
        "perbssidbwds", "bssidavgrtdsbl", "perbssidbwus", "bssidavgrtusbl",
        "enableExpiry", "expiry", "owemode", "openwlanid",
    };

    @Override
    public void register(Router router) {
        router.https(LIST, this::list);
        router.https(CREATE, this::create);
        router.https(DELETE, this::delete);
    }

    /**
     * The WLAN list, in the shape WLANListFragment reads: {"data":[{"id":1,"profilename":..,
     * "ssidname":..,"adminstate":1,"securitypolicy":"WPA2Personal","radiopolicy":0,
     * "broadcastSsid":1,"guestnetwork":0,"accesstype":0,"wpa2Policy":1,..,"owetxnssid":""},..],
     * "activeWlanCount":n}
     */
    private Reply list(Request request) {
        List<Map<String, Object>> wlans = request.state().items("wlans");
        List<Object> data = new java.util.ArrayList<>();
        long active = 0;
        for (Map<String, Object> wlan : wlans) {
            data.add(toApp(wlan));
            if (State.bool(wlan, "enabled")) {
                active++;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        out.put("activeWlanCount", active);
        return Reply.json(out);
    }

    /**
     * Create, or edit when the id is taken: the body is data=[{..}] as WlanFragment sends it, with
     * the dashboard page's csrftoken. A wrong token, a profile name another WLAN has, or a 17th WLAN
     * answer {"errorCode":..,"errorMessage":..}; success answers {"status":"success"}.
     */
    private Reply create(Request request) {
        State state = request.state();
        Map<String, Object> in = first(request);
        if (in == null || !state.csrfToken().equals(State.str(in, "csrftoken"))) {
            return error(1, "invalid request or csrf token");
        }
        long id = State.num(in, "id", 0);
        String profile = State.str(in, "profilename");
        for (Map<String, Object> other : state.items("wlans")) {
            if (State.num(other, "id", 0) != id && State.str(other, "profile").equals(profile)) {
                return error(2, "profile name already in use");
            }
        }
        Map<String, Object> wlan = find(state, id);
        if (wlan == null) {
            if (id < 1 || id > MAX_WLANS || state.items("wlans").size() >= MAX_WLANS) {
                return error(3, "no free WLAN id");
            }
            wlan = new LinkedHashMap<>();
            wlan.put("id", id);
            state.list("wlans").add(wlan);
        }
        boolean guest = State.num(in, "guestnetwork", 0) == 1;
        wlan.put("profile", profile);
        wlan.put("ssid", State.str(in, "ssidname"));
        wlan.put("enabled", State.num(in, "adminstate", 0) == 1);
        wlan.put("security", guest ? "Open" : name(SECURITY, 0, State.str(in, "securitypolicy")));
        wlan.put("radio_policy", name(RADIO, 0, State.str(in, "radiopolicy")));
        wlan.put("broadcast", State.num(in, "broadcastSsid", 1) == 1);
        wlan.put("guest", guest);
        String psk = State.str(in, guest ? "guestpsk" : "psk");
        if (!psk.isEmpty()) {
            wlan.put("passphrase", psk); // an edit that leaves the passphrase empty keeps it
        }
        wlan.put("accesstype", State.num(in, "accesstype", 0));
        wlan.put("wpa2Policy", State.num(in, "wpa2Policy", 0));
        for (String field : NUMBERS) {
            wlan.put(field, State.num(in, field, 0));
        }
        wlan.put("owetxnssid", State.str(in, "owetxnssid"));
        // An Open WLAN in transition mode names its Enhanced Open WLAN, which then carries its name.
        Map<String, Object> enhanced = find(state, State.num(wlan, "openwlanid", 0));
        if (State.num(wlan, "owemode", 0) == 1 && enhanced != null) {
            enhanced.put("owetxnssid", profile);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "success");
        return Reply.json(out);
    }

    /**
     * Delete: data=[{"id":n,"security":..,"csrftoken":..}]. A wrong token, an unknown id or an
     * Enhanced Open WLAN still mapped to an Open one answer an error and change nothing.
     */
    private Reply delete(Request request) {
        State state = request.state();
        Map<String, Object> in = first(request);
        if (in == null || !state.csrfToken().equals(State.str(in, "csrftoken"))) {
            return error(1, "invalid request or csrf token");
        }
        Map<String, Object> wlan = find(state, State.num(in, "id", 0));
        if (wlan == null || !State.str(wlan, "owetxnssid").isEmpty()) {
            return error(4, "WLAN not found or mapped");
        }
        state.list("wlans").remove(wlan);
        Map<String, Object> enhanced = find(state, State.num(wlan, "openwlanid", 0));
        if (State.num(wlan, "owemode", 0) == 1 && enhanced != null) {
            enhanced.put("owetxnssid", "");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "success");
        return Reply.json(out);
    }

    /** One WLAN of the state in the app's field names. */
    private static Map<String, Object> toApp(Map<String, Object> wlan) {
        boolean guest = State.bool(wlan, "guest");
        String security = name(SECURITY, 1, State.str(wlan, "security"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", State.num(wlan, "id", 0));
        out.put("profilename", State.str(wlan, "profile"));
        out.put("ssidname", State.str(wlan, "ssid"));
        out.put("adminstate", State.bool(wlan, "enabled") ? 1L : 0L);
        out.put("securitypolicy", guest ? "Guest" : security);
        out.put("radiopolicy", Long.parseLong(name(RADIO, 1, State.str(wlan, "radio_policy"))));
        out.put("broadcastSsid", State.bool(wlan, "broadcast") ? 1L : 0L);
        out.put("guestnetwork", guest ? 1L : 0L);
        out.put("accesstype", State.num(wlan, "accesstype", guest ? 1 : 0));
        out.put("wpa2Policy", State.num(wlan, "wpa2Policy", security.equals("WPA2Personal") ? 1 : 0));
        for (String field : NUMBERS) {
            out.put(field, State.num(wlan, field, field.equals("localprofiling") || field.equals("pskformat") ? 1 : 0));
        }
        out.put("owetxnssid", State.str(wlan, "owetxnssid"));
        return out;
    }

    /**
     * The other column of the row whose column 'from' equals the value, ignoring case; the
     * value itself when no row does (the radio table answers "0" for an unknown policy).
     */
    private static String name(String[][] table, int from, String value) {
        for (String[] row : table) {
            if (row[from].equalsIgnoreCase(value)) {
                return row[1 - from];
            }
        }
        return table == RADIO ? (from == 0 ? "All" : "0") : value;
    }

    private static Map<String, Object> find(State state, long id) {
        for (Map<String, Object> wlan : state.items("wlans")) {
            if (State.num(wlan, "id", 0) == id) {
                return wlan;
            }
        }
        return null;
    }

    /** The first object of the body's data=[..] array; null when there is none. */
    private static Map<String, Object> first(Request request) {
        Object body = request.bodyJson();
        if (body instanceof List && !((List<?>) body).isEmpty() && ((List<?>) body).get(0) instanceof Map) {
            return State.asMap(((List<?>) body).get(0));
        }
        return null;
    }

    private static Reply error(long code, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("errorCode", code);
        out.put("errorMessage", message);
        return Reply.json(out);
    }
}
