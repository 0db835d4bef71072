/*
 * Six string fields on one line; count and percent are strings too, not numbers.
 */
package com.sh.study.data.model;

public class HistoryBean {

    public String mini_id,count,percent,type,date,id;
}
