/*
 * The notification messages: one row per message with its title, text, kind (a text such as
 * "系统通知") and time in milliseconds.
 */
package com.book.search.goodsearchbook.netbean;

import com.book.search.goodsearchbook.data.netbean.NetBaseBean;

import java.util.List;

public class NetNotifyMsg extends NetBaseBean<List<NetNotifyMsg.ResultBean>> {

    public static class ResultBean {

        private String title;
        private String desc;
        private String type;
        private long time;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        public long getTime() {
            return time;
        }
    }
}
