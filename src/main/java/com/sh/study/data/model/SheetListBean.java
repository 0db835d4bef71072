/*
 * Wraps a list of SheetItemBean rows whose fields, count and level included, are all strings.
 */
package com.sh.study.data.model;

import java.util.List;

public class SheetListBean {
    public List<SheetItemBean> list;

    /**
     * One sheet row; cityid and ctime are kept as raw strings.
     */
    public static class SheetItemBean{
        public String id;
        public String ctime;
        public String title;
        public String cityid;
        public String count;
        public String level;
    }
}
