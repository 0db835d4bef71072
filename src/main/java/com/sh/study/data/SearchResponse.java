/*
 * Adds a SearchBean payload in res to the inherited state and errmsg.
 */
package com.sh.study.data;

import com.sh.study.data.model.SearchBean;

public class SearchResponse extends BaseResponse {

    public SearchBean res;
}
