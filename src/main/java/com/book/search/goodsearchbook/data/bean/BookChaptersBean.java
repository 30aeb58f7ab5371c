/*
 * A reply holding a book together with its chapters. The top level carries status, message and
 * result. The result holds the book's details, its CategoryBean, its source and a list of
 * ChapterBean. When Gson maps it with default naming, each field name is the key it reads, so
 * renaming a field changes which key fills it.
 */
package com.book.search.goodsearchbook.data.bean;

import com.book.search.goodsearchbook.data.netbean.NetBook;

import java.util.List;

public class BookChaptersBean {

    private String msg;
    private ResultBean result;
    /**
     * A plain int, so an absent key leaves it 0. Nothing in this class compares it with any value.
     */
    private int status;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The book part of the reply. No field here has an initial value, so every absent key leaves
     * null, 0 or 0L.
     */
    public static class ResultBean {

        /**
         * Three identifiers are kept side by side: id and bid as ints and bookid as a string. This
         * class does not tie one to another.
         */
        private int id;
        private String cover;
        /**
         * Uses the same CategoryBean type that CategoryListActivity parses from its intent.
         */
        private CategoryBean category;
        /**
         * Typed as NetBook's nested SourceBean, not ChapterBean.SourceBean, so a chapter's source
         * cannot be assigned here directly.
         */
        private NetBook.SourceBean source;
        private String author;
        private String name;
        /**
         * Separate from the top-level status of the reply; both are ints but are read from
         * different levels.
         */
        private int status;
        private int words;
        /**
         * A long here, while CategoryBean keeps its update_time as an int.
         */
        private long update_time;
        private int bid;
        private String bookid;
        private int recommendnum;
        private int readnum;
        private int collectionnum;
        private int commentnum;
        private int funsnum;
        private String brief;
        private int finish;
        /**
         * The newest chapter is described by three strings, including its update time, and these
         * are kept apart from the numeric update_time above.
         */
        private String newestchapterurl;
        private String newestchaptertitle;
        private String newestchapterupdatetime;
        /**
         * A chapter address and a book address are stored separately from the chapter list's own
         * addresses.
         */
        private String chapterurl;
        private String bookurl;
        /**
         * Null when the key is absent; callers must check before iterating.
         */
        private List<ChapterBean> chapters;

        public String getAuthor() {
            return author;
        }

        public int getBid() {
            return bid;
        }

        public String getBookid() {
            return bookid;
        }

        public String getBookurl() {
            return bookurl;
        }

        public String getBrief() {
            return brief;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public List<ChapterBean> getChapters() {
            return chapters;
        }

        public String getChapterurl() {
            return chapterurl;
        }

        public int getCollectionnum() {
            return collectionnum;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public String getCover() {
            return cover;
        }

        public int getFinish() {
            return finish;
        }

        public int getFunsnum() {
            return funsnum;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNewestchaptertitle() {
            return newestchaptertitle;
        }

        public String getNewestchapterupdatetime() {
            return newestchapterupdatetime;
        }

        public String getNewestchapterurl() {
            return newestchapterurl;
        }

        public int getReadnum() {
            return readnum;
        }

        public int getRecommendnum() {
            return recommendnum;
        }

        public NetBook.SourceBean getSource() {
            return source;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public int getWords() {
            return words;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBid(int bid) {
            this.bid = bid;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public void setBookurl(String bookurl) {
            this.bookurl = bookurl;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setCategory(CategoryBean category) {
            this.category = category;
        }

        public void setChapters(List<ChapterBean> chapters) {
            this.chapters = chapters;
        }

        public void setChapterurl(String chapterurl) {
            this.chapterurl = chapterurl;
        }

        public void setCollectionnum(int collectionnum) {
            this.collectionnum = collectionnum;
        }

        public void setCommentnum(int commentnum) {
            this.commentnum = commentnum;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public void setFunsnum(int funsnum) {
            this.funsnum = funsnum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewestchaptertitle(String newestchaptertitle) {
            this.newestchaptertitle = newestchaptertitle;
        }

        public void setNewestchapterupdatetime(String newestchapterupdatetime) {
            this.newestchapterupdatetime = newestchapterupdatetime;
        }

        public void setNewestchapterurl(String newestchapterurl) {
            this.newestchapterurl = newestchapterurl;
        }

        public void setReadnum(int readnum) {
            this.readnum = readnum;
        }

        public void setRecommendnum(int recommendnum) {
            this.recommendnum = recommendnum;
        }

        public void setSource(NetBook.SourceBean source) {
            this.source = source;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public void setWords(int words) {
            this.words = words;
        }

    }
}
