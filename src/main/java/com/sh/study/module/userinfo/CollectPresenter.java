/*
 * Loads the user's collected knowledge tree and hands it to the view. The constructor registers
 * itself with the view and calls initialize at once. initialize sends an asynchronous GET and
 * routes the parsed TreeResponse either to showTree or to a network error toast. loadMockData
 * builds a local tree on a background thread and delivers it through the same showTree call on the
 * UI thread.
 */
package com.sh.study.module.userinfo;

import com.sh.study.ApiUrls;
import com.sh.study.R;
import com.sh.study.data.TreeResponse;
import com.sh.study.data.model.TreeBean;
import com.sh.study.data.model.TreeNodeBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.http.SOkHttpClientManager;
import com.sh.study.other.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectPresenter implements CollectContract.CollectPresenterContract {
    private CollectContract.CollectViewContract view;
    private Navigator model;
    /**
     * Passed with the list request as its tag.
     */
    static final String TAG = CollectPresenter.class.getSimpleName();

    public CollectPresenter(CollectContract.CollectViewContract view, Navigator model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
        // Loading starts inside the constructor, so creating the presenter is enough to fill the
        // view.
        initialize();
    }

    @Override
    public void initialize() {
        // Left empty because the list request sends no extra parameters.
        Map<String, String> params = new HashMap<>();
        SOkHttpClientManager.getAsync(new ApiUrls().collectKnowledgeListUrl, new SOkHttpClientManager.ResultCallback<TreeResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.show(model.getString(R.string.net_error));
            }

            @Override
            public void onResponse(TreeResponse response) {
                // A null res is tolerated, since showTree returns early on null.
                view.showTree(response.res);
            }
        }, TAG, params);

    }

    @Override
    public void refresh() {

    }

    /**
     * Builds 30 first-level nodes with 10 second-level children each, off the main thread. It then
     * posts the tree back with runOnUiThread, because the RecyclerView may only be changed on the
     * UI thread.
     */
    private void loadMockData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TreeBean tree = new TreeBean();
                List<TreeNodeBean> list = new ArrayList<>();
                for (int i = 0; i < 30; i++) {
                    TreeNodeBean firstLevelBean = new TreeNodeBean();
                    firstLevelBean.name = "一级列表" + i;
                    firstLevelBean.son = new ArrayList<>();
                    for (int j = 0; j < 10; j++) {
                        TreeNodeBean secondLevelBean = new TreeNodeBean();
                        secondLevelBean.name = "二级列表" + j;
                        firstLevelBean.son.add(secondLevelBean);
                        secondLevelBean.son = new ArrayList<>();
                        for (int k = 0; k < 10; k++) {
                            TreeNodeBean thirdLevelBean = new TreeNodeBean();
                            thirdLevelBean.name = "三级列表" + k;
                            secondLevelBean.son.add(secondLevelBean);
                            thirdLevelBean.son = new ArrayList<>();
                            for (int m = 0; m < 10; m++) {
                                TreeNodeBean fourthLevelBean = new TreeNodeBean();
                                fourthLevelBean.name = "最后一级";
                                thirdLevelBean.son.add(fourthLevelBean);
                            }
                        }
                    }
                    list.add(firstLevelBean);
                }
                tree.list = list;
                // getActivity is on the view contract for this hand-off to the UI thread.
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.showTree(tree);
                    }
                });
            }
        }).start();
    }
}
