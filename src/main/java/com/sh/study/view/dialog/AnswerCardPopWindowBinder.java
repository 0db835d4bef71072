/*
 * Connects an AnswerCardPopWindow to its inflated content: the grid's RecyclerView goes into the
 * window's field, and the submit and back views get debounced listeners that call commit and back.
 * The two clickable views are held here only so unbind can remove their listeners.
 */
package com.sh.study.view.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;

public class AnswerCardPopWindowBinder<T extends AnswerCardPopWindow> implements Unbinder {
    protected T target;
    private View commitView;
    private View backView;

    public AnswerCardPopWindowBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // All three lookups are required, so a layout lacking rv_content, tv_commit or iv_back
        // stops binding with an exception.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
        View view = finder.findRequiredView(source, R.id.tv_commit, "method 'commit'");
        this.commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.commit();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise reach views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        commitView.setOnClickListener(null);
        commitView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
