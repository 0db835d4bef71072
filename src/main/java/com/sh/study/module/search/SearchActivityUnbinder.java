/*
 * Connects SearchActivity's annotated view fields to the views of its layout, routes submit-button
 * clicks to clickSearch, and undoes all of it on unbind. The constructor looks up each view by id,
 * failing if a view is missing or has the wrong type. It keeps the submit view so that its click
 * listener can be removed later. unbind clears the fields and the listener, and it can run only
 * once.
 */
package com.sh.study.module.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.StatusView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
  /**
   * unbind sets this to null, and that is how a second unbind is detected.
   */
  protected T target;

  private View searchCommitView;

  public SearchActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_search_commit, "field 'mCommit' and method 'clickSearch'");
    target.mCommit = finder.castView(view, R.id.tv_search_commit, "field 'mCommit'", TextView.class);
    searchCommitView = view;
    // The debouncing listener ignores a tap that follows right after an earlier one, so a double
    // tap does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.mWord = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mWord'", EditText.class);
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_find_layout, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
    target.mStatusView = finder.findRequiredViewAsType(source, R.id.statusview, "field 'mStatusView'", StatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommit = null;
    target.mRecyclerView = null;
    target.mWord = null;
    target.mPtrFrameLayout = null;
    target.mStatusView = null;

    // Clearing the listener drops the callback that refers back to target.
    searchCommitView.setOnClickListener(null);
    searchCommitView = null;

    this.target = null;
  }
}
