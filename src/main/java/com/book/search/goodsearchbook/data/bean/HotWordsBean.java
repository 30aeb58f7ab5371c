/*
 * A hot-words reply: status, message and a result wrapping a list of words. Each word has an id,
 * its text, a status and a search count. Callers reach the list through getResult().getHotwords(),
 * and every level may be null when its key is absent.
 */
package com.book.search.goodsearchbook.data.bean;

import java.util.List;

public class HotWordsBean {

    private int status;
    private String msg;
    private ResultBean result;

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
         * Null when absent. Order is kept as read and is not sorted by searchnum here.
         */
        private List<HotwordsBean> hotwords;

        public List<HotwordsBean> getHotwords() {
            return hotwords;
        }

        public void setHotwords(List<HotwordsBean> hotwords) {
            this.hotwords = hotwords;
        }

        /**
         * Differs from the outer HotWordsBean only in letter case, so code outside must use the
         * nested path to mean this type.
         */
        public static class HotwordsBean {

            private int id;
            private String words;
            private int status;
            private int searchnum;

            public int getId() {
                return id;
            }

            public int getSearchnum() {
                return searchnum;
            }

            public int getStatus() {
                return status;
            }

            public String getWords() {
                return words;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSearchnum(int searchnum) {
                this.searchnum = searchnum;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setWords(String words) {
                this.words = words;
            }
        }
    }
}
