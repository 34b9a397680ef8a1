package com.cisco.dashboard;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: the controller stand-in (stubs/controller) as its own process, started once per test
 * JVM on 127.0.0.1 (HTTPS 443, HTTP 80) and reset to its data file before each test that asks.
 */
public final class StandIn {

    public static final String IP = "127.0.0.1";
    public static final String USER = "admin";
    public static final String PASSWORD = "Harbor!2024";

    private static Process process;

    private StandIn() {
    }

    /** Starts the stand-in if needed and puts its state back to the data file's. */
    public static synchronized void reset() throws Exception {
        if (process == null || !process.isAlive()) {
            start();
        }
        get("/_standin/reset");
    }

    /** The stand-in's whole state, as JSON text. */
    public static String state() throws Exception {
        return get("/_standin/state");
    }

    private static void start() throws Exception {
        process = new ProcessBuilder("sh", "stubs/controller/run.sh").redirectErrorStream(true).start();
        CountDownLatch ready = new CountDownLatch(1);
        InputStream out = process.getInputStream();
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(out, StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    if (line.contains("standin: ready")) {
                        ready.countDown();
                    }
                }
            } catch (Exception ignored) {
                // the process ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        if (!ready.await(90, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the controller stand-in did not start");
        }
    }

    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + IP + path).openConnection();
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
