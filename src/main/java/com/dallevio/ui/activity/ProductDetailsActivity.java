/*
 * Shows one product's details from a SearchResponse carried in the launching intent. The result
 * and product are read first, then the layout, the tab pager and the toolbar are set up, and
 * several callbacks share those two fields: the options menu (favorite, share, favorites list),
 * App Indexing, the nearby stores snackbar and map, and the event bus subscribers. When the cached
 * result is stale, a background retry posts a CacheResultChangedEvent that replaces the result.
 * The bus is registered in onCreate and unregistered in onDestroy, so the @Subscribe methods only
 * receive events between those two calls.
 */
package com.dallevio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.manager.CacheManager;
import com.dallevio.manager.FavoritesManager;
import com.dallevio.manager.NpsManager;
import com.dallevio.manager.ProductViewHistoryManager;
import com.dallevio.model.Favorite;
import com.dallevio.model.Product;
import com.dallevio.model.Store;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.search.flow.MainFragmentActivity;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.adapter.ProductDetailPagerAdapter;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.fragment.OfflineStoresFragment;
import com.dallevio.ui.fragment.ProductOffersFragment;
import com.dallevio.ui.fragment.ProductReviewsFragment;
import com.dallevio.ui.fragment.ProductSpecsFragment;
import com.dallevio.util.BusUtil;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.IntentUtil;
import com.dallevio.util.MapUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.tracker.BpTrackerUtil;
import com.dallevio.util.tracker.FacebookEventsUtil;
import com.dallevio.util.tracker.GAUtil;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Activity that hosts the product tabs, and also receives the GoogleMap through onMapReady to draw
 * the user's position and nearby stores as a preview.
 */
public class ProductDetailsActivity extends BaseFragmentActivity implements OnMapReadyCallback {
    public static final String GA_SCREEN_NAME_PU = "PU";

    /**
     * Bundle key under which onSaveInstanceState stores whether the nearby stores snackbar is
     * suppressed; onCreate reads it back with a default of false.
     */
    private static final String IS_SNACKBAR_HIDDEN = "IS_SNACKBAR_HIDDEN";
    /**
     * Bundle key for the pager's current page, written in onSaveInstanceState and used in onCreate
     * to reselect the same tab after recreation.
     */
    public static final String VIEW_PAGER_CURRENT_ITEM = "viewPagerCurrentItem";

    private MenuItem mFavoriteMenu;

    /**
     * The three App Indexing strings are filled in only by onCreate, and only when the result has
     * a category name and a product; getAction reads them.
     */
    private String mAppIndexingTitle;
    private String mAppIndexingDescription;
    private String mAppIndexingUrl;
    /**
     * Null unless the App Indexing fields were built, so onStart and onStop check it before
     * connecting or ending indexing.
     */
    private GoogleApiClient mClient;
    private Product product;

    protected Toolbar mToolbar;

    /**
     * The action_loading menu item, made visible while a stale cached result is being retried and
     * hidden again by the retry's complete callback.
     */
    MenuItem loadingMenu;
    SearchResponse result;
    /**
     * When true, the next tab selection does not post a TabSelectedEvent; both onTabSelected and
     * onTabReselected set it back to false.
     */
    boolean mOrientationChange = false;

    /**
     * Starts empty and is replaced by setFavoriteProduct when a product exists, so menu code can
     * read its product id without a null check.
     */
    private Favorite mFavorite = new Favorite();

    private CacheManager cache = CacheManager.getInstance();

    ViewPager viewPager;

    private ViewGroup containerTutorial;
    private Menu menu;
    /**
     * Lets the on-demand tutorial show at most once per activity instance; it is cleared after the
     * first OnDemandFeatureTutorialEvent.
     */
    private boolean showTutorial = true;

    private TabLayout mTabLayout;
    private ProductDetailPagerAdapter pagerAdapter;
    private CoordinatorLayout mCoordinatorLayout;

    /**
     * When true, setSnackBarNearestStores shows nothing; it is carried across recreation through
     * IS_SNACKBAR_HIDDEN.
     */
    private boolean isSnackbarHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BpTrackerUtil.setScreenName(this.getClass().getSimpleName());
        // Must run before initViews, configureTabView and setFavoriteProduct, because those read
        // result and product, which this call fills in.
        getDataFromIntent();
        setContentView(R.layout.activity_product_details);
        initViews();
        configureTabView();
        ToolbarUtil.setToolbar(this, mToolbar);
        setFavoriteProduct();

        // The NPS goal is added only on first creation, so a rotation or other recreation does not
        // count the same view twice.
        if (savedInstanceState == null) {
            if (result != null) NpsManager.addNpsGoal(getApplicationContext(), result.getType());
        } else {
            isSnackbarHidden = savedInstanceState.getBoolean(IS_SNACKBAR_HIDDEN, false);
            int currentTab = savedInstanceState.getInt(VIEW_PAGER_CURRENT_ITEM);
            // On recreation, the saved page index reselects the tab the user was on.
            setSelectTabOnViewPager(currentTab);
        }
        setSnackBarNearestStores();
        // Registered after the views exist, because the subscribers touch the pager, the menu and
        // the tutorial container.
        BusUtil.register(this);

        if (result != null && !TextUtils.isEmpty(result.getCategoryName()) && product != null) {
            FacebookEventsUtil.logPUView(this, result.getOffers());

            mClient = new GoogleApiClient.Builder(getApplicationContext()).addApi(AppIndex.API).build();
            // Deep link for the product, e.g. product id 123 gives the url ending in
            // search?productId=123.
            mAppIndexingUrl = "android-app://br.com.buscape.MainPack/buscape/com.dallevio/search?productId=" + result.getProduct().getId();
            mAppIndexingTitle = result.getCategoryName() + " " + result.getProduct().getName();
            mAppIndexingDescription = result.getCategoryName() + " " + result.getProduct().getName() + " no " + getString(R.string.app_name) + ". Detalhes, opiniões e reviews de usuários e especialistas.";
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GAUtil.with(this).setScreenName(GA_SCREEN_NAME_PU);
        if (product != null) {
            GAUtil.with(this).setEvent(GA_SCREEN_NAME_PU, "Exibir Produto", product.getName());
        }
        // the app indexing client only exists when the product data was complete
        if (mClient != null) {
            mClient.connect();
            // Starts the indexing action after connecting; onStop ends it before disconnecting, in
            // the reverse order.
            AppIndex.AppIndexApi.start(mClient, getAction());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mClient != null) {
            AppIndex.AppIndexApi.end(mClient, getAction());
            mClient.disconnect();
        }
        // Any tutorial overlay is removed when the activity is no longer visible.
        hideTutorial(containerTutorial);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(VIEW_PAGER_CURRENT_ITEM, viewPager.getCurrentItem());
        outState.putBoolean(IS_SNACKBAR_HIDDEN, isSnackbarHidden);
    }

    /**
     * Builds a schema.org ViewAction whose object is a Thing made of the stored title, description
     * and deep link url, with a completed status; onStart and onStop each call it.
     */
    public Action getAction() {
        Thing indexable = new Thing.Builder()
                .setName(mAppIndexingTitle)               // App Indexing title tag
                .setDescription(mAppIndexingDescription)         // App Indexing description tag
                .setUrl(Uri.parse(mAppIndexingUrl))      // App Indexing url tag
                .build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(indexable)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }

    private void setFavoriteProduct() {
        if (product != null) {
            mFavorite = Favorite.newFavorite(product);
        }
    }

    /**
     * Reads the SearchResponse from the intent. When the result has a url that the cache no longer
     * trusts, a retry starts in the background, but product is still taken from the current result
     * so the screen can render right away.
     */
    public void getDataFromIntent() {
        this.result = (SearchResponse) FlowUtil.getSearchResult(getIntent());
        if (result != null) {
            if (!TextUtils.isEmpty(result.getUrl()) && !cache.isDataReliableForUrl(this, result.getUrl())) {
                reloadResult(result);
            }
            product = result.getProduct();
            ProductViewHistoryManager.view(product);
            // Copies the searched word into the intent extras so later readers of this intent can
            // find it.
            getIntent().putExtra(".compshop.flowsearch.searchedWord", result.getSearchedWord());
        }
    }

    /**
     * Retries the request at most once: only when caching is enabled and the response is not
     * already marked as a retry. The network call runs on a new thread so onCreate is not blocked.
     */
    private void reloadResult(final SearchResponse response) {
        if (CacheManager.ALLOW_CACHE) {
            if (!response.isRetry()) //retry once
            {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bws.retry(response, getApplicationContext(), new BwsDefaultListener<SearchResponse>() {
                            // a failed reload keeps the current result
                            @Override
                            public void error(Context context, SearchResponse object) {
                            }

                            @Override
                            public void success(Context context, SearchResponse object) {
                                super.success(context, object);
                                // The fresh response reaches this activity through the bus and is
                                // handled by cacheResultReloaded.
                                BusUtil.post(new CacheManager.CacheResultChangedEvent(object));
                            }

                            @Override
                            public void complete(Context context, SearchResponse response) {
                                // Marks the result as retried, whether the retry succeeded or
                                // failed, so onCreateOptionsMenu stops showing the loading item
                                // after the menu is invalidated.
                                result.setRetry(true);
                                if (loadingMenu != null) {
                                    loadingMenu.setVisible(false);
                                }
                                invalidateOptionsMenu();
                            }
                        });
                    }
                }).start();
            }
        }
    }

    public Product getProduct() {
        return product;
    }

    public SearchResponse getResult() {
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shared toolbar handling runs first for every item; the branches below add this screen's
        // own actions.
        ToolbarUtil.onMenuItemSelected(item, this);
        if (item.getItemId() == R.id.action_favorite) {
            FavoritesManager.onClickFavoriteButton(this, mFavorite, 0, GA_SCREEN_NAME_PU);

            // The offers tab is told about the favorite change so its own display matches the
            // toolbar button; the fragment may not exist yet, hence the null check.
            ProductOffersFragment offersFragment = (ProductOffersFragment) pagerAdapter.getFragment(ProductTabs.OFFERS.getPosition());
            if (offersFragment != null) {
                offersFragment.notifyFavorite();
            }
        } else if (item.getItemId() == R.id.action_favorite_list) {
            GAUtil.with(this).setEvent(GA_SCREEN_NAME_PU, "Ir para Lista de Favoritos");
            Intent it = new Intent(this, MainFragmentActivity.class);
            // CLEAR_TOP brings back an existing main activity and drops the activities above it,
            // and the extra opens its favorites section.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.putExtra("DrawerMenuHomeEnum", DrawerMenuHomeEnum.FAVORITOS);
            startActivity(it);
        } else if (item.getItemId() == R.id.action_share) {
            // The share text reads "Achei <name> por <formatted price>. Dá um busca! <link>", and
            // the price part is left out when the product has no price.
            Intent intentShare = IntentUtil.createShareIntent(
                    this,
                    ("Achei " + product.getName() + ((product.getPriceOf() != null) ? " por " + product.getPriceOf().getFormattedValue() : "") + ". Dá um busca! " + product.getLink()),
                    getResources().getString(R.string.compartilhar_oferta_por)
            );

            startActivity(intentShare);

            // The analytics value is the product's price as a double, or 0 when there is no price.
            GAUtil.with(this).setEvent(GA_SCREEN_NAME_PU, "Compartilhar", getProduct().getName(), (getProduct().getPriceOf() != null ? getProduct().getPriceOf().getDoubleValue() : 0));
            FacebookEventsUtil.setProductEvent(getActivityContext(), product, result.getCategoryName(), FacebookEventsUtil.SHARE);

            // Tracker parameters: product id, page tag and the shared link, sent under the
            // PU_SHARE event.
            Bundle params = new Bundle();
            params.putLong("elpu", product.getId());
            params.putString("elpg", "PU_SHARE");
            params.putString("elshareurl", product.getLink());
            BpTrackerUtil.with(this).sendEvent("PU_SHARE", params);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so onFavoriteEvent can find the favorite item later.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.product_detail_menu, menu);
        ToolbarUtil.setSearchable(this, menu, GA_SCREEN_NAME_PU);

        MenuItem favorite = menu.findItem(R.id.action_favorite);
        mFavoriteMenu = favorite;

        MenuItem share = menu.findItem(R.id.action_share);

        if (CacheManager.ALLOW_CACHE) {
            loadingMenu = menu.findItem(R.id.action_loading);
            // Same staleness test as getDataFromIntent, plus the retry flag: the loading item
            // stays visible only while a reload is still pending.
            if (result != null && !cache.isDataReliableForUrl(this, result.getUrl()) && !result.isRetry()) {
                LayoutInflater inflater =
                        (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.actionbar_loading, null);
                loadingMenu.setVisible(true);
            }
        }
        // Sets the favorite icon from the stored favorite state for this product id; it is the
        // empty Favorite's id when there is no product.
        FavoritesManager.setButtonStatus(this, mFavorite.getProdId(), favorite);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down, so bus events stop reaching a dead
        // screen.
        BusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The map is set up only when both stored coordinates exist. They are saved as strings and
        // parsed to doubles here.
        if (SharedPreferencesUtil.containsKey("LATITUDE") && SharedPreferencesUtil.containsKey("LONGITUDE")) {
            LatLng currentLatLong = new LatLng(Double.parseDouble(SharedPreferencesUtil.getString("LATITUDE")), Double.parseDouble(SharedPreferencesUtil.getString("LONGITUDE")));

            // Bounds built from a single point have that point as their center, so the camera
            // centers on the user's position.
            LatLng bounds = LatLngBounds
                    .builder()
                    .include(currentLatLong)
                    .build()
                    .getCenter();

            googleMap.moveCamera(CameraUpdateFactory.newLatLng(bounds));

            // Each setting is switched off separately.
            UiSettings uiSettings = googleMap.getUiSettings();
            // Gestures and controls are turned off so the map acts as a static preview whose taps
            // go to the click listeners below.
            uiSettings.setAllGesturesEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);

            uiSettings.setMapToolbarEnabled(false);

            uiSettings.setScrollGesturesEnabled(false);

            // tapping the map or a marker opens the full stores map
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    goToOfflineStoresMapActivity();
                }
            });

            GoogleMap.OnMarkerClickListener markerListener = new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    goToOfflineStoresMapActivity();
                    // Returning true consumes the marker click, so the map's default marker
                    // handling does not run and only the full map opens.
                    return true;
                }
            };
            googleMap.setOnMarkerClickListener(markerListener);

            // Store markers are added first and the user's position last, with the default marker
            // icon.
            addStoresInGoogleMaps(googleMap);

            MarkerOptions options = new MarkerOptions().position(currentLatLong);
            options.icon(BitmapDescriptorFactory.defaultMarker());
            googleMap.addMarker(options);
        }
    }

    /**
     * Adds one text-labelled marker per nearby store, labelled with its 1-based index and seller
     * name; for example the third store gets the label "3".
     */
    private void addStoresInGoogleMaps(GoogleMap googleMap) {
        if (!result.getNearBy().isEmpty()) {
            for (int count = 0; count < result.getNearBy().size(); count++) {
                Store store = result.getNearBy().get(count);
                googleMap.addMarker(new MapUtil().createMarkerWithText(this, new LatLng(store.getLatitude(), store.getLongitude()), getResources(), R.drawable.ic_map_mark, store.getSeller().getName(), String.valueOf(count + 1)));
            }
        }
    }

    /**
     * Opens the full offline stores map, passing the nearby stores list as a parcelable array list
     * extra.
     */
    final void goToOfflineStoresMapActivity() {
        GAUtil.with(this).setEvent(GA_SCREEN_NAME_PU, "Ampliar Mapa", result.getProduct().getName());
        Intent it = new Intent(getApplicationContext(), OfflineStoresMapActivity.class);
        it.putParcelableArrayListExtra("STORES_NEAR_BY", result.getNearBy());
        startActivity(it);
    }

    /**
     * Receives the reloaded result from reloadResult, replaces the field, and writes it back into
     * the intent so a later getDataFromIntent reads the fresh one.
     */
    @Subscribe
    public void cacheResultReloaded(CacheManager.CacheResultChangedEvent event) {
        Log.d("RELOADED FROM CACHE", result.getUrl());
        this.result = event.getResult();
        FlowUtil.setSearchResult(getIntent(), result);
    }

    private void initViews() {
        this.containerTutorial = (ViewGroup) findViewById(R.id.container_tutorial);
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.pager);
        mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        mTabLayout.setTabTextColors(getResources().getColorStateList(R.color.tab_text));
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
    }

    /**
     * Builds the pager only when a result exists. Tabs switch to scrollable mode when the result
     * has nearby stores.
     */
    public void configureTabView() {
        if (result != null) {
            if (!result.getNearBy().isEmpty()) {
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

            }
            // The adapter gets the count of ProductTabs values, which is four, as its page count.
            pagerAdapter = new ProductDetailPagerAdapter(this, result, ProductTabs.values().length);
            viewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(viewPager);
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                    if (!mOrientationChange) {
                        // Other components learn which tab is showing through TabSelectedEvent,
                        // unless the selection comes while mOrientationChange is set.
                        BusUtil.post(new TabSelectedEvent(ProductTabs.getTabByPosition(tab.getPosition())));
                    }
                    mOrientationChange = false;

                    if (viewPager != null) {
                        if (viewPager.getAdapter() != null) {
                            if (viewPager.getAdapter().getPageTitle(tab.getPosition()) != null) {
                                Long value = null;
                                String pageTitle = viewPager.getAdapter().getPageTitle(tab.getPosition()).toString();
                                // The analytics value depends on the tab title. The prices tab
                                // sends the total number of offers, the reviews tab sends the
                                // review count (or null when reviews are absent), and other tabs
                                // send null. For example, 5 reviews send 5.
                                if (pageTitle.contains(getString(R.string.precos))) {
                                    value = (long) result.getProduct().getTotalOffers();
                                }
                                if (pageTitle.contains(getString(R.string.opinioes))) {
                                    value = null;
                                    if (result.getReviews() != null)
                                        value = (long) result.getReviews().size();
                                }
                                GAUtil.with(ProductDetailsActivity.this).setEvent(GA_SCREEN_NAME_PU, "Acessar Aba " + pageTitle, result.getProduct().getName(), value);
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if (mOrientationChange) {
                        mOrientationChange = false;
                    }
                }
            });
        }
    }

    /**
     * Bus event posted when a tab is selected, carrying the tab resolved from its position.
     */
    public static class TabSelectedEvent {
        private ProductTabs mTab;

        public TabSelectedEvent(ProductTabs tab) {
            this.mTab = tab;
        }

        public ProductTabs getTab() {
            return mTab;
        }
    }

    /**
     * Bus event asking this activity to show a given tab; swtichTab handles it, and the snackbar
     * action posts one for the nearby stores tab.
     */
    public static class SwitchTabEvent {
        ProductTabs mTab;

        public SwitchTabEvent(ProductTabs tab) {
            this.mTab = tab;
        }
    }

    @Subscribe
    public void swtichTab(SwitchTabEvent event) {
        // Uses the tab's fixed position as the pager index.
        setSelectTabOnViewPager(event.mTab.mPosition);
    }

    @Subscribe
    public void onFavoriteEvent(FavoritesManager.FavoriteEvent favEvent) {
        // Refreshes the favorite icon only when the event is about this screen's product.
        if (product.getId() == favEvent.getFavorite().getProdId()) {
            FavoritesManager.setButtonStatus(this, product.getId(), menu.findItem(R.id.action_favorite));
        }
    }

    @Subscribe
    public void onDemandFeatureTutorialEvent(OnDemandFeatureTutorialEvent event) {
        if (showTutorial) {
            // A featureId query parameter in the intent selects the price history tutorial;
            // otherwise the favorites tutorial is shown.
            if (getQueryParams(getIntent()).containsKey("featureId"))
                setOnDemandTutorial(this, OnDemandFeatureTutorialEnum.PRICE_HISTORY.getParamId(), containerTutorial);
            else
                setOnDemandTutorial(this, OnDemandFeatureTutorialEnum.FAVORITES.getParamId(), containerTutorial);
            showTutorial = false;
        }
    }

    public static class OnDemandFeatureTutorialEvent {

    }

    public void setSelectTabOnViewPager(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Each tab has a fixed pager position, the canonical name of its fragment class, and a title
     * string resource; the prices and reviews titles are also matched by the tab analytics above.
     */
    public enum ProductTabs {
        OFFERS(0, ProductOffersFragment.class.getCanonicalName(), R.string.precos),
        SPECS(1, ProductSpecsFragment.class.getCanonicalName(), R.string.detalhes),
        REVIEWS(2, ProductReviewsFragment.class.getCanonicalName(), R.string.opinioes),
        NEARBY_STORES(3, OfflineStoresFragment.class.getCanonicalName(), R.string.offline_shops);

        int mPosition;
        private String mClassName;
        private int tabName;

        ProductTabs(int position, String clas, int name) {
            this.mPosition = position;
            this.mClassName = clas;
            this.tabName = name;
        }

        public final int getPosition() {
            return mPosition;
        }

        public final String getClassName() {
            return mClassName;
        }

        public final int getTabName() {
            return tabName;
        }

        /**
         * Linear lookup by position; any position not listed falls back to OFFERS, so 7 gives
         * OFFERS.
         */
        public static ProductTabs getTabByPosition(int position) {
            for (final ProductTabs val : ProductTabs.values()) {
                if (position == val.getPosition()) return val;
            }
            return ProductTabs.OFFERS;
        }
    }

    /**
     * The snackbar appears only when the feature flag resource is on, a result exists, it has
     * nearby stores, and the snackbar was not marked hidden.
     */
    private void setSnackBarNearestStores() {
        if (getResources().getBoolean(R.bool.cfg_has_nears_stores_feature) && result != null && !result.getNearBy().isEmpty() && !isSnackbarHidden) {
            final List<Store> nearStores = result.getNearBy();
            String text;
            // Uses the plural message with the count for two or more stores, e.g. 3 gives the "x
            // stores near" text with 3; exactly one store uses the singular message.
            if (nearStores.size() > 1) {
                text = getResources().getString(R.string.snackbar_existem_x_lojas_perto, nearStores.size());
            } else {
                text = getResources().getString(R.string.snackbar_existe_1_loja_perto);
            }

            Snackbar.make(mCoordinatorLayout, text, Snackbar.LENGTH_LONG).setAction(R.string.ver_mais_caps, new ViewOnClickListener() {
                @Override
                public void onClick() {
                    GAUtil.with(getActivityContext()).setEvent(GA_SCREEN_NAME_PU, "Acessar Lojas via Notificação", result.getProduct().getName());
                    try {
                        // The action switches to the nearby stores tab through the bus; any
                        // exception is logged to Crashlytics instead of propagating.
                        BusUtil.post(new SwitchTabEvent(ProductTabs.NEARBY_STORES));
                    } catch (Exception e) {
                        Crashlytics.getInstance().core.logException(e);
                    }
                }
            })
                    .setActionTextColor(ContextCompat.getColor(getActivityContext(), R.color.accent))
                    .show();
            // An impression event is logged each time the snackbar is shown.
            GAUtil.with(getActivityContext()).setEvent(GA_SCREEN_NAME_PU, "Exibir Notificação Lojas (impressão)", result.getProduct().getName());

        }
    }
}
