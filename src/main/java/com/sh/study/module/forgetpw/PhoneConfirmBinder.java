/*
 * Binds PhoneConfirmActivity's views and its two click handlers for Butter Knife, and unbind
 * reverses every step. The code label serves as both the mSendCode field and the clickSendCode
 * trigger, so one lookup feeds both.
 */
package com.sh.study.module.forgetpw;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.STitleBar;

public class PhoneConfirmBinder<T extends PhoneConfirmActivity> implements Unbinder {
    protected T target;

    public PhoneConfirmBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is absent, and castView
        // then checks that the view is a TextView.
        view = finder.findRequiredView(source, R.id.tv_phoneconfirm_code_label, "field 'mSendCode' and method 'clickSendCode'");
        target.mSendCode = finder.castView(view, R.id.tv_phoneconfirm_code_label, "field 'mSendCode'", TextView.class);
        // codeLabelView and nextButton are held only so unbind can remove their listeners. The
        // Debouncing listeners drop rapid repeat taps.
        codeLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSendCode();
            }
        });


        target.mVerifycode = finder.findRequiredViewAsType(source, R.id.et_phoneconfirm_code_input, "field 'mVerifycode'", EditText.class);
        target.mPhone = finder.findRequiredViewAsType(source, R.id.et_phoneconfirm_phone, "field 'mPhone'", EditText.class);
        target.mSTitleBar = finder.findRequiredViewAsType(source, R.id.titlebar, "field 'mSTitleBar'", STitleBar.class);


        // Same pattern as the label, except the next button gets no field on the target, only a
        // click route to clickNext.
        view = finder.findRequiredView(source, R.id.btn_phoneconfirm_next, "method 'clickNext'");
        nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNext();
            }
        });
    }

    private View codeLabelView;
    private View nextButton;

    @Override
    public void unbind() {
        T target = this.target;
        // A binder can be unbound only once, because target is nulled at the end and a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mSendCode = null;

        codeLabelView.setOnClickListener(null);
        codeLabelView = null;


        target.mVerifycode = null;
        target.mPhone = null;
        target.mSTitleBar = null;

        nextButton.setOnClickListener(null);
        nextButton = null;


        this.target = null;
    }
}
