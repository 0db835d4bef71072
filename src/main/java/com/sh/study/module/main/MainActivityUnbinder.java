/*
 * Connects MainActivity's four tab TextViews to its fields and click handlers, and removes that
 * connection in unbind. The constructor looks up each id in source through the Finder, casts it to
 * TextView, stores it in the matching target field and attaches a debounced listener that calls
 * clickPractice, clickCourse, clickCommunity or clickMine. The same views are also kept in private
 * fields so that unbind can detach their listeners after target's references are cleared.
 */
package com.sh.study.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
  /**
   * Null once unbind has run; unbind relies on that to refuse a second call.
   */
  protected T target;

  private View practiceView;

  private View courseView;

  private View communityView;

  private View mineView;

  /**
   * Each id must exist in source; the quoted description names the field and method in the error
   * the Finder raises when the view is missing or is not a TextView.
   */
  public MainActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_practice_main, "field 'mPratice' and method 'clickPractice'");
    target.mPratice = finder.castView(view, R.id.tv_practice_main, "field 'mPratice'", TextView.class);
    practiceView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier debounced click is
    // still pending, so rapid repeat taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPractice();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_course_main, "field 'mCourse' and method 'clickCourse'");
    target.mCourse = finder.castView(view, R.id.tv_course_main, "field 'mCourse'", TextView.class);
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCourse();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_community_main, "field 'mCommunity' and method 'clickCommunity'");
    target.mCommunity = finder.castView(view, R.id.tv_community_main, "field 'mCommunity'", TextView.class);
    communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCommunity();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_main, "field 'mMine' and method 'clickMine'");
    target.mMine = finder.castView(view, R.id.tv_mine_main, "field 'mMine'", TextView.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMine();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPratice = null;
    target.mCourse = null;
    target.mCommunity = null;
    target.mMine = null;

    practiceView.setOnClickListener(null);
    practiceView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    communityView.setOnClickListener(null);
    communityView = null;
    mineView.setOnClickListener(null);
    mineView = null;

    this.target = null;
  }
}
