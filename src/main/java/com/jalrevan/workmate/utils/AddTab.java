/*
 * Sets a FragmentPagerAdapter over the given lists on the ViewPager, then links the TabLayout. The
 * TabLayout builds one tab per page and labels it from getPageTitle. Both lists are read by
 * position, so titles needs at least as many entries as fragments.
 */
package com.jalrevan.workmate.utils;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 给 ViewPager 装上页面，并让 TabLayout 跟随它，标签文字取自 titles
 */
public class AddTab {
    public static void addTab(TabLayout tabLayout, ViewPager viewPager, final List<Fragment> fragments,
                              final List<String> titles, FragmentManager manager) {
        // The adapter holds the lists themselves, not copies. Later changes to them take effect
        // only after the adapter is told its data changed.
        viewPager.setAdapter(new FragmentPagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Called after setAdapter so the tabs are built from the adapter just set.
        tabLayout.setupWithViewPager(viewPager);
    }
}
