/*
 * Wraps the app's private SharedPreferences with typed getters and setters, and keeps two
 * Gson-serialized stores: the login session in its own preferences file and a search history list
 * in the global file. Reads fall back to false, 0 or an empty string when a key is missing, and
 * every write goes through apply(). The history methods share one read-modify-write path:
 * getSearchHistory loads and sorts newest first, the caller changes the list, and saveHistory
 * writes the whole list back. The analytics features dimension is a " / "-joined string of five
 * slots filled one at a time.
 */
package com.dallevio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevio.CompshopApplication;
import com.dallevio.model.History;
import com.dallevio.model.LoginSession;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class SharedPreferencesUtil {

    public static final String FORCE_UPDATE_APPLICATION = "forceUpdateApplication";
    public static final String UPDATE_APPLICATION = "updateApplication";
    public static final String FAVORITE_TUTORIAL = "favoriteTutorial";

    public static final String INSTANCE_ID = "InstanceID";
    public static final String PUSH_NOTIFICATION_OPT_IN = "pushNotificationOptIn";
    public static final String COUNTRY_CODE = "selectedCountryCode";
    public static final String COUNTRY_LIST = "country_list";

    public static final String DEBUG_KEY = "DebugKeyChecked";
    public static final String EMPLOYEE_KEY = "EmployeeKeyChecked";
    public static final String GAI = "GoogleAdvertisingID";
    public static final String GA_CD_FEATURES = "GACustomDimensionFeatures";
    public static final String GA_CD_USER_PROFILE = "GACustomDimensionUserProfile";
    public static final String LOGIN_SUGGESTION_SHOWN = "LoginSuggestionShown";

    public static final String INSTALLED_APPS_TRACKING = "InstalledAppsTracking";
    public static final String SITE_ORIGEM = "siteOrigem";
    public static final String PUSH_UPDATE_VERSION_CODE = "pushUpdateVersionCode";
    public static final String TIME_SITE_ORIGEM_INSERTED = "timeSiteOrigemIserted";
    public static final String DEFAULT_TIMEOUT_SESSION = "defaultTimeoutSession";

    public static final String CSV_INSTALLED_APPS = "CsvInstalledApps";
    public static final String CSV_UNINSTALLED_APPS = "CsvUnnstalledApps";
    public static final String ALTERNATE_HOST = "AlternativeHost";
    public final static String DEBUG_ALTERNATE_SEARCH_IP = "AlternativeSearchIp";
    public static final String DEBUG_ALTERNATE_POS_GPS_LAT = "AlternativePosGpsLat";
    public static final String DEBUG_ALTERNATE_POS_GPS_LON = "AlternativePosGpsLon";
    public static final String VIEW_MODE_TYPE = "ViewModeType";
    public static final String PARTNER = "partnerIdBR";
    public static final String TE_PROTEGE = "teProtege";
    public static final String POSTAL_CODE = "postalCode";
    public static final String NPS_MIN_VERSION = "npsMinVersion";
    public static final String NPS_QUARANTINE_DATE = "npsQuarantineDate";
    public static final String NPS_QUARANTINE_TIME = "npsQuarantineTime";
    public static final String NPS_HOLD_STATUS = "npsHoldDate";
    public static final String NPS_HOLD_TIME = "npsHoldingTime";
    public static final String NPS_ACTIVE = "npsActive";
    public static final String SEARCH_HISTORY = "search_history_new";
    public static final int SEARCH_HISTORY_MAX_SIZE = 20;
    public static final int MAX_SPECIAL_CARD_SHOWN = 3;
    /**
     * Used both as the name of the session preferences file and as the key inside it.
     */
    private static final String LOGIN_SESSION = ".compshop.share.prefs.user.session";

    /**
     * Labels for the five features-dimension slots, indexed the same as the slots stored under
     * GA_CD_FEATURES.
     */
    private static String[] featuresList = {"Ir Loja", "Favorito", "Hist Preço", "OCB", "Avaliação"};


    /**
     * Every accessor goes through this lookup of one named file on the application instance rather
     * than holding a reference.
     */
    private static SharedPreferences get() {
        return CompshopApplication.instance.getSharedPreferences("com.dallevio.buscape.globalPreferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return get().getBoolean(key, false);
    }

    public static int getInt(String key) {
        return get().getInt(key, 0);
    }

    public static long getLong(String key) {
        return get().getLong(key, 0);
    }

    public static float getFloat(String key) {
        return get().getFloat(key, 0);
    }

    public static String getString(String key) {
        return get().getString(key, "");
    }

    public static void set(String key, boolean value) {
        get().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        get().edit().putInt(key, value).apply();
    }

    public static void set(String key, long value) {
        get().edit().putLong(key, value).apply();
    }

    public static void set(String key, float value) {
        get().edit().putFloat(key, value).apply();
    }

    public static void set(String key, String value) {
        get().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        get().edit().remove(key).apply();
    }

    public static boolean containsKey(String key){
        return get().contains(key);
    }

    /**
     * The whole session is stored as one JSON string; the three session methods are static
     * synchronized, so within this class a read never overlaps a write.
     */
    public static synchronized void putSession(LoginSession session) {
        SharedPreferences prefs = CompshopApplication.instance.getSharedPreferences(LOGIN_SESSION, Context.MODE_PRIVATE);
        String jsonSession = new Gson().toJson(session);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LOGIN_SESSION, jsonSession);
        editor.apply();
    }

    public static synchronized void removeSession() {
        SharedPreferences prefs = CompshopApplication.instance.getSharedPreferences(LOGIN_SESSION, Context.MODE_PRIVATE);
        // Clearing the whole session file drops the JSON key, after which getSession returns null.
        prefs.edit().clear().apply();
    }

    public static synchronized LoginSession getSession() {
        SharedPreferences prefs = CompshopApplication.instance.getSharedPreferences(LOGIN_SESSION, Context.MODE_PRIVATE);
        String jsonSession = prefs.getString(LOGIN_SESSION, "");
        // With no stored session the string is empty and Gson returns null, so callers get null
        // rather than an empty LoginSession.
        Object jsonObject = new Gson().fromJson(jsonSession, (Type) LoginSession.class);
        // wrap leaves a non-primitive class unchanged, so this is a plain checked cast to
        // LoginSession.
        return Primitives.wrap(LoginSession.class).cast(jsonObject);
    }

    //Utilizados para o search history
    public static List<History> addKeywordToHistory(String keyword) {
        History history = new History();
        history.setLabel(keyword);
        return addItemToHistory(history);
    }

    public static void removeItemFromHistory(History item) {
        List<History> historyList = getSearchHistory();
        // Removal relies on History equality; the list is written back even when nothing matched.
        historyList.remove(item);
        saveHistory(historyList);
    }

    public static void removeAllItemsFromHistory() {
        SharedPreferences prefs = get();
        SharedPreferences.Editor editor = prefs.edit();
        // Putting null removes the key, so getSearchHistory then reads an empty string and returns
        // an empty list.
        editor.putString(SEARCH_HISTORY, null);
        editor.apply();
    }


    public static List<History> addItemToHistory(History item) {

        List<History> historyList = getSearchHistory();

        // Duplicates by History equality are ignored, and the stored list is returned unchanged.
        // The LinkedList cast below holds because getSearchHistory deserializes into or creates
        // one. At 20 entries, the last element of the newest-first list is the oldest and is
        // dropped before the new item is added.
        if (!historyList.contains(item)) {

            //verifica o tamanho maximo do array
            if (historyList.size() >= SEARCH_HISTORY_MAX_SIZE) {
                //se for >= remove o ultimo
                historyList.remove(((LinkedList<History>) historyList).getLast());
            }
            //define a data do item
            item.setDate(Calendar.getInstance());
            //adiciona o item novo ao array de historico
            historyList.add(item);
            //salva o historico
            saveHistory(historyList);
        }
        // The returned list keeps load order with any new item appended at the end; it is not
        // re-sorted.
        return historyList;
    }

    private static void saveHistory(List<History> list) {
        SharedPreferences prefs = get();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SEARCH_HISTORY, new Gson().toJson(list));
        editor.apply();
    }

    public static List<History> getSearchHistory() {
        SharedPreferences prefs = get();
        String jsonArray = prefs.getString(SEARCH_HISTORY, "");
        // The TypeToken makes Gson build a LinkedList of History, which the cast in
        // addItemToHistory depends on.
        Type type = new TypeToken<LinkedList<History>>() {
        }.getType();
        // An empty or missing value deserializes to null, which is handled below by returning a
        // new empty LinkedList.
        List<History> list = new Gson().fromJson(jsonArray, type);
        if (list != null) {
            // mais recentes primeiro
            Collections.sort(list, new Comparator<History>() {
                @Override
                public int compare(History h1, History h2) {
                    // The arguments are swapped to sort by date descending, so index 0 is the
                    // newest entry.
                    return h2.getDate().compareTo(h1.getDate());
                }
            });
        }
        return list == null ? new LinkedList<History>() : list;
    }


    public static List<String> getSearchHistoryFlag(String query) {

        List<History> list = getSearchHistory();

        List<String> stringList = new ArrayList<String>();

        if (list != null && !list.isEmpty()) {
            for (History history : list) {
                if (history != null && history.getLabel() != null) {
                    // Only the label is lowercased and the query is compared as given. For
                    // example, query "tv" matches label "TV box", and the label is returned in its
                    // original casing.
                    if (history.getLabel().toLowerCase().startsWith(query)) {
                        stringList.add(history.getLabel());
                    }
                }
            }
        }

        return stringList;
    }

    public static String getCustomDimensionFeatures() {
        // The default has five "_" placeholder slots, one per features label.
        return get().getString(GA_CD_FEATURES, "_ / _ / _ / _ / _");
    }

    public static void setCustomDimensionFeatures(int index) {
        String values = containsKey(GA_CD_FEATURES) ? getString(GA_CD_FEATURES) : "_ / _ / _ / _ / _";
        List<String> list = new ArrayList<>(Arrays.asList(values.split(" / ")));
        for (int i = 0; i < list.size(); i++) {
            // Only the slot at index is filled, and only while it still holds a placeholder. For
            // example, index 1 on the default gives "_ / Favorito / _ / _ / _", and calling it
            // again leaves that as is. An index outside 0-4 changes nothing but still rewrites the
            // stored string.
            if (i == index && list.get(i).contains("_")) {
                list.set(i, featuresList[i]);
            }
        }

        String customDimensionValue = Util.joinList(list, " / ");

        set(GA_CD_FEATURES, customDimensionValue);
    }


}
