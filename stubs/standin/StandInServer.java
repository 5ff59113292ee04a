// Stand-in for the app's backend (BWS): a small HTTP server on this machine serving every ApiService path.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the paths of com.dallevio.service.ApiService, "<entry>/<source>/mobile/<appId>[/<country>]",
 * from data.json (beside this class, read from the class path), plus one tiny PNG for every image
 * (/img/...) and plain pages (/page/...) for the store, price history, tracking and other links. JSON keys are the app's
 * model field names. The session token travels in the X-Session-Token header.
 *
 * Alone: {@code mvn -q compile exec:java -Dexec.mainClass=standin.StandInServer -Dexec.args=8080}
 * (with the ad SDK's server, AdServer, under /oas/, and the location SDK's, NorneRaServer, under /nornera). In tests:
 * {@code new StandInServer(0).start()}, then {@link #getHost()}; other stand-ins add their paths
 * with {@code getHttpServer().createContext(...)}.
 */
public class StandInServer {

    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mOYN2/efwAGkgLawh62sAAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final Shop shop;
    private final NorneRaServer norneRa;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** Binds 127.0.0.1 on the port (0: any free port). */
    public StandInServer(int port) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IOException("standin/data.json not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            shop = new Shop(new Catalog(JsonParser.parseReader(reader).getAsJsonObject()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        // the SDKs' servers: the home's ad items and the location SDK's Endpoint name this one
        AdServer.mount(server);
        norneRa = NorneRaServer.mount(server);
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:port", the value of the app's host setting. */
    public String getHost() {
        return "127.0.0.1:" + getPort();
    }

    public HttpServer getHttpServer() {
        return server;
    }

    /** The location SDK's server: what the SDK sent it. */
    public NorneRaServer norneRa() {
        return norneRa;
    }

    /** What the app sent in, by kind: "nps", "issue", "email", "push", "protege", "search" (the query of each search), "event" (the tracker's). */
    public List<Map<String, Object>> received(String kind) {
        return shop.received(kind);
    }

    /** Has init (and the cart) announce a newer app version: suggested, or required when force. */
    public void announceUpdate(boolean force) {
        synchronized (shop) {
            shop.update = true;
            shop.force = force;
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("stand-in serving on http://" + server.getHost() + "/");
    }

    /*
     * HTTP
     */

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!map.containsKey(name)) {
                    map.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = getHost();
            }
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", PNG);
                return;
            }
            if (path.startsWith("/page/")) {
                send(exchange, 200, "text/html; charset=utf-8", page(path.substring(5)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body = null;
            byte[] raw = read(exchange.getRequestBody());
            if (raw.length > 0) {
                body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            Map<String, Object> response;
            synchronized (shop) {
                shop.host = host;
                response = route(exchange.getRequestMethod(), path, parseQuery(exchange.getRequestURI().getRawQuery()),
                        body, exchange.getRequestHeaders().getFirst("X-Session-Token"),
                        "http://" + host + exchange.getRequestURI().toString());
            }
            if (response == null) {
                send(exchange, 404, "application/json; charset=utf-8", "{\"success\":false}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(response).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            // a request the server can't read: a server error, as a real backend would answer
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The app's own pages that its resources name (About, the protection program's contact): title and text. */
    private static final Map<String, String[]> APP_PAGES = Map.of(
            "/termos-de-uso", new String[]{"Termos de uso", "Ao usar o app você aceita estes termos."},
            "/politica-de-privacidade", new String[]{"Política de privacidade", "Seus dados são usados apenas para as suas compras e alertas."},
            "/protege/contato", new String[]{"Fale com a Compra protegida", "Escreva para ajuda@atendimento.example."});

    /** The plain pages the app opens in a web view. */
    private String page(String path) {
        Catalog catalog = shop.catalog;
        String[] parts = path.split("/");
        long id = parts.length > 2 ? Catalog.parseLong(parts[2]) : -1;
        String title, text;
        if (path.startsWith("/store/") && catalog.offers.containsKey(id)) {
            title = catalog.sellerOf(id).get("name").getAsString();
            text = catalog.productOf(id).get("name").getAsString() + " por " + Catalog.price(catalog.offerPrice(id)).get("formattedValue");
        } else if (path.startsWith("/history/") && catalog.products.containsKey(id)) {
            title = "Histórico de preços";
            long best = catalog.bestOffer(catalog.products.get(id));
            double old = catalog.oldPrice(best);
            text = catalog.products.get(id).get("name").getAsString() + ": hoje " + Catalog.price(catalog.offerPrice(best)).get("formattedValue")
                    + (old > 0 ? ", antes " + Catalog.price(old).get("formattedValue") : "");
        } else if (path.startsWith("/seller/") && catalog.sellers.containsKey((int) id)) {
            title = catalog.sellers.get((int) id).get("name").getAsString();
            text = "Avaliação: " + catalog.sellers.get((int) id).get("star").getAsInt() + " estrelas";
        } else if (path.equals("/conheca")) {
            title = "Conheça o app";
            text = "Compare os preços de " + catalog.products.size() + " produtos em " + catalog.sellers.size() + " lojas.";
        } else if (APP_PAGES.containsKey(path)) {
            title = APP_PAGES.get(path)[0];
            text = APP_PAGES.get(path)[1];
        } else {
            title = "Informação";
            text = path.startsWith("/tracking/") ? "Pedido em transporte." : path.equals("/protege") ? "Compra protegida." : "Página não encontrada.";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    /**
     * "entry/source/mobile/appId[/country]": the entry picks the call; the autocomplete path is
     * "autocomplete/appId/country". Null for a path no ApiService method has.
     */
    Map<String, Object> route(String method, String path, Map<String, String> query, JsonObject body, String token, String self) {
        List<String> segments = Arrays.asList(path.replaceAll("^/+|/+$", "").split("/"));
        if (segments.size() == 3 && segments.get(0).equals("autocomplete")) {
            return autoComplete(query.get("q"));
        }
        int mobile = segments.indexOf("mobile");
        if (mobile < 2) {
            return null;
        }
        String entry = String.join("/", segments.subList(0, mobile - 1));
        Shop.User user = shop.session(token);
        if (body == null) {
            body = new JsonObject();
        }
        switch (entry) {
            case "init":
                return shop.init(user, query.get("favorites"), query.get("productViews"));
            case "promotional":
                return shop.promotional(body);
            case "tour": {
                Map<String, Object> tour = shop.catalog.tour(shop.host, query.get("tourId"));
                return tour == null ? Shop.error("Tour não encontrado.", "notFound", false) : Catalog.m("success", true, "type", "tour", "tour", tour);
            }
            case "currentPrice":
                return shop.currentPrice(body);
            case "shipping":
                return shipping(body);
            case "nps":
                return shop.store("nps", body, user, "Obrigado pela sua avaliação!");
            case "issue":
                return shop.store("issue", body, user, "Obrigado! Vamos verificar o problema informado.");
            case "email/send":
                return shop.store("email", body, user, "E-mail enviado para " + Shop.str(body, "to") + ".");
            case "push":
                return shop.push(body, user);
            case "event":
                shop.receive("event", body, user);
                return Catalog.m("success", true);
            case "alive":
                return Catalog.m("success", true);
            case "login":
                return shop.login(body, token);
            case "signup":
                return shop.signup(body);
            case "logout":
                return shop.logout(body, token);
            case "password":
                return shop.passwordRecovery(body);
            case "email/verify":
                return shop.emailExists(body);
            case "cpf":
                return shop.validateCpf(body);
            case "cep":
                return shop.searchCep(body);
            case "cpa/cart":
                return shop.cart(user, "POST".equals(method), body);
            case "cpa/installment":
                return shop.installments(body);
            case "cpa/checkout":
                return shop.checkout(user, body);
            default:
                break;
        }
        if (entry.equals("profile") || entry.startsWith("address") || entry.startsWith("wishlist") || entry.startsWith("protege")
                || entry.startsWith("cpa/order")) {
            if (user == null) {
                return Shop.error("Sua sessão expirou. Entre novamente.", "unauthorized", true);
            }
            switch (entry) {
                case "profile":
                    return "GET".equals(method) ? shop.profile(user, token) : shop.updateProfile(user, token, body);
                case "address":
                    return "GET".equals(method) ? shop.listAddress(user) : shop.saveAddress(user, body);
                case "address/delete":
                    return shop.deleteAddress(user, body);
                case "wishlist":
                    return shop.wishList(user, method, body);
                case "wishlist/delete":
                    return shop.wishList(user, "DELETE", body);
                case "protege":
                    return "GET".equals(method) ? shop.tickets(user, query.get("ticketId")) : shop.newTicket(user, body);
                case "cpa/orders":
                    return shop.orders(user);
                case "cpa/order":
                    return shop.order(user, query);
                default:
                    return null;
            }
        }
        // any other entry is a search link: "<domain>/<protocol>/mobile/<appId>/<country>?<query>"
        shop.receive("search", gson.toJsonTree(query).getAsJsonObject(), user);
        return shop.catalog.search(shop.host, self, query);
    }

    private Map<String, Object> autoComplete(String term) {
        List<String> keywords = new java.util.ArrayList<>();
        String t = Catalog.normalize(term).trim();
        if (!t.isEmpty()) {
            for (JsonObject p : shop.catalog.products.values()) {
                String name = p.get("name").getAsString();
                if (Catalog.normalize(name).contains(t) && keywords.size() < 8) {
                    keywords.add(name.toLowerCase(new java.util.Locale("pt", "BR")));
                }
            }
        }
        return Catalog.m("keywords", keywords);
    }

    /** Shipping of each offer asked for to the CEP (the product page's calculator). */
    private Map<String, Object> shipping(JsonObject body) {
        Catalog catalog = shop.catalog;
        String cep = Shop.str(body, "postalCode");
        List<Long> ids = new java.util.ArrayList<>();
        if (body.has("offerIds") && body.get("offerIds").isJsonArray()) {
            body.getAsJsonArray("offerIds").forEach(e -> ids.add(e.getAsLong()));
        }
        if (Shop.str(body, "offerId") != null) {
            ids.add(Catalog.parseLong(Shop.str(body, "offerId")));
        }
        int amount = Catalog.parseInt(Shop.str(body, "amount")) == null ? 1 : Catalog.parseInt(Shop.str(body, "amount"));
        List<Map<String, Object>> result = new java.util.ArrayList<>();
        for (long id : ids) {
            if (!catalog.offers.containsKey(id)) {
                continue;
            }
            List<Map<String, Object>> options = catalog.shipping(id, cep, amount, null);
            if (options == null) {
                return Shop.error("CEP inválido.", "invalidCep", true);
            }
            List<Map<String, Object>> answers = new java.util.ArrayList<>();
            for (Map<String, Object> o : options) {
                answers.add(Catalog.m("value", o.get("id"), "price", o.get("price"), "daysToDeliver", o.get("daysToDeliver"),
                        "shippingType", o.get("shippingType"), "freeShipping", o.get("freeShipping"), "checked", o.get("selected")));
            }
            result.add(Catalog.m("offer", Catalog.m("id", id), "question", Catalog.m("name", "shipping", "label", "Entrega", "options", answers)));
        }
        return Catalog.m("success", true, "type", "shipping", "shipping", result);
    }
}
