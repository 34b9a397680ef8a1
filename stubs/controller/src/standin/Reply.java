/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): one answer (status, content type, body, extra headers). Bodies are sent whole,
 * with their length, never compressed, whatever Accept-Encoding asks; a paced body is written at
 * a given rate, like a link of that speed.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {

    static final String JSON = "application/json; charset=utf-8";
    static final String TEXT = "text/plain; charset=utf-8";
    static final String HTML = "text/html; charset=utf-8";

    private final int status;
    private final String contentType;
    private final byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private long bytesPerSecond;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body == null ? new byte[0] : body;
    }

    /** 200 with a value written as JSON (a Map, List, String, Number, Boolean or null). */
    static Reply json(Object value) {
        return json(200, value);
    }

    static Reply json(int status, Object value) {
        return new Reply(status, JSON, Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    static Reply text(String text) {
        return text(200, text);
    }

    static Reply text(int status, String text) {
        return new Reply(status, TEXT, text.getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String html) {
        return new Reply(200, HTML, html.getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** 401 with a Basic challenge, as the controller answers missing or wrong credentials. */
    static Reply unauthorized() {
        return text(401, "401 Unauthorized").header("WWW-Authenticate", "Basic realm=\"controller\"");
    }

    static Reply notFound() {
        return text(404, "404 Not Found");
    }

    Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Writes the body at this rate, in tenths of a second's worth. */
    Reply paced(long bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
        return this;
    }

    int status() {
        return status;
    }

    void send(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        for (Map.Entry<String, String> e : headers.entrySet()) {
            exchange.getResponseHeaders().set(e.getKey(), e.getValue());
        }
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        if (head || status == 204 || status == 304) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                int chunk = bytesPerSecond > 0 ? (int) Math.max(1, bytesPerSecond / 10) : body.length;
                long start = System.nanoTime();
                for (int off = 0; off < body.length; off += chunk) {
                    int n = Math.min(chunk, body.length - off);
                    out.write(body, off, n);
                    long ahead = bytesPerSecond > 0 ? (off + n) * 1000L / bytesPerSecond
                            - (System.nanoTime() - start) / 1000000L : 0;
                    if (ahead > 0) {
                        try {
                            Thread.sleep(ahead);
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                    }
                }
            }
        }
    }
}
