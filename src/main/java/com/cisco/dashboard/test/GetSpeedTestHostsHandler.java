package com.cisco.dashboard.test;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fetches the list of speed-test hosts, with this device's own position, off the main thread.
 * Callers start it, poll isFinished(), and then pick the host nearest to getSelfLat() and
 * getSelfLon() from getMapKey() and getMapValue().
 *
 * The list is a plain text file at HOSTS_URL, one record per line, fields separated by spaces or
 * tabs. Blank lines and lines starting with '#' are skipped:
 * <pre>
 * self &lt;latitude&gt; &lt;longitude&gt;
 * host &lt;latitude&gt; &lt;longitude&gt; &lt;url&gt;
 * </pre>
 * "self" is the device's position as the list's server places it; a later self line replaces an
 * earlier one. Each "host" is one speed-test server and the http or https URL that reaches it.
 * Latitudes and longitudes are decimal degrees (-90 to 90, -180 to 180). For example:
 * <pre>
 * self 48.8566 2.3522
 * host 48.8566 2.3522 http://ipv4.ikoula.testdebit.info/upload
 * host 50.1109 8.6821 http://speed.example/upload
 * </pre>
 * A line that does not fit is logged and skipped. The list counts only when it has a self line
 * and at least one host.
 */
public class GetSpeedTestHostsHandler extends Thread {

    private static final String LOG_TAG = "GetSpeedTestHosts";

    /**
     * Where the host list is fetched from: a file on the speed-test host the checks already use.
     */
    public static final String HOSTS_URL = "http://ipv4.ikoula.testdebit.info/speedtest-hosts.txt";

    private static final int TIMEOUT_MILLIS = 10000;

    private HashMap<Integer, String> mapKey = new HashMap<>();
    private HashMap<Integer, List<String>> mapValue = new HashMap<>();
    private double selfLat = 0.0;
    private double selfLon = 0.0;

    /**
     * Set only after the maps and the position above are complete, so a caller that sees true
     * also sees them.
     */
    private volatile boolean finished = false;

    /**
     * True once a usable list has been read. A failed fetch or an unusable list leaves it false
     * for good: callers stop waiting on their own time limit and find no host.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Host number, from 0 in the list's order, to the host's URL. Empty until finished.
     */
    public HashMap<Integer, String> getMapKey() {
        return mapKey;
    }

    /**
     * Host number to the host's position: latitude at index 0, longitude at index 1, both as the
     * decimal text of the list. Empty until finished.
     */
    public HashMap<Integer, List<String>> getMapValue() {
        return mapValue;
    }

    /**
     * Latitude of this device. 0 until finished.
     */
    public double getSelfLat() {
        return selfLat;
    }

    /**
     * Longitude of this device. 0 until finished.
     */
    public double getSelfLon() {
        return selfLon;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HOSTS_URL).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("GET");

            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.e(LOG_TAG, "Host list request answered " + responseCode);
                return;
            }

            InputStream in = connection.getInputStream();
            try {
                parseHostList(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Host list could not be read", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads every line, then publishes the result and sets finished when it has a self position
     * and at least one host.
     */
    private void parseHostList(BufferedReader reader) throws IOException {
        HashMap<Integer, String> hosts = new HashMap<>();
        HashMap<Integer, List<String>> positions = new HashMap<>();
        Double lat = null;
        Double lon = null;

        String line;
        int lineNumber = 0;
        while ((line = reader.readLine()) != null) {
            lineNumber++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\s+");

            if (fields[0].equals("self") && fields.length == 3) {
                if (isLatitude(fields[1]) && isLongitude(fields[2])) {
                    lat = Double.parseDouble(fields[1]);
                    lon = Double.parseDouble(fields[2]);
                    continue;
                }
            } else if (fields[0].equals("host") && fields.length == 4) {
                if (isLatitude(fields[1]) && isLongitude(fields[2]) && isHostUrl(fields[3])) {
                    int index = hosts.size();
                    hosts.put(index, fields[3]);
                    List<String> position = new ArrayList<>();
                    position.add(fields[1]);
                    position.add(fields[2]);
                    positions.put(index, position);
                    continue;
                }
            }
            Log.w(LOG_TAG, "Skipping line " + lineNumber + " of the host list: " + line);
        }

        if (lat == null || hosts.isEmpty()) {
            Log.e(LOG_TAG, "Host list has " + (lat == null ? "no self position" : "no host"));
            return;
        }

        mapKey = hosts;
        mapValue = positions;
        selfLat = lat;
        selfLon = lon;
        finished = true;
    }

    private static boolean isLatitude(String text) {
        return isDegrees(text, 90.0);
    }

    private static boolean isLongitude(String text) {
        return isDegrees(text, 180.0);
    }

    /**
     * A decimal number from -limit to limit. NaN and the infinities fail the range test.
     */
    private static boolean isDegrees(String text, double limit) {
        try {
            double value = Double.parseDouble(text);
            return value >= -limit && value <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isHostUrl(String text) {
        try {
            URL url = new URL(text);
            String protocol = url.getProtocol();
            return (protocol.equals("http") || protocol.equals("https")) && !url.getHost().isEmpty();
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
