// Stand-in for the app's backend (BWS): users, sessions, carts, orders and what the app sends in.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static standin.Catalog.m;
import static standin.Catalog.price;

/**
 * Everything that changes while the server runs: users and their sessions, profiles, addresses,
 * cards, wish lists, protection tickets and orders; carts; and the messages the app sends (NPS
 * answers, issue reports, e-mails, push registrations). One Shop serves one server; its methods
 * are synchronized.
 */
class Shop {

    static class User {
        Map<String, Object> login = new LinkedHashMap<>();
        String password;
        boolean isProtected;
        List<Map<String, Object>> addresses = new ArrayList<>();
        List<Map<String, Object>> cards = new ArrayList<>();
        List<Map<String, Object>> tickets = new ArrayList<>();
        Map<Long, Map<String, Object>> wishList = new LinkedHashMap<>();
        List<Map<String, Object>> orders = new ArrayList<>();

        String email() {
            return (String) login.get("email");
        }
    }

    static class Cart {
        String id;
        long offerId;
        int variation;
        int quantity = 1;
        String postalCode;
        String shippingId;
        String addressId;
        Map<String, Object> address;
        String cardToken;
        Integer installments;
        Map<String, Object> user = new LinkedHashMap<>();
        User owner;
    }

    final Catalog catalog;
    final List<User> users = new ArrayList<>();
    final Map<String, User> sessions = new LinkedHashMap<>();
    final Map<String, Cart> carts = new LinkedHashMap<>();
    /** nps, issue, email, push, search (the queries), event (the tracker's): what the app sent, in arrival order */
    final Map<String, List<Map<String, Object>>> received = new LinkedHashMap<>();
    private int sequence = 1000;
    private final Gson gson = new Gson();

    Shop(Catalog catalog) {
        this.catalog = catalog;
        for (JsonElement e : catalog.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.password = u.get("password").getAsString();
            user.isProtected = u.get("protected").getAsBoolean();
            JsonArray phone = u.getAsJsonArray("phone"), mobile = u.getAsJsonArray("mobile");
            user.login.putAll(m("userId", u.get("userId").getAsString(), "email", u.get("email").getAsString(),
                    "nickname", u.get("nickname").getAsString(), "cpf", u.get("cpf").getAsString(), "name", u.get("name").getAsString(),
                    "genderEnum", u.get("gender").getAsString(), "birthTimestamp", u.get("birth").getAsLong(),
                    "rg", u.has("rg") ? u.get("rg").getAsString() : null,
                    "phoneCodArea", phone.get(0).getAsString(), "phone", phone.get(1).getAsString(), "phoneId", "1",
                    "mobilePhoneCodArea", mobile.get(0).getAsString(), "mobilePhone", mobile.get(1).getAsString(), "mobilePhoneId", "2",
                    "optin", u.get("optin").getAsBoolean()));
            user.addresses.addAll(list(u.getAsJsonArray("addresses")));
            for (Map<String, Object> card : list(u.getAsJsonArray("cards"))) {
                card.put("token", "card-" + (++sequence));
                user.cards.add(card);
            }
            if (u.has("tickets")) {
                for (JsonElement t : u.getAsJsonArray("tickets")) {
                    JsonObject o = t.getAsJsonObject();
                    List<Map<String, Object>> comments = new ArrayList<>();
                    for (JsonElement c : o.getAsJsonArray("comments")) {
                        JsonArray a = c.getAsJsonArray();
                        comments.add(m("author", a.get(0).getAsString(), "commentText", a.get(1).getAsString(), "date", a.get(2).getAsString(), "time", a.get(3).getAsString()));
                    }
                    user.tickets.add(ticket(o.get("id").getAsInt(), o.get("storeName").getAsString(), o.get("status").getAsInt(), comments));
                }
            }
            if (u.has("wishList")) {
                // [product, alert on, target price]: what the user keeps on the server
                for (JsonElement w : u.getAsJsonArray("wishList")) {
                    JsonArray a = w.getAsJsonArray();
                    user.wishList.put(a.get(0).getAsLong(), m("id", (long) ++sequence, "product", a.get(0).getAsLong(),
                            "enableAlert", a.get(1).getAsBoolean(), "target", a.get(2).getAsInt()));
                }
            }
            users.add(user);
        }
    }

    private List<Map<String, Object>> list(JsonArray array) {
        return gson.fromJson(array, new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType());
    }

    synchronized List<Map<String, Object>> received(String kind) {
        return new ArrayList<>(received.computeIfAbsent(kind, k -> new ArrayList<>()));
    }

    void receive(String kind, JsonObject body, User user) {
        Map<String, Object> entry = gson.fromJson(body, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        entry.put("receivedAt", System.currentTimeMillis());
        if (user != null) {
            entry.put("userId", user.login.get("userId"));
        }
        received.computeIfAbsent(kind, k -> new ArrayList<>()).add(entry);
    }

    /*
     * Helpers
     */

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    static boolean empty(Object s) {
        return s == null || s.toString().trim().isEmpty();
    }

    static Map<String, Object> error(String message, String status, boolean recoverable) {
        return m("success", false, "details", m("message", message, "status", status, "recoverableError", recoverable));
    }

    User user(String email) {
        for (User u : users) {
            if (u.email().equalsIgnoreCase(email == null ? "" : email.trim())) {
                return u;
            }
        }
        return null;
    }

    User session(String token) {
        return token == null ? null : sessions.get(token);
    }

    String newSession(User user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    Map<String, Object> profile(User u) {
        Map<String, Object> p = new LinkedHashMap<>(u.login);
        p.put("photoUrl", Catalog.image(host, "u" + u.login.get("userId")));
        return p;
    }

    /** What init and the cart announce of a newer app version: suggested (update) or required (force). */
    boolean update, force;

    /** Host of the request being served, for the image and page URLs. */
    String host;

    /*
     * Home
     */

    synchronized Map<String, Object> init(User user, String favorites, String productViews) {
        List<Map<String, Object>> containers = new ArrayList<>();
        for (JsonElement e : catalog.data.getAsJsonArray("home")) {
            JsonObject h = e.getAsJsonObject();
            String type = h.get("type").getAsString();
            List<Map<String, Object>> items = new ArrayList<>();
            Map<String, Object> container = m("id", containers.size() + 1, "type", type, "title", str(h, "title"), "items", items);
            if ("banner".equals(type)) {
                int campaignId = h.get("campaignId").getAsInt();
                Map<String, Object> banner = m("link", "buscape://promotionalItem?campaignId=" + campaignId, "thumbnail", Catalog.image(host, "banner" + campaignId));
                Map<String, Object> item = m("type", "banner", "banner", banner, "tagToGa", "banner_" + campaignId);
                if (h.has("countdown")) {
                    // the campaign ends at midnight three days from now
                    Calendar end = Calendar.getInstance();
                    end.add(Calendar.DAY_OF_YEAR, 3);
                    end.set(Calendar.HOUR_OF_DAY, 0);
                    end.set(Calendar.MINUTE, 0);
                    end.set(Calendar.SECOND, 0);
                    item.put("countdown", m("to", end.getTimeInMillis(), "notificationMessage", "Últimas horas: " + catalog.campaign(campaignId).get("name").getAsString() + "!",
                            "backgroundColor", "#D32F2F", "fontColor", "#FFFFFF", "fontSize", 14, "banner", banner));
                }
                items.add(item);
            } else if ("grid".equals(type)) {
                for (JsonElement c : h.getAsJsonArray("categories")) {
                    items.add(m("type", "category", "category", catalog.category(host, c.getAsInt()), "tagToGa", "categoria_" + c.getAsInt()));
                }
            } else if ("promotional".equals(type)) {
                // its id is the campaign's: the home card opens the campaign page with it
                container = catalog.promotional(host, catalog.campaign(h.get("campaignId").getAsInt()), null, null,
                        Collections.<Long>emptySet(), Collections.<Long>emptySet(), Catalog.PAGE);
            } else {
                if (h.has("offers")) {
                    for (JsonElement o : h.getAsJsonArray("offers")) {
                        items.add(catalog.item(host, "offer", o.getAsLong()));
                    }
                }
                if (h.has("products")) {
                    for (JsonElement p : h.getAsJsonArray("products")) {
                        items.add(catalog.item(host, "product", p.getAsLong()));
                    }
                }
                if (h.has("ad")) {
                    // the ad SDK's server is mounted on this same server
                    JsonObject ad = h.getAsJsonObject("ad");
                    items.add(2, m("type", "ad", "ad", m("provider", "APPNEXUS", "parameters",
                            m("domainName", host, "pageName", str(ad, "pageName"), "adPosition", str(ad, "adPosition")))));
                }
                if (h.has("seeMore")) {
                    items.add(m("type", "see_more", "placeholder", m("link", h.get("seeMore").getAsString())));
                }
            }
            containers.add(container);
            if (containers.size() == 2) {
                containers.add(favorites(favorites, containers.size() + 1));
            }
        }
        List<Map<String, Object>> viewed = new ArrayList<>();
        for (long id : ids(productViews)) {
            if (catalog.products.containsKey(id)) {
                viewed.add(catalog.item(host, "product", id));
            }
        }
        if (!viewed.isEmpty()) {
            containers.add(m("id", containers.size() + 1, "type", "horizontal_list", "title", "Vistos recentemente", "items", viewed));
        }
        containers.add(m("id", containers.size() + 1, "type", user != null && user.isProtected ? "protege_active" : "protege",
                "title", "Compra protegida", "items", new ArrayList<>()));
        List<Map<String, Object>> countries = new ArrayList<>();
        String[][] cs = {{"BR", "Brasil"}, {"AR", "Argentina"}, {"CL", "Chile"}, {"CO", "Colômbia"}, {"MX", "México"}};
        for (String[] c : cs) {
            countries.add(m("code", c[0], "label", c[1]));
        }
        return m("success", true, "type", "init", "items", new ArrayList<>(), "containers", containers,
                "configuration", m("countries", countries),
                "nps", m("active", true, "minVersion", 0, "quarantineTime", 30, "holdTime", 7),
                "updateApplication", m("update", update, "force", force),
                "defaultTimeoutSession", 30, "loginSuggestionEnabled", user == null, "appListingActive", false);
    }

    /** "prodId:price,..." or "id,id": the product ids. */
    static List<Long> ids(String csv) {
        List<Long> ids = new ArrayList<>();
        if (csv != null) {
            for (String part : csv.split(",")) {
                long id = Catalog.parseLong(part.split(":")[0]);
                if (id > 0) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /** The favourites card: the products with their current price, or the empty card. */
    Map<String, Object> favorites(String favorites, int id) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (long productId : ids(favorites)) {
            if (catalog.products.containsKey(productId)) {
                Map<String, Object> item = catalog.item(host, "favorite", productId);
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            return m("id", id, "type", "no_favorite", "title", "Meus favoritos", "items", new ArrayList<>());
        }
        items.add(m("type", "favorite_placeholder", "placeholder", m("link", "buscape://favorite")));
        return m("id", id, "type", "horizontal_list", "title", "Meus favoritos", "items", items);
    }

    synchronized Map<String, Object> promotional(JsonObject request) {
        int campaignId = request.has("campaignId") ? request.get("campaignId").getAsInt() : 0;
        JsonObject c = catalog.campaign(campaignId);
        if (c == null && campaignId != 0) {
            return error("Campanha não encontrada.", "notFound", false);
        }
        if (c == null) {
            // the home card pages without the campaign id: it is the home's campaign
            for (JsonElement h : catalog.data.getAsJsonArray("home")) {
                if ("promotional".equals(h.getAsJsonObject().get("type").getAsString())) {
                    c = catalog.campaign(h.getAsJsonObject().get("campaignId").getAsInt());
                }
            }
        }
        Set<Long> offers = new HashSet<>(ids(str(request, "offerIds"))), products = new HashSet<>(ids(str(request, "productIds")));
        Integer category = request.has("promotionalCategoryId") && !request.get("promotionalCategoryId").isJsonNull()
                ? request.get("promotionalCategoryId").getAsInt() : null;
        Map<String, Object> container = catalog.promotional(host, c, category, str(request, "sortId"), offers, products, Catalog.PAGE);
        return m("success", true, "type", "promotional", "containers", Collections.singletonList(container));
    }

    /*
     * Account
     */

    synchronized Map<String, Object> login(JsonObject body, String cartToken) {
        String email = str(body, "email");
        String social = str(body, "facebookAccessToken") != null ? "facebook:" + str(body, "facebookAccessToken")
                : str(body, "googleSignInAccessToken") != null ? "google:" + str(body, "googleSignInAccessToken")
                : str(body, "googleAccessToken") != null ? "google:" + str(body, "googleAccessToken") : null;
        User user;
        if (social != null) {
            // an account given by the sign-in service: by its e-mail, else by its token
            user = user(empty(email) ? social : email);
            if (user == null) {
                user = newUser(empty(email) ? social : email, social.startsWith("facebook") ? "Usuário Facebook" : "Usuário Google", null, false);
            }
        } else {
            user = user(email);
            if (user == null || !user.password.equals(str(body, "password"))) {
                return error("E-mail ou senha inválidos.", "invalidCredentials", true);
            }
        }
        return loggedIn(user, str(body, "cartId"));
    }

    private Map<String, Object> loggedIn(User user, String cartId) {
        String token = newSession(user);
        Map<String, Object> response = m("success", true, "type", "close", "sessionToken", token, "profile", profile(user),
                "isProtected", user.isProtected);
        Cart cart = cartId != null ? carts.get(cartId) : null;
        if (cart != null) {
            cart.owner = user;
            response.put("cartResponse", cpa(cart, "cart_logged_in", null));
        }
        return response;
    }

    private User newUser(String email, String name, String password, boolean optin) {
        User user = new User();
        user.password = password == null ? UUID.randomUUID().toString() : password;
        String[] names = name.trim().split("\\s+");
        user.login.putAll(m("userId", String.valueOf(++sequence), "email", email, "name", name.trim(), "nickname", names[0], "optin", optin));
        users.add(user);
        return user;
    }

    synchronized Map<String, Object> signup(JsonObject body) {
        String email = str(body, "email"), name = str(body, "name"), password = str(body, "password");
        if (empty(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error("Informe um e-mail válido.", "invalidEmail", true);
        }
        if (empty(name) || empty(password) || password.length() < 6) {
            return error("Informe o nome e uma senha de pelo menos 6 caracteres.", "invalidData", true);
        }
        if (user(email) != null) {
            return error("Já existe uma conta com este e-mail.", "emailExists", true);
        }
        User user = newUser(email.trim(), name, password, body.has("optin") && body.get("optin").getAsBoolean());
        return loggedIn(user, null);
    }

    synchronized Map<String, Object> logout(JsonObject body, String token) {
        sessions.remove(str(body, "token"));
        sessions.remove(token);
        return m("success", true);
    }

    synchronized Map<String, Object> passwordRecovery(JsonObject body) {
        User user = user(str(body, "email"));
        if (user == null) {
            return error("Não encontramos uma conta com este e-mail.", "notFound", true);
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("to", user.email());
        mail.addProperty("subject", "Recuperação de senha");
        receive("email", mail, user);
        return m("success", true, "details", m("message", "Enviamos para " + user.email() + " as instruções para criar uma nova senha.", "status", "ok"));
    }

    synchronized Map<String, Object> emailExists(JsonObject body) {
        return m("success", true, "exists", user(str(body, "email")) != null);
    }

    /** CPF check digits; a CPF already registered comes back with its profile. */
    synchronized Map<String, Object> validateCpf(JsonObject body) {
        String cpf = str(body, "cpf") == null ? "" : str(body, "cpf").replaceAll("[^0-9]", "");
        if (!validCpf(cpf)) {
            return error("CPF inválido.", "invalidCpf", true);
        }
        for (User u : users) {
            if (cpf.equals(u.login.get("cpf"))) {
                return m("success", true, "profile", m("email", u.email(), "cpf", cpf));
            }
        }
        return m("success", true);
    }

    static boolean validCpf(String cpf) {
        if (cpf.length() != 11 || cpf.chars().distinct().count() == 1) {
            return false;
        }
        for (int n = 9; n <= 10; n++) {
            int sum = 0;
            for (int i = 0; i < n; i++) {
                sum += (cpf.charAt(i) - '0') * (n + 1 - i);
            }
            int digit = (sum * 10) % 11 % 10;
            if (digit != cpf.charAt(n) - '0') {
                return false;
            }
        }
        return true;
    }

    synchronized Map<String, Object> profile(User user, String token) {
        return m("success", true, "type", "profile", "profile", profile(user), "sessionToken", token, "isProtected", user.isProtected);
    }

    synchronized Map<String, Object> updateProfile(User user, String token, JsonObject body) {
        JsonObject p = obj(body, "profile");
        if (p == null) {
            return error("Perfil não informado.", "invalidData", true);
        }
        String cpf = str(p, "cpf");
        if (!empty(cpf) && !validCpf(cpf.replaceAll("[^0-9]", ""))) {
            return error("CPF inválido.", "invalidCpf", true);
        }
        String[] fields = {"name", "nickname", "cpf", "genderEnum", "rg", "mobilePhoneCodArea", "mobilePhone", "phoneCodArea", "phone"};
        for (String f : fields) {
            if (str(p, f) != null) {
                user.login.put(f, "cpf".equals(f) ? cpf.replaceAll("[^0-9]", "") : str(p, f));
            }
        }
        if (p.has("birthTimestamp") && !p.get("birthTimestamp").isJsonNull()) {
            user.login.put("birthTimestamp", p.get("birthTimestamp").getAsLong());
        }
        if (p.has("optin")) {
            user.login.put("optin", p.get("optin").getAsBoolean());
        }
        return m("success", true, "type", "close", "profile", profile(user), "sessionToken", token, "isProtected", user.isProtected,
                "details", m("message", "Dados atualizados.", "status", "ok"));
    }

    synchronized Map<String, Object> push(JsonObject body, User user) {
        receive("push", body, user);
        return m("success", true, "registrationId", str(body, "registrationId"), "optin", str(body, "optin"));
    }

    synchronized Map<String, Object> store(String kind, JsonObject body, User user, String message) {
        receive(kind, body, user);
        Map<String, Object> response = m("success", true, "details", m("message", message, "status", "ok"));
        if ("nps".equals(kind)) {
            response.put("answerId", body.has("answerId") && !body.get("answerId").isJsonNull() ? body.get("answerId").getAsLong() : (long) received.get(kind).size());
        }
        return response;
    }

    /*
     * Addresses
     */

    synchronized Map<String, Object> searchCep(JsonObject body) {
        String cep = str(body, "cep") == null ? "" : str(body, "cep").replaceAll("[^0-9]", "");
        JsonObject ceps = catalog.data.getAsJsonObject("ceps");
        if (!ceps.has(cep)) {
            return error("CEP não encontrado.", "cepNotFound", true);
        }
        JsonArray a = ceps.getAsJsonArray(cep);
        return m("success", true, "address", m("postalCode", cep, "streetName", a.get(0).getAsString(), "neighborhood", a.get(1).getAsString(),
                "city", a.get(2).getAsString(), "stateCode", a.get(3).getAsString()));
    }

    synchronized Map<String, Object> saveAddress(User user, JsonObject body) {
        Map<String, Object> address = gson.fromJson(body, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        String missing = missing(address);
        if (missing != null) {
            return error("Preencha o campo " + missing + ".", "invalidAddress", true);
        }
        address.put("postalCode", address.get("postalCode").toString().replaceAll("[^0-9]", ""));
        address.remove("requestId");
        address.remove("selected");
        Object id = address.get("id");
        boolean replaced = false;
        if (!empty(id)) {
            for (int i = 0; i < user.addresses.size(); i++) {
                if (id.equals(user.addresses.get(i).get("id"))) {
                    user.addresses.set(i, address);
                    replaced = true;
                }
            }
        }
        if (!replaced) {
            address.put("id", String.valueOf(++sequence));
            user.addresses.add(address);
        }
        return m("success", true, "address", address);
    }

    static String missing(Map<String, Object> address) {
        String[][] required = {{"postalCode", "CEP"}, {"streetName", "endereço"}, {"streetNumber", "número"}, {"neighborhood", "bairro"}, {"city", "cidade"}, {"stateCode", "estado"}};
        for (String[] r : required) {
            if (empty(address.get(r[0]))) {
                return r[1];
            }
        }
        return null;
    }

    synchronized Map<String, Object> deleteAddress(User user, JsonObject body) {
        String id = str(body, "addressId") != null ? str(body, "addressId") : str(body, "id");
        for (Map<String, Object> a : user.addresses) {
            if (a.get("id").equals(id)) {
                user.addresses.remove(a);
                return m("success", true, "address", a);
            }
        }
        return error("Endereço não encontrado.", "notFound", false);
    }

    synchronized Map<String, Object> listAddress(User user) {
        return m("success", true, "addressList", user.addresses);
    }

    /*
     * Wish list (favourites sync)
     */

    Map<String, Object> wishItem(long listItemId, Map<String, Object> entry) {
        long productId = (Long) entry.get("product");
        Map<String, Object> product = catalog.product(host, catalog.products.get(productId));
        product.put("alert", m("enabled", entry.get("enableAlert"), "targetPrice", price((Integer) entry.get("target"))));
        return m("id", listItemId, "product", product, "listId", 1);
    }

    synchronized Map<String, Object> wishList(User user, String method, JsonObject body) {
        if ("GET".equals(method)) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> entry : user.wishList.values()) {
                items.add(wishItem((Long) entry.get("id"), entry));
            }
            return m("success", true, "lists", Collections.singletonList(m("items", items)));
        }
        long productId = body.has("product") && !body.get("product").isJsonNull() ? body.get("product").getAsLong() : -1;
        if (!catalog.products.containsKey(productId)) {
            return error("Produto não encontrado.", "notFound", false);
        }
        if ("DELETE".equals(method)) {
            user.wishList.remove(productId);
            return m("success", true);
        }
        Map<String, Object> entry = user.wishList.get(productId);
        if (entry == null) {
            entry = m("id", (long) ++sequence, "product", productId);
            user.wishList.put(productId, entry);
        }
        entry.put("enableAlert", body.has("enableAlert") && !body.get("enableAlert").isJsonNull() && body.get("enableAlert").getAsBoolean());
        entry.put("target", body.has("target") && !body.get("target").isJsonNull() ? body.get("target").getAsInt() : 0);
        return m("success", true, "item", wishItem((Long) entry.get("id"), entry));
    }

    synchronized Map<String, Object> currentPrice(JsonObject body) {
        List<Map<String, Object>> prices = new ArrayList<>();
        for (long id : ids(str(body, "productIds"))) {
            JsonObject p = catalog.products.get(id);
            if (p != null) {
                prices.add(m("id", id, "priceOf", price(catalog.minPrice(p))));
            }
        }
        return m("success", true, "products", prices);
    }

    /*
     * Protection program
     */

    static final String[] TICKET_STATUS = {"Aberto", "Em análise", "Resolvido"};
    static final int[][] TICKET_COLOR = {{245, 124, 0}, {25, 118, 210}, {56, 142, 60}};
    /** the index the app reads for each: 0 open, 1 in analysis, 7 done (2 is a refusal, tinted red) */
    static final int[] TICKET_INDEX = {0, 1, 7};

    static Map<String, Object> ticket(int id, String store, int status, List<Map<String, Object>> comments) {
        List<String> statusList = new ArrayList<>();
        Collections.addAll(statusList, TICKET_STATUS);
        return m("id", id, "storeName", store, "protectionStatus", m("currentStatus", TICKET_INDEX[status], "statusList", statusList,
                "currentDescription", TICKET_STATUS[status], "currentColor", m("red", TICKET_COLOR[status][0], "green", TICKET_COLOR[status][1], "blue", TICKET_COLOR[status][2])),
                "commentList", comments);
    }

    synchronized Map<String, Object> tickets(User user, String ticketId) {
        List<Map<String, Object>> tickets = new ArrayList<>();
        for (Map<String, Object> t : user.tickets) {
            if (ticketId == null || String.valueOf(t.get("id")).equals(ticketId)) {
                tickets.add(t);
            }
        }
        if (ticketId != null && tickets.isEmpty()) {
            return error("Chamado não encontrado.", "notFound", false);
        }
        return m("success", true, "type", "protege", "tickets", tickets, "isProtected", user.isProtected);
    }

    synchronized Map<String, Object> newTicket(User user, JsonObject body) {
        String[][] required = {{"name", "nome"}, {"email", "e-mail"}, {"storeName", "loja"}, {"productName", "produto"}};
        for (String[] r : required) {
            if (empty(str(body, r[0]))) {
                return error("Preencha o campo " + r[1] + ".", "invalidData", true);
            }
        }
        Calendar now = Calendar.getInstance();
        List<Map<String, Object>> comments = new ArrayList<>();
        String text = "Compra de " + str(body, "productName") + (empty(str(body, "orderId")) ? "" : " (pedido " + str(body, "orderId") + ")")
                + (empty(str(body, "storeReply")) ? "." : ". Resposta da loja: " + str(body, "storeReply"));
        comments.add(m("author", str(body, "name"), "commentText", text, "date", Catalog.date(now.getTimeInMillis()),
                "time", String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))));
        Map<String, Object> ticket = ticket(++sequence, str(body, "storeName"), 0, comments);
        user.tickets.add(0, ticket);
        user.isProtected = true;
        receive("protege", body, user);
        return m("success", true, "type", "protege", "tickets", Collections.singletonList(ticket), "isProtected", true);
    }

    /*
     * Cart and checkout
     */

    /** The cart as the app reads it (CPAResponse): the offer and the four steps. */
    Map<String, Object> cpa(Cart c, String type, Integer requestId) {
        // a user's cart takes the first saved address and card until others are chosen
        if (c.owner != null && c.addressId == null && !c.owner.addresses.isEmpty()) {
            c.addressId = (String) c.owner.addresses.get(0).get("id");
        }
        if (c.cardToken == null && !cards(c).isEmpty()) {
            c.cardToken = (String) cards(c).get(0).get("token");
        }
        Map<String, Object> offer = catalog.offer(host, c.offerId, true);
        offer.put("quantityInCart", c.quantity);
        List<String> variations = catalog.variations(c.offerId);
        if (!variations.isEmpty()) {
            for (Object v : (List<?>) offer.get("variations")) {
                @SuppressWarnings("unchecked") Map<String, Object> variation = (Map<String, Object>) v;
                variation.put("selected", variation.get("variationSku").equals(c.offerId + "-" + (c.variation + 1)));
            }
            offer.put("sku", c.offerId + "-" + (c.variation + 1));
        }
        double items = catalog.offerPrice(c.offerId) * c.quantity;
        Map<String, Object> address = selectedAddress(c);
        String cep = address != null ? (String) address.get("postalCode") : c.postalCode;
        List<Map<String, Object>> shipping = catalog.shipping(c.offerId, cep, c.quantity, c.shippingId);
        Map<String, Object> chosen = null;
        if (shipping != null) {
            for (Map<String, Object> s : shipping) {
                if (Boolean.TRUE.equals(s.get("selected"))) {
                    chosen = s;
                }
            }
        }
        double freight = chosen == null ? 0 : Double.parseDouble((String) ((Map<?, ?>) chosen.get("price")).get("value"));
        double total = items + freight;
        int maxParcels = catalog.offerData(c.offerId).get(3).getAsInt();
        List<Map<String, Object>> installments = Catalog.installments(total, maxParcels, c.installments);
        Map<String, Object> installment = null;
        for (Map<String, Object> i : installments) {
            if (Boolean.TRUE.equals(i.get("selected"))) {
                installment = i;
            }
        }
        // registration
        Map<String, Object> user = c.owner != null ? profile(c.owner) : c.user;
        boolean registered = !empty(user.get("name")) && !empty(user.get("email")) && !empty(user.get("cpf"));
        // delivery
        List<Map<String, Object>> addresses = new ArrayList<>();
        for (Map<String, Object> a : c.owner != null ? c.owner.addresses : c.address != null ? Collections.singletonList(c.address) : Collections.<Map<String, Object>>emptyList()) {
            Map<String, Object> option = new LinkedHashMap<>(a);
            option.put("selected", address != null && a.get("id").equals(address.get("id")));
            addresses.add(option);
        }
        // payment
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> card : cards(c)) {
            Map<String, Object> option = new LinkedHashMap<>(card);
            String number = (String) card.get("number");
            option.put("number", "************" + number.substring(number.length() - 4));
            option.put("formattedEndNumber", "final " + number.substring(number.length() - 4));
            option.put("selected", card.get("token").equals(c.cardToken));
            option.put("installment", installments);
            option.put("selectedInstallment", installment);
            cards.add(option);
        }
        Map<String, Object> response = m("success", true, "type", type, "id", c.id, "requestId", requestId,
                "updateApplication", m("update", update, "force", force),
                "cart", m("id", c.id, "offer", offer, "installment", installment),
                "registrationStep", m("finished", registered, "ready", registered, "showForm", !registered, "user", user),
                "deliverStep", m("finished", address != null && missing(address) == null, "ready", address != null,
                        "showForm", addresses.isEmpty(), "addresses", m("options", addresses)),
                // the offer page (no cart yet) always gets the step, empty until a CEP is given
                "shippingStep", shipping == null ? (c.id == null ? m("finished", false, "ready", false, "shipping", new ArrayList<>()) : null)
                        : m("finished", chosen != null, "ready", true, "shipping", shipping),
                "paymentStep", m("finished", c.cardToken != null && installment != null, "ready", c.cardToken != null,
                        "creditCards", m("options", cards), "total", price(total), "promptPrice", price(items * 0.95 + freight),
                        "financingPrice", price(total), "installmentNumber", installment != null ? installment.get("number") : null,
                        "installmentValue", installment != null ? installment.get("value") : null),
                "isProtected", c.owner != null ? c.owner.isProtected : null);
        if (c.owner == null && c.id == null) {
            response.remove("registrationStep");
        }
        return response;
    }

    Map<String, Object> selectedAddress(Cart c) {
        if (c.owner != null) {
            for (Map<String, Object> a : c.owner.addresses) {
                if (a.get("id").equals(c.addressId)) {
                    return a;
                }
            }
            return null;
        }
        return c.address;
    }

    List<Map<String, Object>> cards(Cart c) {
        List<Map<String, Object>> cards = new ArrayList<>();
        if (c.owner != null) {
            cards.addAll(c.owner.cards);
        }
        for (Map<String, Object> card : newCards) {
            if (card.get("cart").equals(c.id) && !cards.contains(card)) {
                cards.add(card);
            }
        }
        return cards;
    }

    /** cards typed in a cart and not saved to the account */
    final List<Map<String, Object>> newCards = new ArrayList<>();

    /**
     * POST: creates the cart (or updates the one named). PUT: updates it; without a cart id it
     * only prices the offer (variation, quantity, shipping to a CEP) for the offer page.
     */
    synchronized Map<String, Object> cart(User user, boolean create, JsonObject body) {
        Integer requestId = body.has("requestId") && !body.get("requestId").isJsonNull() ? body.get("requestId").getAsInt() : null;
        String id = str(body, "id");
        Cart c = id != null ? carts.get(id) : null;
        if (id != null && c == null) {
            return error("Seu carrinho expirou. Adicione o produto novamente.", "cartNotFound", false);
        }
        if (c == null) {
            JsonObject offer = obj(body, "offer");
            long offerId = offer != null && offer.has("id") ? offer.get("id").getAsLong() : -1;
            if (!catalog.offers.containsKey(offerId) || !catalog.buyable(offerId)) {
                return error("Esta oferta não pode ser comprada pelo aplicativo.", "notBuyable", false);
            }
            c = new Cart();
            c.offerId = offerId;
            c.owner = user;
            if (create) {
                c.id = "cart-" + (++sequence);
                carts.put(c.id, c);
            }
        }
        if (c.owner == null) {
            c.owner = user;
        }
        Map<String, Object> problem = apply(c, body);
        if (problem != null) {
            problem.put("requestId", requestId);
            return problem;
        }
        return cpa(c, c.id == null ? "cpa_offer" : c.owner != null ? "cart_logged_in" : "cart", requestId);
    }

    /** Applies the parts of a CartRequest to the cart; an error map when one can't be. */
    private Map<String, Object> apply(Cart c, JsonObject body) {
        JsonObject offer = obj(body, "offer");
        if (offer != null) {
            int quantity = offer.has("quantityInCart") && offer.get("quantityInCart").getAsInt() > 0 ? offer.get("quantityInCart").getAsInt() : c.quantity;
            if (quantity > catalog.stock.get(c.offerId)) {
                return error("Temos apenas " + catalog.stock.get(c.offerId) + " unidade(s) deste produto.", "outOfStock", true);
            }
            c.quantity = quantity;
            String sku = str(offer, "newSku") != null && !"true".equals(str(offer, "newSku")) ? str(offer, "newSku") : str(offer, "sku");
            if (sku != null && sku.startsWith(c.offerId + "-")) {
                int variation = (int) Catalog.parseLong(sku.substring(sku.indexOf('-') + 1)) - 1;
                if (variation >= 0 && variation < Math.max(1, catalog.variations(c.offerId).size())) {
                    c.variation = variation;
                }
            }
        }
        JsonObject address = obj(body, "address");
        if (address != null) {
            String addressId = str(address, "id");
            if (c.owner != null && addressId != null) {
                c.addressId = addressId;
            } else if (!empty(str(address, "streetName"))) {
                Map<String, Object> full = gson.fromJson(address, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
                if (missing(full) != null) {
                    return error("Preencha o campo " + missing(full) + ".", "invalidAddress", true);
                }
                full.remove("requestId");
                full.put("postalCode", full.get("postalCode").toString().replaceAll("[^0-9]", ""));
                if (c.owner != null) {
                    full.put("id", String.valueOf(++sequence));
                    c.owner.addresses.add(full);
                    c.addressId = (String) full.get("id");
                } else {
                    full.put("id", "a" + (++sequence));
                    c.address = full;
                }
            } else if (str(address, "postalCode") != null) {
                String cep = str(address, "postalCode").replaceAll("[^0-9]", "");
                if (cep.length() != 8) {
                    return error("CEP inválido.", "invalidCep", true);
                }
                if (!cep.equals(c.postalCode)) {
                    c.shippingId = null;
                }
                c.postalCode = cep;
            }
        }
        if (str(body, "shippingCode") != null) {
            c.shippingId = str(body, "shippingCode");
        }
        JsonObject card = obj(body, "creditCard");
        if (card != null) {
            String token = str(card, "token");
            if (token != null) {
                c.cardToken = token;
            } else if (str(card, "number") != null) {
                String number = str(card, "number").replaceAll("[^0-9]", "");
                if (!luhn(number)) {
                    return error("Número do cartão inválido.", "invalidCard", true);
                }
                if (expired(str(card, "maturityMonth"), str(card, "maturityYear"))) {
                    return error("Cartão vencido.", "invalidCard", true);
                }
                Map<String, Object> saved = m("type", str(card, "type"), "holder", str(card, "holder"), "number", number,
                        "maturityMonth", str(card, "maturityMonth"), "maturityYear", str(card, "maturityYear"), "token", "card-" + (++sequence));
                if (c.owner != null && card.has("save") && !card.get("save").isJsonNull() && card.get("save").getAsBoolean()) {
                    c.owner.cards.add(saved);
                } else {
                    saved.put("cart", c.id == null ? "" : c.id);
                    newCards.add(saved);
                }
                c.cardToken = (String) saved.get("token");
            }
        }
        if (body.has("installmentNumber") && !body.get("installmentNumber").isJsonNull()) {
            c.installments = body.get("installmentNumber").getAsInt();
        }
        JsonObject user = obj(body, "user");
        if (user != null && c.owner == null) {
            String cpf = str(user, "cpf") == null ? null : str(user, "cpf").replaceAll("[^0-9]", "");
            if (cpf != null && !validCpf(cpf)) {
                return error("CPF inválido.", "invalidCpf", true);
            }
            for (String f : new String[]{"name", "email", "mobilePhoneCodArea", "mobilePhone", "phoneCodArea", "phone"}) {
                if (str(user, f) != null) {
                    c.user.put(f, str(user, f));
                }
            }
            if (cpf != null) {
                c.user.put("cpf", cpf);
            }
        }
        return null;
    }

    static boolean luhn(String number) {
        if (number.length() < 13 || number.length() > 19) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    static boolean expired(String month, String year) {
        long m = Catalog.parseLong(month == null ? "" : month), y = Catalog.parseLong(year == null ? "" : year);
        if (m < 1 || m > 12 || y < 0) {
            return true;
        }
        y = y < 100 ? 2000 + y : y;
        Calendar now = Calendar.getInstance();
        return y < now.get(Calendar.YEAR) || (y == now.get(Calendar.YEAR) && m < now.get(Calendar.MONTH) + 1);
    }

    synchronized Map<String, Object> installments(JsonObject body) {
        Cart c = carts.get(str(body, "cartId"));
        double value = body.has("value") ? body.get("value").getAsDouble() : 0;
        if (c == null && value <= 0) {
            return error("Carrinho não encontrado.", "cartNotFound", false);
        }
        if (c != null && value <= 0) {
            value = Double.parseDouble((String) ((Map<?, ?>) ((Map<?, ?>) cpa(c, "cart", null).get("paymentStep")).get("total")).get("value"));
        }
        int maxParcels = c != null ? catalog.offerData(c.offerId).get(3).getAsInt() : 12;
        return m("success", true, "installments", Catalog.installments(value, maxParcels, c != null ? c.installments : null));
    }

    /** Places the order of a complete cart: stock goes down and the order joins the user's. */
    synchronized Map<String, Object> checkout(User user, JsonObject body) {
        JsonObject cart = obj(body, "cart");
        Cart c = carts.get(str(cart, "id"));
        if (c == null) {
            return error("Seu carrinho expirou. Adicione o produto novamente.", "cartNotFound", false);
        }
        if (c.owner == null) {
            c.owner = user;
        }
        Map<String, Object> state = cpa(c, "cart", null);
        String[][] steps = {{"registrationStep", "Preencha seus dados pessoais."}, {"deliverStep", "Informe o endereço de entrega."},
                {"shippingStep", "Escolha a forma de entrega."}, {"paymentStep", "Informe o pagamento e as parcelas."}};
        for (String[] step : steps) {
            Map<?, ?> s = (Map<?, ?>) state.get(step[0]);
            if (s == null || !Boolean.TRUE.equals(s.get("finished"))) {
                return error(step[1], "incomplete", true);
            }
        }
        String cvv = str(body, "cvv");
        if (cvv == null || !cvv.matches("[0-9]{3,4}")) {
            return error("Código de segurança inválido.", "invalidCvv", true);
        }
        if (c.quantity > catalog.stock.get(c.offerId)) {
            return error("Produto esgotado.", "outOfStock", false);
        }
        String token = null;
        if (c.owner == null) {
            // the buyer's account is made from the cart's registration
            if (user(c.user.get("email").toString()) != null) {
                return error("Já existe uma conta com este e-mail: entre para concluir a compra.", "emailExists", true);
            }
            User buyer = newUser(c.user.get("email").toString(), c.user.get("name").toString(), null, false);
            buyer.login.putAll(c.user);
            buyer.addresses.add(c.address);
            c.addressId = (String) c.address.get("id");
            c.owner = buyer;
            token = newSession(buyer);
        }
        catalog.stock.put(c.offerId, catalog.stock.get(c.offerId) - c.quantity);
        Map<String, Object> order = order(c, state);
        c.owner.orders.add(0, order);
        carts.remove(c.id);
        Map<String, Object> response = new LinkedHashMap<>(order);
        response.remove("id");
        response.remove("protegeStep");
        response.putAll(m("success", true, "type", "checkout", "id", String.valueOf(order.get("id")), "cart", state.get("cart"),
                "registrationStep", m("finished", true, "ready", true, "user", profile(c.owner), "sessionToken", token),
                "shippingStep", state.get("shippingStep"), "isProtected", c.owner.isProtected));
        return response;
    }

    /** An order (OrderDetail) made from the cart's final state. */
    private Map<String, Object> order(Cart c, Map<String, Object> state) {
        long now = System.currentTimeMillis();
        JsonObject s = catalog.sellerOf(c.offerId);
        Map<?, ?> shipping = (Map<?, ?>) state.get("shippingStep");
        int days = 0;
        Map<String, Object> address = new LinkedHashMap<>(selectedAddress(c));
        for (Object o : (List<?>) shipping.get("shipping")) {
            if (Boolean.TRUE.equals(((Map<?, ?>) o).get("selected"))) {
                days = (Integer) ((Map<?, ?>) ((Map<?, ?>) o).get("daysToDeliver")).get("max");
                address.put("shipping", o);
            }
        }
        Calendar deliver = Calendar.getInstance();
        deliver.add(Calendar.DAY_OF_YEAR, days + 2 * (days / 5));
        Map<?, ?> cart = (Map<?, ?>) state.get("cart");
        Map<?, ?> payment = (Map<?, ?>) state.get("paymentStep");
        Map<String, Object> card = null;
        for (Object o : (List<?>) ((Map<?, ?>) payment.get("creditCards")).get("options")) {
            if (Boolean.TRUE.equals(((Map<?, ?>) o).get("selected"))) {
                @SuppressWarnings("unchecked") Map<String, Object> selected = (Map<String, Object>) o;
                card = selected;
            }
        }
        List<Map<String, Object>> history = new ArrayList<>();
        String[][] status = {{"received", "Pedido recebido"}, {"approved", "Pagamento aprovado"}, {"shipped", "Pedido enviado"}, {"delivered", "Pedido entregue"}};
        for (int i = 0; i < status.length; i++) {
            history.add(m("status", status[i][0], "label", status[i][1], "message", status[i][1], "code", i + 1,
                    "checked", i <= 1, "current", i == 1));
        }
        Map<String, Object> placed = m("createdAt", now, "userEmail", c.owner.email(), "offer", cart.get("offer"),
                "placedDate", Catalog.date(now), "estimatedDeliverDate", Catalog.date(deliver.getTimeInMillis()));
        return m("id", (long) (++sequence), "success", true,
                "orderStep", m("finished", true, "order", placed, "total", payment.get("total"), "createdAt", now),
                "orderStatusStep", m("finished", false, "statusHistory", history),
                "buscapeContactStep", m("contact", m("email", "ajuda@atendimento.example")),
                "sellerContactStep", m("seller", catalog.seller(host, s, true)),
                "deliverStep", m("finished", true, "addresses", m("options", Collections.singletonList(address)), "shipping", shipping.get("shipping"),
                        "trackingInfo", m("trackCode", "BR" + sequence + "SP", "trackLink", "http://" + host + "/page/tracking/" + sequence, "trackLinkLabel", "Rastrear entrega",
                                "trackList", Collections.singletonList(m("trackDateTime", Catalog.date(now), "trackStatus", "Objeto postado",
                                        "trackLocationList", Collections.singletonList(catalog.sellerOf(c.offerId).get("name").getAsString()))))),
                "paymentStep", m("finished", true, "total", payment.get("total"), "installmentNumber", payment.get("installmentNumber"),
                        "installmentValue", payment.get("installmentValue"), "cardType", card != null ? card.get("type") : null,
                        "cardEndNumber", card != null ? ((String) card.get("number")).substring(12) : null),
                "protegeStep", m("protegeMsg", "Sua compra está protegida.", "protegeLink", "http://" + host + "/page/protege", "protegeAskHelp", true));
    }

    synchronized Map<String, Object> orders(User user) {
        return m("success", true, "userOrders", user.orders);
    }

    synchronized Map<String, Object> order(User user, Map<String, String> query) {
        String id = query.containsKey("orderId") ? query.get("orderId") : query.get("id");
        for (Map<String, Object> o : user.orders) {
            if (String.valueOf(o.get("id")).equals(id)) {
                return m("success", true, "userOrder", o);
            }
        }
        return error("Pedido não encontrado.", "notFound", false);
    }
}
