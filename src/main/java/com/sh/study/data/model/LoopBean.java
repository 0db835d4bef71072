/*
 * Three string fields; PracticeBean keeps a list of these in ads.
 */
package com.sh.study.data.model;

public class LoopBean{
    public String url;
    public String pic;
    public String id;
}
