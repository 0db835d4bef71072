/*
 * Tree node for the recyclertreeview library: the fields id, pid and son link nodes, and the
 * LayoutItemType implementation supplies the row layout. is_end and the counts are strings.
 */
package com.sh.study.data.model;

import com.sh.study.R;

import java.util.List;

import tellh.com.recyclertreeview_lib.LayoutItemType;

public class TreeNodeBean implements LayoutItemType {


    public String id;
    public String pid;
    public String is_end;
    public String name;     //名字
    public String  question_count;
    public String learn_count;
    public List<TreeNodeBean> son;
    @Override
    public int getLayoutId() {
        return R.layout.item_collect_child;
    }
}
