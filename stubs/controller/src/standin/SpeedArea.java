/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the speed-check area. On HTTPS, the phone's own client record (its MAC by its
 * IP, then its device information), from the state's "clients" and "aps". On plain HTTP, for the
 * speed-check host's name, the speed-test host list, the download file and the upload endpoint,
 * from the state's "speedtest": {"self":{"lat","lon"},"hosts":[{"lat","lon","url"}],
 * "download_bytes":n,"download_mbps":n}. The transfers are real traffic: each download sends download_bytes bytes
 * and counts itself in speedtest.downloads; each upload is read whole and adds its length to
 * speedtest.uploaded_bytes (and one to speedtest.uploads).
 */
package standin;

import com.cisco.dashboard.util.Constants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SpeedArea implements Area {

    @Override
    public void register(Router router) {
        router.https(Constants.CLIENT_MAC_ADDRESS, this::clientMac);
        router.https(Constants.CONN_DEVICE_INFO_URL, this::deviceInfo);
        // GetSpeedTestHostsHandler.HOSTS_URL, and the file and endpoint the speed fragments name.
        router.http("/speedtest-hosts.txt", this::hosts);
        router.http("/100M.iso", this::download);
        router.http("/", this::upload);
    }

    /** The MAC of the client with the ipaddr parameter's address, as MacIdParser reads it: {"data":{"macAddress":mac}}. */
    private Reply clientMac(Request request) {
        Map<String, Object> client = request.state().find("clients", "ip", request.param(Constants.KEY_IPV4));
        if (client == null) {
            return Reply.notFound();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("macAddress", client.get("mac"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return Reply.json(out);
    }

    /**
     * One client as DeviceInfoParser reads it: {"total":n,"data":[{"key":..,"value":..}]} with
     * MacAddress, Username, Hostname, SSID, AP Name, Channel, AP Mac Address, Capabilities,
     * ConnRate, RSSI, SNR, maxAprate (its AP's max_rate) and maxClientrate (its conn_rate), rates
     * in Mbps without unit.
     */
    private Reply deviceInfo(Request request) {
        State state = request.state();
        Map<String, Object> client = state.find("clients", "mac", request.param(Constants.KEY_MAC_ADDR));
        if (client == null) {
            return Reply.notFound();
        }
        Map<String, Object> ap = state.find("aps", "mac", State.str(client, "ap"));
        if (ap == null) {
            ap = new LinkedHashMap<>();
        }
        List<Object> data = new ArrayList<>();
        add(data, "MacAddress", State.str(client, "mac"));
        add(data, "Username", State.str(client, "username"));
        add(data, "Hostname", State.str(client, "hostname"));
        add(data, "SSID", State.str(client, "ssid"));
        add(data, "AP Name", State.str(ap, "name"));
        add(data, "Channel", State.str(client, "channel"));
        add(data, "AP Mac Address", State.str(client, "ap"));
        add(data, "Capabilities", State.str(client, "protocol") + " (" + State.str(client, "band") + ")");
        add(data, "ConnRate", mbps(State.str(client, "conn_rate")));
        add(data, "RSSI", State.str(client, "rssi"));
        add(data, "SNR", State.str(client, "snr"));
        add(data, "maxAprate", mbps(State.str(ap, "max_rate")));
        add(data, "maxClientrate", mbps(State.str(client, "conn_rate")));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", String.valueOf(data.size()));
        out.put("data", data);
        return Reply.json(out);
    }

    private static void add(List<Object> data, String key, String value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("key", key);
        row.put("value", value);
        data.add(row);
    }

    /** "433 Mbps" gives "433"; no number gives "0". */
    private static String mbps(String rate) {
        String n = rate.trim().split("\\s+")[0];
        return n.matches("\\d+(\\.\\d+)?") ? n : "0";
    }

    /** The host list as GetSpeedTestHostsHandler reads it: "self LAT LON", then "host LAT LON URL" lines. */
    private Reply hosts(Request request) {
        Map<String, Object> speed = request.state().map("speedtest");
        Map<String, Object> self = State.asMap(speed.get("self"));
        StringBuilder sb = new StringBuilder();
        sb.append("self ").append(State.str(self, "lat")).append(' ').append(State.str(self, "lon")).append('\n');
        for (Object o : State.asList(speed.get("hosts"))) {
            Map<String, Object> host = State.asMap(o);
            sb.append("host ").append(State.str(host, "lat")).append(' ').append(State.str(host, "lon"))
                    .append(' ').append(State.str(host, "url")).append('\n');
        }
        return Reply.text(sb.toString());
    }

    /** The download file: download_bytes bytes, sent at download_mbps (a link's speed; 0: at once). */
    private Reply download(Request request) {
        Map<String, Object> speed = request.state().map("speedtest");
        speed.put("downloads", State.num(speed, "downloads", 0) + 1);
        return Reply.bytes("application/octet-stream", new byte[(int) State.num(speed, "download_bytes", 0)])
                .paced(State.num(speed, "download_mbps", 0) * 125000);
    }

    /** The upload endpoint: any POST body, counted; answers "ok". */
    private Reply upload(Request request) {
        if (!request.isPost()) {
            return Reply.notFound();
        }
        Map<String, Object> speed = request.state().map("speedtest");
        speed.put("uploads", State.num(speed, "uploads", 0) + 1);
        // The router has read the body whole: Content-Length bytes arrived.
        long length = Long.parseLong(request.header("Content-Length").trim());
        speed.put("uploaded_bytes", State.num(speed, "uploaded_bytes", 0) + length);
        return Reply.text("ok");
    }
}
