package com.sh.study.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.study.R;
import com.sh.study.data.model.TreeNodeBean;

import tellh.com.recyclertreeview_lib.d;
import tellh.com.recyclertreeview_lib.f;

/**
 * Tree row binding. The connector lines and the toggle icon are set from flags on the tree node d.
 */
public class TreeNodeAdapter extends f<TreeNodeAdapter.TreeNodeViewHolder> {

    @Override
    public void a(TreeNodeAdapter.TreeNodeViewHolder viewHolder, int position, d node) {
        bindNode(viewHolder, position, node);
    }

    @Override
    public TreeNodeViewHolder b(View view) {
        return createViewHolder(view);
    }

    public TreeNodeViewHolder createViewHolder(View view) {
        return new TreeNodeViewHolder(view);
    }

    /**
     * Each branch sets all three line views explicitly, so recycled rows never keep the visibility
     * left by a previous node.
     */
    public void bindNode(TreeNodeViewHolder viewHolder, int position, d node) {

        // This cast assumes every node carries a TreeNodeBean; any other content throws
        // ClassCastException.
        TreeNodeBean bean = (TreeNodeBean) node.d();
        viewHolder.title.setText(bean.name);
        if (node.b()) {
            viewHolder.topLine.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.longLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.longLine.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.topLine.setVisibility(View.GONE);
        }
        // When node.c() is true the toggle icon is hidden, and otherwise it is shown.
        if (node.c())
            viewHolder.toggle.setVisibility(View.GONE);
        else viewHolder.toggle.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_collect_child;
    }

    public static class TreeNodeViewHolder extends f.a {
        public TextView title;
        public ImageView toggle;
        public View line,longLine,topLine;

        public TreeNodeViewHolder(View view) {
            super(view);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
            this.toggle = (ImageView) itemView.findViewById(R.id.iv_toggle);
            this.line = itemView.findViewById(R.id.v_line);
            this.longLine = itemView.findViewById(R.id.v_long_line);
            this.topLine = itemView.findViewById(R.id.v_top_line);
        }
    }
}
