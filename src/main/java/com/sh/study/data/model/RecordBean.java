/*
 * Wraps a list of RecordListBean rows; every row field is a String, including rank, percent and
 * the ids.
 */
package com.sh.study.data.model;

import java.util.List;

public class RecordBean{

    public List<RecordListBean> list;

    /**
     * One record row; createTime and date are separate strings, and neither is parsed here.
     */
    public static class RecordListBean{

        public String title;
        public String rank;
        public String percent;
        public String type;
        public String class_id;
        public String mini_id;
        public String date;
        public String question_count_id;
        public String createTime;
    }
}
