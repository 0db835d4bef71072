package com.sh.study.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter with no pages: the count is 0, so the null fragment from getItem() should never be
 * requested.
 */
public class EmptyPagerAdapter extends FragmentPagerAdapter {

    public EmptyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
