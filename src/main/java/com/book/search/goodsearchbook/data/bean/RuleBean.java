/*
 * Four rule strings named for update time, newest chapter title, status and chapter list, each
 * defaulting to an empty string. This class only stores and returns them and applies none.
 */
package com.book.search.goodsearchbook.data.bean;

public class RuleBean {

    /**
     * The empty defaults mean a getter returns null only after a setter has been given null.
     */
    private String updateTimeRule = "";
    private String newestChapterTitleRule = "";
    private String statusRule = "";
    private String chapterListRule = "";

    public String getChapterListRule() {
        return chapterListRule;
    }

    public String getNewestChapterTitleRule() {
        return newestChapterTitleRule;
    }

    public String getStatusRule() {
        return statusRule;
    }

    public String getUpdateTimeRule() {
        return updateTimeRule;
    }

    public void setChapterListRule(String chapterListRule) {
        this.chapterListRule = chapterListRule;
    }

    public void setNewestChapterTitleRule(String newestChapterTitleRule) {
        this.newestChapterTitleRule = newestChapterTitleRule;
    }

    public void setStatusRule(String statusRule) {
        this.statusRule = statusRule;
    }

    public void setUpdateTimeRule(String updateTimeRule) {
        this.updateTimeRule = updateTimeRule;
    }
}
