// Stand-in for the ad server behind the ad SDK: answers ad requests from ads.json (an image ad and an MRAID ad).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Serves under /oas/:
 * - /oas/ads/PAGE/NNN@POSITION: {"Ad":[...]} with the entry "PAGE/POSITION" of ads.json, or an
 *   empty list (no fill); its FileUrl, ClkUrl and ImpUrl point back at this server;
 * - /oas/imp: impression ping;
 * - /oas/NAME: the file NAME beside this class (the banner image, the landing page).
 */
public class AdServer implements HttpHandler {

    private final JsonObject ads;

    public AdServer() throws IOException {
        try (InputStream in = AdServer.class.getResourceAsStream("ads.json")) {
            ads = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static void mount(HttpServer server) throws IOException {
        server.createContext("/oas/", new AdServer());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/oas/ads/")) {
            String request = path.substring("/oas/ads/".length());
            int slash = request.lastIndexOf('/');
            String page = request.substring(0, Math.max(slash, 0));
            String position = request.substring(request.indexOf('@', slash) + 1);
            JsonArray list = new JsonArray();
            if (ads.has(page + "/" + position)) {
                JsonObject ad = ads.getAsJsonObject(page + "/" + position).deepCopy();
                ad.addProperty("Pos", position);
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                for (String key : new String[] {"FileUrl", "ClkUrl", "ImpUrl"}) {
                    if (ad.has(key))
                        ad.addProperty(key, base + ad.get(key).getAsString());
                }
                list.add(ad);
            }
            JsonObject response = new JsonObject();
            response.add("Ad", list);
            send(exchange, 200, "application/json; charset=utf-8", response.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/oas/imp")) {
            send(exchange, 200, "text/plain", new byte[0]);
        } else {
            String name = path.substring("/oas/".length());
            InputStream in = name.contains("/") ? null : AdServer.class.getResourceAsStream(name);
            if (in == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (InputStream file = in) {
                file.transferTo(data);
            }
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8", data.toByteArray());
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
