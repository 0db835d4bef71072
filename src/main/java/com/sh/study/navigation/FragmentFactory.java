/*
 * Maps string tags to new fragment instances. One method picks among the four main screens by
 * their TAG constants. The other builds a SheetListFragment whose list type is passed in its
 * arguments. Both build a fresh fragment on each call and return null for a tag they do not know,
 * so callers must check the result.
 */
package com.sh.study.navigation;

import android.os.Bundle;
import android.text.TextUtils;

import com.sh.study.BaseFragment;
import com.sh.study.module.main.CommunityFragment;
import com.sh.study.module.main.CourseFragment;
import com.sh.study.module.main.MineFragment;
import com.sh.study.module.main.PracticeFragment;
import com.sh.study.module.practice.SheetListFragment;
import com.sh.study.module.practice.SheetListPresenterImpl;

public class FragmentFactory {
    /**
     * This key selects list type 0 and SHEET_ALL_TYPE selects type 1.
     */
    public static final String SHEET_RECOMMEND_TYPE = "SHEET_RECOMMEND";
    public static final String SHEET_ALL_TYPE = "SHEET_ALL";

    public static BaseFragment createFragment(String type) {
        // TextUtils.equals treats two nulls as equal, so a null type matches a branch only if that
        // TAG is also null.
        if (TextUtils.equals(type, MineFragment.TAG)) {
            return new MineFragment();
        } else if (TextUtils.equals(type, PracticeFragment.TAG)) {
            return new PracticeFragment();
        } else if (TextUtils.equals(type, CourseFragment.TAG)) {
            return new CourseFragment();
        } else if (TextUtils.equals(type, CommunityFragment.TAG)) {
            return new CommunityFragment();
        }

        return null;
    }

    public static BaseFragment createSheetListFragment(String type) {
        if (TextUtils.equals(type, SHEET_RECOMMEND_TYPE)) {
            SheetListFragment fragment = new SheetListFragment();
            Bundle bundle = new Bundle();
            // The recommended list is backed by the presenter's city type, while SHEET_ALL below
            // uses its category type.
            bundle.putInt("SHEET_LIST_TYPE", SheetListPresenterImpl.TYPE_CITY);
            fragment.setArguments(bundle);

            return fragment;
        } else if (TextUtils.equals(type, SHEET_ALL_TYPE)) {
            SheetListFragment fragment = new SheetListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("SHEET_LIST_TYPE", SheetListPresenterImpl.TYPE_CATEGORY);
            fragment.setArguments(bundle);

            return fragment;
        }

        return null;
    }
}
