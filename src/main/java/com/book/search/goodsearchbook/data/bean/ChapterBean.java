/*
 * One chapter of a book. It holds identifiers linking it to its book, its index, name and address,
 * a size, its source site, a status and paid-reading fields. It fills the chapter lists of
 * BookChaptersBean and BookDetailsBean. The nested SourceBean holds the source's id, name and base
 * address.
 */
package com.book.search.goodsearchbook.data.bean;

public class ChapterBean {

    private int id;
    /**
     * As in BookChaptersBean.ResultBean, the book is referred to by both a string bookid and an
     * int bid.
     */
    private String bookid;
    private int chapteindex;
    private String name;
    private String chapterurl;
    private int size;
    private SourceBean source;
    private int bid;
    private int status;
    /**
     * A long, matching BookChaptersBean's update_time.
     */
    private long update_time;
    /**
     * Given 0 explicitly, which equals Java's default; the other int flags rely on the default.
     */
    private int isbuy = 0;
    private int isvip;
    private int chapteruleid;
    private int levelnum;
    /**
     * An int with no unit or rule applied in this class.
     */
    private int vipfee;

    public int getBid() {
        return bid;
    }

    public String getBookid() {
        return bookid;
    }

    public int getChapteindex() {
        return chapteindex;
    }

    public int getChapteruleid() {
        return chapteruleid;
    }

    public String getChapterurl() {
        return chapterurl;
    }

    public int getId() {
        return id;
    }

    public int getIsbuy() {
        return isbuy;
    }

    public int getIsvip() {
        return isvip;
    }

    public int getLevelnum() {
        return levelnum;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public SourceBean getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public int getVipfee() {
        return vipfee;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setChapteindex(int chapteindex) {
        this.chapteindex = chapteindex;
    }

    public void setChapteruleid(int chapteruleid) {
        this.chapteruleid = chapteruleid;
    }

    public void setChapterurl(String chapterurl) {
        this.chapterurl = chapterurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public void setLevelnum(int levelnum) {
        this.levelnum = levelnum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSource(SourceBean source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setVipfee(int vipfee) {
        this.vipfee = vipfee;
    }

    /**
     * A separate type from NetBook.SourceBean, which BookChaptersBean uses for its book's source,
     * so values of the two cannot be swapped without copying.
     */
    public static class SourceBean {

        private int id;
        private String name;
        /**
         * Stored as given; nothing in this class combines it with chapterurl.
         */
        private String baseurl;

        public String getBaseurl() {
            return baseurl;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setBaseurl(String baseurl) {
            this.baseurl = baseurl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
