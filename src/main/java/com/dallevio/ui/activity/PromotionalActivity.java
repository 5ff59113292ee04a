/*
 * Shows one promotional campaign as a paged product grid under a collapsing banner, with category
 * and sort filters, search and sharing. On creation it restores the campaign container and items
 * from the launch intent or from saved state and lays them out at once, or else fetches the first
 * page through the filter loader. Two loaders share one set of callbacks: the filter loader
 * replaces the grid contents after a filter change, and the more loader appends the next page as
 * scrolling nears the end. The loadStatus field gates paging. Each finished loader is destroyed,
 * so the next initLoader call starts a fresh request built from the current category, the current
 * sort and the items already shown.
 */
package com.dallevio.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import br.com.buscape.MainPack.R;

import com.dallevio.loader.PromotionalLoader;
import com.dallevio.model.InitContainer;
import com.dallevio.model.InitItem;
import com.dallevio.model.PromotionalCategory;
import com.dallevio.model.PromotionalSort;
import com.dallevio.model.request.PromotionalItemRequest;
import com.dallevio.model.response.InitResponse;
import com.dallevio.ui.adapter.PromotionalGridAdapter;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.dialog.PromotionalFilterDialog;
import com.dallevio.ui.dialog.PromotionalFilterDialog.FilterListener;
import com.dallevio.ui.fx.DividerItemDecoration;
import com.dallevio.util.IntentUtil;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.tracker.GAUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PromotionalActivity extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks<InitResponse>, NetworkAlertHandler, FilterListener {

    private static final String CAMPAIGN_ID = "CampaignId";
    /**
     * These keys name both the launch extras and the saved-state entries, so onCreate reads either
     * source under the same names.
     */
    public static final String CATEGORY = "category";
    public static final String CATEGORY_INDEX = "categoryIndex";
    public static final String CONTAINER = "container";
    public static final String GA_SCREEN_NAME_PROMOTIONAL = "Promocional";
    public static final String ITEMS = "items";
    public static final String SORT = "sort";
    public static final String SORT_INDEX = "sortIndex";
    private static final int CAT_FILTER = 1;
    private static final int SRT_FILTER = 2;
    private Button btnCategory;
    private Button btnSort;
    ProgressBar progressBar;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView imgBanner;
    private ViewGroup containerCategoriesButton;
    private ViewGroup containerSortingButton;
    RecyclerView grid;
    private static final int FINISHED = 1;
    private static final int NONE = 0;
    private AppBarLayout appBarLayout;
    private int campaignId;
    private int cols;
    private DisplayMetrics dm;
    InitContainer container;
    int currentCategoryIndex;
    private PromotionalCategory currentCategory;
    int currentSortIndex;
    PromotionalSort currentSort;
    /**
     * NONE lets requestMore start a page, and FINISHED blocks it. FINISHED is set after an empty
     * page, a null response or a cancelled dialog. A later successful filter load sets it back to
     * NONE.
     */
    private int loadStatus = NONE;
    /**
     * Records which list the open filter dialog shows (CAT_FILTER or SRT_FILTER), so
     * onItemSelected knows whether the chosen index is a category or a sort.
     */
    int currentFilter = NONE;
    private static final int NORMAL = 0;
    private PromotionalGridAdapter mAdapter;
    private SupportMenuItem shareMenu;

    @Override
    public Loader<InitResponse> onCreateLoader(int id, Bundle args) {
        // The request arrives under the "request" key that requestMore and refreshList put in the
        // args bundle.
        PromotionalItemRequest items = args.getParcelable("request");
        return new PromotionalLoader(this, items);
    }

    @Override
    public void onLoadFinished(Loader<InitResponse> loader, InitResponse data) {
        // A null response or a null container list counts as the end of the data, so paging stops.
        // The grid keeps whatever it already shows.
        if (data == null || data.getContainers() == null) {
            loadStatus = FINISHED;
        } else {
            // Both loaders read the first container of the response, and only its item list
            // matters for later pages.
            if (loader.getId() == PromotionalLoader.FILTER_LOADER) {
                List<InitItem> items = ((InitContainer) data.getContainers().get(0)).getItems();
                // No adapter means this is the first load, because the activity started without a
                // container. The response container becomes the campaign container, and its first
                // entries flagged as selected become the current category and sort. With no
                // flagged entry, the index keeps its earlier value.
                if (mAdapter == null) {
                    container = ((InitContainer) data.getContainers().get(0));
                    if (container.getPromotionalCategories() != null && container.getPromotionalCategories().size() > 0) {
                        int index = 0;
                        for (PromotionalCategory pc : container.getPromotionalCategories()) {
                            if (pc.isSelected()) {
                                currentCategory = pc;
                                currentCategoryIndex = index;
                                break;
                            }
                            index++;
                        }
                    } else {
                        btnCategory.setVisibility(View.GONE);
                    }
                    if (container.getPromotionalSorts() != null && container.getPromotionalSorts().size() > 0) {
                        int index = 0;
                        for (PromotionalSort ps : container.getPromotionalSorts()) {
                            if (ps.isSelected()) {
                                currentSort = ps;
                                currentSortIndex = index;
                                break;
                            }
                            index++;
                        }
                    } else {
                        btnSort.setVisibility(View.GONE);
                    }
                    // setupLayout creates mAdapter here, so the setContainer call below always has
                    // an adapter on this branch.
                    setupLayout(items);
                }
                // On later refreshes the stored container is kept and only the item list from the
                // new response replaces the grid contents.
                mAdapter.setContainer(container, items);
                loadStatus = NONE;
            } else if (loader.getId() == PromotionalLoader.MORE_LOADER) {
                List<InitItem> items = ((InitContainer) data.getContainers().get(0)).getItems();
                // The new page is appended at the old end. For example, with 20 items shown and 10
                // received, positions 20 to 29 are reported as inserted, so only those cells
                // animate in.
                if (items.size() > 0) {
                    int size = mAdapter.getItems().size();
                    mAdapter.getItems().addAll(items);
                    mAdapter.notifyItemRangeInserted(size, items.size());
                    loadStatus = NONE;
                } else {
                    // An empty page means the campaign has no more items, so further
                    // scroll-triggered requests are ignored.
                    loadStatus = FINISHED;
                }
            }
        }
        // initLoader reuses any loader that already has this id and ignores new args. Destroying
        // it here lets the next requestMore or refreshList create a loader with a fresh request.
        getSupportLoaderManager().destroyLoader(loader.getId());
        // Posted to the current looper, so the grid's nested scrolling comes back and the spinner
        // hides only after this callback returns. refreshList turned both off and on.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                grid.setNestedScrollingEnabled(true);
                progressBar.setVisibility(View.GONE);
            }
        });
        getSupportLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public void onLoaderReset(Loader<InitResponse> loader) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAUtil.with(this).setScreenName(GA_SCREEN_NAME_PROMOTIONAL);
        // A loader that survived a configuration change is reconnected to this activity's
        // callbacks. Null args are enough because initLoader reuses the existing loader.
        if (getSupportLoaderManager().getLoader(PromotionalLoader.MORE_LOADER) != null) {
            getSupportLoaderManager().initLoader(PromotionalLoader.MORE_LOADER, null, this);
        }
        if (getSupportLoaderManager().getLoader(PromotionalLoader.FILTER_LOADER) != null) {
            getSupportLoaderManager().initLoader(PromotionalLoader.FILTER_LOADER, null, this);
        }
        ArrayList<InitItem> items;
        if (savedInstanceState == null) {
            Intent i = getIntent();
            container = i.getParcelableExtra(CONTAINER);
            currentCategory = i.getParcelableExtra(CATEGORY);
            currentCategoryIndex = i.getIntExtra(CATEGORY_INDEX, -1);
            currentSort = i.getParcelableExtra(SORT);
            currentSortIndex = i.getIntExtra(SORT_INDEX, 0);
            // The launching intent's data URI must carry an integer campaignId query parameter.
            // Every request sends this id.
            campaignId = Integer.parseInt(i.getData().getQueryParameter("campaignId"));
            items = i.getParcelableArrayListExtra(ITEMS);
        } else {
            container = savedInstanceState.getParcelable(CONTAINER);
            currentCategory = savedInstanceState.getParcelable(CATEGORY);
            currentCategoryIndex = savedInstanceState.getInt(CATEGORY_INDEX);
            currentSort = savedInstanceState.getParcelable(SORT);
            currentSortIndex = savedInstanceState.getInt(SORT_INDEX);
            campaignId = savedInstanceState.getInt(CAMPAIGN_ID);
            items = savedInstanceState.getParcelableArrayList(ITEMS);
        }
        setContentView(R.layout.activity_promotional_offers);
        btnCategory = (Button) findViewById(R.id.btn_category);
        btnSort = (Button) findViewById(R.id.btn_sorting);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        imgBanner = (ImageView) findViewById(R.id.promotional_header);
        containerCategoriesButton = (ViewGroup) findViewById(R.id.container_category_button);
        containerSortingButton = (ViewGroup) findViewById(R.id.container_sorting_button);
        grid = (RecyclerView) findViewById(R.id.grid);
        grid.setItemAnimator(new DefaultItemAnimator());
        dm = getResources().getDisplayMetrics();
        // Column count is how many showcase cells fit across the screen, by integer division. For
        // example, 1080 px divided by a 350 px cell gives 3 columns.
        cols = dm.widthPixels / getResources().getDimensionPixelSize(R.dimen.container_product_showcase_width);
        // With a container from the intent or from saved state the grid is built immediately.
        // Otherwise the first page is fetched, and onLoadFinished builds the layout.
        if (container != null) {
            setupLayout(items);
        } else {
            refreshList();
        }
        // One divider decoration is added for each of the two values, 1 and 0.
        grid.addItemDecoration(new DividerItemDecoration(this, 1));
        grid.addItemDecoration(new DividerItemDecoration(this, 0));
        final GridLayoutManager manager = new GridLayoutManager(this, cols);
        grid.setLayoutManager(manager);
        grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // i is the number of visible children, j the total item count, and k the first
                // visible position. For example, with 20 items, 6 visible, the first at 8 and a
                // step of 3, 14 <= 14 holds, so the next page is requested.
                int i = recyclerView.getChildCount();
                int j = manager.getItemCount();
                int k = manager.findFirstVisibleItemPosition();
                // load the next page when close to the end of the list
                if (j - i <= k + (container.getStep() * 2)) {
                    requestMore();
                }
            }
        });
        // The dialog lists category names in container order, so the index it returns maps
        // straight back into getPromotionalCategories in onItemSelected.
        btnCategory.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                if (container != null && container.getPromotionalCategories() != null) {
                    ArrayList<String> s = new ArrayList<String>();
                    for (PromotionalCategory c : container.getPromotionalCategories()) {
                        s.add(c.getName());
                    }
                    currentFilter = CAT_FILTER;
                    GAUtil.with(getActivityContext()).setEvent(PromotionalActivity.GA_SCREEN_NAME_PROMOTIONAL, "Exibir Categorias " + container.getTitle());
                    PromotionalFilterDialog.newInstance(s, currentCategoryIndex, getString(R.string.categorias)).show(getFragmentManager(), "filter");
                }
            }
        });
        btnSort.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                // The sort dialog opens only once a sort is selected and the container has a sort
                // list. Its labels keep container order, so the chosen index maps back to
                // getPromotionalSorts.
                if (currentSort != null && container.getPromotionalSorts() != null) {
                    ArrayList<String> s = new ArrayList<String>();
                    for (PromotionalSort ps : container.getPromotionalSorts()) {
                        s.add(ps.getLabel());
                    }
                    currentFilter = SRT_FILTER;
                    GAUtil.with(getActivityContext()).setEvent(PromotionalActivity.GA_SCREEN_NAME_PROMOTIONAL, "Exibir opções de Ordenação " + container.getTitle());
                    PromotionalFilterDialog.newInstance(s, currentSortIndex, getString(R.string.ordenar)).show(getFragmentManager(), "filter");

                }
            }
        });
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // The first offset callback replaces itself with a listener that passes the target
        // elevation to ViewCompat.setElevation on every later offset change. The field always holds the current
        // listener, so onDestroy removes the right one.
        appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                appBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener);
                appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        ViewCompat.setElevation((View) appBarLayout, appBarLayout.getTargetElevation());
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.discovery_menu, menu);
        ToolbarUtil.setSearchable(this, menu, GA_SCREEN_NAME_PROMOTIONAL);
        // The share item is kept so onOptionsItemSelected can hide it when the container has no
        // share text.
        final SupportMenuItem searchItem = (SupportMenuItem) menu.findItem(R.id.action_search);
        shareMenu = (SupportMenuItem) menu.findItem(R.id.action_share);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        assert searchItem != null;
        // Expanding search focuses the field, forces the soft keyboard open and gives the toolbar
        // the primary colour. Collapsing restores the campaign title and the transparent toolbar
        // over the banner.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                searchView.requestFocus();
                searchView.requestFocusFromTouch();
                KeyboardUtil.show(getActivityContext(), InputMethodManager.SHOW_FORCED);
                toolbar.setBackgroundColor(ContextCompat.getColor(getActivityContext(), R.color.primary));
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                if (container != null)
                    collapsingToolbarLayout.setTitle(container.getTitle());
                toolbar.setBackgroundColor(Color.TRANSPARENT);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen name is reported again each time the activity becomes visible, not only at
        // creation.
        GAUtil.with(getActivityContext()).setScreenName(GA_SCREEN_NAME_PROMOTIONAL);
    }

    @Override
    protected void onDestroy() {
        // Removes whichever offset listener the field holds now, which is the replacement listener
        // once the first offset change has fired.
        appBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener);
        super.onDestroy();
    }

    AppBarLayout.OnOffsetChangedListener onOffsetChangedListener;

    /**
     * Always sets the campaign id. Category and sort ids are added only once an adapter exists.
     * Before that the request carries just the campaign. With reset false, the ids of every item
     * already in the grid are sent as comma-joined lists. For example, offers 5 and 9 plus product
     * 12 give offerIds "5,9" and productIds "12".
     */
    private PromotionalItemRequest buildRequest(Boolean reset) {
        PromotionalItemRequest items = new PromotionalItemRequest();
        items.campaignId = campaignId;
        if (mAdapter != null) {
            ArrayList<InitItem> oldItems = mAdapter.getItems();
            if (!reset && oldItems.size() > 0) {
                StringBuilder oLabel = new StringBuilder();
                StringBuilder pLabel = new StringBuilder();
                for (int i = 0; i < oldItems.size(); i++) {
                    // An item may hold an offer, a product or both. Each non-null one adds its id
                    // to its own list, and a comma goes only between entries.
                    if (oldItems.get(i).offer != null) {
                        if (oLabel.length() > 0) {
                            oLabel.append(",");
                        }
                        oLabel.append(oldItems.get(i).offer.getId());
                    }
                    if (oldItems.get(i).product != null) {
                        if (pLabel.length() > 0) {
                            pLabel.append(",");
                        }
                        pLabel.append(oldItems.get(i).product.getId());
                    }
                }
                // An id list is set only when at least one item contributed to it, so a grid of
                // only offers sends no product ids.
                if (!TextUtils.isEmpty(oLabel.toString())) {
                    items.setOfferIds(oLabel.toString());
                }
                if (!TextUtils.isEmpty(pLabel.toString())) {
                    items.setProductIds(pLabel.toString());
                }
            }

            if (currentCategory != null) {
                items.setPromotionalCategoryId(currentCategory.getId());
            }
            if (currentSort != null) {
                items.setPromotionalSortId(currentSort.getId());
            }
        }
        return items;
    }

    /**
     * Runs on every scroll event past the threshold. While a page is loading, initLoader finds the
     * existing more loader and starts no second request until onLoadFinished destroys it.
     */
    final void requestMore() {
        if (loadStatus == NONE) {
            Bundle args = new Bundle();
            args.putParcelable("request", buildRequest(false));
            getSupportLoaderManager().initLoader(PromotionalLoader.MORE_LOADER, args, this);
        }
    }

    /**
     * Starts a full reload for the current category and sort, without already shown ids. It
     * disables nested scrolling, jumps to the top and shows the spinner until onLoadFinished posts
     * their reset.
     */
    private void refreshList() {
        Bundle args = new Bundle();
        args.putParcelable("request", buildRequest(true));
        getSupportLoaderManager().initLoader(PromotionalLoader.FILTER_LOADER, args, this);
        grid.setNestedScrollingEnabled(false);
        grid.scrollToPosition(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after container is set. It creates mAdapter, with each cell as wide as the screen
     * divided by the column count.
     */
    private void setupLayout(List<InitItem> items) {
        boolean hasSortings = false;
        boolean hasCategories = false;
        // A filter button shows only when there is a real choice. A single option hides it, just
        // as an empty list does.
        if (container.getPromotionalSorts() != null && container.getPromotionalSorts().size() > 1) {
            hasSortings = true;
        }
        if (container.getPromotionalCategories() != null && container.getPromotionalCategories().size() > 1) {
            hasCategories = true;
        }
        if (!hasSortings) {
            btnSort.setVisibility(View.GONE);
        }
        if (!hasCategories) {
            btnCategory.setVisibility(View.GONE);
        }
        grid.setAdapter(mAdapter = new PromotionalGridAdapter(container, GA_SCREEN_NAME_PROMOTIONAL, items, cols, dm.widthPixels / cols));
        ToolbarUtil.setToolbar(this, toolbar, container.getTitle());

        if (!TextUtils.isEmpty(container.getTitle())) {
            imgBanner.setContentDescription(container.getTitle());
        }
        collapsingToolbarLayout.setTitle(container.getTitle());
        if (!TextUtils.isEmpty(container.getBannerUrl())) {
            Picasso.with(this).load(container.getBannerUrl()).into(imgBanner, null);
        }
        // When only one filter button remains, its wrapper is stretched to the full row width.
        // When neither remains, the categories wrapper gets these params.
        if (!hasSortings || !hasCategories) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (hasSortings) {
                containerSortingButton.setLayoutParams(params);
            } else {
                containerCategoriesButton.setLayoutParams(params);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, this);
        boolean onOptionsItemSelected;
        switch (item.getItemId()) {
            case R.id.action_search:
                // The collapsing title is cleared so it does not show behind the expanded search
                // field. The case then falls through to the default handling.
                collapsingToolbarLayout.setTitle("");
            default:
                onOptionsItemSelected = super.onOptionsItemSelected(item);
                break;
            case R.id.action_share:
                // Share text is required. The share URL, when present, is appended after a space,
                // and the result goes to a chooser titled with the share string.
                if (container != null && !TextUtils.isEmpty(container.getShareText())) {
                    shareMenu.setVisible(true);
                    String text = container.getShareText();

                    if (!TextUtils.isEmpty(container.getShareUrl())) {
                        text += " " + Uri.parse(container.getShareUrl());

                    }
                    GAUtil.with(this).setEvent(PromotionalActivity.GA_SCREEN_NAME_PROMOTIONAL, "Compartilhar " + container.getTitle());
                    startActivity(IntentUtil.createShareIntent(getActivityContext(), text, getActivityContext().getResources().getString(R.string.compartilhar)));
                } else if (container != null) {
                    shareMenu.setVisible(false);
                }
                onOptionsItemSelected = true;
                break;
        }
        return onOptionsItemSelected;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Apart from the campaign id, state is only saved once the grid has an adapter; before that
        // a restored instance finds no container and fetches again through refreshList.
        outState.putInt(CAMPAIGN_ID, campaignId);
        if (mAdapter != null) {
            outState.putParcelable(CONTAINER, container);
            // The adapter's current list is saved, so pages appended by scrolling are restored as
            // well, not just the first page.
            outState.putParcelableArrayList(ITEMS, mAdapter.getItems());
            outState.putParcelable(CATEGORY, currentCategory);
            outState.putInt(CATEGORY_INDEX, currentCategoryIndex);
            outState.putParcelable(SORT, currentSort);
            outState.putInt(SORT_INDEX, currentSortIndex);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPositiveButton() {
        // The positive dialog button reloads the grid from the top with the current category and
        // sort.
        refreshList();
    }

    @Override
    public void onNegativeButton() {
        // Cancelling the dialog stops scroll paging until a later filter load sets loadStatus back
        // to NONE.
        loadStatus = FINISHED;
    }

    @Override
    public void onItemSelected(int which) {
        // A choice equal to the current index does nothing. Otherwise the new category or sort is
        // stored, logged and the list is reloaded from the top.
        if (currentFilter == CAT_FILTER && currentCategoryIndex != which) {
            currentCategoryIndex = which;
            currentCategory = container.getPromotionalCategories().get(currentCategoryIndex);
            GAUtil.with(this).setEvent(PromotionalActivity.GA_SCREEN_NAME_PROMOTIONAL, "Filtrar por Categoria " + container.getTitle(), currentCategory.getName(), Long.valueOf(currentCategoryIndex));
            refreshList();
        } else if (currentFilter == SRT_FILTER && currentSortIndex != which) {
            currentSortIndex = which;
            currentSort = container.getPromotionalSorts().get(currentSortIndex);
            GAUtil.with(this).setEvent(PromotionalActivity.GA_SCREEN_NAME_PROMOTIONAL, "Escolher opção de Ordenação " + container.getTitle(), currentSort.getLabel());
            refreshList();
        }
    }
}
