/*
 * Main screen with four bottom tabs, Practice, Course, Community and Mine, each showing a fragment
 * in fl_container. showFragment creates fragments by tag on first use and then only hides and
 * shows them, and currentFragment tracks the single visible one. Each tab click sets its own
 * highlighted colour and icon, switches the fragment, and has updateTabStyles reset the other
 * three. initViews creates the MainPresenter, which registers itself through setPresenter, and
 * onDestroy refreshes it.
 */
package com.sh.study.module.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.sh.study.view.custom.StatusView;

import java.util.ArrayList;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements MainContract.BaseView {

    @BindView(R.id.tv_mine_main)
    TextView mMine;

    @BindView(R.id.tv_practice_main)
    TextView mPratice;

    @BindView(R.id.tv_course_main)
    TextView mCourse;

    @BindView(R.id.tv_community_main)
    TextView mCommunity;

    String currentTag;

    /**
     * The only fragment hidden by the next showFragment; null until the first fragment is shown.
     */
    private BaseFragment currentFragment;

    private MainContract.BasePresenter presenter;

    private Navigator navigator;

    /**
     * Index order defines the tab indices used by updateTabStyles: 0 Practice, 1 Course, 2
     * Community, 3 Mine.
     */
    private ArrayList<TextView> tabViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {

        navigator = new Navigator(this);

        new MainPresenter(this, navigator);

        tabViews.add(mPratice);
        tabViews.add(mCourse);
        tabViews.add(mCommunity);
        tabViews.add(mMine);

        // Practice is the starting tab.
        showFragment(PracticeFragment.TAG, R.id.fl_container);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Switches the visible fragment. For example, going from Practice to Mine the first time finds
     * no Mine tag, so it creates Mine, adds it, hides Practice and commits. Going back to Practice
     * finds it by tag, already added, so it hides Mine and shows Practice. Clicking the current
     * tab changes nothing.
     */
    public void showFragment(String tag, int viewId) {

        if (isFinishing()) {
            return;
        }

        // The tag lookup lets a tab reuse the fragment added on an earlier visit instead of
        // creating a new one.
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);

        if (fragment == null) {
            fragment = FragmentFactory.createFragment(tag);
            // FragmentFactory returns null for a tag it does not know, and that is treated as an
            // error.
            if (fragment == null) {
                throw new NullPointerException("you should create a new Fragment by Tag" + tag);
            }

            FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
            fts.add(viewId, fragment, tag);
            if (currentFragment != null) {
                fts.hide(currentFragment);
            }
            fts.commit();
            // Updated only after commit is called; commit itself runs the transaction later.
            currentFragment = fragment;

        } else if (currentFragment != fragment) {
            if (!fragment.isAdded()) {
                FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
                if (currentFragment != null) {
                    fts.hide(currentFragment);
                }
                fts.add(viewId, fragment, tag);
                fts.commit();
                currentFragment = fragment;
            } else {
                FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
                if (currentFragment != null) {
                    fts.hide(currentFragment);
                }
                fts.hide(fragment);
                fts.show(fragment).commit();
                currentFragment = fragment;
            }


        }
    }

    @OnClick(R.id.tv_mine_main)
    public void clickMine() {
        mMine.setTextColor(ContextCompat.getColor(this, R.color.blue_23b4de));
        Drawable top = ContextCompat.getDrawable(this, R.mipmap.sihai_mine_check);
        mMine.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        showFragment(MineFragment.TAG, R.id.fl_container);
        // 3 matches Mine's position in tabViews, so the highlighted style just set on mMine is
        // left alone.
        updateTabStyles(3);
    }

    @OnClick(R.id.tv_practice_main)
    public void clickPractice() {
        mPratice.setTextColor(ContextCompat.getColor(this, R.color.blue_23b4de));
        Drawable top = ContextCompat.getDrawable(this, R.mipmap.sihai_practice_check);
        mPratice.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        showFragment(PracticeFragment.TAG, R.id.fl_container);
        updateTabStyles(0);
    }

    @OnClick(R.id.tv_course_main)
    public void clickCourse() {
        mCourse.setTextColor(ContextCompat.getColor(this, R.color.blue_23b4de));
        Drawable top = ContextCompat.getDrawable(this, R.mipmap.sihai_course_check);
        mCourse.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        showFragment(CourseFragment.TAG, R.id.fl_container);
        updateTabStyles(1);
    }

    @OnClick(R.id.tv_community_main)
    public void clickCommunity() {
        mCommunity.setTextColor(ContextCompat.getColor(this, R.color.blue_23b4de));
        Drawable top = ContextCompat.getDrawable(this, R.mipmap.sihai_community_check);
        mCommunity.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        showFragment(CommunityFragment.TAG, R.id.fl_container);
        updateTabStyles(2);
    }

    /**
     * Resets every tab except selectedIndex to gray text and its unchecked icon; the caller styles
     * the selected tab itself. For example, 0 resets Course, Community and Mine.
     */
    private void updateTabStyles(int selectedIndex) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == selectedIndex) {
                continue;
            } else {
                tabViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                Drawable top = null;
                // The cases follow the tabViews order, so each tab gets its own unchecked icon.
                switch (i) {
                    case 0:
                        top = ContextCompat.getDrawable(this, R.mipmap.sihai_practice);
                        break;
                    case 1:
                        top = ContextCompat.getDrawable(this, R.mipmap.sihai_course);
                        break;
                    case 2:
                        top = ContextCompat.getDrawable(this, R.mipmap.sihai_community);
                        break;
                    case 3:
                        top = ContextCompat.getDrawable(this, R.mipmap.sihai_mine);
                        break;
                }
                tabViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            }
        }
    }


    @Override
    public void finishPage() {
        finish();
    }

    public void setPresenter(MainContract.BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStatus(StatusView.STATUS status) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes setPresenter was already called during initViews by the MainPresenter
        // constructor.
        presenter.refresh();
    }
}
