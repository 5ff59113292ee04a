package com.dallevio.util;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.support.v4.e.a.b_2;
import android.support.v4.view.ao;
import android.support.v4.view.at;
import android.support.v7.app.a_2;
import android.support.v7.app.v;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import br.com.buscape.MainPack.R;

import com.dallevio.ui.activity.SearchableActivity;

public class ToolbarUtil {

    /**
     * A null toolbar makes this a no-op.
     */
    public static void setToolbarHome(v a, Toolbar toolbar) {
        if (toolbar != null) {
            a.setSupportActionBar(toolbar);
            a_2 actionBar = a.getSupportActionBar();

            if (actionBar != null) {
                actionBar.c(true);
                actionBar.a(true);
            }
        }
    }

    /**
     * Most overloads default showHomeAsUp to true. Only the boolean overload lets the caller
     * choose.
     */
    public static void setToolbar(v a, Toolbar toolbar) {
        setToolbar(a, toolbar, true, null, null);
    }

    public static void setToolbar(v a, Toolbar toolbar, int titleId, int subtitleId) {
        setToolbar(a, toolbar, true, a.getString(titleId), a.getString(subtitleId));
    }

    public static void setToolbar(v a, Toolbar toolbar, int titleId) {
        setToolbar(a, toolbar, true, a.getString(titleId), null);
    }

    public static void setToolbar(v a, Toolbar toolbar, boolean showHome) {
        setToolbar(a, toolbar, showHome, null, null);
    }

    public static void setToolbar(v a, Toolbar toolbar, String title) {
        setToolbar(a, toolbar, true, title, null);
    }

    public static void setToolbar(v a, Toolbar toolbar, String title, String subTitle) {
        setToolbar(a, toolbar, true, title, subTitle);
    }

    public static a_2 setToolbar(v a, Toolbar toolbar, boolean showHomeAsUp, String title, String subTitle) {
        return createToolbar(a, toolbar, showHomeAsUp, title, subTitle);
    }

    /**
     * Returns null when toolbar is null or no support action bar results. A null title and an
     * empty title differ: null takes the else branch, while an empty string skips every title
     * call. A subtitle is applied only together with a non-empty title.
     */
    public static a_2 createToolbar(v a, Toolbar toolbar, boolean showHomeAsUp, String title, String subTitle) {
        a_2 actionBar = null;

        if (toolbar != null) {
            a.setSupportActionBar(toolbar);
            actionBar = a.getSupportActionBar();

            if (actionBar != null) {
                actionBar.c(showHomeAsUp);
                actionBar.a(showHomeAsUp);

                if (title != null) {
                    if (!TextUtils.isEmpty(title)) {
                        actionBar.a(title);

                        if (!TextUtils.isEmpty(subTitle))
                            actionBar.b(subTitle);

                        actionBar.b(true);
                    }
                } else
                    actionBar.b(false);
            }
        }

        return actionBar;
    }

    public static void updateToolbarTitle(v a, String title) {
        a_2 action = a.getSupportActionBar();
        if (action != null)
            action.a(title);
    }

    public static boolean onMenuItemSelected(MenuItem item, Activity a) {
        return onMenuItemSelected(item, a, false);
    }

    /**
     * Home triggers onBackPressed unless the activity handles it itself. The result is always true
     * for every item.
     */
    public static boolean onMenuItemSelected(MenuItem item, Activity a, boolean isNeedHandledByActivity) {
        boolean systemHandled = false;

        switch (item.getItemId()) {
            case android.R.id.home: {
                if (!isNeedHandledByActivity)
                    a.onBackPressed();
            }
        }

        return !systemHandled;
    }

    /**
     * A null activity or menu does nothing. The category is stored in a static field, so it holds
     * for later search screens too. An empty category keeps the previous value.
     */
    public static void setSearchable(final v a, Menu menu, String gaCategorySearchable) {
        if (a != null && menu != null) {
            // Overrides the GA category used by the search screen
            if (!TextUtils.isEmpty(gaCategorySearchable))
                SearchableActivity.GA_CATEGORY_SEARCHABLE = gaCategorySearchable;

            SearchManager searchManager = (SearchManager) a.getSystemService(Context.SEARCH_SERVICE);
            // The menu must contain R.id.action_search.
            b_2 menuItem = (b_2) menu.findItem(R.id.action_search);
            final SearchView searchView = (SearchView) ao.a(menuItem);
            searchView.setQueryHint(a.getString(R.string.searchview_hint));
            searchView.setSearchableInfo(searchManager.getSearchableInfo(a.getComponentName()));
            formatSearchView(a, searchView);

            assert menuItem != null;
            menuItem.a(new at() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
                    // On expand the field takes focus and the keyboard is forced open. Returning
                    // true lets the expand or collapse go ahead.
                    searchView.requestFocus();
                    searchView.requestFocusFromTouch();
                    KeyboardUtil.show(a, InputMethodManager.SHOW_FORCED);
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                    return true;
                }
            });

            // When the launching intent carries a searched word, the view opens pre-filled.
            // setQuery with false does not submit. clearFocus keeps the keyboard closed.
            if (a.getIntent().getExtras() != null) {
                if (a.getIntent().getExtras().containsKey(".compshop.flowsearch.searchedWord")) {
                    searchView.setIconified(false);
                    searchView.onActionViewExpanded();
                    searchView.setQuery(a.getIntent().getExtras().getString(".compshop.flowsearch.searchedWord"), false);
                    searchView.clearFocus();
                }
            }
        }
    }

    private static void formatSearchView(v a, SearchView searchView) {
        // Relies on R.id.search_src_text being present inside the SearchView.
        SearchView.SearchAutoComplete txtser = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        txtser.setHintTextColor(a.getResources().getColor(R.color.searchview_text_hint));
    }
}
