/*
 * Hosts two fragment pages in R.id.container, tagged SHEET_RECOMMEND and SHEET_ALL, and opens on
 * the recommend page. switchFragment reuses a page found by tag or creates it through
 * FragmentFactory, hides the current page, shows the target and records it in currentFragment.
 * Asking for the page that is already current does nothing, and the tab handlers recolour both
 * labels before switching.
 */
package com.sh.study.module.practice;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sh.study.BaseActivity;
import com.sh.study.BaseFragment;
import com.sh.study.R;
import com.sh.study.navigation.FragmentFactory;
import com.sh.study.navigation.Navigator;

public class SheetListActivity extends BaseActivity {
    private BaseFragment currentFragment;
    private Navigator navigator;

    @BindView(R.id.tv_all)
    TextView mAll;
    @BindView(R.id.tv_recommend)
    TextView mRecommend;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sheetlist;
    }

    @Override
    public void initViews() {
        navigator= new Navigator(this);
        switchFragment("SHEET_RECOMMEND", R.id.container);
    }

    public void switchFragment(String idTag, int containerId) {
        // No transaction is started once the activity is finishing.
        if (isFinishing()) return;
        // Tag lookup finds pages the manager already holds, so a page is added only once.
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(idTag);
        if (fragment == null) {
            // 不存在则创建Fragment
            fragment = FragmentFactory.createSheetListFragment(idTag);
            if (fragment == null) {
                // An unknown tag fails here rather than adding a null fragment.
                throw new NullPointerException("you should create a new Fragment by Tag" + idTag);
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(containerId, fragment,  idTag);
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            // Adding the new page and hiding the old one share a commit, so both change together.
            ft.commit();
            // Set at once, though commit() applies the transaction later on the main thread.
            currentFragment = fragment;
        } else if (currentFragment != fragment) {
            // A page found by tag but no longer added is added back under the same tag.
            if (!fragment.isAdded()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (currentFragment != null) {
                    ft.hide(currentFragment);
                }
                ft.add(containerId, fragment,  idTag);
                ft.commit();
                currentFragment = fragment;
            } else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (currentFragment != null) {
                    ft.hide(currentFragment);
                }
                ft.hide(fragment);
                ft.show(fragment).commit();
                currentFragment = fragment;
            }
        }
    }

    @OnClick(R.id.tv_recommend)
    public void clickRecommend() {
        // The chosen tab gets blue text and the checked background, the other gets white text and
        // the unchecked one; clickAll mirrors this.
        mRecommend.setTextColor(ContextCompat.getColor(this, R.color.blue_23b4de));
        mRecommend.setBackgroundResource(R.drawable.sheetlist_left_tab_check_bg);
        mAll.setTextColor(ContextCompat.getColor(this, R.color.white_ffffff));
        mAll.setBackgroundResource(R.drawable.sheetlist_right_tab_uncheck_bg);

        switchFragment("SHEET_RECOMMEND", R.id.container);
    }

    @OnClick(R.id.tv_all)
    public void clickAll() {
        mRecommend.setTextColor(ContextCompat.getColor(this, R.color.white_ffffff));
        mRecommend.setBackgroundResource(R.drawable.sheetlist_left_tab_uncheck_bg);
        mAll.setTextColor(ContextCompat.getColor(this, R.color.blue_23b4de));
        mAll.setBackgroundResource(R.drawable.sheetlist_right_tab_check_bg);

        switchFragment("SHEET_ALL", R.id.container);
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        onBackPressed();
    }


}
