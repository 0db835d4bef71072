/*
 * Assigns the loading message text view and the root view of a LoadingDialog from their required
 * ids; unbind nulls both fields and the target, and throws if called a second time. mRootView is
 * taken as a plain View with no cast.
 */
package com.sh.study.view.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class LoadingDialogBinder<T extends LoadingDialog> implements Unbinder {
    protected T target;

    public LoadingDialogBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleView = finder.findRequiredViewAsType(source, R.id.status_loading_message, "field 'mTitleView'", TextView.class);
        target.mRootView = finder.findRequiredView(source, R.id.status_loading_ll, "field 'mRootView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleView = null;
        target.mRootView = null;

        this.target = null;
    }
}
