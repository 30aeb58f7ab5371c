/*
 * The books a new install puts on its shelf: status plus a list of books, each a NetBook that also
 * carries its whole chapter list under "bookchapters".
 */
package com.book.search.goodsearchbook.data.netbean;

import com.book.search.goodsearchbook.data.bean.ChapterBean;

import java.util.List;

public class NetRecommendShelfBook extends NetBaseBean<List<NetRecommendShelfBook.ResultBean>> {

    public static class ResultBean extends NetBook {

        private List<ChapterBean> bookchapters;

        public List<ChapterBean> getBookchapters() {
            return bookchapters;
        }
    }
}
