/*
 * Wires PassWordModifyActivity's annotated fields and its finish-button click for Butter Knife,
 * and undoes all of it in unbind. The constructor does every lookup at once, and unbind clears the
 * same fields and listener.
 */
package com.sh.study.module.forgetpw;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.STitleBar;

public class PassWordModifyBinder<T extends PassWordModifyActivity> implements Unbinder {
    protected T target;

    public PassWordModifyBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description when the id is missing or the
        // view has the wrong type, so a layout change shows up at bind time.
        target.mSTitleBar = finder.findRequiredViewAsType(source, R.id.titlebar, "field 'mSTitleBar'", STitleBar.class);
        target.mPassWd = finder.findRequiredViewAsType(source, R.id.et_passwordconfirm_pass, "field 'mPassWd'", EditText.class);
        target.mRepeatPassWd = finder.findRequiredViewAsType(source, R.id.et_passwordconfirm_passrepeat, "field 'mRepeatPassWd'", EditText.class);


        View view;
        // The button is kept in nextButton only so unbind can detach its listener. The Debouncing
        // listener drops rapid repeat taps before they reach clickFinish.
        view = finder.findRequiredView(source, R.id.btn_passwordconfirm_next, "method 'clickFinish'");
        nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFinish();
            }
        });
    }

    private View nextButton;

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once per binder, because target is nulled at the end and a second
        // call throws.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mSTitleBar=null;
        target.mPassWd=null;
        target.mRepeatPassWd=null;

        nextButton.setOnClickListener(null);
        nextButton = null;


        this.target = null;
    }
}
