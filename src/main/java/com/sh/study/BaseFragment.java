/*
 * Base class for fragments whose subclasses build their own root view in createView. onCreateView
 * binds the ButterKnife fields to that view and then calls initData. As a result initData always
 * runs with the views already bound, and it runs again each time the view is recreated.
 */
package com.sh.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    private View rootView = null;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // 有意留空
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = createView();
        ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    public abstract View createView();

    public abstract void initData();
}
