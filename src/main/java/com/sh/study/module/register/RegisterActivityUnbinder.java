/*
 * Wires RegisterActivity's annotated fields and click handlers to the inflated views, and later
 * undoes that wiring. The constructor looks up each required view through the Finder and casts it
 * to its field type. For the send-code and register views it also installs a debouncing click
 * listener that forwards to clickSendCode or clickRegister. unbind then clears the fields and
 * removes the listeners.
 */
package com.sh.study.module.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.STitleBar;

public class RegisterActivityUnbinder<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * These are kept only so unbind can remove the click listeners installed on these two views.
   */
  private View sendCodeView;

  private View registerView;

  public RegisterActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPhone = finder.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mPhone'", EditText.class);
    target.mUserName = finder.findRequiredViewAsType(source, R.id.et_register_username, "field 'mUserName'", EditText.class);
    target.mPassWord = finder.findRequiredViewAsType(source, R.id.et_register_userpass, "field 'mPassWord'", EditText.class);
    target.mVerifycode = finder.findRequiredViewAsType(source, R.id.et_register_verifycode, "field 'mVerifycode'", EditText.class);
    // The view is found as a plain View first, so the same reference can be cast into the field
    // and also given the listener.
    view = finder.findRequiredView(source, R.id.tv_register_sendcode, "field 'mSendCode' and method 'clickSendCode'");
    target.mSendCode = finder.castView(view, R.id.tv_register_sendcode, "field 'mSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_register_register, "field 'mRegister' and method 'clickRegister'");
    target.mRegister = finder.castView(view, R.id.bt_register_register, "field 'mRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    target.mRootView = finder.findRequiredView(source, R.id.rootview, "field 'mRootView'");
    target.mSTitleBar = finder.findRequiredViewAsType(source, R.id.stb_title, "field 'mSTitleBar'", STitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mUserName = null;
    target.mPassWord = null;
    target.mVerifycode = null;
    target.mSendCode = null;
    target.mRegister = null;
    target.mRootView = null;
    target.mSTitleBar = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer reference the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}
