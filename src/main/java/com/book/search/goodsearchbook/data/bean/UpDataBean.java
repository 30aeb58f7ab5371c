/*
 * Pairs a book id with an update time, both kept as strings that default to empty rather than
 * null.
 */
package com.book.search.goodsearchbook.data.bean;

public class UpDataBean {

    private String bookid = "";
    private String updatetime = "";

    public String getBookid() {
        return bookid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
