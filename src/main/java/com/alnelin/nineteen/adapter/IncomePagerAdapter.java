/*
 * Supplies one MoneyListFragment per title, and the page count is the length of the titles array.
 */
package com.alnelin.nineteen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnelin.nineteen.ui.home.MoneyListFragment;

public class IncomePagerAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"每日收益", "每月收益"};

    public IncomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages count from zero but the fragment gets position + 1, so page 0 gets 1 and page 1
        // gets 2; FragmentPagerAdapter only calls this when that page's fragment does not exist
        // yet.
        return new MoneyListFragment(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
