/*
 * A tab page whose content is only the inflated fragment_course layout; initData loads nothing, so
 * the page stays static.
 */
package com.sh.study.module.main;

import android.view.View;

import com.sh.study.BaseFragment;
import com.sh.study.R;

public class CourseFragment extends BaseFragment {

    public static String TAG = CourseFragment.class.getSimpleName();

    @Override
    public View createView() {
        return View.inflate(getContext(), R.layout.fragment_course, null);
    }

    @Override
    public void initData() {
    }
}
