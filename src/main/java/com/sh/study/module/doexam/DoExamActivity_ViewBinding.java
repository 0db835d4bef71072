/*
 * Connects a DoExamActivity to the views of its layout by id and routes their clicks to the
 * activity's handlers. The constructor looks up each required view, casts it where the activity
 * keeps a field, and attaches a debouncing click listener where a handler exists. Views that have
 * listeners are also kept in private fields, so unbind can detach them later. unbind nulls every
 * activity field, clears those listeners, and then drops the target. A second call is therefore
 * rejected.
 */
package com.sh.study.module.doexam;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.DraftTestView;
import com.sh.study.view.custom.StatusView;

public class DoExamActivity_ViewBinding<T extends DoExamActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it to detect a repeated call.
   */
  protected T target;

  /**
   * This field and the nine below hold only the views that received click listeners, so unbind can
   * remove them. Views bound without a handler, such as the pager or tab bar, are not kept here.
   */
  private View viewIvTime;

  private View viewIvDraft;

  private View viewDraftTitleBar;

  private View viewIvDraftBack;

  private View viewIvBack;

  private View viewIvAnswerSheet;

  private View viewIvClear;

  private View viewIvDraftRedo;

  private View viewIvDraftUndo;

  private View viewIvMore;

  public DoExamActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is missing from the layout
    // or the view is not of the given class.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_mini, "field 'mViewPager'", ViewPager.class);
    target.mDraftView = finder.findRequiredViewAsType(source, R.id.ll_draft, "field 'mDraftView'", LinearLayout.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mStatusView = finder.findRequiredViewAsType(source, R.id.statusview, "field 'mStatusView'", StatusView.class);
    // A view that needs both a field and a handler is looked up once as a plain View, cast for the
    // field, and kept uncast for listener removal.
    view = finder.findRequiredView(source, R.id.iv_time, "field 'mIvTime' and method 'onClick'");
    target.mIvTime = finder.castView(view, R.id.iv_time, "field 'mIvTime'", TextView.class);
    viewIvTime = view;
    // ButterKnife's DebouncingOnClickListener drops a further click that arrives before the
    // previous one has been released on the main thread, so fast double taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The time icon, draft title bar, answer sheet, clear, redo and undo views all call the
        // same onClick, which has to tell them apart by the view passed in.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_draft, "field 'mDraft' and method 'showDraft'");
    target.mDraft = finder.castView(view, R.id.iv_draft, "field 'mDraft'", TextView.class);
    viewIvDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDraft();
      }
    });
    target.mDraftContent = finder.findRequiredViewAsType(source, R.id.draft_view, "field 'mDraftContent'", DraftTestView.class);
    view = finder.findRequiredView(source, R.id.draft_titlebar, "field 'mDraftTitleBar' and method 'onClick'");
    target.mDraftTitleBar = finder.castView(view, R.id.draft_titlebar, "field 'mDraftTitleBar'", RelativeLayout.class);
    viewDraftTitleBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTab = finder.findRequiredViewAsType(source, R.id.tab_title, "field 'mTab'", TabLayout.class);
    // The draft back icon has no activity field and is found only to attach its handler.
    view = finder.findRequiredView(source, R.id.iv_draft_back, "method 'hideDraft'");
    viewIvDraftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideDraft();
      }
    });
    // The back icon calls onBackPressed, so it follows the same path as the system back key.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_answersheet, "method 'onClick'");
    viewIvAnswerSheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_draft_redo, "method 'onClick'");
    viewIvDraftRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_draft_undo, "method 'onClick'");
    viewIvDraftUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "method 'showMore'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMore();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be released once; a second call throws because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after its layout is gone.
    target.mViewPager = null;
    target.mDraftView = null;
    target.mTime = null;
    target.mStatusView = null;
    target.mIvTime = null;
    target.mDraft = null;
    target.mDraftContent = null;
    target.mDraftTitleBar = null;
    target.mTab = null;

    // The anonymous listeners capture target, so they are detached before their views are dropped.
    viewIvTime.setOnClickListener(null);
    viewIvTime = null;
    viewIvDraft.setOnClickListener(null);
    viewIvDraft = null;
    viewDraftTitleBar.setOnClickListener(null);
    viewDraftTitleBar = null;
    viewIvDraftBack.setOnClickListener(null);
    viewIvDraftBack = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvAnswerSheet.setOnClickListener(null);
    viewIvAnswerSheet = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewIvDraftRedo.setOnClickListener(null);
    viewIvDraftRedo = null;
    viewIvDraftUndo.setOnClickListener(null);
    viewIvDraftUndo = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;

    // Cleared last so the check at the top catches any later call.
    this.target = null;
  }
}
