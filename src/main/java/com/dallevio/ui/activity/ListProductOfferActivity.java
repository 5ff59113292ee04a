/*
 * Shows a search result list with a filter drawer on the right and a sort dialog. onCreate reads
 * the SearchResponse from the intent and keeps its filters and sorts. On a fresh start it adds the
 * list fragment, plus the filter fragment when the result has filters. Sort choices and applied
 * filters are handed to the list fragment. When it reports a new response through
 * onOfferProductLoaded, the activity takes that response's sorts and filters and posts the filters
 * on the bus so the filter fragment can redraw. mFilters is the shared filter state: filter
 * callbacks replace or edit it, and onApplyFilters turns it into the query URL.
 */
package com.dallevio.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Category;
import com.dallevio.model.FilterSpec;
import com.dallevio.model.Filters;
import com.dallevio.model.PriceRange;
import com.dallevio.model.PriceRangeItem;
import com.dallevio.model.Sorts;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.adapter.FilterAdapter;
import com.dallevio.ui.adapter.RelatedCategoriesAdapter;
import com.dallevio.ui.dialog.SortDialog;
import com.dallevio.ui.fragment.FilterFragment;
import com.dallevio.ui.fragment.ListProductOfferFragment;
import com.dallevio.ui.fx.SlideAnimation;
import com.dallevio.util.BusUtil;
import com.dallevio.util.FiltersUtil;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.builder.FiltersUrlBuilder;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Resultado de busca (tipos pu_list, offer_list e pu_offer_list): a lista fica em
 * ListProductOfferFragment e os filtros em FilterFragment, na gaveta da direita. Ordenacao e
 * filtros voltam do servidor como links e sao pedidos pela lista.
 */
public class ListProductOfferActivity extends BaseFragmentActivity implements ListProductOfferFragment.OnOfferProductLoaded,
        FilterFragment.OnFilterSelectedFragment, SortDialog.SortDialogFragmentListener {

    public static final String GA_SCREEN_NAME_LIST_PRODUCT_OFFER = "Lista de Produtos";

    /**
     * Fragment tags let a re-created activity find the fragments the FragmentManager restored,
     * instead of creating new ones.
     */
    private static final String TAG_LIST = "ListProductOfferFragment";
    private static final String TAG_FILTER = "FilterFragment";

    private SearchResponse result;
    /**
     * Current filter state, replaced by each filter callback and by each loaded response that
     * carries filters.
     */
    private Filters mFilters;
    private ArrayList<Sorts> mSorts;
    /**
     * Index into mSorts of the chosen sort, passed to the sort dialog so it opens with that entry
     * checked; it starts at 0.
     */
    private int mSortIndexSelected;

    private DrawerLayout mDrawerLayout;
    private ListProductOfferFragment mListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_product_offer);

        // The rest of onCreate calls methods on result right away, so the intent must carry a
        // non-null SearchResponse.
        result = (SearchResponse) FlowUtil.getSearchResult(getIntent());
        mFilters = result.getFilters();
        mSorts = result.getSorts();
        // O termo buscado preenche a caixa de busca da toolbar
        getIntent().putExtra(".compshop.flowsearch.searchedWord", result.getSearchedWord());

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Prefers the server's action bar title and falls back to the searched word when that
        // title is null or empty.
        String title = !TextUtils.isEmpty(result.getTitleActionbar()) ? result.getTitleActionbar() : result.getSearchedWord();
        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), title);

        FragmentManager fm = getSupportFragmentManager();
        // Fragments are only created on the first start, because after re-creation the
        // FragmentManager has already restored them.
        if (savedInstanceState == null) {
            mListFragment = new ListProductOfferFragment();
            Bundle args = new Bundle();
            args.putParcelable("RESULT", result);
            args.putString("screen", GA_SCREEN_NAME_LIST_PRODUCT_OFFER);
            mListFragment.setArguments(args);
            fm.beginTransaction().replace(R.id.content_frame, mListFragment, TAG_LIST).commit();

            // With no filters the filter frame stays empty, and the drawer is locked further down.
            if (result.hasFilters()) {
                FilterFragment filterFragment = new FilterFragment();
                Bundle filterArgs = new Bundle();
                filterArgs.putParcelable("FILTERS", mFilters);
                filterArgs.putParcelableArrayList("SORT", mSorts);
                filterArgs.putString(GAUtil.GA_EVENT_CATEGORY, GA_SCREEN_NAME_LIST_PRODUCT_OFFER);
                filterArgs.putString(FilterFragment.SEARCH_RESULT_CATEGORY_NAME, result.getCategoryName());
                filterFragment.setArguments(filterArgs);
                fm.beginTransaction().replace(R.id.filter_frame, filterFragment, TAG_FILTER).commit();
            }
        } else {
            // After re-creation the list fragment is looked up by tag, so the sort and filter
            // calls below reach the restored instance.
            mListFragment = (ListProductOfferFragment) fm.findFragmentByTag(TAG_LIST);
        }

        // Categorias relacionadas ao termo: um toque abre a categoria e recolhe a lista
        List<Category> related = result.getRelatedCategories();
        // The related categories list stays in its layout default unless the response has at least
        // one category.
        if (related != null && !related.isEmpty()) {
            RecyclerView rvRelated = (RecyclerView) findViewById(R.id.rv_related_categories);
            rvRelated.setLayoutManager(new LinearLayoutManager(this));
            rvRelated.setAdapter(new RelatedCategoriesAdapter(GA_SCREEN_NAME_LIST_PRODUCT_OFFER, related, new SlideAnimation(rvRelated)));
            rvRelated.setVisibility(View.VISIBLE);
        }

        // Sem filtros a gaveta fica fechada
        if (!result.hasFilters()) {
            // Locked closed so the user cannot swipe open an empty drawer; the filter menu item is
            // hidden in the same case.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        GAUtil.with(getActivityContext()).setScreenName(GA_SCREEN_NAME_LIST_PRODUCT_OFFER);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_product_offer_menu, menu);
        ToolbarUtil.setSearchable(this, menu, GA_SCREEN_NAME_LIST_PRODUCT_OFFER);
        // The filter item follows hasFilters, and the sort item shows only when there is at least
        // one sort option.
        menu.findItem(R.id.action_filter).setVisible(result.hasFilters());
        menu.findItem(R.id.action_sort).setVisible(mSorts != null && !mSorts.isEmpty());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            openDrawerFilters();
        } else if (item.getItemId() == R.id.action_sort) {
            // The dialog gets the current sort list and selected index; the choice comes back
            // through onPositiveClickSortDialog.
            SortDialog.newInstance(mSorts, null, mSortIndexSelected, result.getCategoryName(),
                    GA_SCREEN_NAME_LIST_PRODUCT_OFFER).show(getSupportFragmentManager(), "SortDialog");
        } else {
            ToolbarUtil.onMenuItemSelected(item, this);
        }
        // super is reached for every item, including the filter and sort items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer and only leaves the screen when the drawer is
        // already closed.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onOfferProductLoaded(SearchResponse seachResponse) {
        // Ordenacao ou filtro aplicado: a nova resposta traz os filtros e ordenacoes atuais
        if (seachResponse.getSorts() != null && !seachResponse.getSorts().isEmpty()) {
            // A response with no sorts, or an empty list, keeps the previous sort options.
            mSorts = seachResponse.getSorts();
        }
        if (seachResponse.getFilters() != null) {
            mFilters = seachResponse.getFilters();
            // The filter fragment rebuilds its list from this event, so the drawer shows the
            // filters the server returned for the new query.
            BusUtil.post(new FilterFragment.UpdateFiltersListEvent(mFilters));
        }
    }

    @Override
    public void openDrawerFilters() {
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    @Override
    public void onPositiveClickSortDialog(SortDialog sortDialog, int position) {
        mSortIndexSelected = position;
        // position indexes mSorts, the same list the dialog was built from, and that option's
        // value is handed to the list fragment to reload.
        mListFragment.listItemsBySorts(mSorts.get(position).getValue());
    }

    @Override
    public void onItemFilterIsSelected(Filters filters) {
        mFilters = filters;
    }

    @Override
    public void onItemFilterIsSelected(Filters filters, ViewGroup headerView) {
        // Keeps the new filters first, then refreshes the price flags and the fixed filter header
        // from them.
        onItemFilterIsSelected(filters);
        PriceRange priceRange = filters.getPriceRange();
        if (priceRange != null) {
            // Both the minimum and the maximum are re-checked, so a limit cleared back to zero
            // loses its selected mark.
            selectPrice(priceRange.getPriceMin());
            selectPrice(priceRange.getPriceMax());
        }
        FiltersUtil.updateFixedFilters(this, filters, headerView);
    }

    @Override
    public void onApplyFilters() {
        mDrawerLayout.closeDrawer(GravityCompat.END);
        // Closes the drawer, then has the list fragment reload with a URL built from the current
        // mFilters.
        mListFragment.applyFilters(new FiltersUrlBuilder(mFilters).buildURL());
    }

    @Override
    public void onRemoveAllSelectedFilters(ViewGroup headerView, FilterAdapter mAdapter) {
        // Works on a copy so adding reputation and store, which sit outside getList, does not
        // change the filter list itself.
        List<FilterSpec> specs = new ArrayList<>(mFilters.getList());
        if (mFilters.getReputation() != null) {
            specs.add(mFilters.getReputation());
        }
        if (mFilters.getStore() != null) {
            specs.add(mFilters.getStore());
        }
        FiltersUtil.unCheckAll(specs);
        FiltersUtil.unCheckPriceRange(mFilters.getPriceRange());
        FiltersUtil.unCheckQuery(mFilters.getQuery());
        // Reuses the selection handler so the price flags and header reflect the cleared state
        // before the adapter redraws.
        onItemFilterIsSelected(mFilters, headerView);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Um limite de preco conta como escolhido quando tem valor maior que zero.
     */
    private static void selectPrice(PriceRangeItem item) {
        if (item != null) {
            // Needs a price whose integer part is above zero: 150 marks the limit selected, while
            // 0 or a null price leaves it unselected.
            item.setSelected(item.getPrice() != null && item.getPrice().getIntegerPart() > 0);
        }
    }
}
