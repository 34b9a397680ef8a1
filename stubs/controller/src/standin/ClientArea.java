/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the client area (the client list, client details, ping, de-auth, global
 * search), all answered from the state's "clients" (and "aps", "wlans" for names and search).
 * Plain HTTP also serves one stand-in control for tests: POST /_standin/clients with a JSON array
 * of client objects puts them in the state in place of its clients (none, or more than a page).
 */
package standin;

import com.cisco.dashboard.util.Constants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ClientArea implements Area {

    @Override
    public void register(Router router) {
        router.https(Constants.ALL_CLIENTS_URL, this::allClients);
        router.https(Constants.CLIENT_DETAIL_URL, this::clientDetail);
        router.https(Constants.CLIENT_DETAIL_TOP_APPS_URL, this::topApps);
        router.https(Constants.CLIENT_DETAIL_PING_URL, this::ping);
        router.https(Constants.DE_AUTHCLIENT_URL, this::deauth);
        router.https(Constants.GLOBLE_SEARCH_URL, this::search);
        router.http("/_standin/clients", this::setClients);
    }

    /**
     * One page of the client list, sorted by sort[0][field] (Name or IP) in sort[0][dir] (asc or
     * desc), from skip (else (page-1)*pageSize) taking take (else pageSize) entries:
     * {"total":n,"data":[{"macaddr":..,"Name":..,"IP":..,"HN":..},..]}. Name is the user name, or
     * the host name when the client has none; total counts every client.
     */
    private Reply allClients(Request request) {
        List<Map<String, Object>> clients = request.state().items("clients");
        String field = request.param(Constants.KET_SORT_FIELD, "");
        Comparator<Map<String, Object>> order = null;
        if (field.equalsIgnoreCase("Name")) {
            order = Comparator.comparing(c -> name(c).toLowerCase(Locale.ROOT));
        } else if (field.equalsIgnoreCase("IP")) {
            order = Comparator.comparing(c -> ipKey(State.str(c, "ip")));
        }
        if (order != null) {
            if (Constants.TAG_DES.equalsIgnoreCase(request.param(Constants.KET_SORT_DIR, ""))) {
                order = order.reversed();
            }
            clients.sort(order);
        }
        long pageSize = request.longParam("pageSize", clients.size());
        long skip = request.longParam("skip", (request.longParam("page", 1) - 1) * pageSize);
        long take = request.longParam("take", pageSize);
        List<Object> data = new ArrayList<>();
        for (int i = (int) Math.max(0, skip); i < clients.size() && data.size() < take; i++) {
            Map<String, Object> c = clients.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("macaddr", State.str(c, "mac"));
            row.put("Name", name(c));
            row.put("IP", State.str(c, "ip"));
            row.put("HN", State.str(c, "hostname"));
            data.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", (long) clients.size());
        out.put("data", data);
        return Reply.json(out);
    }

    /**
     * One client's details as key/value pairs: {"total":"n","data":[{"key":"MacAddress","value":..},
     * ..]}. Status is the seconds since it associated; AP Name and Heard By name its AP (heard at
     * the client's RSSI); Capabilities is protocol and band; ConnRate the rate in Mbps; Volume the
     * bytes it moved. 404 for an unknown MAC.
     */
    private Reply clientDetail(Request request) {
        State state = request.state();
        Map<String, Object> c = state.find("clients", "mac", request.param(Constants.KEY_MAC_ADDR));
        if (c == null) {
            return Reply.notFound();
        }
        String apMac = State.str(c, "ap");
        Map<String, Object> ap = state.find("aps", "mac", apMac);
        String apName = ap == null ? "" : State.str(ap, "name");
        String rssi = State.str(c, "rssi");
        List<Object> data = new ArrayList<>();
        pair(data, "MacAddress", State.str(c, "mac"));
        pair(data, "Username", State.str(c, "username"));
        pair(data, "Hostname", State.str(c, "hostname"));
        pair(data, "Status", String.valueOf(State.num(c, "connected_secs", 0) + state.millisSinceLoad() / 1000));
        pair(data, "SSID", State.str(c, "ssid"));
        pair(data, "AP Name", apName);
        pair(data, "Channel", State.str(c, "channel"));
        pair(data, "AP Mac Address", apMac);
        pair(data, "Heard By", apName.isEmpty() ? "" : apName + "(" + rssi + " dBm)");
        pair(data, "Device Type", State.str(c, "device_type"));
        pair(data, "Capabilities", State.str(c, "protocol") + " (" + State.str(c, "band") + ")");
        pair(data, "SpatialStream", State.str(c, "spatial_streams"));
        pair(data, "ConnRate", State.str(c, "conn_rate").replaceAll("[^0-9]", ""));
        pair(data, "RSSI", rssi);
        pair(data, "SNR", State.str(c, "snr"));
        pair(data, "Volume", String.valueOf(State.num(c, "rx_bytes", 0) + State.num(c, "tx_bytes", 0)));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", String.valueOf(data.size()));
        out.put("data", data);
        return Reply.json(out);
    }

    /**
     * A client's applications by bytes, most first, from skip taking take:
     * {"total":n,"data":[{"name":..,"bytes_total":n,"usage":percent,"serial_num":i},..]}.
     * 404 for an unknown MAC.
     */
    private Reply topApps(Request request) {
        Map<String, Object> c = request.state().find("clients", "mac", request.param(Constants.KEY_MAC_ADDR));
        if (c == null) {
            return Reply.notFound();
        }
        List<Map<String, Object>> apps = new ArrayList<>();
        long sum = 0;
        for (Object o : State.asList(c.get("apps"))) {
            apps.add(State.asMap(o));
            sum += State.num(State.asMap(o), "bytes", 0);
        }
        apps.sort(Comparator.comparingLong((Map<String, Object> a) -> State.num(a, "bytes", 0)).reversed());
        long skip = request.longParam("skip", 0);
        long take = request.longParam("take", apps.size());
        List<Object> data = new ArrayList<>();
        for (int i = (int) Math.max(0, skip); i < apps.size() && data.size() < take; i++) {
            long bytes = State.num(apps.get(i), "bytes", 0);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", State.str(apps.get(i), "name"));
            row.put("bytes_total", bytes);
            row.put("usage", sum == 0 ? 0.0 : Math.round(bytes * 10000.0 / sum) / 100.0);
            row.put("serial_num", (long) i + 1);
            data.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", (long) apps.size());
        out.put("data", data);
        return Reply.json(out);
    }

    /**
     * The controller pings the client once: counts it in the client's "pings" and answers the
     * round trip in milliseconds, {"data":{"pingTime":"n"}}: a tenth of the signal loss plus the
     * ping's number modulo 3. 404 for an unknown MAC.
     */
    private Reply ping(Request request) {
        Map<String, Object> c = request.state().find("clients", "mac", request.param(Constants.KEY_MAC_ADDR));
        if (c == null) {
            return Reply.notFound();
        }
        long pings = State.num(c, "pings", 0) + 1;
        c.put("pings", pings);
        long millis = Math.abs(State.num(c, "rssi", -50)) / 10 + pings % 3;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pingTime", String.valueOf(millis));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return Reply.json(out);
    }

    /** De-authenticates a client, which leaves the state: {"status":"SUCCESS"}, or FAILURE when unknown. */
    private Reply deauth(Request request) {
        Map<String, Object> c = request.state().find("clients", "mac", request.param(Constants.KEY_MAC_ADDR));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", c != null && request.state().list("clients").remove(c) ? "SUCCESS" : "FAILURE");
        return Reply.json(out);
    }

    /**
     * Global search over filter[filters][0][value], ignoring case: {"data":[..]}, first the WLANs
     * whose SSID matches ({"match":ssid}, no subtype: neither AP nor client), then the APs
     * ({"match":name or MAC,"macaddr":mac,"subtype":2}), then the clients (by host name or MAC,
     * subtype 1).
     */
    private Reply search(Request request) {
        State state = request.state();
        String q = request.param(Constants.KEY_SEARCH_PARAM2, "").trim().toLowerCase(Locale.ROOT);
        List<Object> data = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Map<String, Object> w : state.items("wlans")) {
                if (State.str(w, "ssid").toLowerCase(Locale.ROOT).contains(q)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put(Constants.SEARCH_MATCH, State.str(w, "ssid"));
                    data.add(row);
                }
            }
            addMatches(data, state.items("aps"), "name", q, 2);
            addMatches(data, state.items("clients"), "hostname", q, 1);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(Constants.SEARCH_DATA, data);
        return Reply.json(out);
    }

    /** Test control: the posted JSON array of clients replaces the state's clients. */
    private Reply setClients(Request request) {
        List<Object> clients = State.asList(request.bodyJson());
        request.state().root().put("clients", clients);
        return Reply.text("clients " + clients.size());
    }

    private static void addMatches(List<Object> data, List<Map<String, Object>> items, String nameKey, String q,
            long subtype) {
        for (Map<String, Object> item : items) {
            String name = State.str(item, nameKey);
            String mac = State.str(item, "mac");
            String match = name.toLowerCase(Locale.ROOT).contains(q) ? name
                    : mac.toLowerCase(Locale.ROOT).contains(q) ? mac : null;
            if (match != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put(Constants.SEARCH_MATCH, match);
                row.put(Constants.SEARCH_MAC, mac);
                row.put(Constants.SEARCH_SUBTYPE, subtype);
                data.add(row);
            }
        }
    }

    private static void pair(List<Object> data, String key, String value) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("key", key);
        p.put("value", value);
        data.add(p);
    }

    /** The name the client list shows: the user name, else the host name. */
    private static String name(Map<String, Object> client) {
        String user = State.str(client, "username");
        return user.isEmpty() ? State.str(client, "hostname") : user;
    }

    /** An IPv4 address with each part padded to three digits, so text order is address order. */
    private static String ipKey(String ip) {
        StringBuilder sb = new StringBuilder();
        for (String part : ip.split("\\.")) {
            sb.append(String.format("%3s", part).replace(' ', '0')).append('.');
        }
        return sb.toString();
    }
}
