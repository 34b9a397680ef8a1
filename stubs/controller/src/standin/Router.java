/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the tiny routing table. Areas register a handler per path, on the HTTPS server
 * (the controller: Basic auth is checked on every request before any handler runs, 401 when wrong
 * or missing) or on the plain HTTP server (set-up page, speed-check file: no auth check unless the
 * handler asks for it). A path ending in '*' matches every path starting with what precedes it.
 * Handlers run one at a time while holding the State's monitor; the reply is sent after.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.LinkedHashMap;
import java.util.Map;

final class Router {

    /** Builds the reply to one request. Any exception it throws answers 500. */
    interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private final State state;
    private final Map<String, Handler> httpsRoutes = new LinkedHashMap<>();
    private final Map<String, Handler> httpRoutes = new LinkedHashMap<>();

    Router(State state) {
        this.state = state;
    }

    State state() {
        return state;
    }

    /** A controller path, answered on HTTPS after the Basic auth check. */
    void https(String path, Handler handler) {
        add(httpsRoutes, path, handler);
    }

    /** A path of the plain HTTP server. */
    void http(String path, Handler handler) {
        add(httpRoutes, path, handler);
    }

    private static void add(Map<String, Handler> routes, String path, Handler handler) {
        if (routes.containsKey(path)) {
            throw new IllegalStateException("path registered twice: " + path);
        }
        routes.put(path, handler);
    }

    HttpHandler httpsHandler() {
        return exchange -> dispatch(exchange, true);
    }

    HttpHandler httpHandler() {
        return exchange -> dispatch(exchange, false);
    }

    private Handler find(Map<String, Handler> routes, String path) {
        Handler exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        Handler best = null;
        int bestLength = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*")) {
                String prefix = key.substring(0, key.length() - 1);
                if (path.startsWith(prefix) && prefix.length() > bestLength) {
                    best = e.getValue();
                    bestLength = prefix.length();
                }
            }
        }
        return best;
    }

    private void dispatch(HttpExchange exchange, boolean secure) {
        Reply reply;
        String path = exchange.getRequestURI().getPath();
        try {
            Request request = new Request(exchange, state);
            Handler handler = find(secure ? httpsRoutes : httpRoutes, path);
            synchronized (state) {
                if (secure && !request.authorized()) {
                    reply = Reply.unauthorized();
                } else if (handler == null) {
                    reply = Reply.notFound();
                } else {
                    reply = handler.handle(request);
                    if (reply == null) {
                        reply = Reply.notFound();
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("standin: " + exchange.getRequestMethod() + " " + path + ": " + e);
            reply = Reply.text(500, "Internal error: " + e.getMessage());
        }
        try {
            reply.send(exchange);
        } catch (Exception e) {
            System.err.println("standin: sending the reply to " + path + " failed: " + e);
        } finally {
            exchange.close();
        }
        System.out.println("standin: " + (secure ? "https " : "http ") + exchange.getRequestMethod() + " "
                + exchange.getRequestURI() + " -> " + reply.status());
    }
}
