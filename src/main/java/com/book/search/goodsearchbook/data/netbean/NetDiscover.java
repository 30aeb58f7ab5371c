/*
 * The discover page: status plus its sections. Each section has a name, an icon name, a cover path
 * relative to the base address and its books. A section is also passed as JSON to the see-all
 * screen and parsed back there.
 */
package com.book.search.goodsearchbook.data.netbean;

import java.util.List;

public class NetDiscover extends NetBaseBean<List<NetDiscover.ResultBean>> {

    public static class ResultBean {

        private String name;
        private String icon;
        private String cover;
        private List<NetBook> books;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getCover() {
            return cover;
        }

        public List<NetBook> getBooks() {
            return books;
        }
    }
}
