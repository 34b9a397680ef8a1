/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the mesh onboarding area (mesh APs added by QR code or by MAC address).
 *
 * POST_QR_JSON takes the list the app posts (raw body, URL-encoded JSON:
 * [{"macAddr":..,"pid":..,"description":..},..], entries without a MAC skipped). Each MAC new to
 * the controller goes on the mesh allow list and joins "pending_aps" (name = description, else
 * "AP-" + MAC; model = PID), where the AP lists read pending APs; a MAC already among the APs, the
 * pending APs or the allow list is refused. Answer, as the app reads it:
 * {"data":[{"macAddr":..,"status":"SUCCESS"|reason}]}.
 */
package standin;

import com.cisco.dashboard.util.Constants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QrArea implements Area {

    static final String KNOWN = "MAC address already exists";

    @Override
    public void register(Router router) {
        router.https(Constants.POST_QR_JSON, this::addMeshAps);
    }

    private Reply addMeshAps(Request request) {
        State state = request.state();
        List<Object> allowList = State.asList(state.map("mesh").computeIfAbsent("allow_list", k -> new ArrayList<>()));
        List<Object> data = new ArrayList<>();
        for (Object o : State.asList(request.bodyJson())) {
            Map<String, Object> entry = State.asMap(o);
            String mac = State.str(entry, "macAddr").trim();
            if (mac.isEmpty()) {
                continue;
            }
            boolean known = state.find("aps", "mac", mac) != null || state.find("pending_aps", "mac", mac) != null;
            for (Object allowed : allowList) {
                known |= State.normalize(String.valueOf(allowed)).equals(State.normalize(mac));
            }
            if (!known) {
                String description = State.str(entry, "description").trim();
                Map<String, Object> ap = new LinkedHashMap<>();
                ap.put("name", description.isEmpty() ? "AP-" + mac : description);
                ap.put("mac", mac);
                ap.put("model", State.str(entry, "pid").trim());
                ap.put("serial", "");
                ap.put("reason", "Waiting to join as a mesh AP");
                state.list("pending_aps").add(ap);
                allowList.add(mac);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("macAddr", mac);
            row.put("status", known ? KNOWN : "SUCCESS");
            data.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return Reply.json(out);
    }
}
