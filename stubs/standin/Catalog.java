// Stand-in for the app's backend (BWS): the catalogue read from data.json and the JSON it is served as.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Products, offers, sellers and categories of the data file, and everything computed from them:
 * prices, search with filters/sort/paging, the home containers, promotional pages, tours,
 * shipping and installments. Keys of the maps built here are the app's model field names.
 */
class Catalog {

    static final String LINK = "buscape://com.dallevio/search?";
    static final int PAGE = 10;
    static final int REVIEWS_PAGE = 3;

    final JsonObject data;
    final Map<Integer, String> categories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> sellers = new LinkedHashMap<>();
    final Map<Long, JsonObject> products = new LinkedHashMap<>();
    /** offer id -> [product, offer array, index] */
    final Map<Long, Object[]> offers = new LinkedHashMap<>();
    /** units in stock per offer id (decremented by checkout) */
    final Map<Long, Integer> stock = new TreeMap<>();

    Catalog(JsonObject data) {
        this.data = data;
        for (JsonElement c : data.getAsJsonArray("categories")) {
            categories.put(c.getAsJsonArray().get(0).getAsInt(), c.getAsJsonArray().get(1).getAsString());
        }
        for (JsonElement s : data.getAsJsonArray("sellers")) {
            sellers.put(s.getAsJsonObject().get("id").getAsInt(), s.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            long id = p.get("id").getAsLong();
            products.put(id, p);
            JsonArray os = p.getAsJsonArray("offers");
            for (int i = 0; i < os.size(); i++) {
                long offerId = id * 10 + i + 1;
                offers.put(offerId, new Object[]{p, os.get(i).getAsJsonArray(), i});
                stock.put(offerId, os.get(i).getAsJsonArray().get(4).getAsInt());
            }
        }
    }

    /*
     * Formatting
     */

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                map.put((String) kv[i], kv[i + 1]);
            }
        }
        return map;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Price as the app reads it: "R$ 1.299,90" split in parts. */
    static Map<String, Object> price(double value) {
        value = round(value);
        long cents = Math.round(value * 100);
        String integer = String.format(Locale.GERMANY, "%,d", cents / 100);
        String digits = String.format("%02d", cents % 100);
        return m("currencySymbol", "R$", "integerPart", (int) (cents / 100), "decimalSeparator", ",",
                "thousandSeparator", ".", "decimalDigits", digits, "value", String.format(Locale.US, "%.2f", value),
                "formattedValue", "R$ " + integer + "," + digits, "currencyCode", "BRL");
    }

    static String image(String host, String name) {
        return "http://" + host + "/img/" + name + ".png";
    }

    static String date(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR")).format(new Date(millis));
    }

    static String normalize(String text) {
        return Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    static String slug(String text) {
        return normalize(text).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    /*
     * Products and offers
     */

    JsonArray offerData(long offerId) {
        Object[] o = offers.get(offerId);
        return o == null ? null : (JsonArray) o[1];
    }

    JsonObject productOf(long offerId) {
        Object[] o = offers.get(offerId);
        return o == null ? null : (JsonObject) o[0];
    }

    List<Long> offerIds(JsonObject p) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < p.getAsJsonArray("offers").size(); i++) {
            ids.add(p.get("id").getAsLong() * 10 + i + 1);
        }
        return ids;
    }

    double offerPrice(long offerId) {
        return offerData(offerId).get(1).getAsDouble();
    }

    double oldPrice(long offerId) {
        return offerData(offerId).get(2).getAsDouble();
    }

    JsonObject sellerOf(long offerId) {
        return sellers.get(offerData(offerId).get(0).getAsInt());
    }

    boolean buyable(long offerId) {
        JsonObject s = sellerOf(offerId);
        return s.has("buy") && s.get("buy").getAsBoolean();
    }

    double minPrice(JsonObject p) {
        double min = Double.MAX_VALUE;
        for (long id : offerIds(p)) {
            min = Math.min(min, offerPrice(id));
        }
        return min;
    }

    double maxPrice(JsonObject p) {
        double max = 0;
        for (long id : offerIds(p)) {
            max = Math.max(max, offerPrice(id));
        }
        return max;
    }

    long bestOffer(JsonObject p) {
        long best = 0;
        for (long id : offerIds(p)) {
            if (best == 0 || offerPrice(id) < offerPrice(best)) {
                best = id;
            }
        }
        return best;
    }

    JsonArray reviews(JsonObject p) {
        return p.has("reviews") ? p.getAsJsonArray("reviews") : new JsonArray();
    }

    float averageReviews(JsonObject p) {
        JsonArray rs = reviews(p);
        float sum = 0;
        for (JsonElement r : rs) {
            sum += r.getAsJsonArray().get(1).getAsInt();
        }
        return rs.size() == 0 ? 0 : Math.round(sum / rs.size() * 10) / 10f;
    }

    String spec(JsonObject p, String label) {
        for (JsonElement s : p.getAsJsonArray("specs")) {
            if (s.getAsJsonArray().get(0).getAsString().equals(label)) {
                return s.getAsJsonArray().get(1).getAsString();
            }
        }
        return null;
    }

    Map<String, Object> category(String host, int id) {
        return m("id", id, "name", categories.get(id), "link", LINK + "categoryId=" + id, "thumbnail", image(host, "c" + id));
    }

    List<Map<String, Object>> images(String host, String name) {
        List<Map<String, Object>> images = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            String url = image(host, name + "_" + i);
            images.add(m("large", url));
        }
        return images;
    }

    /** Product as listed (cards, lists, favourites). */
    Map<String, Object> product(String host, JsonObject p) {
        long id = p.get("id").getAsLong();
        int cat = p.get("cat").getAsInt();
        double min = minPrice(p), max = maxPrice(p);
        long best = bestOffer(p);
        double old = oldPrice(best);
        Set<Integer> sellerIds = new LinkedHashSet<>();
        for (long o : offerIds(p)) {
            sellerIds.add(offerData(o).get(0).getAsInt());
        }
        List<Map<String, Object>> actions = new ArrayList<>();
        actions.add(m("type", "share", "label", "Compartilhar", "text", "Achei " + p.get("name").getAsString() + " por " + price(min).get("formattedValue") + ". " + LINK + "productId=" + id));
        actions.add(m("type", "price_history", "label", "Histórico de preços", "link", "http://" + host + "/page/history/" + id));
        actions.add(m("type", "best_offer", "label", "Ver melhor oferta", "link", LINK + "offerId=" + best));
        return m("id", id, "name", p.get("name").getAsString(), "link", LINK + "productId=" + id,
                "thumbnail", image(host, "p" + id), "priceOf", price(min), "priceTo", price(max),
                "oldPrice", old > min ? price(old) : null,
                "discount", old > min ? m("percent", (int) Math.round((1 - min / old) * 100)) : null,
                "averageReviews", averageReviews(p), "totalReviews", reviews(p).size(),
                "totalOffers", offerIds(p).size(), "totalSellers", sellerIds.size(),
                "categoryId", cat, "categoryName", categories.get(cat), "images", images(host, "p" + id),
                "priceHistoryUrl", "http://" + host + "/page/history/" + id, "actions", actions);
    }

    Map<String, Object> seller(String host, JsonObject s, boolean full) {
        int id = s.get("id").getAsInt();
        Map<String, Object> seller = m("id", id, "name", s.get("name").getAsString(), "thumbnail", image(host, "s" + id),
                "btnToBuy", s.get("buy").getAsBoolean(), "btnToSeller", !s.get("buy").getAsBoolean(),
                "ebitRating", m("id", s.get("star").getAsInt(), "star", s.get("star").getAsInt(), "totalRatings", s.get("ratings").getAsInt()));
        if (full) {
            List<Map<String, Object>> contacts = new ArrayList<>();
            contacts.add(m("label", "Telefone", "value", s.get("phone").getAsString(), "link", "tel:" + s.get("phone").getAsString().replaceAll("[^0-9]", "")));
            seller.put("contacts", contacts);
            seller.put("addressList", stores(host, s, null));
            seller.put("evaluatePageUrl", "http://" + host + "/page/seller/" + id);
            seller.put("contactInfo", m("email", s.get("email").getAsString(), "phone", s.get("phone").getAsString(),
                    "supportSite", m("label", s.get("site").getAsString(), "link", "http://" + host + "/page/seller/" + id, "value", s.get("site").getAsString())));
        }
        return seller;
    }

    List<Map<String, Object>> stores(String host, JsonObject s, Long offerId) {
        List<Map<String, Object>> stores = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("stores")) {
            JsonArray a = e.getAsJsonArray();
            double lat = a.get(6).getAsDouble(), lon = a.get(7).getAsDouble();
            stores.add(m("streetName", a.get(0).getAsString(), "number", a.get(1).getAsString(), "neighborhood", a.get(2).getAsString(),
                    "zipCode", a.get(3).getAsString(), "city", a.get(4).getAsString(), "state", a.get(5).getAsString(),
                    "establishmentName", s.get("name").getAsString(), "phone", a.get(8).getAsString(),
                    "seller", offerId != null ? seller(host, s, false) : null,
                    "latitude", lat, "longitude", lon,
                    // distance in metres from the centre of Sao Paulo (Praca da Se)
                    "distance", Math.round(distance(-23.5503, -46.6339, lat, lon) * 1000),
                    "priceOffer", offerId != null ? price(offerPrice(offerId)) : null));
        }
        return stores;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Offer as listed; full adds what the offer pages show. */
    Map<String, Object> offer(String host, long offerId, boolean full) {
        JsonObject p = productOf(offerId);
        JsonArray o = offerData(offerId);
        JsonObject s = sellerOf(offerId);
        double value = offerPrice(offerId), old = oldPrice(offerId);
        int parcels = o.get(3).getAsInt();
        int cat = p.get("cat").getAsInt();
        Map<String, Object> offer = m("id", offerId, "name", p.get("name").getAsString(), "price", price(value),
                "oldPrice", old > value ? price(old) : null,
                "discount", old > value ? m("percent", (int) Math.round((1 - value / old) * 100)) : null,
                "priceCash", buyable(offerId) ? price(value * 0.95) : null,
                "parcel", m("interest", 0.0, "quantity", parcels, "value", price(value / parcels)),
                "thumbnail", image(host, "p" + p.get("id").getAsLong()), "link", LINK + "offerId=" + offerId,
                "deepLink", LINK + "offerId=" + offerId, "seller", seller(host, s, full),
                "categoryId", cat, "categoryName", categories.get(cat),
                "quantityInStock", stock.get(offerId), "sku", offerId + "-" + 1);
        List<String> variations = variations(offerId);
        if (!variations.isEmpty() || buyable(offerId)) {
            // a buyable offer without colours has one variation: no choice, its sku and stock
            List<Map<String, Object>> vs = new ArrayList<>();
            for (int i = 0; i < Math.max(1, variations.size()); i++) {
                vs.add(m("label", variations.isEmpty() ? "" : variations.get(i), "stock", stock.get(offerId), "variationSku", offerId + "-" + (i + 1),
                        "sellerId", s.get("id").getAsLong(), "selected", i == 0));
            }
            offer.put("variations", vs);
            offer.put("variationsTitle", variations.isEmpty() ? null : "Cor");
        }
        if (full) {
            offer.put("pu", product(host, p));
            offer.put("images", images(host, "p" + p.get("id").getAsLong()));
            offer.put("details", m("freeText", p.get("name").getAsString() + " vendido e entregue por " + s.get("name").getAsString() + ".",
                    "specs", specDetails(p)));
            if (!buyable(offerId)) {
                // on the offer page the link goes to the store
                offer.put("link", "http://" + host + "/page/store/" + offerId);
            }
        }
        return offer;
    }

    List<String> variations(long offerId) {
        JsonArray o = offerData(offerId);
        List<String> vs = new ArrayList<>();
        if (o.size() > 5) {
            for (JsonElement v : o.get(5).getAsJsonArray()) {
                vs.add(v.getAsString());
            }
        }
        return vs;
    }

    List<Map<String, Object>> specDetails(JsonObject p) {
        List<Map<String, Object>> itens = new ArrayList<>();
        for (JsonElement s : p.getAsJsonArray("specs")) {
            List<String> value = new ArrayList<>();
            value.add(s.getAsJsonArray().get(1).getAsString());
            itens.add(m("label", s.getAsJsonArray().get(0).getAsString(), "value", value));
        }
        itens.add(m("label", "Código de barras", "value", Collections.singletonList(p.get("ean").getAsString())));
        List<Map<String, Object>> details = new ArrayList<>();
        details.add(m("label", "Características", "itens", itens));
        return details;
    }

    List<Map<String, Object>> reviewItems(String host, JsonObject p, int page) {
        JsonArray rs = reviews(p);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * REVIEWS_PAGE; i < Math.min(rs.size(), page * REVIEWS_PAGE); i++) {
            JsonArray r = rs.get(i).getAsJsonArray();
            String[] d = r.get(2).getAsString().split("-");
            items.add(m("author", r.get(0).getAsString(), "avatar", image(host, "u" + slug(r.get(0).getAsString())),
                    "rating", r.get(1).getAsInt(), "comment", r.get(3).getAsString(),
                    "formattedDate", d[2] + "/" + d[1] + "/" + d[0]));
        }
        return items;
    }

    Map<String, Object> expertReview(JsonObject p) {
        if (!p.has("expert")) {
            return null;
        }
        JsonObject e = p.getAsJsonObject("expert");
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (JsonElement s : e.getAsJsonArray("subjects")) {
            subjects.add(m("label", s.getAsJsonArray().get(0).getAsString(), "values", values(s.getAsJsonArray().get(1).getAsJsonArray())));
        }
        return m("title", e.get("title").getAsString(), "intro", e.get("intro").getAsString(),
                "pros", m("label", "Prós", "values", values(e.getAsJsonArray("pros"))),
                "cons", m("label", "Contras", "values", values(e.getAsJsonArray("cons"))),
                "conclusion", m("label", "Conclusão", "values", values(e.getAsJsonArray("conclusion"))),
                "subtitle", m("values", values(e.getAsJsonArray("pros"))), "subjects", subjects);
    }

    static List<Map<String, Object>> values(JsonArray texts) {
        List<Map<String, Object>> values = new ArrayList<>();
        for (JsonElement t : texts) {
            values.add(m("text", t.getAsString()));
        }
        return values;
    }

    /*
     * Search
     */

    /** Products matching the text (every word in name, category or brand) and the category. */
    List<JsonObject> match(String q, Integer categoryId) {
        List<JsonObject> found = new ArrayList<>();
        String[] words = normalize(q).trim().isEmpty() ? new String[0] : normalize(q).trim().split("\\s+");
        for (JsonObject p : products.values()) {
            if (categoryId != null && p.get("cat").getAsInt() != categoryId) {
                continue;
            }
            String text = normalize(p.get("name").getAsString() + " " + categories.get(p.get("cat").getAsInt()) + " " + spec(p, "Marca"));
            boolean all = true;
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all) {
                found.add(p);
            }
        }
        return found;
    }

    /** Sort ids shared by lists and the promotional pages. */
    static final String[][] SORTS = {{"relevancia", "Relevância"}, {"menor_preco", "Menor preço"}, {"maior_preco", "Maior preço"}, {"avaliacao", "Mais bem avaliados"}};

    void sortProducts(List<JsonObject> list, String sort) {
        if ("menor_preco".equals(sort)) {
            list.sort(Comparator.comparingDouble(this::minPrice));
        } else if ("maior_preco".equals(sort)) {
            list.sort(Comparator.comparingDouble(this::minPrice).reversed());
        } else if ("avaliacao".equals(sort)) {
            list.sort(Comparator.comparingDouble((JsonObject p) -> averageReviews(p)).reversed());
        }
    }

    /**
     * Search by the query of a link: productId, offerId, barCode, category=list-of-categories,
     * deals, sellerId, or text/category with filters (specs, seller, reputation, priceMin,
     * priceMax), sort and page.
     */
    Map<String, Object> search(String host, String self, Map<String, String> q) {
        // a product's expert review alone
        if (q.containsKey("expertReview")) {
            JsonObject p = products.get(parseLong(q.get("expertReview")));
            return p == null || !p.has("expert") ? noResults(q)
                    : m("success", true, "type", "expert_review", "expertReview", expertReview(p), "titleActionbar", p.get("name").getAsString());
        }
        if (q.containsKey("productId") || q.containsKey("barCode")) {
            JsonObject p = null;
            if (q.containsKey("productId")) {
                p = products.get(parseLong(q.get("productId")));
            } else {
                for (JsonObject candidate : products.values()) {
                    if (candidate.get("ean").getAsString().equals(q.get("barCode").trim())) {
                        p = candidate;
                    }
                }
            }
            return p == null ? noResults(q) : productPage(host, self, p, q);
        }
        if (q.containsKey("offerId")) {
            long offerId = parseLong(q.get("offerId"));
            return offers.containsKey(offerId) ? offerPage(host, offerId) : noResults(q);
        }
        if ("list-of-categories".equals(q.get("category"))) {
            List<Map<String, Object>> cats = new ArrayList<>();
            for (int id : categories.keySet()) {
                cats.add(category(host, id));
            }
            return m("success", true, "type", "categories_list", "titleActionbar", "Categorias", "categories", cats,
                    "totalResults", cats.size());
        }
        if (q.containsKey("deals") || q.containsKey("sellerId")) {
            return offerList(host, self, q);
        }
        return productList(host, self, q);
    }

    Map<String, Object> noResults(Map<String, String> q) {
        String word = q.containsKey("q") ? q.get("q") : q.containsKey("barCode") ? q.get("barCode") : "";
        return m("success", true, "type", "no_results", "searchedWord", word, "totalResults", 0,
                "warningMessage", "Nenhum resultado para \"" + word + "\".");
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    static Integer parseInt(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Map<String, Object> productList(String host, String self, Map<String, String> q) {
        String text = q.containsKey("q") ? q.get("q") : "";
        Integer categoryId = parseInt(q.get("categoryId"));
        List<JsonObject> base = match(text, categoryId);
        if (base.isEmpty()) {
            return noResults(q);
        }
        // filters
        Set<String> specs = new LinkedHashSet<>();
        if (q.get("specs") != null) {
            for (String s : q.get("specs").split(",")) {
                if (!s.trim().isEmpty()) {
                    specs.add(s.trim());
                }
            }
        }
        Integer sellerId = parseInt(q.get("seller"));
        Integer reputation = parseInt(q.get("reputation"));
        Integer priceMin = parseInt(q.get("priceMin"));
        Integer priceMax = parseInt(q.get("priceMax"));
        List<String> labels = filterLabels(base);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : base) {
            boolean ok = true;
            for (String label : labels) {
                Set<String> wanted = new LinkedHashSet<>();
                for (String s : specs) {
                    if (s.startsWith(slug(label) + "-")) {
                        wanted.add(s);
                    }
                }
                String value = spec(p, label);
                ok &= wanted.isEmpty() || (value != null && wanted.contains(slug(label) + "-" + slug(value)));
            }
            boolean sellerOk = sellerId == null && reputation == null;
            for (long o : offerIds(p)) {
                JsonObject s = sellerOf(o);
                sellerOk |= (sellerId == null || s.get("id").getAsInt() == sellerId)
                        && (reputation == null || s.get("star").getAsInt() >= reputation);
            }
            double min = minPrice(p);
            ok &= sellerOk && (priceMin == null || min >= priceMin) && (priceMax == null || min <= priceMax);
            if (ok) {
                found.add(p);
            }
        }
        String sort = q.containsKey("sort") ? q.get("sort") : "relevancia";
        sortProducts(found, sort);
        int page = Math.max(1, parseInt(q.get("page")) == null ? 1 : parseInt(q.get("page")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            items.add(m("product", product(host, found.get(i)), "isProduct", true));
        }
        // related categories of a text search
        List<Map<String, Object>> related = new ArrayList<>();
        if (categoryId == null) {
            Set<Integer> cats = new LinkedHashSet<>();
            for (JsonObject p : found) {
                cats.add(p.get("cat").getAsInt());
            }
            for (int c : cats) {
                Map<String, Object> cat = category(host, c);
                cat.put("link", LINK + "categoryId=" + c + "&q=" + encode(text));
                related.add(cat);
            }
        }
        Map<String, Object> response = m("success", true, "type", "pu_list", "searchedWord", text,
                "totalResults", found.size(), "totalResultsFormatted", String.format(Locale.GERMANY, "%,d", found.size()),
                "categoryId", categoryId, "categoryName", categoryId != null ? categories.get(categoryId) : null,
                "titleActionbar", categoryId != null ? categories.get(categoryId) : text,
                "searchResultItems", items, "relatedCategories", related.isEmpty() ? null : related,
                "filters", filters(base, q, labels, specs), "sorts", sorts(q));
        if (page * PAGE < found.size()) {
            response.put("nextPage", withParam(self, "page", String.valueOf(page + 1)));
        }
        return response;
    }

    /** Spec labels that tell the products apart (more than one value). */
    List<String> filterLabels(List<JsonObject> list) {
        Map<String, Set<String>> values = new LinkedHashMap<>();
        for (JsonObject p : list) {
            for (JsonElement s : p.getAsJsonArray("specs")) {
                values.computeIfAbsent(s.getAsJsonArray().get(0).getAsString(), k -> new LinkedHashSet<>()).add(s.getAsJsonArray().get(1).getAsString());
            }
        }
        List<String> labels = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : values.entrySet()) {
            if (e.getValue().size() > 1) {
                labels.add(e.getKey());
            }
        }
        return labels;
    }

    Map<String, Object> filters(List<JsonObject> base, Map<String, String> q, List<String> labels, Set<String> selected) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String label : labels) {
            Map<String, Integer> counts = new TreeMap<>();
            for (JsonObject p : base) {
                String v = spec(p, label);
                if (v != null) {
                    counts.merge(v, 1, Integer::sum);
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                String id = slug(label) + "-" + slug(e.getKey());
                items.add(m("id", id, "label", e.getKey(), "quantity", e.getValue(), "selected", selected.contains(id)));
            }
            list.add(m("label", label, "isMultiSelectable", true, "items", items, "allow", true));
        }
        Set<Integer> sellerIds = new LinkedHashSet<>();
        for (JsonObject p : base) {
            for (long o : offerIds(p)) {
                sellerIds.add(sellerOf(o).get("id").getAsInt());
            }
        }
        List<Map<String, Object>> stores = new ArrayList<>();
        for (int id : sellerIds) {
            stores.add(m("id", "seller=" + id, "label", sellers.get(id).get("name").getAsString(),
                    "selected", String.valueOf(id).equals(q.get("seller"))));
        }
        List<Map<String, Object>> reputation = new ArrayList<>();
        for (int star = 5; star >= 3; star--) {
            reputation.add(m("id", "reputation=" + star, "label", star == 5 ? "5 estrelas" : star + " estrelas ou mais",
                    "externalId", String.valueOf(star), "selected", String.valueOf(star).equals(q.get("reputation"))));
        }
        Integer min = parseInt(q.get("priceMin")), max = parseInt(q.get("priceMax"));
        // the link keeps the category and the sort; the rest comes from the selected items
        StringBuilder link = new StringBuilder(LINK);
        if (q.get("categoryId") != null) {
            link.append("categoryId=").append(q.get("categoryId")).append('&');
        }
        if (q.get("sort") != null) {
            link.append("sort=").append(q.get("sort")).append('&');
        }
        link.append("specs=");
        return m("link", link.toString(), "list", list,
                "reputation", m("label", "Reputação da loja", "isMultiSelectable", false, "items", reputation, "allow", true),
                "store", m("label", "Lojas", "isMultiSelectable", false, "items", stores, "allow", true),
                "priceRange", m("allow", true, "label", "Faixa de preço",
                        "priceMin", m("id", "priceMin=", "label", "Mínimo", "selected", min != null, "price", min != null ? price(min) : null),
                        "priceMax", m("id", "priceMax=", "label", "Máximo", "selected", max != null, "price", max != null ? price(max) : null)),
                "query", m("id", "q=", "label", "Buscar por", "text", q.containsKey("q") ? q.get("q") : "", "allow", true, "selected", q.containsKey("q")));
    }

    List<Map<String, Object>> sorts(Map<String, String> q) {
        List<Map<String, Object>> sorts = new ArrayList<>();
        for (String[] s : SORTS) {
            Map<String, String> params = new LinkedHashMap<>(q);
            params.remove("page");
            params.put("sort", s[0]);
            sorts.add(m("label", s[1], "value", LINK + query(params)));
        }
        return sorts;
    }

    Map<String, Object> offerList(String host, String self, Map<String, String> q) {
        List<Long> found = new ArrayList<>();
        Integer sellerId = parseInt(q.get("sellerId"));
        for (long id : offers.keySet()) {
            if (sellerId != null ? sellerOf(id).get("id").getAsInt() == sellerId : oldPrice(id) > offerPrice(id)) {
                found.add(id);
            }
        }
        if (found.isEmpty()) {
            return noResults(q);
        }
        if (sellerId == null) {
            // biggest discount first
            found.sort(Comparator.comparingDouble((Long id) -> offerPrice(id) / oldPrice(id)));
        }
        int page = Math.max(1, parseInt(q.get("page")) == null ? 1 : parseInt(q.get("page")));
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            long id = found.get(i);
            items.add(m("product", product(host, productOf(id)), "offer", offer(host, id, false), "isProduct", false));
        }
        String title = sellerId != null ? sellers.get(sellerId).get("name").getAsString() : "Ofertas do dia";
        Map<String, Object> response = m("success", true, "type", sellerId != null ? "pu_offer_list" : "offer_list",
                "titleActionbar", title, "searchedWord", title, "totalResults", found.size(),
                "totalResultsFormatted", String.format(Locale.GERMANY, "%,d", found.size()), "searchResultItems", items);
        if (page * PAGE < found.size()) {
            response.put("nextPage", withParam(self, "page", String.valueOf(page + 1)));
        }
        return response;
    }

    /** Product page: offers sorted, specs, reviews (paged), expert review, stores nearby. */
    Map<String, Object> productPage(String host, String self, JsonObject p, Map<String, String> q) {
        long id = p.get("id").getAsLong();
        List<Long> ids = offerIds(p);
        String sort = q.containsKey("sort") ? q.get("sort") : "menor_preco";
        if ("avaliacao".equals(sort)) {
            ids.sort(Comparator.comparingInt((Long o) -> sellerOf(o).get("star").getAsInt()).reversed());
        } else {
            ids.sort(Comparator.comparingDouble(this::offerPrice));
        }
        List<Map<String, Object>> offerList = new ArrayList<>();
        List<Map<String, Object>> stores = new ArrayList<>();
        for (long o : ids) {
            offerList.add(offer(host, o, false));
            stores.addAll(stores(host, sellerOf(o), o));
        }
        int page = Math.max(1, parseInt(q.get("reviewsPage")) == null ? 1 : parseInt(q.get("reviewsPage")));
        int total = reviews(p).size();
        int recommend = 0;
        for (JsonElement r : reviews(p)) {
            recommend += r.getAsJsonArray().get(1).getAsInt() >= 4 ? 1 : 0;
        }
        Map<String, Object> reviewCategory = m("title", "Avaliações dos usuários", "items", reviewItems(host, p, page),
                "nextPage", page * REVIEWS_PAGE < total ? withParam(self, "reviewsPage", String.valueOf(page + 1)) : null);
        List<Map<String, Object>> offerSorts = new ArrayList<>();
        offerSorts.add(m("label", "Menor preço", "value", LINK + "productId=" + id + "&sort=menor_preco"));
        offerSorts.add(m("label", "Reputação da loja", "value", LINK + "productId=" + id + "&sort=avaliacao"));
        int cat = p.get("cat").getAsInt();
        return m("success", true, "type", "pu", "pu", product(host, p), "offers", offerList,
                "bestOffers", offerList.subList(0, Math.min(3, offerList.size())),
                "titleActionbar", p.get("name").getAsString(), "categoryId", cat, "categoryName", categories.get(cat),
                "puDetails", specDetails(p), "sorts", offerSorts, "showCalculateShipping", true, "gpsShippingAllowed", true,
                "reviews", reviewItems(host, p, page), "nextPageReviews", reviewCategory.get("nextPage"),
                "productReviewV2", m("total", total, "average", averageReviews(p),
                        "recommendation", total == 0 ? null : m("value", recommend * 100 / total, "color", recommend * 2 >= total ? "#2E7D32" : "#C62828"),
                        "expertReview", expertReview(p), "categories", Collections.singletonList(reviewCategory)),
                "nearBy", stores.isEmpty() ? null : m("stores", stores),
                "relatedCategories", Collections.singletonList(category(host, cat)));
    }

    /** Offer page: buyable ("cpa_offer"), store redirect ("webview") or seller details ("offer"). */
    Map<String, Object> offerPage(String host, long offerId) {
        JsonObject s = sellerOf(offerId);
        Map<String, Object> offer = offer(host, offerId, true);
        if (buyable(offerId)) {
            return m("success", true, "type", "cpa_offer", "offer", offer, "titleActionbar", offer.get("name"), "showCalculateShipping", true);
        }
        if (s.has("web") && s.get("web").getAsBoolean()) {
            return m("success", true, "type", "webview", "offer", offer, "openBrowserMenu", true,
                    "titleActionbar", s.get("name").getAsString());
        }
        return m("success", true, "type", "offer", "offer", offer, "titleActionbar", offer.get("name"));
    }

    /*
     * Shipping and installments
     */

    /** Base cost by category (size and weight). */
    static final double[] BASE = {0, 12, 45, 25, 80, 18, 10};

    /**
     * Shipping options for an offer to a CEP: cost grows with the distance between the CEP region
     * (first digit) and the seller's, with the size of the goods and the quantity; sellers that
     * sell in the app ship free above R$ 1.999,00. Null when the CEP is not a valid one.
     */
    List<Map<String, Object>> shipping(long offerId, String cep, int quantity, String selectedId) {
        String digits = cep == null ? "" : cep.replaceAll("[^0-9]", "");
        if (digits.length() != 8) {
            return null;
        }
        JsonObject s = sellerOf(offerId);
        JsonArray stores = s.getAsJsonArray("stores");
        int origin = stores.size() > 0 ? stores.get(0).getAsJsonArray().get(3).getAsString().charAt(0) - '0' : 0;
        int distance = Math.abs(digits.charAt(0) - '0' - origin);
        int cat = productOf(offerId).get("cat").getAsInt();
        double cost = (BASE[cat] + 4 * distance) * (1 + 0.25 * (Math.max(1, quantity) - 1));
        boolean free = buyable(offerId) && offerPrice(offerId) * Math.max(1, quantity) >= 1999;
        int days = 2 + distance + (BASE[cat] >= 45 ? 3 : 0);
        List<Map<String, Object>> options = new ArrayList<>();
        String[][] kinds = {{"normal", "Normal"}, {"expressa", "Expressa"}};
        for (int i = 0; i < kinds.length; i++) {
            double value = i == 0 ? (free ? 0 : cost) : cost * 1.6;
            int max = i == 0 ? days : Math.max(1, (days + 1) / 2);
            String id = offerId + "-" + kinds[i][0];
            String label = kinds[i][1] + " - até " + max + " dias úteis";
            options.add(m("id", id, "value", id, "label", label, "price", price(value), "description", value == 0 ? "Frete grátis" : kinds[i][1],
                    "freeShipping", value == 0, "shippingType", kinds[i][1],
                    "daysToDeliver", m("max", max, "workDays", true, "label", "até " + max + " dias úteis"),
                    "selected", selectedId != null ? id.equals(selectedId) : i == 0,
                    "formattedLabel", label + " (" + (value == 0 ? "Grátis" : price(value).get("formattedValue")) + ")", "postalCode", digits));
        }
        return options;
    }

    /** Installments of a total: up to the offer's count without interest, at least R$ 10,00 each. */
    static List<Map<String, Object>> installments(double total, int maxParcels, Integer selected) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int n = 1; n <= Math.max(1, maxParcels); n++) {
            if (n > 1 && total / n < 10) {
                break;
            }
            Map<String, Object> value = price(total / n);
            String description = n + "x de " + value.get("formattedValue") + " sem juros";
            list.add(m("description", description, "number", n, "value", value, "totalPrice", price(total),
                    "selected", selected != null ? selected == n : n == 1, "formattedDescription", description));
        }
        return list;
    }

    /*
     * Home, promotional pages and tours
     */

    Map<String, Object> item(String host, String type, long id) {
        if ("offer".equals(type)) {
            return m("type", "offer", "offer", offer(host, id, false), "tagToGa", "oferta_" + id, "showFavoriteButton", false);
        }
        JsonObject p = products.get(id);
        return m("type", type, "product", product(host, p), "tagToGa", "produto_" + id, "showFavoriteButton", true,
                "actions", product(host, p).get("actions"));
    }

    JsonObject campaign(int id) {
        for (JsonElement c : data.getAsJsonArray("campaigns")) {
            if (c.getAsJsonObject().get("campaignId").getAsInt() == id) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A promotional container: the campaign's offers and products in the chosen category and
     * sort, leaving out those already shown (the ids the app sends when it pages).
     */
    Map<String, Object> promotional(String host, JsonObject c, Integer categoryId, String sort, Set<Long> shownOffers, Set<Long> shownProducts, int size) {
        List<Object[]> all = new ArrayList<>();
        for (JsonElement o : c.getAsJsonArray("offers")) {
            all.add(new Object[]{"offer", o.getAsLong(), offerPrice(o.getAsLong()), productOf(o.getAsLong())});
        }
        for (JsonElement p : c.getAsJsonArray("products")) {
            all.add(new Object[]{"product", p.getAsLong(), minPrice(products.get(p.getAsLong())), products.get(p.getAsLong())});
        }
        if ("menor_preco".equals(sort)) {
            all.sort(Comparator.comparingDouble(a -> (Double) a[2]));
        } else if ("maior_preco".equals(sort)) {
            all.sort(Comparator.comparingDouble((Object[] a) -> (Double) a[2]).reversed());
        } else if ("avaliacao".equals(sort)) {
            all.sort(Comparator.comparingDouble((Object[] a) -> averageReviews((JsonObject) a[3])).reversed());
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object[] a : all) {
            long id = (Long) a[1];
            boolean shown = "offer".equals(a[0]) ? shownOffers.contains(id) : shownProducts.contains(id);
            if (!shown && (categoryId == null || categoryId == 0 || ((JsonObject) a[3]).get("cat").getAsInt() == categoryId) && items.size() < size) {
                items.add(item(host, (String) a[0], id));
            }
        }
        int campaignId = c.get("campaignId").getAsInt();
        List<Map<String, Object>> cats = new ArrayList<>();
        cats.add(m("id", 0, "name", "Todas", "selected", categoryId == null || categoryId == 0));
        for (JsonElement e : c.getAsJsonArray("categories")) {
            cats.add(m("id", e.getAsInt(), "name", categories.get(e.getAsInt()), "selected", categoryId != null && categoryId == e.getAsInt()));
        }
        List<Map<String, Object>> sorts = new ArrayList<>();
        for (String[] s : SORTS) {
            sorts.add(m("id", s[0], "label", s[1], "selected", s[0].equals(sort == null ? "relevancia" : sort)));
        }
        return m("id", campaignId, "type", "promotional", "title", c.get("name").getAsString(), "items", items, "step", 4,
                "promotionalCategories", cats, "promotionalSorts", sorts, "bannerUrl", image(host, "campanha" + campaignId),
                "shareText", c.get("share").getAsString(), "shareUrl", "buscape://promotionalItem?campaignId=" + campaignId);
    }

    Map<String, Object> tour(String host, String tourId) {
        for (JsonElement e : data.getAsJsonArray("tours")) {
            JsonObject t = e.getAsJsonObject();
            if (tourId == null || t.get("tourId").getAsString().equals(tourId)) {
                List<Map<String, Object>> items = new ArrayList<>();
                int i = 1;
                for (JsonElement it : t.getAsJsonArray("items")) {
                    JsonArray a = it.getAsJsonArray();
                    items.add(m("type", "image", "image", image(host, "tour" + t.get("tourId").getAsString() + "_" + i++), "title", a.get(0).getAsString(),
                            "text", a.get(1).getAsString(), "textColor", a.get(2).getAsString(), "titleColor", a.get(2).getAsString(),
                            "background", a.get(3).getAsString()));
                }
                return m("tourId", t.get("tourId").getAsString(), "name", t.get("name").getAsString(), "detailsURL", "http://" + host + "/page/tour/" + t.get("tourId").getAsString(),
                        "lastUpdateTimestamp", 1470700800000L, "currentPageIndicatorColor", "#FFFFFF", "pageIndicatorColor", "#80FFFFFF",
                        "buttonTextColor", "#FFFFFF", "tourItems", items);
            }
        }
        return null;
    }

    /*
     * URLs
     */

    static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String query(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    /** The request's own URL with one parameter set (next pages). */
    static String withParam(String url, String name, String value) {
        int q = url.indexOf('?');
        Map<String, String> params = new LinkedHashMap<>(q < 0 ? new LinkedHashMap<>() : StandInServer.parseQuery(url.substring(q + 1)));
        params.put(name, value);
        return (q < 0 ? url : url.substring(0, q)) + "?" + query(params);
    }
}
