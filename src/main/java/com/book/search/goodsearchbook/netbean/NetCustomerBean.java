/*
 * The user's spending per book: status plus one row per book, each the book (name, author, cover)
 * with the total spent on it.
 */
package com.book.search.goodsearchbook.netbean;

import com.book.search.goodsearchbook.data.netbean.NetBaseBean;
import com.book.search.goodsearchbook.data.netbean.NetBook;

import java.util.List;

public class NetCustomerBean extends NetBaseBean<List<NetCustomerBean.ResultBean>> {

    public static class ResultBean extends NetBook {

        private int totalamount;

        public int getTotalamount() {
            return totalamount;
        }
    }
}
