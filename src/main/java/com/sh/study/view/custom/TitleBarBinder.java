/*
 * Wires an STitleBar to its layout: the back area and the function container are looked up, stored
 * in the bar's fields and given debounced click listeners that call clickBack and clickFunction,
 * while four more views are only stored. The two clickable views are also kept here so unbind can
 * detach their listeners before dropping every reference. Construction comes before unbind, and
 * unbind may run only once.
 */
package com.sh.study.view.custom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;

public class TitleBarBinder<T extends STitleBar> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can clear the listener on the same view it was set on.
     */
    private View backView;
    private View functionContainerView;

    public TitleBarBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // The view is fetched untyped first because it serves both the field and the click
        // handler; castView then checks that it is a RelativeLayout.
        View view = finder.findRequiredView(source, R.id.title_bar_back, "field 'mBackButton' and method 'clickBack'");
        target.mBackButton = finder.castView(view, R.id.title_bar_back, "field 'mBackButton'", RelativeLayout.class);
        this.backView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has processed the
        // first one, so a rapid double tap runs clickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickBack();
            }
        });
        view = finder.findRequiredView(source, R.id.title_bar_function_container, "field 'mFunctionContainer' and method 'clickFunction'");
        target.mFunctionContainer = finder.castView(view, R.id.title_bar_function_container, "field 'mFunctionContainer'", RelativeLayout.class);
        this.functionContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickFunction();
            }
        });
        target.mBackImg = finder.findRequiredViewAsType(source, R.id.title_bar_back_icon, "field 'mBackImg'", ImageButton.class);
        target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleTextView'", TextView.class);
        target.mFunctionButton = finder.findRequiredViewAsType(source, R.id.title_bar_function_img, "field 'mFunctionButton'", ImageView.class);
        target.mFunctionTextView = finder.findRequiredViewAsType(source, R.id.title_bar_function_text, "field 'mFunctionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBackButton = null;
        target.mFunctionContainer = null;
        target.mBackImg = null;
        target.mTitleTextView = null;
        target.mFunctionButton = null;
        target.mFunctionTextView = null;

        // Removing the listeners releases the anonymous classes, which hold the target they
        // captured as a final parameter.
        backView.setOnClickListener(null);
        backView = null;
        functionContainerView.setOnClickListener(null);
        functionContainerView = null;

        this.target = null;
    }
}
