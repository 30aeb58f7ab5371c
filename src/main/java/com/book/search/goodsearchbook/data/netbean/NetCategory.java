/*
 * The category list: status plus a flat list of entries. An entry with pid 0 is a group; the
 * others name their group through pid. cover is an icon name and color a "#RRGGBB" text.
 */
package com.book.search.goodsearchbook.data.netbean;

import java.util.List;

public class NetCategory extends NetBaseBean<List<NetCategory.ResultBean>> {

    public static class ResultBean {

        private int id;
        private int pid;
        private String name;
        private String cover;
        private String color;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getColor() {
            return color;
        }
    }
}
