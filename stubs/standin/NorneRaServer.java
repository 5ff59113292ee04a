// Stand-in for the location and ads SDK's servers (ads, maps, location, log stream), answering from nornera-data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mounted under CONTEXT; the SDK reaches it when the system property nornera.server is
 * http://127.0.0.1:PORT/nornera. Paths are &lt;host&gt;/&lt;path&gt; of the SDK's request
 * definitions; the host part is ignored.
 */
public final class NorneRaServer implements HttpHandler
{
    public static final String CONTEXT = "/nornera";
    private static final double NEARBY_METERS = 50000;

    private final JsonObject data;
    private final List<String> visits = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, List<String>> streams = new ConcurrentHashMap<String, List<String>>();
    private final List<String> tracking = Collections.synchronizedList(new ArrayList<String>());
    private int served;

    public NorneRaServer() throws IOException
    {
        data = JsonParser.parseString(load()).getAsJsonObject();
    }

    public static NorneRaServer mount(HttpServer server) throws IOException
    {
        NorneRaServer handler = new NorneRaServer();
        server.createContext(CONTEXT, handler);
        return handler;
    }

    private static String load() throws IOException
    {
        InputStream in = NorneRaServer.class.getResourceAsStream("nornera-data.json");
        if (in != null)
        {
            return new String(read(in), StandardCharsets.UTF_8);
        }
        return new String(Files.readAllBytes(new File("stubs/standin/nornera-data.json").toPath()), StandardCharsets.UTF_8);
    }

    /** Visit tags registered through visit_geofences. */
    public List<String> visits()
    {
        return visits;
    }

    /** Records put on the named log stream. */
    public List<String> records(String stream)
    {
        List<String> list = streams.get(stream);
        return list == null ? Collections.<String>emptyList() : list;
    }

    /** Locations sent to user tracking. */
    public List<String> tracking()
    {
        return tracking;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
            path = path.substring(path.indexOf('/', 1));
            JsonObject request = body(exchange);
            JsonElement answer = answer(path, request);
            send(exchange, answer == null ? 404 : 200, answer == null ? "{\"error\":\"not found\"}" : answer.toString());
        }
        catch (RuntimeException e)
        {
            send(exchange, 400, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private JsonElement answer(String path, JsonObject request)
    {
        String[] parts = path.split("/");
        if (path.endsWith("/ad_for"))
        {
            return adFor(request);
        }
        if (path.endsWith("/categories"))
        {
            JsonObject answer = new JsonObject();
            answer.add("categories", data.get("categories"));
            return answer;
        }
        if (path.endsWith("/geofences"))
        {
            return geofences(request);
        }
        if (path.endsWith("/visit_geofences"))
        {
            for (JsonElement visit : request.getAsJsonArray("visits"))
            {
                visits.add(visit.getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("registered", request.getAsJsonArray("visits").size());
            return answer;
        }
        if (path.startsWith("/streams/") && path.endsWith("/records"))
        {
            List<String> list = streams.computeIfAbsent(parts[2], k -> Collections.synchronizedList(new ArrayList<String>()));
            for (JsonElement record : request.getAsJsonArray("records"))
            {
                list.add(record.getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("stored", request.getAsJsonArray("records").size());
            return answer;
        }
        if (path.endsWith("/user_tracking"))
        {
            tracking.add(request.toString());
            return new JsonObject();
        }
        if (path.endsWith("/retails"))
        {
            return data.get("retails");
        }
        if (path.endsWith("/retail_maps") || path.endsWith("/areas"))
        {
            JsonElement list = data.getAsJsonObject(parts[parts.length - 1]).get(parts[parts.length - 2]);
            return list == null ? new JsonArray() : list;
        }
        return null;
    }

    /**
     * An ad of the asked category, preferring one made for the entered geofences; {} when none fits.
     */
    private synchronized JsonObject adFor(JsonObject request)
    {
        String category = request.get("category").getAsString();
        JsonArray entered = request.has("geofences") ? request.getAsJsonArray("geofences") : new JsonArray();
        JsonObject chosen = null;
        for (JsonElement element : data.getAsJsonArray("ads"))
        {
            JsonObject ad = element.getAsJsonObject();
            if (!category.equals(ad.get("category").getAsString()))
            {
                continue;
            }
            for (JsonElement id : entered)
            {
                if (ad.getAsJsonArray("geofences").contains(id))
                {
                    chosen = ad;
                }
            }
            if (chosen == null && entered.size() == 0)
            {
                chosen = ad;
            }
        }
        JsonObject answer = new JsonObject();
        if (chosen != null)
        {
            answer.addProperty("notification_id", chosen.get("id").getAsString() + "-" + (++served));
            answer.add("title", chosen.get("title"));
            answer.add("message", chosen.get("message"));
            answer.add("ad", chosen);
        }
        return answer;
    }

    /**
     * Geofences of the asked categories within NEARBY_METERS of the location. The SDK asks for
     * its push category as push_notification.
     */
    private JsonObject geofences(JsonObject request)
    {
        JsonObject location = request.getAsJsonObject("location");
        double lat = location.get("lat").getAsDouble();
        double lng = location.get("lng").getAsDouble();
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("geofences"))
        {
            JsonObject geofence = element.getAsJsonObject();
            String category = geofence.get("category").getAsString();
            boolean asked = request.has(category) || request.has(category + "_notification");
            if (asked && distance(lat, lng, geofence.get("lat").getAsDouble(), geofence.get("lng").getAsDouble()) <= NEARBY_METERS)
            {
                found.add(geofence);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("geofences", found);
        answer.add("settings", data.get("settings"));
        return answer;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2)
    {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject body(HttpExchange exchange) throws IOException
    {
        String text = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        if (text.isEmpty() && query != null)
        {
            for (String param : query.split("&"))
            {
                if (param.startsWith("data="))
                {
                    text = URLDecoder.decode(param.substring(5), "UTF-8");
                }
            }
        }
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException
    {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
        {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
