/*
 * Serves one page per fragment from a replaceable list. The list starts empty, so getCount is 0
 * until setFragments is called.
 */
package com.norsalia.dispatch.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norsalia.dispatch.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per fragment, in the order of the list given to setFragments.
 */
public class ShopFragmentViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Holds whichever list setFragments last stored.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    public ShopFragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list without copying it and does not call notifyDataSetChanged.
     */
    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
