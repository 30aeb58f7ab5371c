/*
 * One page of a paged list: the rows under "data", the page the server served and how many pages
 * there are. Book lists and comment lists both come in this shape.
 */
package com.book.search.goodsearchbook.data.netbean;

import java.util.List;

public class NetPageBean<T> {

    private List<T> data;
    private int currentPage;
    private int totalPages;

    public List<T> getData() {
        return data;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
