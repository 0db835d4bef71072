/*
 * Binds the sheet list screen's two tab labels into a SheetListActivity and routes taps on them
 * and on the back icon to its click methods. Each view is found as a required view, the two labels
 * are then cast to TextView for the activity's fields, and each view is kept here so unbind can
 * detach its listener. The back icon gets a listener but no field on the activity.
 */
package com.sh.study.module.practice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;

public class SheetListActivityBinding<T extends SheetListActivity> implements Unbinder {
  protected T target;

  private View recommendView;

  private View allView;

  private View backView;

  public SheetListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_recommend, "field 'mRecommend' and method 'clickRecommend'");
    // findRequiredView fails if the id is absent, and castView then fails if the view found is not
    // a TextView.
    target.mRecommend = finder.castView(view, R.id.tv_recommend, "field 'mRecommend'", TextView.class);
    recommendView = view;
    // Debouncing stops a fast double tap from calling clickRecommend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.clickRecommend();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'mAll' and method 'clickAll'");
    target.mAll = finder.castView(view, R.id.tv_all, "field 'mAll'", TextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.clickAll();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecommend = null;
    target.mAll = null;

    recommendView.setOnClickListener(null);
    recommendView = null;
    allView.setOnClickListener(null);
    allView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
