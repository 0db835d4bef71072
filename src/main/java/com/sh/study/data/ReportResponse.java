/*
 * Adds a ReportBean payload in res to the inherited state and errmsg.
 */
package com.sh.study.data;

import com.sh.study.data.model.ReportBean;

public class ReportResponse extends BaseResponse {
    public ReportBean res;
}
