/*
 * Aggregate payload of PracticeResponse built from nested static holders: a LoopBean list in ads,
 * one Mini, one Sheet with just a name, a Special list and one Info. Every leaf value is a String,
 * so any percent, score or count must be parsed before arithmetic.
 */
package com.sh.study.data.model;

import java.util.List;

public class PracticeBean {

    public static class Sheet{
        public String name;
    }
    public List<LoopBean> ads;
    public Mini mini;
    public Sheet sheet;
    public List<Special> special;

    public Info info;

    public static class Info{
        public String id;
        public String percent_text;
        public String percent;
        public String countdown_text;
        public String sore_text;
        public String sore;
        public String countdown_info;
    }

    public static class Mini{
        public String mini_id;
        /**
         * Spelled precent here, unlike percent in Info and Special, so the two cannot be read
         * through the same field name.
         */
        public String precent;
        public String if_finish;
        public String count;

    }
    public static class Special{
        public String title;
        public String id;
        public String star;
        public String percent;
    }
}
