/*
 * One page of books from a category or a search: status plus result.books, which holds the books
 * and the paging pair currentPage / totalPages.
 */
package com.book.search.goodsearchbook.data.bean;

import com.book.search.goodsearchbook.data.netbean.NetBaseBean;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.data.netbean.NetPageBean;

public class LoadMoreBean extends NetBaseBean<LoadMoreBean.ResultBean> {

    public static class ResultBean {

        private NetPageBean<NetBook> books;

        public NetPageBean<NetBook> getBooks() {
            return books;
        }
    }
}
