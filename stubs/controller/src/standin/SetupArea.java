/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the first set-up ("Day 0") area, served on plain HTTP for the
 * set-up device's name. The set-up page carries the device's model as its title and its version
 * in the translate.js line; the country list is plain text; the POST keeps the new configuration
 * under setup.config and answers cfg_success 1, or 0 with err_msg naming a missing field or a
 * management VLAN id it cannot use.
 */
package standin;

import com.cisco.dashboard.util.Constants;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SetupArea implements Area {

    /** The fields a set-up POST must carry, non-empty. */
    private static final String[] REQUIRED = {"username", "pass", "verify_pass", "day0SystemName",
            "countryString", "timezoneString", "day0CorpNetworkName"};

    @Override
    public void register(Router router) {
        router.http(URI.create(Constants.day0URL).getPath(), SetupArea::page);
        router.http(URI.create(Constants.COUNTRY_SETTING_LIST).getPath(), request -> {
            StringBuilder out = new StringBuilder("{\"countries\":[");
            List<Object> names = State.asList(request.state().map("setup").get("countries"));
            for (int i = 0; names != null && i < names.size(); i++) {
                out.append(i > 0 ? "," : "").append("{\"name\":\"").append(names.get(i)).append("\"}");
            }
            return Reply.text(out.append("]}").toString());
        });
    }

    private static Reply page(Request request) {
        Map<String, Object> setup = request.state().map("setup");
        if (!request.isPost()) {
            return Reply.html("<html><head><title>" + State.str(setup, "model") + "</title>\n"
                    + "<script type=\"text/javascript\" src=\"../javascript/translate.js?ver="
                    + State.str(setup, "version") + "\"></script>\t\t<script type=\"text/javascript\""
                    + " src=\"../javascript/day0-config.js\"></script>\n</head><body></body></html>");
        }
        String missing = null;
        for (String field : REQUIRED) {
            if (missing == null && request.param(field, "").isEmpty()) {
                missing = field;
            }
        }
        if (missing == null && !request.param("pass").equals(request.param("verify_pass"))) {
            missing = "verify_pass";
        }
        // The management VLAN id (sent with a static address) must be an 802.1Q id it can tag:
        // 0 (untagged) to 4094; 4095 is reserved.
        String vlan = request.param("day0NativeVlanId", "");
        if (missing == null && !vlan.isEmpty() && !(vlan.matches("\\d{1,4}") && Integer.parseInt(vlan) <= 4094)) {
            missing = "day0NativeVlanId";
        }
        if (missing == null) {
            Map<String, Object> config = new LinkedHashMap<>(request.form());
            setup.put("config", config);
            setup.put("configured", true);
        }
        return Reply.html("<html><body><form>"
                + "<INPUT TYPE=\"hidden\" NAME=\"cfg_success\" VALUE=\"" + (missing == null ? 1 : 0) + "\">"
                + "<INPUT TYPE=\"hidden\" NAME=\"err_msg\" VALUE=\""
                + (missing == null ? "" : "Missing or invalid field: " + missing) + "\">"
                + "</form></body></html>");
    }
}
