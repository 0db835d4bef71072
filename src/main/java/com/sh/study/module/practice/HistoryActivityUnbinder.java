/*
 * Binds HistoryActivity's title bar and history list fields by view id in the constructor and sets
 * both back to null in unbind. target is nulled last, so a second unbind throws
 * IllegalStateException.
 */
package com.sh.study.module.practice;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.STitleBar;

public class HistoryActivityUnbinder<T extends HistoryActivity> implements Unbinder {

    protected T target;


    public HistoryActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted name is used in the
        // message.
        target.mSTitleBar = finder.findRequiredViewAsType(source, R.id.titlebar, "field 'mSTitleBar'", STitleBar.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_history, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSTitleBar = null;
        target.mRecyclerView = null;

        this.target = null;

    }

}
