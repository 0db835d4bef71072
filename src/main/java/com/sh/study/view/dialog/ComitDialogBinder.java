/*
 * Looks up the four required text views of a ComitDialog by id and assigns them to its fields;
 * unbind nulls the fields and the stored target, so a second unbind throws. It sets no listeners,
 * since the dialog wires its own buttons in onCreate.
 */
package com.sh.study.view.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class ComitDialogBinder<T extends ComitDialog> implements Unbinder {
    protected T target;

    public ComitDialogBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleView = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mOKView = finder.findRequiredViewAsType(source, R.id.ok, "field 'mOKView'", TextView.class);
        target.mCancelView = finder.findRequiredViewAsType(source, R.id.cancel, "field 'mCancelView'", TextView.class);
        target.mContentView = finder.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleView = null;
        target.mOKView = null;
        target.mCancelView = null;
        target.mContentView = null;

        this.target = null;
    }
}
