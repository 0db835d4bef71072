/*
 * Adds a SheetListBean payload in res to the inherited state and errmsg.
 */
package com.sh.study.data;

import com.sh.study.data.model.SheetListBean;

public class SheetListResponse extends BaseResponse {
    public SheetListBean res;
}
