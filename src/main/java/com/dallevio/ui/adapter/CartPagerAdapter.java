/*
 * Pages a fixed list of fragments in a ViewPager, and each page is titled by the string at the
 * same index in tabs. Both lists must therefore have the same length and order.
 */
package com.dallevio.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dallevio.ui.fragment.BaseFragment;

import java.util.List;

/**
 * class adapter of pagination cart
 */
public class CartPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends BaseFragment> fragments;

    /**
     * mViewPager
     */
    private ViewPager mViewPager;

    /**
     * text of tabPagination
     */
    private List<String> tabs;


    public CartPagerAdapter(final FragmentActivity activity, final ViewPager viewPager, final List<BaseFragment> fragments,
            final List<String> tabs) {
        super(activity.getSupportFragmentManager());
        this.mViewPager= viewPager;
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(final int position) {
        return this.fragments.get(position);
    }

    @Override public int getCount() {
        return this.fragments.size();
    }

    @Override public CharSequence getPageTitle(final int position) {
        return tabs.get(position);
    }


    /**
     * Instead of detaching a page that leaves the kept range, the fragment is removed from its own
     * fragment manager in a committed transaction. Positions at or past the list size are skipped,
     * and super is not called.
     */
    @Override public void destroyItem(final ViewGroup container, final int position, final Object object) {
        if (position < fragments.size()) {
            FragmentTransaction transaction = ((Fragment) object).getFragmentManager().beginTransaction();
            transaction.remove((Fragment) object);
            transaction.commit();
        }
    }

}
