/*
 * Report payload with one Info summary and a TypeList entry for each question type. Counts,
 * percent, rank and average are all strings.
 */
package com.sh.study.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, together with the nested Info and TypeList classes.
 */
public class ReportBean   implements Serializable{

    public Info info;
    public List<TypeList> list;

    /**
     * typecount and typecounttrue are strings, so a per-type ratio needs both parsed first.
     */
    public static class TypeList implements Serializable{

        public String type;
        public String typecount;
        public String typecounttrue;
    }
    /**
     * Summary block; truecount and count are strings, as are the five numbered title fields.
     */
    public static class Info implements Serializable{
        public String date;
        public String percent;
        public String mini_id;
        public String rank;
        public String sheet_id;
        public String special_id;
        public String truecount;
        public String count;
        public String question_count_id;
        public String title;
        public String title2;
        public String title3;
        public String title4;
        public String title5;
        public String average;

    }
}
