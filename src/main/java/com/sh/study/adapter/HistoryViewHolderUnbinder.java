/*
 * Binds the date, percent, count and finish text views of a history row holder from their layout
 * ids, and clears them again on unbind. The target field holds the bound holder, and setting it to
 * null marks the bindings as cleared.
 */
package com.sh.study.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class HistoryViewHolderUnbinder<T extends HistoryAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public HistoryViewHolderUnbinder(T target, Finder finder, Object source) {

        this.target = target;

        // Each description string names the holder field; the library puts it in the error it
        // raises when a required view is missing or has another type.
        target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvPercent = finder.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvFinish = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so an unbinder can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDate = null;
        target.tvPercent = null;
        target.tvCount = null;
        target.tvFinish = null;

        this.target = null;
    }
}
