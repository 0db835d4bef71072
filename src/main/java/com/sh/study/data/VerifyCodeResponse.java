/*
 * Adds a VerifyCodeBean payload in res to the inherited state and errmsg.
 */
package com.sh.study.data;

import com.sh.study.data.model.VerifyCodeBean;

public class VerifyCodeResponse extends BaseResponse{

    public VerifyCodeBean res;
}
