/*
 * Fills the DraftPopWindow's title bar field from the required titlebar view and gives the
 * required iv_back view a debounced listener calling clickExit. That view is kept in
 * exitButtonView so unbind can detach the listener and then clear both references; unbinding twice
 * throws.
 */
package com.sh.study.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;

public class DraftPopWindowBinder<T extends DraftPopWindow> implements Unbinder {
    protected T target;
    private View exitButtonView;

    public DraftPopWindowBinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", RelativeLayout.class);
        View view = finder.findRequiredView(source, R.id.iv_back, "method 'clickExit'");
        this.exitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickExit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;

        exitButtonView.setOnClickListener(null);
        exitButtonView = null;

        this.target = null;
    }
}
