/*
 * Supplies the three home tabs: the title array sets both the page count and the labels. getItem
 * maps position 0, 1 and anything else to a new fragment of the matching type.
 */
package com.alnelin.nineteen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnelin.nineteen.ui.home.HomeFragment;
import com.alnelin.nineteen.ui.home.FollowFeedFragment;
import com.alnelin.nineteen.ui.home.LiveListFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"动态","直播","关注"};

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Returning a new instance on each call works because FragmentPagerAdapter calls getItem
        // only when no fragment is already attached for that position.
        if (position == 0 )
            return new HomeFragment();
        else if (position == 1)
            return new LiveListFragment();
        else
            return new FollowFeedFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
