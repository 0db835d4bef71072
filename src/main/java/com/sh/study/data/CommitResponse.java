/*
 * Adds a CommitBean payload in res to the inherited state and errmsg.
 */
package com.sh.study.data;

import com.sh.study.data.model.CommitBean;

public class CommitResponse extends BaseResponse {
    public CommitBean res;
}
