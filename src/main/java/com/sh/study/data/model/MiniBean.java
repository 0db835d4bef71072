/*
 * Payload of MiniResponse; all scalar fields, including time and dotime, are strings.
 */
package com.sh.study.data.model;

import java.util.List;

public class MiniBean {
    public String mini_id;
    public String question_ids;
    public String if_finish;      //是否完成
    public String time;
    public String dotime;
    public List<PracticeDetailBean> list;          //小模考题目列表
}
