/*
 * Stand-in for the app's two servers, which cannot be reached here: the app-data
 * server (SplashScreenActivity -> AppDataLoaded.fetchAppData) and the cross-promotion
 * catalogue server (ExitActivity.fetchAppData). It answers both on this machine from a
 * JSON data file: {"app_data": {package: answer}, "catalog": {package: answer}}.
 * A POST carrying a package_name with an entry gets that entry as it stands (in the
 * format the app parses: status, data and, for the catalogue, content); one without an
 * entry gets a failed status. Paths ending in /android/api/packageName are app data,
 * any other path is the catalogue.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StandInServer {

    private final HttpServer server;
    private final JSONObject data;

    /** Starts a server on 127.0.0.1 at the given port (0: any free port). */
    public StandInServer(int port, JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public StandInServer(int port, String dataFile) throws Exception {
        this(port, new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
    }

    public String appDataUrl() {
        return base() + "/android/api/packageName";
    }

    public String catalogUrl() {
        return base() + "/api/packageName";
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String packageName = "";
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals("package_name")) {
                packageName = URLDecoder.decode(parts[1], "UTF-8");
            }
        }
        String section = exchange.getRequestURI().getPath().endsWith("/android/api/packageName") ? "app_data" : "catalog";
        JSONObject entries = data.optJSONObject(section);
        JSONObject entry = entries == null ? null : entries.optJSONObject(packageName);
        String reply = entry != null ? entry.toString() : "{\"status\":\"failed\",\"package_name\":\"\"}";
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Serves the data file given until stopped: StandInServer PORT DATA_FILE. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("app data: " + server.appDataUrl() + "  catalogue: " + server.catalogUrl());
    }
}
