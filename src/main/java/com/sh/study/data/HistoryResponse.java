/*
 * Adds a HistoryListBean payload in res to the inherited state and errmsg.
 */
package com.sh.study.data;

import com.sh.study.data.model.HistoryListBean;

public class HistoryResponse extends BaseResponse {

    public HistoryListBean res;
}
