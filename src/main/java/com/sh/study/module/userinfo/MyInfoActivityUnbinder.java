/*
 * Wires a MyInfoActivity to its layout. The constructor writes the avatar, location, phone and
 * title bar views into the activity's fields and attaches click listeners to three rows that call
 * clickArea, clickPass and clickAvatar. The row views are kept in fields so unbind can detach
 * those listeners. unbind then clears every field it set, and can run only once per instance.
 */
package com.sh.study.module.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.STitleBar;

public class MyInfoActivityUnbinder<T extends MyInfoActivity> implements Unbinder {
    protected T target;

    private View locationLayout;
    private View modifyPassLayout;
    private View avatarLayout;

    public MyInfoActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // A required lookup fails when the id is missing from the layout or has another view type,
        // and the quoted text names the field in that failure.
        target.mAvatar = finder.findRequiredViewAsType(source, R.id.sdv_activity_myinfo_avatar, "field 'mAvatar'", ImageView.class);
        target.mLocation = finder.findRequiredViewAsType(source, R.id.tv_activity_myinfo_location, "field 'mLocation'", TextView.class);
        target.mPhone = finder.findRequiredViewAsType(source, R.id.tv_activity_myinfo_phone, "field 'mPhone'", TextView.class);
        target.mSTitleBar = finder.findRequiredViewAsType(source, R.id.titlebar, "field 'mSTitleBar'", STitleBar.class);
        locationLayout = finder.findRequiredView(source, R.id.ll_activity_myinfo_locationlayout, "method 'clickArea'");
        // A debouncing listener runs doClick only for the first of clicks arriving together, so a
        // double tap does not open the page twice.
        locationLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickArea();
            }
        });
        modifyPassLayout = finder.findRequiredView(source, R.id.ll_activity_myinfo_modifypasslayout, "method 'clickPass'");
        modifyPassLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickPass();
            }
        });
        avatarLayout = finder.findRequiredView(source, R.id.ll_activity_myinfo_avatarlayout, "method 'clickAvatar'");
        avatarLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickAvatar();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAvatar = null;
        target.mLocation = null;
        target.mPhone = null;
        target.mSTitleBar = null;

        // Listeners are detached before the fields are dropped, so a late click cannot call into
        // the released activity.
        locationLayout.setOnClickListener(null);
        locationLayout = null;
        modifyPassLayout.setOnClickListener(null);
        modifyPassLayout = null;
        avatarLayout.setOnClickListener(null);
        avatarLayout = null;

        this.target = null;
    }
}
