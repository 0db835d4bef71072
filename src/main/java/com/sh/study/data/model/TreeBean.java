/*
 * Wraps the top-level TreeNodeBean list; deeper levels hang off each node's son.
 */
package com.sh.study.data.model;

import java.util.List;

public class TreeBean {

    public List<TreeNodeBean> list;


}
