/*
 * The user's recharge orders: status plus one row per order with its number, amount in yuan,
 * payment channel, platform, time in milliseconds and state (0 unpaid).
 */
package com.book.search.goodsearchbook.netbean;

import com.book.search.goodsearchbook.data.netbean.NetBaseBean;

import java.util.List;

public class NetChargeHistoryBean extends NetBaseBean<List<NetChargeHistoryBean.ResultBean>> {

    public static class ResultBean {

        private long ordernum;
        private int orderamount;
        private String payname;
        private String platform;
        private long ordertime;
        private int orderstatus;

        public long getOrdernum() {
            return ordernum;
        }

        public int getOrderamount() {
            return orderamount;
        }

        public String getPayname() {
            return payname;
        }

        public String getPlatform() {
            return platform;
        }

        public long getOrdertime() {
            return ordertime;
        }

        public int getOrderstatus() {
            return orderstatus;
        }
    }
}
