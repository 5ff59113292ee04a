/*
 * Robolectric tests of the search paths from the app's start: typed queries, paging, filter and
 * sort, no result, history and suggestions, categories, links and barcode scans. Helpers submit a
 * query and follow the screens it opens, read product names by binding every product row into a
 * fresh holder, tap a child in the filters drawer, fire toolbar menu items and search a view tree
 * by type. The SystemSearch shadow, installed through @Config for every test in the class, answers
 * SearchManager.getSearchableInfo, which the suggestions helper needs in order to query the app's
 * suggestion provider through the system search service.
 */
package com.dallevio.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import br.com.buscape.MainPack.R;

import com.dallevio.AppTestBase;
import com.dallevio.model.FilterItems;
import com.dallevio.model.FilterSpec;
import com.dallevio.ui.adapter.ProductOfferAdapter;
import com.dallevio.ui.viewholder.ProductOfferAbstractViewHolder;
import com.dallevio.util.SharedPreferencesUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search jobs from the app's start: the home's search box, the results with paging, filters
 * and sort, no result, history and suggestions, categories, links and the barcode scanner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchJobsTest.SystemSearch.class)
public class SearchJobsTest extends AppTestBase {

    private static Activity home() {
        // The home is launched with the launcher's MAIN action, as from the app's icon.
        return launch(MyMainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** Types the words into the home's search box and submits them: the screen the search opens. */
    private static <T extends Activity> T search(Activity home, String words, Class<T> screen) throws Exception {
        ((SearchView) home.findViewById(R.id.sv_search_keyword)).setQuery(words, true);
        // Submitting starts SearchableActivity first; the outer open follows it to the screen the
        // test expects, for example NoResultActivity for an unmatched word.
        return open(open(home, SearchableActivity.class), screen);
    }

    /** Names of the products the list holds, in order (each row bound as the list binds it). */
    private static List<String> products(Activity list) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_view);
        ProductOfferAdapter adapter = (ProductOfferAdapter) recycler.getAdapter();
        // Names come from binding a fresh holder for each position rather than from laid-out
        // children, so products outside the visible area count too.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only product rows are read; positions of any other view type, such as headers or
            // footers, are skipped.
            if (adapter.getItemViewType(i) == ProductOfferAdapter.ViewHolderTypeEnum.TYPE_PRODUCT.getType()) {
                ProductOfferAbstractViewHolder row = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                names.add(row.tvName.getText().toString());
            }
        }
        return names;
    }

    /** Taps an item of a filter group in the filters drawer. */
    private static void tapFilter(ExpandableListView filters, String group, String item) {
        ExpandableListAdapter adapter = filters.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // The group test sits in the inner loop's condition, so children are walked only for
            // the group whose label matches.
            for (int c = 0; group.equals(((FilterSpec) adapter.getGroup(g)).getLabel()) && c < adapter.getChildrenCount(g); c++) {
                if (item.equals(((FilterItems) adapter.getChild(g, c)).getLabel())) {
                    filters.expandGroup(g);
                    // The child's flat position, counting group headers and expanded children, is
                    // only valid after the group has been expanded.
                    int flat = filters.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    // setSelection scrolls the row into view; getChildAt needs the index among
                    // visible children, so flat 12 with first visible 8 gives child 4.
                    filters.setSelection(flat);
                    idle(100);
                    filters.performItemClick(filters.getChildAt(flat - filters.getFirstVisiblePosition()), flat, adapter.getChildId(g, c));
                }
            }
        }
    }

    /** Taps an item of the screen's toolbar menu. */
    private static void menu(Activity screen, int item) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // Menu actions settle on the looper, so callers can read the screen right after.
        idle(200);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first match in child order, the view itself first,
        // or null when none matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void typedQueryShowsMatchingProductsInListOrGrid() throws Exception {
        Activity list = search(home(), "geladeira", ListProductOfferActivity.class);
        // The result count is shown on screen, matching the four names checked below.
        assertTrue(shown(list).contains("4 resultados encontrados"));
        assertEquals(Arrays.asList("Geladeira Frost Free Brastema 375L Inox", "Geladeira Consul Duo 340L Branca",
                "Geladeira Electra Side by Side 504L", "Frigobar Brastema 80L Branco"), products(list));

        menu(list, R.id.action_change_view_mode);
        RecyclerView.LayoutManager layout = ((RecyclerView) list.findViewById(R.id.recycler_view)).getLayoutManager();
        // Switching the view mode replaces the list with a grid of two columns.
        assertEquals(2, ((GridLayoutManager) layout).getSpanCount());
    }

    @Test
    public void scrollLoadsTheNextPage() throws Exception {
        Activity list = search(home(), "gb", ListProductOfferActivity.class);
        // The first page holds ten products; scrolling far past the end asks for the next page,
        // which brings the total to twelve.
        assertEquals(10, products(list).size());
        ((RecyclerView) list.findViewById(R.id.recycler_view)).scrollBy(0, 100000);
        idle(1500);
        List<String> products = products(list);
        assertEquals(12, products.size());
        assertEquals("Console Nintenda Wii U 32GB", products.get(11));
    }

    @Test
    public void filterThenSortChangesTheList() throws Exception {
        Activity list = search(home(), "geladeira", ListProductOfferActivity.class);
        menu(list, R.id.action_filter);
        tapFilter((ExpandableListView) list.findViewById(R.id.expandable_list_view), "Marca", "Brastema");
        tap(list.findViewById(R.id.btn_apply_filter));
        idle(1500);
        assertEquals(Arrays.asList("Geladeira Frost Free Brastema 375L Inox", "Frigobar Brastema 80L Branco"), products(list));

        menu(list, R.id.action_sort);
        // The sort dialog is the platform AlertDialog, not the support one that other dialogs in
        // these tests use.
        android.app.AlertDialog sorts = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = find(sorts.getWindow().getDecorView(), ListView.class);
        assertEquals("Menor preço", texts(options).get(1));
        // Position 1 is "Menor preço", as just asserted; the click selects it and the positive
        // button applies the sort.
        options.performItemClick(options.getChildAt(1), 1, 1);
        sorts.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1500);
        // Ascending price puts the small fridge ahead of the larger one.
        assertEquals(Arrays.asList("Frigobar Brastema 80L Branco", "Geladeira Frost Free Brastema 375L Inox"), products(list));
    }

    @Test
    public void unmatchedQueryShowsNoResult() throws Exception {
        Activity screen = search(home(), "bicicleta", NoResultActivity.class);
        assertTrue(shown(screen).contains("Nenhum resultado encontrado para \"bicicleta\""));
    }

    @Test
    public void pastSearchesShowInHistoryAndSuggestions() throws Exception {
        Activity home = home();
        // Running a search stores the term, which both history and suggestions then return.
        search(home, "geladeira", ListProductOfferActivity.class);
        // typing "gel" in the search box: the system asks the app's suggestion provider
        assertEquals(Arrays.asList("geladeira", "geladeira frost free brastema 375l inox", "geladeira consul duo 340l branca",
                "geladeira electra side by side 504l"), suggestions(home, "gel"));

        drawerItem(home, R.id.navigation_item_historico);
        // History lists the stored term once.
        assertEquals(Arrays.asList("geladeira"), texts(home.findViewById(android.R.id.list)));

        // the stand-in unreachable: the history matches alone, none of the last term's rows
        server.stop();
        assertEquals(Arrays.asList("geladeira"), suggestions(home, "ge"));
    }

    private static List<String> suggestions(Activity screen, String typed) {
        SearchManager system = (SearchManager) screen.getSystemService(Context.SEARCH_SERVICE);
        // getSuggestions needs searchable info, which the SystemSearch shadow builds; each row's
        // SUGGEST_COLUMN_INTENT_DATA holds the word that would be searched.
        Cursor suggestions = system.getSuggestions(system.getSearchableInfo(screen.getComponentName()), typed);
        List<String> words = new ArrayList<>();
        // The cursor starts before its first row, so moveToNext both advances it and stops the
        // loop at the end.
        while (suggestions.moveToNext()) {
            words.add(suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
        }
        return words;
    }

    @Test
    public void categoryOpensItsProducts() throws Exception {
        Activity home = home();
        drawerItem(home, R.id.navigation_item_categorias);
        ListView categories = (ListView) home.findViewById(R.id.list);
        // Only laid-out children are scanned, so the category must be among the rows currently
        // visible.
        for (int i = 0; i < categories.getChildCount(); i++) {
            if (texts(categories.getChildAt(i)).contains("Geladeiras")) {
                tap(categories.getChildAt(i));
            }
        }
        idle(1500);
        Activity list = open(home, ListProductOfferActivity.class);
        // The list screen takes the chosen category's name as its title.
        assertEquals("Geladeiras", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle());
        assertEquals(4, products(list).size());
    }

    @Test
    public void linkOpensItsSearch() throws Exception {
        // Unlike the product links, this intent carries no class name, so the activity is launched
        // from its class alone.
        Activity entry = launch(SearchUrlActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("buscape://com.dallevio/search?q=fone")));
        Activity list = open(entry, ListProductOfferActivity.class);
        assertEquals(5, products(list).size());
        assertTrue(products(list).contains("Fone de Ouvido Sennhaizer HD 202"));
    }

    @Test
    public void loginLinkSignedInOpensTheHome() throws Exception {
        signInAs("maria@exemplo.com.br", "senha123");
        Activity home = CartJobsTest.link("buscape://login");
        assertTrue(home instanceof MyMainActivity);
        // Signed in, the login link lands on the home with the app's name as title instead of on a
        // sign-in form.
        assertEquals(home.getString(R.string.app_name), ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void webLinkWithOpenNavViewsItsPage() throws Exception {
        String page = "http://" + server.getHost() + "/page/protege";
        // The inner page address is URL-encoded so that its own colon, slashes and path stay
        // inside the single link parameter.
        Activity entry = launch(SearchUrlActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("buscape://web?open_nav=1&link=" + Uri.encode(page))));
        Intent view = shadowOf(entry).getNextStartedActivity(); // the last asked for, after the home
        // The page is handed out as a VIEW intent carrying the page's address as data.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(page, view.getDataString());
    }

    @Test
    public void scannedCodeOpensItsProduct() throws Exception {
        // Camera permission and the autofocus feature are set before the home opens, so tapping
        // the barcode button reaches the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        Activity home = home();
        tap(home.findViewById(R.id.btn_barcode));
        ScannerActivity scanner = open(home, ScannerActivity.class);
        // the hidden debug code switches the debug mode on instead of searching
        scanner.handleResult(new Result("jt8ugdpejyh74m2l", null, null, BarcodeFormat.QR_CODE));
        // Handling the debug code persists a flag in shared preferences and shows a dialog titled
        // "Modo debug".
        idle(200);
        assertTrue(SharedPreferencesUtil.getBoolean("DebugKeyChecked"));
        assertEquals("Modo debug", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // An EAN-13 code afterwards goes through the normal product lookup and opens the product
        // page.
        scanner.handleResult(new Result("7890000000401", null, null, BarcodeFormat.EAN_13));
        idle(1500);
        Activity product = open(scanner, ProductDetailsActivity.class);
        assertTrue(shown(product).contains("Geladeira Frost Free Brastema 375L Inox"));
    }

    /**
     * The system's search service, which Robolectric leaves out: the searchable configuration of
     * the activity named by the screen's (else the application's) default_searchable meta-data.
     */
    @Implements(SearchManager.class)
    public static class SystemSearch {
        /**
         * Follows the platform lookup order: the component's own default_searchable meta-data
         * first, then the application's.
         */
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName component) throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            PackageManager pm = context.getPackageManager();
            Bundle data = pm.getActivityInfo(component, PackageManager.GET_META_DATA).metaData;
            // Without a default_searchable entry on the activity, the application-level meta-data
            // is used.
            if (data == null || !data.containsKey("android.app.default_searchable")) {
                data = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            }
            // The meta-data value is taken as an activity class name inside this app's package.
            ComponentName searchable = new ComponentName(context.getPackageName(), data.getString("android.app.default_searchable"));
            ActivityInfo info = pm.getActivityInfo(searchable, PackageManager.GET_META_DATA);
            // SearchableInfo parses its XML in a hidden static method, getActivityMetaData,
            // reached here by reflection.
            Method read = SearchableInfo.class.getDeclaredMethod("getActivityMetaData", Context.class, XmlPullParser.class, ComponentName.class);
            read.setAccessible(true);
            // The method is static, so invoke gets null as receiver, plus the searchable XML the
            // activity declares under android.app.searchable.
            return (SearchableInfo) read.invoke(null, context, info.loadXmlMetaData(pm, "android.app.searchable"), searchable);
        }
    }
}
