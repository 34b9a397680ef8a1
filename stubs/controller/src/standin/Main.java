/*
 * The plain controller stand-in: not the wireless LAN controller itself (a server that commands
 * other machines, which is not rebuilt), only a small JDK-only stand-in that the app's tests and
 * runs talk to. It loads its state from a JSON data file, answers HTTPS (the controller, Basic auth
 * on every request) and plain HTTP (set-up page, speed-check file) on 127.0.0.1, and keeps its
 * state in memory: every GET answers from it, every action changes it, the file is never written.
 *
 * Usage: java -cp target/standin standin.Main --data FILE --keystore FILE --storepass PASS
 *            [--https [HOST:]PORT|off] [--http [HOST:]PORT|off]
 * stubs/controller/run.sh compiles it, makes the keystore and starts it.
 *
 * Besides the areas, plain HTTP serves two stand-in controls for tests:
 *   /_standin/reset  the state returns to the data file's content (answers "reset")
 *   /_standin/state  the whole state as JSON
 */
package standin;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        String data = "stubs/controller/data.json";
        String https = "127.0.0.1:443";
        String http = "127.0.0.1:80";
        String keystore = null;
        String storepass = null;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (i + 1 >= args.length && !a.equals("--help")) {
                fail("missing value after " + a);
            }
            switch (a) {
                case "--data": data = args[++i]; break;
                case "--https": https = args[++i]; break;
                case "--http": http = args[++i]; break;
                case "--keystore": keystore = args[++i]; break;
                case "--storepass": storepass = args[++i]; break;
                case "--help":
                    System.out.println("usage: standin.Main --data FILE --keystore FILE --storepass PASS"
                            + " [--https [HOST:]PORT|off] [--http [HOST:]PORT|off]");
                    return;
                default: fail("unknown option " + a);
            }
        }

        State state = new State(Paths.get(data).toAbsolutePath());
        Router router = new Router(state);
        Area[] areas = {
            new SystemArea(), new ApArea(), new ClientArea(), new WlanArea(), new MonitorArea(),
            new QrArea(), new SetupArea(), new SpeedArea(), new UpgradeArea(),
            new RadioArea(),
        };
        for (Area area : areas) {
            area.register(router);
        }
        router.http("/_standin/reset", request -> {
            request.state().reset();
            return Reply.text("reset");
        });
        router.http("/_standin/state", request -> Reply.json(request.state().root()));

        ExecutorService pool = Executors.newFixedThreadPool(8);
        HttpsServer httpsServer = null;
        HttpServer httpServer = null;
        if (!https.equals("off")) {
            if (keystore == null || storepass == null) {
                fail("HTTPS needs --keystore and --storepass");
            }
            httpsServer = HttpsServer.create(address(https), 50);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext(Paths.get(keystore), storepass)));
            httpsServer.createContext("/", router.httpsHandler());
            httpsServer.setExecutor(pool);
            httpsServer.start();
            System.out.println("standin: https on " + httpsServer.getAddress());
        }
        if (!http.equals("off")) {
            httpServer = HttpServer.create(address(http), 50);
            httpServer.createContext("/", router.httpHandler());
            httpServer.setExecutor(pool);
            httpServer.start();
            System.out.println("standin: http on " + httpServer.getAddress());
        }
        final HttpsServer s1 = httpsServer;
        final HttpServer s2 = httpServer;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (s1 != null) {
                s1.stop(0);
            }
            if (s2 != null) {
                s2.stop(0);
            }
            pool.shutdownNow();
        }));
        System.out.println("standin: state from " + state.file());
        System.out.println("standin: ready");
    }

    /** "PORT" (on 127.0.0.1) or "HOST:PORT". */
    private static InetSocketAddress address(String spec) {
        int colon = spec.lastIndexOf(':');
        String host = colon < 0 ? "127.0.0.1" : spec.substring(0, colon);
        String port = colon < 0 ? spec : spec.substring(colon + 1);
        try {
            return new InetSocketAddress(host, Integer.parseInt(port));
        } catch (NumberFormatException e) {
            fail("bad address " + spec);
            return null;
        }
    }

    private static SSLContext sslContext(Path keystore, String storepass) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, storepass.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, storepass.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void fail(String message) {
        System.err.println("standin: " + message);
        System.exit(2);
    }
}
