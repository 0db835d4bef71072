/*
 * Binds the report screen's views into fields of a ReportActivity and routes taps on two
 * explanation labels to its onClick. The constructor looks up each view by resource id through the
 * Finder and writes it straight into the target, so those fields must be reachable from this
 * package. unbind later nulls the same fields and detaches both click listeners. The constructor
 * must run before unbind, and unbind can succeed only once.
 */
package com.sh.study.module.practice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.STitleBar;
import com.sh.study.view.custom.StatusView;

public class ReportActivityBinding<T extends ReportActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach its listener; the activity has no field for this view.
   */
  private View errorExplainView;

  private View allExplainView;

  public ReportActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not of the given class.
    // The quoted text names the field in that error.
    target.mDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.mPercent = finder.findRequiredViewAsType(source, R.id.tv_exploits_percent, "field 'mPercent'", TextView.class);
    target.mStatusView = finder.findRequiredViewAsType(source, R.id.statusview, "field 'mStatusView'", StatusView.class);
    target.mRightCount = finder.findRequiredViewAsType(source, R.id.tv_right_count, "field 'mRightCount'", TextView.class);
    target.mSTitleBar = finder.findRequiredViewAsType(source, R.id.titlebar, "field 'mSTitleBar'", STitleBar.class);
    target.mItemContainer = finder.findRequiredViewAsType(source, R.id.item_container, "field 'mItemContainer'", LinearLayout.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mScoreTitle = finder.findRequiredViewAsType(source, R.id.tv_right_count_tip, "field 'mScoreTitle'", TextView.class);
    target.mExploits = finder.findRequiredViewAsType(source, R.id.rl_exploits, "field 'mExploits'", RelativeLayout.class);
    target.mExploitsTitle = finder.findRequiredViewAsType(source, R.id.tv_exploits_score, "field 'mExploitsTitle'", TextView.class);
    errorExplainView = finder.findRequiredView(source, R.id.tv_error_explain, "method 'onClick'");
    // DebouncingOnClickListener drops taps that follow too closely on an earlier one, so a fast
    // double tap calls onClick once. Both labels share this handler, which tells them apart by the
    // view it receives.
    errorExplainView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    allExplainView = finder.findRequiredView(source, R.id.tv_all_explain, "method 'onClick'");
    allExplainView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDate = null;
    target.mPercent = null;
    target.mStatusView = null;
    target.mRightCount = null;
    target.mSTitleBar = null;
    target.mItemContainer = null;
    target.mTitle = null;
    target.mScoreTitle = null;
    target.mExploits = null;
    target.mExploitsTitle = null;

    // Listeners are removed before the references are dropped, so the views no longer keep the
    // activity reachable.
    errorExplainView.setOnClickListener(null);
    errorExplainView = null;
    allExplainView.setOnClickListener(null);
    allExplainView = null;

    this.target = null;
  }
}
