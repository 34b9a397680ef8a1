/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the radio area, one AP's radio settings as the Configure radio screen reads and
 * posts them. They live in the AP's record, in its "radios" (slot 0 is 2.4 GHz, slot 1 is 5 GHz):
 * channel, width and power (the fields AP detail's performance rows show too), admin ("Enable" or
 * "Disable", "Enable" when missing), configurable (true when missing) and backhaul. The allowed
 * values of each band are the state's "radio_options".
 */
package standin;

import com.cisco.dashboard.util.Constants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RadioArea implements Area {

    /** Key suffix of each slot's settings in the answer and the post. */
    private static final String[] SUFFIX = {"24GHz", "5GHz"};

    /** Each setting: its key prefix, its field in the radio, its list in radio_options. */
    private static final String[][] SETTINGS = {
        {"adminState", "admin", null},
        {"channel", "channel", "channels"},
        {"channelWidth", "width", "widths"},
        {"transmitPower", "power", "powers"},
    };

    @Override
    public void register(Router router) {
        router.https(Constants.AP_RADIO_URL, this::read);
        router.https(Constants.AP_RADIO_POST, this::post);
    }

    /**
     * The AP of the macaddr parameter, in the shape the screen reads into configureAPRadioModel:
     * {"mac":..,"model":..,"adminState24GHz":"Enable","channel24GHz":"6","channelWidth24GHz":"20",
     * "transmitPower24GHz":"17","channelList24GHz":"1,2,..","channelWidthList24GHz":"20,40",
     * "transmitPowerList24GHz":"2,5,..", the same for 5GHz, "isRadio1Configurable":1,
     * "isRadio2Configurable":1,"isRadioBackhaul24GHZ":0,"isRadioBackhaul5GHZ":1,"apMeshRole":1,
     * "backhaul":"5GHz"}. 404 for an unknown AP.
     */
    private Reply read(Request request) {
        Map<String, Object> ap = request.state().find("aps", "mac", request.param(Constants.KEY_MAC_ADDR));
        if (ap == null) {
            return Reply.notFound();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("mac", State.str(ap, "mac"));
        out.put("model", State.str(ap, "model"));
        String backhaul = "";
        for (int slot = 0; slot < 2; slot++) {
            Map<String, Object> radio = radio(ap, slot);
            for (String[] s : SETTINGS) {
                out.put(s[0] + SUFFIX[slot], value(radio, s[1]));
            }
            for (String[] s : SETTINGS) {
                if (s[2] != null) {
                    out.put(s[0] + "List" + SUFFIX[slot], String.join(",", allowed(request.state(), radio, s[2])));
                }
            }
            out.put("isRadio" + (slot + 1) + "Configurable", configurable(radio) ? 1 : 0);
            out.put("isRadioBackhaul" + SUFFIX[slot].replace("Hz", "HZ"), State.bool(radio, "backhaul") ? 1 : 0);
            if (State.bool(radio, "backhaul")) {
                backhaul = State.str(radio, "band");
            }
        }
        out.put("apMeshRole", State.str(ap, "role").equals("mesh") ? 1 : 0);
        out.put("backhaul", backhaul);
        return Reply.json(out);
    }

    /**
     * Applies the posted settings (form parameter data: {"macaddr":..,"channel24GHz":"11",..,
     * "csrftoken":..}) when the token is the session's, the radio is configurable and each value is
     * allowed; all or nothing. Answer: {"status":"SUCCESS"}, or {"status":"FAILURE","error":..}.
     */
    private Reply post(Request request) {
        Map<String, Object> data = State.asMap(request.jsonParam("data"));
        Map<String, Object> ap = request.state().find("aps", "mac", State.str(data, Constants.KEY_MAC_ADDR));
        if (ap == null) {
            return failure("No AP " + State.str(data, Constants.KEY_MAC_ADDR));
        }
        if (!State.str(data, "csrftoken").equals(request.state().csrfToken())) {
            return failure("Invalid CSRF token");
        }
        List<Runnable> changes = new ArrayList<>();
        for (int slot = 0; slot < 2; slot++) {
            Map<String, Object> radio = radio(ap, slot);
            String band = State.str(radio, "band");
            for (String[] s : SETTINGS) {
                String key = s[0] + SUFFIX[slot];
                if (!data.containsKey(key)) {
                    continue;
                }
                if (!configurable(radio)) {
                    return failure("The " + band + " radio is not configurable");
                }
                String v = State.str(data, key);
                List<String> allowed = s[2] == null ? List.of("Enable", "Disable") : allowed(request.state(), radio, s[2]);
                if (!allowed.contains(v)) {
                    return failure(v + " is not an allowed " + s[1] + " on " + band);
                }
                Object stored = s[2] == null ? v : Long.valueOf(v);
                changes.add(() -> radio.put(s[1], stored));
            }
        }
        changes.forEach(Runnable::run);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "SUCCESS");
        return Reply.json(out);
    }

    private static Reply failure(String error) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "FAILURE");
        out.put("error", error);
        return Reply.json(out);
    }

    /** The AP's radio of a slot (created empty when missing). */
    private static Map<String, Object> radio(Map<String, Object> ap, int slot) {
        for (Object o : State.asList(ap.get("radios"))) {
            Map<String, Object> radio = State.asMap(o);
            if (State.num(radio, "slot", -1) == slot) {
                return radio;
            }
        }
        return new LinkedHashMap<>();
    }

    private static String value(Map<String, Object> radio, String field) {
        return field.equals("admin") && !radio.containsKey("admin") ? "Enable" : State.str(radio, field);
    }

    private static boolean configurable(Map<String, Object> radio) {
        return !radio.containsKey("configurable") || State.bool(radio, "configurable");
    }

    /** The allowed values of a setting on the radio's band, as text. */
    private static List<String> allowed(State state, Map<String, Object> radio, String list) {
        List<String> out = new ArrayList<>();
        Map<String, Object> band = State.asMap(state.map("radio_options").get(State.str(radio, "band")));
        for (Object o : State.asList(band.get(list))) {
            out.add(o instanceof String ? (String) o : Json.write(o));
        }
        return out;
    }
}
