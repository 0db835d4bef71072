/*
 * Adds a TreeBean payload in res to the inherited state and errmsg.
 */
package com.sh.study.data;

import com.sh.study.data.model.TreeBean;

public class TreeResponse extends BaseResponse{

    public TreeBean res;
}
