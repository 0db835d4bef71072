/*
 * Builds one pager page per practice bean. getItem stamps the adapter's count into the bean, picks
 * TitleFragment when the bean's viewType equals AnswerCardAdapter.TYPE_SPECIAL and DoFragment
 * otherwise, and passes the bean as the parcelable "data" argument.
 */
package com.sh.study.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sh.study.BaseFragment;
import com.sh.study.data.model.PracticeDetailBean;
import com.sh.study.module.doexam.DoFragment;
import com.sh.study.module.doexam.TitleFragment;

import java.util.List;

public class PracticePagerAdapter extends FragmentPagerAdapter {
    private List<PracticeDetailBean> beans;
    private int count;

    public PracticePagerAdapter(FragmentManager fm, List<PracticeDetailBean> beans, int count) {
        super(fm);
        this.beans = beans;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {

        PracticeDetailBean bean = beans.get(position);
        // This writes into the bean held by the shared list, so the caller's beans carry the count
        // once their pages are built.
        bean.count = this.count;

        BaseFragment fragment;
        if (bean.viewType == AnswerCardAdapter.TYPE_SPECIAL) {
            fragment = new TitleFragment();
        } else {
            fragment = new DoFragment();
        }
        // The fragment reads its bean back from the "data" key, so that key must match on the
        // reading side.
        Bundle b = new Bundle();
        b.putParcelable("data", bean);
        fragment.setArguments(b);
        return fragment;

    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never asks getItem for a position.
        return beans == null ? 0 : beans.size();
    }

}
