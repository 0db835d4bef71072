/*
 * Holds the view bindings of a CollectActivity. The constructor looks up the list and title bar by
 * id and writes them into the activity's fields, and unbind clears both fields.
 */
package com.sh.study.module.userinfo;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.STitleBar;

public class CollectActivityUnbinder<T extends CollectActivity> implements Unbinder {
    protected T target;

    public CollectActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
        target.mSTitleBar = finder.findRequiredViewAsType(source, R.id.titlebar, "field 'mSTitleBar'", STitleBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mSTitleBar = null;

        this.target = null;
    }
}
