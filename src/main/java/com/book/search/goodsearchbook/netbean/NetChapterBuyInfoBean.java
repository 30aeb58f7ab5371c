/*
 * One purchase option of the chapter buy dialog, filled by hand from the chapter answer: its
 * title, its discount (0 for none, 8 for 8折) and its status (0 when it cannot be chosen).
 */
package com.book.search.goodsearchbook.netbean;

public class NetChapterBuyInfoBean {

    private String title;
    private float discount;
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
