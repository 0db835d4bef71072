/*
 * Plain holder that adds an AreaListBean payload in res to the inherited state and errmsg.
 */
package com.sh.study.data;

import com.sh.study.data.model.AreaListBean;

public class AreaResponse extends BaseResponse {

    public AreaListBean res;

}
