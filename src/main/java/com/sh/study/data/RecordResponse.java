/*
 * Adds a RecordBean payload in res to the inherited state and errmsg.
 */
package com.sh.study.data;

import com.sh.study.data.model.RecordBean;

public class RecordResponse extends BaseResponse {

    public RecordBean res;
}
