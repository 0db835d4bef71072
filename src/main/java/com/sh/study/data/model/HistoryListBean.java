/*
 * Wraps the HistoryBean list carried by HistoryResponse.
 */
package com.sh.study.data.model;

import java.util.List;

public class HistoryListBean {
    public List<HistoryBean> list;
}
