/*
 * Wires PracticeFragment's views to its @BindView fields and @OnClick methods, and reverses that
 * in unbind. Ten views go into fields; ll_search and ll_mini also get listeners, and iv_history
 * and ll_sheetlist get listeners only. Each listener is debounced and calls clickSearch,
 * clickMini, clickHistory or clickSheetList on the fragment, which then calls the presenter. The
 * four clickable views are kept here because unbind must remove their listeners after the fields
 * are nulled.
 */
package com.sh.study.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.SlideViewPager;
import com.sh.study.view.custom.StatusView;

public class PracticeFragmentUnbinder<T extends PracticeFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null; that null marks the bindings as cleared.
   */
  protected T target;

  private View searchView;

  private View miniView;

  private View historyView;

  private View sheetListView;

  /**
   * Every id is required: a missing view, or one of the wrong class, makes the Finder throw with
   * the quoted description naming the field or method, and binding stops there with the earlier
   * fields already set.
   */
  public PracticeFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLoop = finder.findRequiredViewAsType(source, R.id.svp_loop, "field 'mLoop'", SlideViewPager.class);
    // For views that are both a field and a click target, findRequiredView and castView are
    // separate calls so the same View object also gets the listener.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'mSearch' and method 'clickSearch'");
    target.mSearch = finder.castView(view, R.id.ll_search, "field 'mSearch'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
    // mSetting gets no listener here; PracticeFragment.initData attaches one itself.
    target.mSetting = finder.findRequiredViewAsType(source, R.id.iv_setting, "field 'mSetting'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_mini, "field 'mMini' and method 'clickMini'");
    target.mMini = finder.castView(view, R.id.ll_mini, "field 'mMini'", LinearLayout.class);
    miniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMini();
      }
    });
    target.mSore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'mSore'", TextView.class);
    target.mPercent = finder.findRequiredViewAsType(source, R.id.tv_score_prcent, "field 'mPercent'", TextView.class);
    target.mCountdown = finder.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mCountdown'", TextView.class);
    target.mTvMini = finder.findRequiredViewAsType(source, R.id.tv_mini, "field 'mTvMini'", TextView.class);
    target.mItemContainer = finder.findRequiredViewAsType(source, R.id.ll_item_container, "field 'mItemContainer'", LinearLayout.class);
    target.mStatusView = finder.findRequiredViewAsType(source, R.id.statusview, "field 'mStatusView'", StatusView.class);
    // iv_history has no field in the fragment, so historyView is the only reference kept for
    // unbinding.
    view = finder.findRequiredView(source, R.id.iv_history, "method 'clickHistory'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sheetlist, "method 'clickSheetList'");
    sheetListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSheetList();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoop = null;
    target.mSearch = null;
    target.mSetting = null;
    target.mMini = null;
    target.mSore = null;
    target.mPercent = null;
    target.mCountdown = null;
    target.mTvMini = null;
    target.mItemContainer = null;
    target.mStatusView = null;

    // Removing the listeners stops clicks from calling into a fragment whose fields are now null.
    searchView.setOnClickListener(null);
    searchView = null;
    miniView.setOnClickListener(null);
    miniView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    sheetListView.setOnClickListener(null);
    sheetListView = null;

    this.target = null;
  }
}
