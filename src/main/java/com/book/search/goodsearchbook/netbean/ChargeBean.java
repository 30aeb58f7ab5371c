/*
 * The recharge packages: status plus a list of items. price is in yuan and buys price * 100 书币;
 * addprice is the bonus in yuan, given as addprice * 100 书券.
 */
package com.book.search.goodsearchbook.netbean;

import com.book.search.goodsearchbook.data.netbean.NetBaseBean;

import java.util.List;

public class ChargeBean extends NetBaseBean<List<ChargeBean.ChargeItem>> {

    public static class ChargeItem {

        private int price;
        private int addprice;

        public int getPrice() {
            return price;
        }

        public int getAddprice() {
            return addprice;
        }
    }
}
