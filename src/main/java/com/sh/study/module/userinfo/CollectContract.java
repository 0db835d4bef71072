/*
 * Pairs the collection page's presenter, which needs only initialization, with a view that can
 * show the fetched tree and hand out its activity.
 */
package com.sh.study.module.userinfo;

import android.app.Activity;

import com.sh.study.DataView;
import com.sh.study.Initializable;
import com.sh.study.data.model.TreeBean;

public interface CollectContract {

    interface CollectPresenterContract extends Initializable {

    }

    interface CollectViewContract extends DataView<CollectPresenterContract> {
        void showTree(TreeBean bean);

        Activity getActivity();
    }
}
