/*
 * A tab page whose content is only the inflated fragment_community layout; initData loads nothing,
 * so the page stays static.
 */
package com.sh.study.module.main;

import android.view.View;

import com.sh.study.BaseFragment;
import com.sh.study.R;

public class CommunityFragment extends BaseFragment {

    public static String TAG = CommunityFragment.class.getSimpleName();

    @Override
    public View createView() {
        return View.inflate(getContext(), R.layout.fragment_community, null);
    }

    @Override
    public void initData() {
    }
}
