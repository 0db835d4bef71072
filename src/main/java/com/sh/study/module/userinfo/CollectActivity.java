/*
 * Shows the user's collected knowledge points as an expandable tree of up to three levels.
 * initViews sets up the list and title bar and creates a CollectPresenter, whose constructor
 * starts the fetch at once. The presenter later calls showTree, which wraps each level of
 * TreeNodeBean in a TreeNode and installs a fresh TreeViewAdapter. Tapping a branch flips its
 * arrow icon, and tapping a leaf opens that category page through the shared Navigator.
 */
package com.sh.study.module.userinfo;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.sh.study.BaseActivity;
import com.sh.study.R;
import com.sh.study.adapter.TreeNodeAdapter;
import com.sh.study.data.model.TreeBean;
import com.sh.study.data.model.TreeNodeBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.view.custom.STitleBar;
import com.sh.study.view.custom.StatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewAdapter;

/**
 * 我的收藏
 */
public class CollectActivity extends BaseActivity implements CollectContract.CollectViewContract {

    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.titlebar)
    STitleBar mSTitleBar;
    /**
     * Kept so the leaf click handler in showTree can open category pages; the same instance is
     * handed to the presenter.
     */
    private Navigator model;
    private TreeViewAdapter treeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        model = new Navigator(this);
        // Created after the layout manager is set because its constructor already starts the
        // request whose result lands in showTree.
        new CollectPresenter(this, model);

        mSTitleBar.setup(true, "我的收藏", STitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new STitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onFunctionClick() {

            }
        });
    }

    @Override
    public void setPresenter(CollectContract.CollectPresenterContract presenter) {

    }


    @Override
    public void showStatus(StatusView.STATUS status) {

    }

    @Override
    public void showTree(TreeBean treeBean) {
        // A null tree leaves any tree already on screen untouched.
        if (treeBean == null) {
            return;
        }
        List<TreeNode> dataList = new ArrayList<>();
        // Only three levels are turned into nodes, so son lists below the third level are never
        // read. A null son list simply makes that node a leaf.
        for (TreeNodeBean firstLevelBean : treeBean.list) {
            TreeNode<TreeNodeBean> firstLevelTree = new TreeNode<>(firstLevelBean);
            dataList.add(firstLevelTree);
            List<TreeNodeBean> secondLevelBeans = firstLevelBean.son;
            if (secondLevelBeans != null) {
                for (TreeNodeBean secondLevelBean : secondLevelBeans) {
                    TreeNode<TreeNodeBean> secondLevelTree = new TreeNode<>(secondLevelBean);
                    firstLevelTree.addChild(secondLevelTree);
                    List<TreeNodeBean> thirdLevelBeans = secondLevelBean.son;
                    if (thirdLevelBeans != null) {
                        for (TreeNodeBean thirdLevelBean : thirdLevelBeans) {
                            TreeNode<TreeNodeBean> thirdLevelNode = new TreeNode<>(thirdLevelBean);
                            secondLevelTree.addChild(thirdLevelNode);
                        }
                    }
                }
            }
        }
        // A new adapter is built on every call, so each response replaces the whole tree and
        // resets the expand state. TreeNodeAdapter is the only node binder, which is what lets the
        // view holder cast in onToggle hold.
        treeAdapter = new TreeViewAdapter(dataList, Arrays.asList(
                new TreeNodeAdapter()));
        treeAdapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {
                // Branches pass the opposite of their current expand state, which is the state the
                // click moves them to, so the arrow shows minus once open and plus once closed.
                if (!node.isLeaf()) {
                    //Update and toggle the node.
                    onToggle(!node.isExpand(), holder);
                } else {
                    TreeNodeBean bean = (TreeNodeBean) node.getContent();
                    // Leaves carry the bean id of the category page to open.
                    model.openCategoryPage(bean.id);
                }
                return false;
            }

            @Override
            public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
                TreeNodeAdapter.TreeNodeViewHolder viewHolder = (TreeNodeAdapter.TreeNodeViewHolder) holder;
                ImageView ivArrow = viewHolder.toggle;
                ivArrow.setImageResource(isExpand ? R.mipmap.treeview_minus : R.mipmap.treeview_add);
            }
        });

        mRecyclerView.setAdapter(treeAdapter);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
