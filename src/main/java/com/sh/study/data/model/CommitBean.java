/*
 * Payload of CommitResponse: two string ids, special_id and question_count_id.
 */
package com.sh.study.data.model;

//res部分
public class CommitBean {
    public String special_id;
    public String question_count_id;
}
