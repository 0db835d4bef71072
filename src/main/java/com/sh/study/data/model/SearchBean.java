/*
 * Wraps a list of SearchListBean hits, each holding an id, title, sheet_id and content string.
 */
package com.sh.study.data.model;

import java.util.List;

public class SearchBean {
    public List<SearchListBean> list;

    public static class SearchListBean{
        public String id;
        public String title;
        public String sheet_id;
        public String content;
    }
}
