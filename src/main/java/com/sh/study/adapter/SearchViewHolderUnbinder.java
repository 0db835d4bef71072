/*
 * Binds the content and title text views of a search row holder by id and nulls them on unbind. A
 * null target marks the bindings as cleared.
 */
package com.sh.study.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class SearchViewHolderUnbinder<T extends SearchAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public SearchViewHolderUnbinder(T target, Finder finder, Object source) {

        this.target = target;

        // Both views are required, so item_search must contain tv_content and tv_title as text
        // views.
        target.content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
        target.title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws when unbind is called again after the bindings were cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.content = null;
        target.title = null;

        this.target = null;
    }
}
