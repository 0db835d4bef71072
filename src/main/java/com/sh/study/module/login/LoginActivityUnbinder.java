/*
 * Binds LoginActivity's view fields and click handlers to views found by id through a butterknife
 * Finder, and undoes that binding. The constructor fills every field and attaches debounced
 * listeners that call clickLogin, clickRegister and clickForgetpass. unbind nulls the fields,
 * removes those listeners and clears target, so it may run only once.
 */
package com.sh.study.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;

public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared flag.
   */
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View loginView;

  private View registerView;

  private View forgetPassView;

  public LoginActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mUserName = finder.findRequiredViewAsType(source, R.id.et_login_username, "field 'mUserName'", EditText.class);
    target.mPass = finder.findRequiredViewAsType(source, R.id.et_login_userpass, "field 'mPass'", EditText.class);
    View view;
    // Fetched once as a plain View, so the same instance is cast into the field and also gets the
    // listener; the description string names both uses in butterknife's missing-view error.
    view = finder.findRequiredView(source, R.id.bt_login_login, "field 'mLogin' and method 'clickLogin'");
    target.mLogin = finder.castView(view, R.id.bt_login_login, "field 'mLogin'", Button.class);
    loginView = view;
    // butterknife's DebouncingOnClickListener ignores a click that comes before the earlier click
    // has re-enabled it, so a fast double tap calls clickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_register, "field 'mRegister' and method 'clickRegister'");
    target.mRegister = finder.castView(view, R.id.tv_login_register, "field 'mRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_forgetpass, "field 'mForgetpass' and method 'clickForgetpass'");
    target.mForgetpass = finder.castView(view, R.id.tv_login_forgetpass, "field 'mForgetpass'", TextView.class);
    forgetPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickForgetpass();
      }
    });
    target.mQQ = finder.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'mQQ'", ImageView.class);
    target.mWeiBo = finder.findRequiredViewAsType(source, R.id.iv_login_weibo, "field 'mWeiBo'", ImageView.class);
    target.mWeChat = finder.findRequiredViewAsType(source, R.id.iv_login_weixin, "field 'mWeChat'", ImageView.class);
    target.mRootView = finder.findRequiredView(source, R.id.rootview, "field 'mRootView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of hitting null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserName = null;
    target.mPass = null;
    target.mLogin = null;
    target.mRegister = null;
    target.mForgetpass = null;
    target.mQQ = null;
    target.mWeiBo = null;
    target.mWeChat = null;
    target.mRootView = null;

    // Listeners are removed because each anonymous listener holds target, and the view would
    // otherwise keep the activity reachable.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPassView.setOnClickListener(null);
    forgetPassView = null;

    this.target = null;
  }
}
