/*
 * Binds the icon image view and the date, percent and time text views of a record row holder by
 * layout id, and nulls them on unbind. The target field holds the holder only while it is bound.
 */
package com.sh.study.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class RecordViewHolderUnbinder<T extends RecordAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public RecordViewHolderUnbinder(T target, Finder finder, Object source) {

        this.target = target;

        // All four views are required, so item_record must contain iv_icon as an image view and
        // the three text ids as text views.
        target.icon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
        target.date = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'date'", TextView.class);
        target.percent = finder.findRequiredViewAsType(source, R.id.tv_percent, "field 'percent'", TextView.class);
        target.speDate = finder.findRequiredViewAsType(source, R.id.tv_spe_time, "field 'speDate'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.icon = null;
        target.date = null;
        target.percent = null;
        target.speDate = null;

        this.target = null;
    }
}
