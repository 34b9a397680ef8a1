/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the access point area (the AP lists, AP details, LED, reboot,
 * remove, topology, global mesh, AP tech bundles), all answered from the state's "aps",
 * "clients" and "mesh". Detail requests name their AP with the macaddr parameter (raw POSTs with
 * macAddress in their JSON body); an unknown AP answers 404 to a read, a failure the app reads
 * as one to an action.
 *
 * State an action leaves on an AP: "led" ("on"/"off"), "blinks" (count), "uptime" (zeroed by a
 * reboot), "tech" ({"status":"started"|"ready","reads_left":n}); a removed AP leaves "aps".
 */
package standin;

import com.cisco.dashboard.util.Constants;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

final class ApArea implements Area {

    /** Status reads a started tech bundle answers "In Progress" before it is ready. */
    private static final long TECH_READS = 1;

    @Override
    public void register(Router router) {
        router.https(Constants.ALL_APS_SLOT0_URL, r -> allAps(r, "2.4GHz"));
        router.https(Constants.ALL_APS_SLOT1_URL, r -> allAps(r, "5GHz"));
        router.https(Constants.AP_GENERAL_URL, this::general);
        router.https(Constants.AP_PERFORMANCE_URL, r -> performance(r, false));
        router.https(Constants.AP_PERFORMANCE_LIST_URL, r -> performance(r, true));
        router.https(Constants.AP_DETAIL_CLIENTS_URL, this::clients);
        router.https(Constants.GLOBAL_MESH, this::globalMesh);
        router.https(Constants.AP_LED_BLICK, this::blink);
        router.https(Constants.AP_LED_STATE_POST, this::ledState);
        router.https(Constants.AP_DISABLE_LED_POST, this::toggleLed);
        router.https(Constants.REBOOT_AP_URL, this::reboot);
        router.https(Constants.REMOVE_AP_URL, this::remove);
        router.https(Constants.TECH_BUNDLE_AP_GENERATE, this::techBundle);
        // The app appends the AP's MAC (without colons) and ".tgz" to this path.
        router.https(Constants.TECH_BUNDLE_AP_DOWNLOAD + "*", this::techDownload);
        router.https(Constants.AP_TOPOLOGY, this::topology);
    }

    /**
     * One band's AP list, as AllAPsParser reads it:
     * {"T":n,"Data":[{"Nm":name,"Mc":mac,"isInternalAP":1|0,"Cl":clients,"Vm":bytes}]}
     * (clients and bytes of the clients on that AP and band).
     */
    private Reply allAps(Request request, String band) {
        State state = request.state();
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> ap : state.items("aps")) {
            List<Map<String, Object>> clients = clients(state, ap, band);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Nm", ap.get("name"));
            row.put("Mc", ap.get("mac"));
            row.put("isInternalAP", State.bool(ap, "internal") ? 1L : 0L);
            row.put("Cl", (long) clients.size());
            row.put("Vm", bytes(clients));
            data.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("T", (long) data.size());
        out.put("Data", data);
        return Reply.json(out);
    }

    /**
     * One AP's general information, as APDetailGeneralParser reads it: {"data":{"Name","MacAddress",
     * "IPAddress","Location","CDP","LLDP","Model","Domain","SerialNumber","Groups","Mode","SubMode",
     * "2.4GHz":[{"MaxCapability","SpatialStreams","MaxDataRate"}],"5.0GHz":[..],"swVer","upTime",
     * "curMem","avgMem","PowerStatus","isInternalAP","TechBundleStatus","TechStart","TechDownload"}}.
     * Each read of a started tech bundle counts down its reads_left; at zero it is ready.
     */
    private Reply general(Request request) {
        State state = request.state();
        Map<String, Object> ap = ap(request, request.param(Constants.KEY_MAC_ADDR));
        if (ap == null) {
            return Reply.notFound();
        }
        Map<String, Object> tech = State.asMap(ap.get("tech"));
        String techStatus = State.str(tech, "status");
        if (techStatus.equals("started")) {
            long left = State.num(tech, "reads_left", 0);
            if (left > 0) {
                tech.put("reads_left", left - 1);
            } else {
                tech.put("status", "ready");
                techStatus = "ready";
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Name", ap.get("name"));
        data.put("MacAddress", ap.get("mac"));
        data.put("IPAddress", ap.get("ip"));
        data.put("Location", ap.get("location"));
        data.put("CDP", State.str(ap, "neighbor"));
        data.put("LLDP", "");
        data.put("Model", ap.get("model"));
        data.put("Domain", "");
        data.put("SerialNumber", ap.get("serial"));
        data.put("Groups", ap.get("group"));
        data.put("Mode", State.bool(state.map("mesh"), "enabled") ? "Mesh" : State.str(ap, "mode"));
        data.put("SubMode", "");
        for (Map<String, Object> radio : radios(ap)) {
            boolean two = State.str(radio, "band").startsWith("2");
            Map<String, Object> cap = new LinkedHashMap<>();
            cap.put("MaxCapability", two ? "802.11n" : "802.11ac");
            cap.put("SpatialStreams", State.str(ap, "spatial_streams"));
            cap.put("MaxDataRate", String.valueOf(maxRate(ap, radio)));
            List<Object> caps = new ArrayList<>();
            caps.add(cap);
            data.put(two ? "2.4GHz" : "5.0GHz", caps);
        }
        data.put("swVer", ap.get("version"));
        data.put("upTime", upTime(State.asList(ap.get("uptime"))));
        Map<String, Object> memory = State.asMap(ap.get("memory"));
        data.put("curMem", State.str(memory, "cur"));
        data.put("avgMem", State.str(memory, "avg"));
        data.put("PowerStatus", ap.get("power"));
        data.put("isInternalAP", State.bool(ap, "internal") ? "1" : "0");
        data.put("TechBundleStatus", techStatus.equals("started") ? "In Progress"
                : techStatus.equals("ready") ? "Completed" : "Not Started");
        data.put("TechStart", techStatus.equals("started") ? 1L : 0L);
        data.put("TechDownload", techStatus.equals("ready") ? 1L : 0L);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return Reply.json(out);
    }

    /**
     * One AP's radios, as APDetailPerformanceParser reads them: the list form
     * {"slots":[{"RadioType":"2.4GHz"|"5GHz",...}]} or the older form
     * {"Radio2_4GHz":{...},"Radio5GHz":{...}}, each radio with Channel, NumClients,
     * ConfiguredDataRate_Min/_Max (kbps), DataUsage and DataRate (bytes, bytes/s of its clients),
     * TransmitPower, ChannelUtilization, AirQuality, Interference, Noise, Load.
     */
    private Reply performance(Request request, boolean slots) {
        State state = request.state();
        Map<String, Object> ap = ap(request, request.param(Constants.KEY_MAC_ADDR));
        if (ap == null) {
            return Reply.notFound();
        }
        List<Object> list = new ArrayList<>();
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map<String, Object> radio : radios(ap)) {
            String band = State.str(radio, "band");
            List<Map<String, Object>> clients = clients(state, ap, band);
            long rate = 0;
            for (Map<String, Object> c : clients) {
                rate += (State.num(c, "rx_bytes", 0) + State.num(c, "tx_bytes", 0))
                        / Math.max(1, State.num(c, "connected_secs", 1));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("RadioType", band);
            r.put("Channel", State.str(radio, "channel"));
            r.put("NumClients", (long) clients.size());
            r.put("ConfiguredDataRate_Min", band.startsWith("2") ? 1000L : 6000L);
            r.put("ConfiguredDataRate_Max", maxRate(ap, radio) * 1000);
            r.put("DataUsage", String.valueOf(bytes(clients)));
            r.put("DataRate", rate);
            r.put("TransmitPower", State.num(radio, "power", 0));
            r.put("ChannelUtilization", State.num(radio, "utilization", 0));
            r.put("AirQuality", State.str(radio, "air_quality").isEmpty() ? "N/A" : State.str(radio, "air_quality"));
            r.put("Interference", State.num(radio, "interference", 0));
            r.put("Noise", "N/A"); // the app shows this as a percentage; the state holds dBm
            r.put("Load", State.num(radio, "load", 0));
            list.add(r);
            out.put(band.startsWith("2") ? "Radio2_4GHz" : "Radio5GHz", r);
        }
        if (slots) {
            out.clear();
            out.put("slots", list);
        }
        return Reply.json(out);
    }

    /**
     * One AP's clients, as APDetailClientsParser reads them: {"data":[{"mac","Description",
     * "AssociatedTime":" 5 minutes","Usage":"12 MB","OS","SSID","Capabilities","SignalIn"}]}.
     */
    private Reply clients(Request request) {
        State state = request.state();
        Map<String, Object> ap = ap(request, request.param(Constants.KEY_MAC_ADDR));
        List<Object> data = new ArrayList<>();
        if (ap != null) {
            for (Map<String, Object> c : clients(state, ap, null)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("mac", c.get("mac"));
                row.put("Description", c.get("hostname"));
                row.put("AssociatedTime", " " + State.num(c, "connected_secs", 0) / 60 + " minutes");
                row.put("Usage", (State.num(c, "rx_bytes", 0) + State.num(c, "tx_bytes", 0)) / 1048576 + " MB");
                row.put("OS", c.get("os"));
                row.put("SSID", c.get("ssid"));
                row.put("Capabilities", c.get("protocol"));
                row.put("SignalIn", State.num(c, "snr", 0));
                data.add(row);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return Reply.json(out);
    }

    /**
     * GET: {"meshGlobal":1|0} from mesh.enabled. POST (raw body "Data: {"meshGlobal":1|0,
     * "csrftoken":..}"): sets mesh.enabled and answers [] when the token is the session's, else
     * {"status":"FAILURE"} and nothing changes.
     */
    private Reply globalMesh(Request request) {
        Map<String, Object> mesh = request.state().map("mesh");
        if (request.isPost()) {
            Map<String, Object> body = State.asMap(request.bodyJson());
            if (!body.containsKey("meshGlobal") || !request.state().csrfToken().equals(State.str(body, "csrftoken"))) {
                return Reply.json(failure());
            }
            mesh.put("enabled", State.bool(body, "meshGlobal"));
            return Reply.json(new ArrayList<Object>());
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("meshGlobal", State.bool(mesh, "enabled") ? 1L : 0L);
        return Reply.json(out);
    }

    /** Blinks an AP's LED (counted in "blinks"): {"status":"SUCCESS"}. */
    private Reply blink(Request request) {
        Map<String, Object> ap = ap(request, request.param(Constants.KEY_MAC_ADDR));
        if (ap == null) {
            return Reply.json(failure());
        }
        ap.put("blinks", State.num(ap, "blinks", 0) + 1);
        return Reply.json(success());
    }

    /** POST {"macAddress":..}: the AP's LED state, {"ledstate":1|0} (1 = on). */
    private Reply ledState(Request request) {
        Map<String, Object> ap = ap(request, State.str(State.asMap(request.bodyJson()), "macAddress"));
        if (ap == null) {
            return Reply.json(failure());
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ledstate", State.str(ap, "led").equals("off") ? 0L : 1L);
        return Reply.json(out);
    }

    /**
     * POST {"macAddress":..,"action":5}: turns the AP's LED off when on, on when off. Answers
     * {"errorCode":13}, the code the app takes for done; an unknown AP {"errorCode":1}.
     */
    private Reply toggleLed(Request request) {
        Map<String, Object> ap = ap(request, State.str(State.asMap(request.bodyJson()), "macAddress"));
        Map<String, Object> out = new LinkedHashMap<>();
        if (ap == null) {
            out.put("errorCode", 1L);
        } else {
            ap.put("led", State.str(ap, "led").equals("off") ? "on" : "off");
            out.put("errorCode", 13L);
        }
        return Reply.json(out);
    }

    /** Reboots an AP (its uptime starts again): {"status":"SUCCESS"}. */
    private Reply reboot(Request request) {
        Map<String, Object> ap = ap(request, request.param(Constants.KEY_MAC_ADDR));
        if (ap == null) {
            return Reply.json(failure());
        }
        List<Object> zero = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            zero.add(0L);
        }
        ap.put("uptime", zero);
        return Reply.json(success());
    }

    /** Removes a joined AP from "aps" ({"status":"SUCCESS"}); the internal AP stays (FAILURE). */
    private Reply remove(Request request) {
        Map<String, Object> ap = ap(request, request.param(Constants.KEY_MAC_ADDR));
        if (ap == null || State.bool(ap, "internal")) {
            return Reply.json(failure());
        }
        request.state().list("aps").remove(ap);
        return Reply.json(success());
    }

    /**
     * POST [{"macAddress":..,"action":"Start"|"Download"}]: Start begins a bundle (status
     * "started", ready after TECH_READS status reads); Download answers SUCCESS once it is ready.
     */
    private Reply techBundle(Request request) {
        List<Object> list = State.asList(request.bodyJson());
        Map<String, Object> body = State.asMap(list.isEmpty() ? null : list.get(0));
        Map<String, Object> ap = ap(request, State.str(body, "macAddress"));
        if (ap == null) {
            return Reply.json(failure());
        }
        String action = State.str(body, "action");
        if (action.equals("Start")) {
            Map<String, Object> tech = new LinkedHashMap<>();
            tech.put("status", "started");
            tech.put("reads_left", TECH_READS);
            ap.put("tech", tech);
            return Reply.json(success());
        }
        boolean ready = State.str(State.asMap(ap.get("tech")), "status").equals("ready");
        return Reply.json(action.equals("Download") && ready ? success() : failure());
    }

    /** The ready bundle of the AP named by the path's end (MAC without colons + ".tgz"). */
    private Reply techDownload(Request request) throws Exception {
        String tail = request.path().substring(Constants.TECH_BUNDLE_AP_DOWNLOAD.length());
        String mac = tail.endsWith(".tgz") ? tail.substring(0, tail.length() - 4) : tail;
        Map<String, Object> ap = ap(request, mac);
        if (ap == null || !State.str(State.asMap(ap.get("tech")), "status").equals("ready")) {
            return Reply.notFound();
        }
        String text = "Tech support bundle (controller stand-in)\nAP: " + State.str(ap, "name")
                + "\nMAC: " + State.str(ap, "mac") + "\nVersion: " + State.str(ap, "version") + "\n";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Reply.bytes("application/gzip", bytes.toByteArray())
                .header("Content-Disposition", "attachment; filename=\"" + mac + "_tech_support.tgz\"");
    }

    /**
     * The mesh tree, as WirelessTopologyFragment reads it: {"meshGlobal":"1"|"0","data":[{"ap_name",
     * "ap_mac","ap_role":"RAP"|"MAP","isInternalAP":"1"|"0","uplink","backhaul","parent-mac"}]}.
     */
    private Reply topology(Request request) {
        State state = request.state();
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> ap : state.items("aps")) {
            boolean root = !State.str(ap, "role").equals("mesh");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ap_name", ap.get("name"));
            row.put("ap_mac", ap.get("mac"));
            row.put("ap_role", root ? "RAP" : "MAP");
            row.put("isInternalAP", State.bool(ap, "internal") ? "1" : "0");
            row.put("uplink", root ? "Ethernet" : "Wireless");
            row.put("backhaul", "5GHz");
            row.put("parent-mac", State.str(ap, "parent"));
            data.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("meshGlobal", State.bool(state.map("mesh"), "enabled") ? "1" : "0");
        out.put("data", data);
        return Reply.json(out);
    }

    // ---- helpers

    private static Map<String, Object> ap(Request request, String mac) {
        return request.state().find("aps", "mac", mac);
    }

    private static List<Map<String, Object>> radios(Map<String, Object> ap) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : State.asList(ap.get("radios"))) {
            out.add(State.asMap(o));
        }
        return out;
    }

    /** The clients on an AP, on one band ("2.4GHz"/"5GHz") or on all when band is null. */
    private static List<Map<String, Object>> clients(State state, Map<String, Object> ap, String band) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : state.items("clients")) {
            if (State.normalize(State.str(c, "ap")).equals(State.normalize(State.str(ap, "mac")))
                    && (band == null || State.str(c, "band").equals(band))) {
                out.add(c);
            }
        }
        return out;
    }

    private static long bytes(List<Map<String, Object>> clients) {
        long sum = 0;
        for (Map<String, Object> c : clients) {
            sum += State.num(c, "rx_bytes", 0) + State.num(c, "tx_bytes", 0);
        }
        return sum;
    }

    /** A radio's top rate in Mbps: 72 per spatial stream on 2.4 GHz, the AP's max_rate on 5 GHz. */
    private static long maxRate(Map<String, Object> ap, Map<String, Object> radio) {
        if (State.str(radio, "band").startsWith("2")) {
            return 72 * State.num(ap, "spatial_streams", 1);
        }
        return Long.parseLong("0" + State.str(ap, "max_rate").replaceAll("[^0-9].*$", ""));
    }

    /** [d,h,m,s] as "3 days 04 h 20 m 05 s". */
    private static String upTime(List<Object> parts) {
        long[] p = new long[4];
        for (int i = 0; i < 4 && i < parts.size(); i++) {
            p[i] = parts.get(i) instanceof Number ? ((Number) parts.get(i)).longValue() : 0;
        }
        return String.format("%d days %02d h %02d m %02d s", p[0], p[1], p[2], p[3]);
    }

    private static Map<String, Object> success() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "SUCCESS");
        return out;
    }

    private static Map<String, Object> failure() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "FAILURE");
        return out;
    }
}
