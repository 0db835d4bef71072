/*
 * Supplies the row layout, the holder and the binding for a tree list from recyclertreeview_lib.
 * The library asks for the layout id, passes each inflated view to provideViewHolder, and calls
 * bindView with the row's TreeNode. bindNode casts the node content to TreeNodeBean for the name,
 * picks the connector lines from isRoot, and picks the toggle visibility from isLeaf.
 */
package com.sh.study.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.study.R;
import com.sh.study.data.model.TreeNodeBean;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

/**
 * Tree row binding. The connector lines and the toggle icon are set from flags on the tree node.
 */
public class TreeNodeAdapter extends TreeViewBinder<TreeNodeAdapter.TreeNodeViewHolder> {

    /**
     * Called by the library for each visible row; the binding itself lives in bindNode.
     */
    @Override
    public void bindView(TreeNodeAdapter.TreeNodeViewHolder viewHolder, int position, TreeNode node) {
        bindNode(viewHolder, position, node);
    }

    /**
     * The view passed in is inflated from the layout returned by getLayoutId.
     */
    @Override
    public TreeNodeViewHolder provideViewHolder(View view) {
        return createViewHolder(view);
    }

    public TreeNodeViewHolder createViewHolder(View view) {
        return new TreeNodeViewHolder(view);
    }

    public void bindNode(TreeNodeViewHolder viewHolder, int position, TreeNode node) {

        // Every node's content must be a TreeNodeBean, or this cast throws ClassCastException.
        TreeNodeBean bean = (TreeNodeBean) node.getContent();
        viewHolder.title.setText(bean.name);
        // Both branches set all three lines because holders are recycled. For example, a holder
        // that showed a root row and is reused for a child must hide the top and long lines again.
        if (node.isRoot()) {
            viewHolder.topLine.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.longLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.longLine.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.topLine.setVisibility(View.GONE);
        }
        // When node.isLeaf() is true the toggle icon is hidden, and otherwise it is shown.
        if (node.isLeaf())
            viewHolder.toggle.setVisibility(View.GONE);
        else viewHolder.toggle.setVisibility(View.VISIBLE);
    }

    /**
     * The layout must contain the five ids the holder looks up. findViewById returns null for a
     * missing one, and bindNode would then fail on that view.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_collect_child;
    }

    /**
     * The fields are public so bindNode can reach them directly; they are filled once in the
     * constructor.
     */
    public static class TreeNodeViewHolder extends TreeViewBinder.ViewHolder {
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
