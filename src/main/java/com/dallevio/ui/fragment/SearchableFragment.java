package com.dallevio.ui.fragment;

/**
 * Fragment that can react to a search item being tapped.
 */
public interface SearchableFragment {

    /**
     * Action thrown when user tap item in SearchView and it is being displayed the fragment that implements this interface.
     */
    void performSearchItemClick();
}
