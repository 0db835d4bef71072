package com.sh.study.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ag;

/**
 * Pager adapter with no pages: the count is 0, so the null fragment from a() should never be
 * requested.
 */
public class EmptyPagerAdapter extends ag {

    public EmptyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        return null;
    }

    @Override
    public int b() {
        return 0;
    }
}
