/*
 * Shows three tabs and three child fragments in a ViewPager, with the tab strip and the pager kept
 * in step both ways. initData builds one tab entity per title and creates the three fragments in
 * the same order. It then attaches them through a pager adapter backed by the child fragment
 * manager and wires a listener on each side. The tab position and the page index are the same
 * number, so the title order and the fragment order must match.
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.ShopFragmentViewPagerAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.beans.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class MyCountFragment extends BaseFragment {
    /**
     * Index i here names the page at index i of fragments; reordering one without the other would
     * mislabel the pages.
     */
    private String[] mTabTitles = {"昨天", "本月", "上月"};
    /**
     * Filled in initData; the list is a field, so each further call to initData would append three
     * more entries.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.orders_vp)
    ViewPager ordersVp;

    private YesterdayFragment yesterdayFragment;
    private LastMonthFragment lastMonthFragment;
    private OldMonthFragment oldMonthFragment;
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * This fragment uses no handlers.
     */
    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_count;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        for (int i = 0; i < mTabTitles.length; i++) {
            // Each tab gets its title, with both other constructor arguments set to 0.
            mTabEntities.add(new TabEntity(mTabTitles[i], 0, 0));
        }

        orderTab.setTabData(mTabEntities);
        yesterdayFragment = new YesterdayFragment();
        lastMonthFragment = new LastMonthFragment();
        oldMonthFragment = new OldMonthFragment();
        fragments.add(yesterdayFragment);
        fragments.add(lastMonthFragment);
        fragments.add(oldMonthFragment);
        // The child fragment manager keeps the pages nested in this fragment's lifecycle rather
        // than the activity's.
        ShopFragmentViewPagerAdapter adapter = new ShopFragmentViewPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        ordersVp.setAdapter(adapter);
        // Swiping the pager moves the tab indicator to the new page.
        ordersVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                orderTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Tapping a tab moves the pager to that position; reselecting the current tab does
        // nothing.
        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                ordersVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * No clickable views are registered here, so there is nothing to handle.
     */
    @Override
    public void widgetClick(View v) {

    }
}
