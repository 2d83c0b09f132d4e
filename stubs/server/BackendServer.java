// Stand-in for the backend that commands the phone: a loopback HTTP server that records each request and answers it.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendServer {
    /** Each request as "METHOD path body". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private volatile String unsentSms = "[]";

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = (path.equals("/sms/getUnsentSmsList") ? unsentSms : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The JSON list that the unsent-SMS path answers from now on. */
    public void queueUnsentSms(String jsonList) {
        unsentSms = jsonList;
    }

    public void stop() {
        server.stop(0);
    }
}
