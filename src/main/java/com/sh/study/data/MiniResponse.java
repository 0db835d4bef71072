/*
 * Adds a MiniBean payload in res to the inherited state and errmsg.
 */
package com.sh.study.data;

import com.sh.study.data.model.MiniBean;

public class MiniResponse extends BaseResponse {

    public MiniBean res;
}
