/*
 * A book details reply: status, message and a result. The result bundles the book's comments,
 * recommended books and chapters, each list with its own count where one is given.
 */
package com.book.search.goodsearchbook.data.bean;

import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.data.netbean.NetBookCommentBean;

import java.util.List;

public class BookDetailsBean {

    private String msg;
    private ResultBean result;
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

    public static class ResultBean {
        /**
         * All three lists stay null when their keys are absent.
         */
        private List<NetBookCommentBean> bookcomments;
        private List<NetBook> recommendbooks;
        private List<ChapterBean> chapters;
        /**
         * Set to 0, which equals Java's default. It is a separate number and is not derived from
         * the size of chapters, so the two can differ.
         */
        private int chaptersize = 0;
        /**
         * Also read as its own number and not computed from how many entries bookcomments holds.
         */
        private int commentscount;

        public List<NetBookCommentBean> getBookcomments() {
            return bookcomments;
        }

        public List<ChapterBean> getChapters() {
            return chapters;
        }

        public int getChaptersize() {
            return chaptersize;
        }

        public int getCommentscount() {
            return commentscount;
        }

        public List<NetBook> getRecommendbooks() {
            return recommendbooks;
        }

        public void setBookcomments(List<NetBookCommentBean> bookcomments) {
            this.bookcomments = bookcomments;
        }

        public void setChapters(List<ChapterBean> chapters) {
            this.chapters = chapters;
        }

        public void setChaptersize(int chaptersize) {
            this.chaptersize = chaptersize;
        }

        public void setCommentscount(int commentscount) {
            this.commentscount = commentscount;
        }

        public void setRecommendbooks(List<NetBook> recommendbooks) {
            this.recommendbooks = recommendbooks;
        }

    }
}
