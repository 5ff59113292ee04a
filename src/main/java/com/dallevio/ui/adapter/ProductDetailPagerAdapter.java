/*
 * Pager adapter for the product detail tabs: each page is a fragment created by class name from
 * ProductDetailsActivity.ProductTabs, given the SearchResponse under the "RESULT" key, and
 * remembered by position so getFragment can return it later. The tab count is lowered by one when
 * the response has no nearby entries.
 */
package com.dallevio.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;

import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.activity.ProductDetailsActivity;

public class ProductDetailPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private SearchResponse result;
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private int tabs;

    public ProductDetailPagerAdapter(FragmentActivity context, SearchResponse result, int tabs) {
        super(context.getSupportFragmentManager());
        this.context = context;
        this.result = result;
        // Lowering the count drops the highest position: with tabs 3 and an empty nearby list,
        // only positions 0 and 1 are paged.
        this.tabs = result.getNearBy().isEmpty() ? tabs - 1 : tabs;
    }

    @Override
    public Fragment getItem(int pos) {
        ProductDetailsActivity.ProductTabs tab = ProductDetailsActivity.ProductTabs.getTabByPosition(pos);
        Bundle bundle = new Bundle();
        bundle.putParcelable("RESULT", result);
        Fragment fragment = Fragment.instantiate(context, tab.getClassName(), bundle);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position, so getFragment returns null for a position whose getItem has not run on
        // this instance.
        fragments.put(pos, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ProductDetailsActivity.ProductTabs tab = ProductDetailsActivity.ProductTabs.getTabByPosition(position);
        return this.context.getString(tab.getTabName());
    }

    public Fragment getFragment(int key) {
        return fragments.get(key);
    }

}
