/*
 * Sets an AppCompat Toolbar as the support action bar, handles its home button and wires a
 * SearchView menu item. Each setToolbar overload resolves string ids or defaults and ends in
 * createToolbar, which returns the ActionBar or null. setSearchable also writes the static
 * SearchableActivity.GA_CATEGORY_SEARCHABLE, which is shared with that screen, so the last
 * non-empty category passed wins.
 */
package com.dallevio.util;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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
     * Always enables the up arrow and leaves the title settings untouched. A null toolbar does
     * nothing.
     */
    public static void setToolbarHome(AppCompatActivity a, Toolbar toolbar) {
        if (toolbar != null) {
            a.setSupportActionBar(toolbar);
            ActionBar actionBar = a.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    /**
     * Shows the up arrow and hides the title, since a null title turns title display off.
     */
    public static void setToolbar(AppCompatActivity a, Toolbar toolbar) {
        setToolbar(a, toolbar, true, null, null);
    }

    public static void setToolbar(AppCompatActivity a, Toolbar toolbar, int titleId, int subtitleId) {
        setToolbar(a, toolbar, true, a.getString(titleId), a.getString(subtitleId));
    }

    public static void setToolbar(AppCompatActivity a, Toolbar toolbar, int titleId) {
        setToolbar(a, toolbar, true, a.getString(titleId), null);
    }

    public static void setToolbar(AppCompatActivity a, Toolbar toolbar, boolean showHome) {
        setToolbar(a, toolbar, showHome, null, null);
    }

    public static void setToolbar(AppCompatActivity a, Toolbar toolbar, String title) {
        setToolbar(a, toolbar, true, title, null);
    }

    public static void setToolbar(AppCompatActivity a, Toolbar toolbar, String title, String subTitle) {
        setToolbar(a, toolbar, true, title, subTitle);
    }

    public static ActionBar setToolbar(AppCompatActivity a, Toolbar toolbar, boolean showHomeAsUp, String title, String subTitle) {
        return createToolbar(a, toolbar, showHomeAsUp, title, subTitle);
    }

    /**
     * Returns null when the toolbar is null or no action bar results. There are three title cases:
     * null hides the title, an empty string leaves title display as it was, and any other text
     * sets the title, turns display on and adds subTitle only if it is non-empty. A subtitle is
     * therefore set only together with a non-empty title.
     */
    public static ActionBar createToolbar(AppCompatActivity a, Toolbar toolbar, boolean showHomeAsUp, String title, String subTitle) {
        ActionBar actionBar = null;

        if (toolbar != null) {
            a.setSupportActionBar(toolbar);
            actionBar = a.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
                actionBar.setHomeButtonEnabled(showHomeAsUp);

                if (title != null) {
                    if (!TextUtils.isEmpty(title)) {
                        actionBar.setTitle(title);

                        if (!TextUtils.isEmpty(subTitle))
                            actionBar.setSubtitle(subTitle);

                        actionBar.setDisplayShowTitleEnabled(true);
                    }
                } else
                    actionBar.setDisplayShowTitleEnabled(false);
            }
        }

        return actionBar;
    }

    /**
     * Does nothing when the activity has no support action bar.
     */
    public static void updateToolbarTitle(AppCompatActivity a, String title) {
        ActionBar action = a.getSupportActionBar();
        if (action != null)
            action.setTitle(title);
    }

    public static boolean onMenuItemSelected(MenuItem item, Activity a) {
        return onMenuItemSelected(item, a, false);
    }

    /**
     * The home item triggers back navigation unless the caller asks to handle it itself. Other ids
     * fall through the switch and take no action here.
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
     * Does nothing when the activity or the menu is null. The menu must hold an action_search item
     * whose action view is the support SearchView.
     */
    public static void setSearchable(final AppCompatActivity a, Menu menu, String gaCategorySearchable) {
        if (a != null && menu != null) {
            // Overrides the GA category used by the search screen
            if (!TextUtils.isEmpty(gaCategorySearchable))
                SearchableActivity.GA_CATEGORY_SEARCHABLE = gaCategorySearchable;

            SearchManager searchManager = (SearchManager) a.getSystemService(Context.SEARCH_SERVICE);
            SupportMenuItem menuItem = (SupportMenuItem) menu.findItem(R.id.action_search);
            final SearchView searchView = (SearchView) menuItem.getActionView();
            searchView.setQueryHint(a.getString(R.string.searchview_hint));
            searchView.setSearchableInfo(searchManager.getSearchableInfo(a.getComponentName()));
            formatSearchView(a, searchView);

            assert menuItem != null;
            // On expand, the field takes focus and the keyboard is forced open. Both callbacks
            // return true, so expand and collapse go ahead.
            menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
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

            // When the launching intent carries a searched word, the view is expanded and
            // prefilled without submitting (false is passed), and focus is then dropped from the
            // field.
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

    /**
     * Changes only the hint color. The inner text field is found through the support library's
     * search_src_text id.
     */
    private static void formatSearchView(AppCompatActivity a, SearchView searchView) {
        SearchView.SearchAutoComplete txtser = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        txtser.setHintTextColor(a.getResources().getColor(R.color.searchview_text_hint));
    }
}
