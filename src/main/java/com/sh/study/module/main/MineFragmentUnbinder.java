/*
 * Wires MineFragment's views to its fields and to a single click handler, and reverses that in
 * unbind. Name, user container, area and avatar are only stored in fields; login and logout are
 * stored and clickable; the record, person info and rl_mine_myqa entries are only clickable. Every
 * clickable view calls the same target.onClick(v), so MineFragment has to tell them apart by the
 * clicked view. The five clickable views are held here so unbind can remove their listeners.
 */
package com.sh.study.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;

public class MineFragmentUnbinder<T extends MineFragment> implements Unbinder {
  protected T target;

  private View loginView;

  private View logoutView;

  private View recordView;

  private View personInfoView;

  private View myQaView;

  /**
   * Views without a listener use findRequiredViewAsType, which finds and casts in one step;
   * clickable views use findRequiredView then castView, because the same View object must also
   * receive the listener.
   */
  public MineFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mUserName = finder.findRequiredViewAsType(source, R.id.tv_mine_user_name, "field 'mUserName'", TextView.class);
    target.mUserContainer = finder.findRequiredViewAsType(source, R.id.rl_user_container, "field 'mUserContainer'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.bt_user_login, "field 'mLogin' and method 'onClick'");
    target.mLogin = finder.castView(view, R.id.bt_user_login, "field 'mLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mArea = finder.findRequiredViewAsType(source, R.id.tv_mine_user_area, "field 'mArea'", TextView.class);
    target.mAvatar = finder.findRequiredViewAsType(source, R.id.iv_mine_user_head, "field 'mAvatar'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_setting_logout, "field 'mLoginOut' and method 'onClick'");
    target.mLoginOut = finder.castView(view, R.id.ll_setting_logout, "field 'mLoginOut'", LinearLayout.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no field in MineFragment, so recordView is the only reference kept for
    // unbinding.
    view = finder.findRequiredView(source, R.id.rl_mine_record, "method 'onClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fragment_mine_personinfo, "method 'onClick'");
    personInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine_myqa, "method 'onClick'");
    myQaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserName = null;
    target.mUserContainer = null;
    target.mLogin = null;
    target.mArea = null;
    target.mAvatar = null;
    target.mLoginOut = null;

    // Listeners are detached after the fields are cleared so clicks stop calling onClick on the
    // fragment, and the local fields are nulled to drop the view references.
    loginView.setOnClickListener(null);
    loginView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    personInfoView.setOnClickListener(null);
    personInfoView = null;
    myQaView.setOnClickListener(null);
    myQaView = null;

    this.target = null;
  }
}
