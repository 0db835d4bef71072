/*
 * Looks up four required child views of a StatusView by id, casts each to its widget type and
 * stores it in the view's fields; unbind later clears all four and drops the target.
 */
package com.sh.study.view.custom;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class StatusViewBinder<T extends StatusView> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so a layout missing any of these ids makes construction throw
     * rather than leave a field null.
     */
    public StatusViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mLoading = finder.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
        target.mSmallText = finder.findRequiredViewAsType(source, R.id.status_text_small, "field 'mSmallText'", TextView.class);
        target.mText = finder.findRequiredViewAsType(source, R.id.status_text, "field 'mText'", TextView.class);
        target.mImage = finder.findRequiredViewAsType(source, R.id.status_img, "field 'mImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binder can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLoading = null;
        target.mSmallText = null;
        target.mText = null;
        target.mImage = null;

        this.target = null;
    }
}
