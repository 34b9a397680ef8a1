/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the monitoring area (network summary, top lists, RF distribution
 * and performance, coverage holes, client load, interference, channel utilization).
 * Every answer is worked out from the APs, pending APs, clients and WLANs of the state:
 *   APs: "state" (joined counts as up), "rogue_aps", "rogue_clients", "auth_failures" (reason ->
 *        count of failed authentications seen), and per radio "band", "width", "utilization",
 *        "max_rate" (Mbps), "coverage_holes", "interference" (% of the channel), "interferers";
 *   clients: "ap", "band", "wlan", "guest", "os", "hostname", "username", "apps", "rx_bytes",
 *        "tx_bytes", "connected_secs", "rssi", "snr", "conn_rate", "spatial_streams",
 *        "protocol" (connected), "capable_protocol", "status".
 * Slot 0 of the RF and AP performance paths is the 2.4 GHz band, slot 1 the 5 GHz band.
 */
package standin;

import static com.cisco.dashboard.util.Constants.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class MonitorArea implements Area {

    private static final String LOW = "2.4GHz";
    private static final String HIGH = "5GHz";

    @Override
    public void register(Router router) {
        router.https(NETWORK_FRAGMENT_URL, r -> Reply.json(networkSummary(r.state())));
        router.https(TOP_BUSIEST_APPS_URL, r -> Reply.json(topApplications(r.state())));
        router.https(TOP_BUSIEST_OSS_URL, r -> Reply.json(topOses(r.state())));
        router.https(TOP_BUSIEST_APS_URL, r -> Reply.json(topAps(r.state())));
        router.https(TOP_PENDING_BUSIEST_APPS_URL, r -> Reply.json(pendingAps(r.state())));
        router.https(TOP_BUSIEST_CLIENTS_URL, r -> Reply.json(topClients(r.state(), false)));
        router.https(TOP_GUEST_CLIENTS, r -> Reply.json(topClients(r.state(), true)));
        router.https(TOP_WLANS_URL, r -> Reply.json(topWlans(r.state())));

        router.https(PARAM_AP_PROTO_DISTRIBUTION_SLOT_0_URL, r -> Reply.json(radioBuckets(r.state(), LOW,
                "apmaxratedist", "mr", "max_rate", 1, 54, 144, 217, 289, 299, 600, 867, 1300, 1733)));
        router.https(PARAM_AP_PROTO_DISTRIBUTION_SLOT_1_URL, r -> Reply.json(radioBuckets(r.state(), HIGH,
                "apmaxratedist", "mr", "max_rate", 1, 54, 144, 217, 289, 299, 600, 867, 1300, 1733)));
        router.https(PARAM_AP_CHANWIDTH_DISTRIBUTION_URL, r -> Reply.json(radioBuckets(r.state(), LOW,
                "apcwdist", "cw", "width", 0, 20, 40, 80, 160, 161)));
        router.https(PARAM_AP_CHANWIDTH_DISTRIBUTION_URL_5, r -> Reply.json(radioBuckets(r.state(), HIGH,
                "apcwdist", "cw", "width", 0, 20, 40, 80, 160, 161)));
        router.https(PARAM_AP_PERFORMANCE_SLOT_0_URL, r -> Reply.json(radioBuckets(r.state(), LOW,
                "apcudist", "cu", "utilization", 0, 25, 50, 75, 100)));
        router.https(PARAM_AP_PERFORMANCE_SLOT_1_URL, r -> Reply.json(radioBuckets(r.state(), HIGH,
                "apcudist", "cu", "utilization", 0, 25, 50, 75, 100)));
        // Both bands in one answer: the app reads the 5 GHz array even for the 2.4 GHz chart.
        router.https(PARAM_CLIENT_PROTO_DISTRIBUTION_URL, r -> Reply.json(capableProtocols(r.state())));
        router.https(PARAM_CLIENT_PROTO_DISTRIBUTION_URL_5, r -> Reply.json(capableProtocols(r.state())));
        router.https(PARAM_CLIENT_SS_DISTRIBUTION_URL, r -> Reply.json(spatialStreams(r.state())));
        router.https(PARAM_CLIENT_SS_DISTRIBUTION_URL_5, r -> Reply.json(spatialStreams(r.state())));
        router.https(PARAM_CLIENT_PERFORMANCE_CP_URL, r -> Reply.json(connectedProtocols(r.state())));
        router.https(PARAM_CLIENT_PERFORMANCE_CP_URL_5, r -> Reply.json(connectedProtocols(r.state())));
        router.https(PARAM_CLIENT_PERFORMANCE_CS_URL, r -> Reply.json(connectionScores(r.state())));
        router.https(PARAM_CLIENT_PERFORMANCE_CS_URL_5, r -> Reply.json(connectionScores(r.state())));
        router.https(PARAM_AP_CLIENT_PERFORMANCE_URL, r -> Reply.json(clientPerformance(r.state())));

        router.https(COVERAGE_HOLES_2_4GHZ_URL, r -> Reply.json(perAp(r.state(), LOW, "coverage")));
        router.https(COVERAGE_HOLES_5GHZ_URL, r -> Reply.json(perAp(r.state(), HIGH, "coverage")));
        router.https(NOISE_BOTTOM10APS_2_4GHZ_URL, r -> Reply.json(perAp(r.state(), LOW, "interference")));
        router.https(NOISE_BOTTOM10APS_5GHZ_URL, r -> Reply.json(perAp(r.state(), HIGH, "interference")));
        router.https(CHANNEL_UTILIZATION_2_4GHZ, r -> Reply.json(perAp(r.state(), LOW, "utilization")));
        router.https(CHANNEL_UTILIZATION_5GHZ, r -> Reply.json(perAp(r.state(), HIGH, "utilization")));
        router.https(CLIENT_LOAD_URL, r -> Reply.json(clientLoad(r.state())));
    }

    // ---- network summary and top lists

    private static Map<String, Object> networkSummary(State state) {
        long up = 0;
        long down = 0;
        long rogueAps = 0;
        long rogueClients = 0;
        for (Map<String, Object> ap : state.items("aps")) {
            if (joined(ap)) {
                up++;
            } else {
                down++;
            }
            rogueAps += State.num(ap, "rogue_aps", 0);
            rogueClients += State.num(ap, "rogue_clients", 0);
        }
        long wlansUp = 0;
        for (Map<String, Object> wlan : state.items("wlans")) {
            if (State.bool(wlan, "enabled")) {
                wlansUp++;
            }
        }
        List<Map<String, Object>> clients = state.items("clients");
        long guests = clients.stream().filter(c -> State.bool(c, "guest")).count();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("aps_up", up);
        out.put("aps_down", down);
        out.put("aps_pending", (long) state.items("pending_aps").size());
        out.put("wlans_up", wlansUp);
        out.put("wlans_down", state.items("wlans").size() - wlansUp);
        out.put("a_clients", clients.stream().filter(c -> HIGH.equals(State.str(c, "band"))).count());
        out.put("b_clients", clients.stream().filter(c -> LOW.equals(State.str(c, "band"))).count());
        out.put("total_clients", (long) clients.size());
        out.put("Guest_clients", guests);
        out.put("rogue_clients", rogueClients);
        out.put("rogue_aps", rogueAps);
        out.put("intf_a", radioSum(state, HIGH, "interferers"));
        out.put("intf_b", radioSum(state, LOW, "interferers"));
        out.put("username", State.str(state.map("admin"), "username"));
        return out;
    }

    /** Application traffic of all clients, summed per application name, busiest first, top 10. */
    private static Map<String, Object> topApplications(State state) {
        Map<String, Long> bytes = new LinkedHashMap<>();
        for (Map<String, Object> client : state.items("clients")) {
            for (Object o : State.asList(client.get("apps"))) {
                Map<String, Object> app = State.asMap(o);
                bytes.merge(State.str(app, "name"), State.num(app, "bytes", 0), Long::sum);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        bytes.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(10)
                .forEach(e -> {
                    Map<String, Object> row = row(data.size() + 1, e.getKey());
                    row.put("bytes_total", e.getValue());
                    row.put("bytes_90s", 0L);
                    data.add(row);
                });
        return list("total", (long) bytes.size(), data);
    }

    /** Clients per operating system, most common first, top 10. */
    private static Map<String, Object> topOses(State state) {
        Map<String, Long> counts = new TreeMap<>();
        for (Map<String, Object> client : state.items("clients")) {
            counts.merge(State.str(client, "os"), 1L, Long::sum);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(10)
                .forEach(e -> {
                    Map<String, Object> row = row(data.size() + 1, e.getKey());
                    row.put("count", e.getValue());
                    data.add(row);
                });
        return list("total", (long) counts.size(), data);
    }

    /** Joined APs with their client count and their clients' traffic, busiest first. */
    private static Map<String, Object> topAps(State state) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> ap : joinedAps(state)) {
            List<Map<String, Object>> own = clientsOf(state, ap, null);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", State.str(ap, "name"));
            row.put("macaddr", State.str(ap, "mac"));
            row.put("oper_status", 4L); // joined, as the app's demo data gives it
            row.put("bytes_total", own.stream().mapToLong(MonitorArea::bytes).sum());
            row.put("bytes_90s", 0L);
            row.put("count", (long) own.size());
            data.add(row);
        }
        data.sort(Comparator.comparingLong((Map<String, Object> m) -> State.num(m, "bytes_total", 0)).reversed());
        numberRows(data);
        return list("total", (long) data.size(), data);
    }

    private static Map<String, Object> pendingAps(State state) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> ap : state.items("pending_aps")) {
            Map<String, Object> row = row(data.size() + 1, State.str(ap, "name"));
            row.remove("icon_type");
            row.put("macaddr", State.str(ap, "mac"));
            data.add(row);
        }
        return list("total", (long) data.size(), data);
    }

    /** All clients (or the guests only), busiest first, top 10. */
    private static Map<String, Object> topClients(State state, boolean guestsOnly) {
        List<Map<String, Object>> clients = new ArrayList<>();
        for (Map<String, Object> client : state.items("clients")) {
            if (!guestsOnly || State.bool(client, "guest")) {
                clients.add(client);
            }
        }
        clients.sort(Comparator.comparingLong(MonitorArea::bytes).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> client : clients.subList(0, Math.min(10, clients.size()))) {
            String user = State.str(client, "username");
            Map<String, Object> row = row(data.size() + 1, user.isEmpty() ? "Unknown" : user);
            row.put("icon_type", State.str(client, "os"));
            row.put("clId", State.str(client, "hostname"));
            row.put("macaddr", State.str(client, "mac"));
            row.put("devtype", State.str(client, "os"));
            row.put("bytes_total", bytes(client));
            row.put("bytes_90s", 0L);
            data.add(row);
        }
        return list("total", (long) clients.size(), data);
    }

    /** WLANs with their client count, their clients' traffic and its rate (bytes per second). */
    private static Map<String, Object> topWlans(State state) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> wlan : state.items("wlans")) {
            long id = State.num(wlan, "id", -1);
            long clients = 0;
            long usage = 0;
            long bw = 0;
            for (Map<String, Object> client : state.items("clients")) {
                if (State.num(client, "wlan", -2) == id) {
                    clients++;
                    usage += bytes(client);
                    bw += rate(client);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("SSID", State.str(wlan, "ssid"));
            row.put("Clients", clients);
            row.put("Usage", usage);
            row.put("BW", bw);
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> m) -> State.num(m, "Usage", 0)).reversed());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("TopWLAN", rows);
        return out;
    }

    // ---- RF distribution and performance (Wireless Dashboard)

    /**
     * The joined APs' radios of a band counted per bucket: a radio counts in the first bucket whose
     * bound is at least its value plus the step (in the last bucket when above them all). The app
     * labels max rate buckets "previous bound - bound - 1" (step 1), widths and utilization ranges
     * "up to the bound" (step 0).
     */
    private static Map<String, Object> radioBuckets(State state, String band, String key, String boundKey,
            String field, int step, int... bounds) {
        long[] counts = new long[bounds.length];
        for (Map<String, Object> radio : radios(state, band)) {
            counts[bucket(State.num(radio, field, 0) + step, bounds)]++;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < bounds.length; i++) {
            rows.add(pair(boundKey, (long) bounds[i], "count", counts[i]));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, rows);
        return out;
    }

    /** Clients per band counted by their capable protocol. */
    private static Map<String, Object> capableProtocols(State state) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("clientprotodistribution", countClients(state, LOW, "protocol",
                c -> State.str(c, "capable_protocol"), "802.11b", "802.11g", "802.11n", "802.11ax"));
        out.put("clientprotodistribution5", countClients(state, HIGH, "protocol",
                c -> State.str(c, "capable_protocol"), "802.11a", "802.11n", "802.11ax", "802.11ac"));
        return out;
    }

    /** Clients per band counted by the protocol they are connected with (802.11n named per band). */
    private static Map<String, Object> connectedProtocols(State state) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("clientprotodistribution", countClients(state, LOW, "protocol",
                c -> connectedProtocol(c), "802.11b", "802.11g", "802.11n-2.4GHz", "802.11ax"));
        out.put("clientprotodistribution5", countClients(state, HIGH, "protocol",
                c -> connectedProtocol(c), "802.11a", "802.11n-5GHz", "802.11ac", "802.11ax"));
        return out;
    }

    private static Map<String, Object> spatialStreams(State state) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("clientssdistribution", countClients(state, LOW, "spatialstream",
                c -> State.str(c, "spatial_streams"), 1L, 2L, 3L, 4L));
        out.put("clientssdistribution5", countClients(state, HIGH, "spatialstream",
                c -> State.str(c, "spatial_streams"), 1L, 2L, 3L, 4L, 8L));
        return out;
    }

    /**
     * Clients per band by connection score: their connection rate as a share of the maximum rate
     * of their AP's radio on that band (0-39, 40-69, 70-100).
     */
    private static Map<String, Object> connectionScores(State state) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("clientconnectionscore", countClients(state, LOW, "connscore",
                c -> scoreBucket(state, c), "0-39", "40-69", "70-100"));
        out.put("clientconnectionscore5", countClients(state, HIGH, "connscore",
                c -> scoreBucket(state, c), "0-39", "40-69", "70-100"));
        return out;
    }

    private static String scoreBucket(State state, Map<String, Object> client) {
        Map<String, Object> ap = state.find("aps", "mac", State.str(client, "ap"));
        Map<String, Object> radio = ap == null ? null : radio(ap, State.str(client, "band"));
        long max = radio == null ? 0 : State.num(radio, "max_rate", 0);
        long score = max <= 0 ? 0 : Math.min(100, Math.round(mbps(client) * 100.0 / max));
        return score < 40 ? "0-39" : score < 70 ? "40-69" : "70-100";
    }

    // ---- Client Performance

    private static Map<String, Object> clientPerformance(State state) {
        List<Map<String, Object>> clients = state.items("clients");
        List<Object> data = new ArrayList<>();
        data.add(category("rssi", "SignalStrength", countBy(clients, c -> State.num(c, "rssi", 0))));
        data.add(category("snr", "SignalQuality", countBy(clients, c -> State.num(c, "snr", 0))));
        data.add(category("speed", "ConnectionSpeed", countBy(clients, c -> mbps(c) / 50 * 50)));
        Map<Object, Long> states = new LinkedHashMap<>();
        for (String s : new String[] {"Online", "Excluded", "Authenticating", "Getting IP Address", "Other", "Unknown"}) {
            states.put(s, 0L);
        }
        for (Map<String, Object> client : clients) {
            states.merge(connectionState(State.str(client, "status")), 1L, Long::sum);
        }
        data.add(category("status", "ConnectionStatus", states));
        Map<Object, Long> failures = new LinkedHashMap<>();
        for (Map<String, Object> ap : state.items("aps")) {
            Map<String, Object> seen = State.asMap(ap.get("auth_failures"));
            for (String reason : seen.keySet()) {
                failures.merge(reason, State.num(seen, reason, 0), Long::sum);
            }
        }
        data.add(category("authfailure", "AuthenticationFailure", failures));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return out;
    }

    /** A client's status as one of the connection states the app charts. */
    private static String connectionState(String status) {
        if (status.equalsIgnoreCase("Associated") || status.equalsIgnoreCase("Online")) {
            return "Online";
        }
        for (String s : new String[] {"Excluded", "Authenticating", "Getting IP Address", "Unknown"}) {
            if (s.equalsIgnoreCase(status)) {
                return s;
            }
        }
        return "Other";
    }

    private static Map<String, Object> category(String name, String key, Map<Object, Long> counts) {
        List<Object> items = new ArrayList<>();
        for (Map.Entry<Object, Long> e : counts.entrySet()) {
            items.add(pair(key, e.getKey(), "NumClients", e.getValue()));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("categoryName", name);
        out.put("items", items);
        return out;
    }

    private static Map<Object, Long> countBy(List<Map<String, Object>> clients,
            java.util.function.Function<Map<String, Object>, Long> key) {
        Map<Object, Long> counts = new TreeMap<>();
        for (Map<String, Object> client : clients) {
            counts.merge(key.apply(client), 1L, Long::sum);
        }
        return counts;
    }

    // ---- AP Performance

    /**
     * One row per joined AP for a band: coverage holes (Chd), interference (In), or channel
     * utilization split into traffic (Tr), interference (In) and what is left (Av).
     */
    private static Map<String, Object> perAp(State state, String band, String what) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> ap : joinedAps(state)) {
            Map<String, Object> radio = radio(ap, band);
            if (radio == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Mc", State.str(ap, "mac"));
            row.put("Nm", State.str(ap, "name"));
            long interference = State.num(radio, "interference", 0);
            long utilization = State.num(radio, "utilization", 0);
            if (what.equals("coverage")) {
                row.put("Chd", State.num(radio, "coverage_holes", 0));
            } else if (what.equals("interference")) {
                row.put("In", interference);
            } else {
                row.put("Tr", Math.max(0, utilization - interference));
                row.put("In", interference);
                row.put("Av", Math.max(0, 100 - utilization));
            }
            data.add(row);
        }
        return list("T", (long) data.size(), data);
    }

    /** Per joined AP: clients on each band, their traffic (Cum) and its rate in bytes per second. */
    private static Map<String, Object> clientLoad(State state) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> ap : joinedAps(state)) {
            List<Map<String, Object>> own = clientsOf(state, ap, null);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Mc", State.str(ap, "mac"));
            row.put("Nm", State.str(ap, "name"));
            row.put("Cl0", (long) clientsOf(state, ap, LOW).size());
            row.put("Cl1", (long) clientsOf(state, ap, HIGH).size());
            row.put("Cum", String.valueOf(own.stream().mapToLong(MonitorArea::bytes).sum()));
            row.put("Rate", own.stream().mapToLong(MonitorArea::rate).sum());
            data.add(row);
        }
        return list("T", (long) data.size(), data);
    }

    // ---- helpers

    private static boolean joined(Map<String, Object> ap) {
        return State.str(ap, "state").equalsIgnoreCase("joined");
    }

    private static List<Map<String, Object>> joinedAps(State state) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ap : state.items("aps")) {
            if (joined(ap)) {
                out.add(ap);
            }
        }
        return out;
    }

    private static Map<String, Object> radio(Map<String, Object> ap, String band) {
        for (Object o : State.asList(ap.get("radios"))) {
            Map<String, Object> radio = State.asMap(o);
            if (band.equalsIgnoreCase(State.str(radio, "band"))) {
                return radio;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> radios(State state, String band) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ap : joinedAps(state)) {
            Map<String, Object> radio = radio(ap, band);
            if (radio != null) {
                out.add(radio);
            }
        }
        return out;
    }

    private static long radioSum(State state, String band, String field) {
        return radios(state, band).stream().mapToLong(r -> State.num(r, field, 0)).sum();
    }

    /** The clients of an AP (on one band, or on any when band is null). */
    private static List<Map<String, Object>> clientsOf(State state, Map<String, Object> ap, String band) {
        List<Map<String, Object>> out = new ArrayList<>();
        String mac = State.normalize(State.str(ap, "mac"));
        for (Map<String, Object> client : state.items("clients")) {
            if (State.normalize(State.str(client, "ap")).equals(mac)
                    && (band == null || band.equalsIgnoreCase(State.str(client, "band")))) {
                out.add(client);
            }
        }
        return out;
    }

    /** Counts the clients of a band per label, in the order of the labels given. */
    private static List<Object> countClients(State state, String band, String labelKey,
            java.util.function.Function<Map<String, Object>, String> label, Object... labels) {
        long[] counts = new long[labels.length];
        for (Map<String, Object> client : state.items("clients")) {
            if (band.equalsIgnoreCase(State.str(client, "band"))) {
                String value = label.apply(client);
                for (int i = 0; i < labels.length; i++) {
                    if (String.valueOf(labels[i]).equals(value)) {
                        counts[i]++;
                    }
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            rows.add(pair(labelKey, labels[i], "numclients", counts[i]));
        }
        return rows;
    }

    private static String connectedProtocol(Map<String, Object> client) {
        String protocol = State.str(client, "protocol");
        return protocol.equals("802.11n") ? "802.11n-" + State.str(client, "band") : protocol;
    }

    private static int bucket(long value, int[] bounds) {
        for (int i = 0; i < bounds.length; i++) {
            if (value <= bounds[i]) {
                return i;
            }
        }
        return bounds.length - 1;
    }

    private static long bytes(Map<String, Object> client) {
        return State.num(client, "rx_bytes", 0) + State.num(client, "tx_bytes", 0);
    }

    /** A client's average traffic in bytes per second over its connected time. */
    private static long rate(Map<String, Object> client) {
        long secs = State.num(client, "connected_secs", 0);
        return secs <= 0 ? 0 : bytes(client) / secs;
    }

    /** The connection rate in Mbps ("433 Mbps" gives 433). */
    private static long mbps(Map<String, Object> client) {
        String digits = State.str(client, "conn_rate").replaceAll("^\\D*(\\d+).*$", "$1");
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> row(int serial, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("serial_num", (long) serial);
        row.put("icon_type", name);
        row.put("name", name);
        return row;
    }

    private static void numberRows(List<Map<String, Object>> rows) {
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("serial_num", (long) i + 1);
            row.putAll(rows.get(i));
            rows.set(i, row);
        }
    }

    private static Map<String, Object> pair(String k1, Object v1, String k2, Object v2) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(k1, v1);
        out.put(k2, v2);
        return out;
    }

    private static Map<String, Object> list(String totalKey, long total, List<Map<String, Object>> data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(totalKey, total);
        out.put(totalKey.equals("T") ? "Data" : "data", data);
        return out;
    }
}
