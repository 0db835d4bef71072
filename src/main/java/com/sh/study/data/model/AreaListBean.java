/*
 * Wraps the list of AreaBean entries carried by AreaResponse.
 */
package com.sh.study.data.model;

import java.util.List;

public class AreaListBean {

    public List<AreaBean> list;
}
