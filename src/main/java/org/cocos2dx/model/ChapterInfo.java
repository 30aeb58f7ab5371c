/*
 * Holds one chapter's title, page count and starting page as a plain mutable record with getters,
 * setters and a debug toString; no value is checked.
 */
package org.cocos2dx.model;

public class ChapterInfo {
    private int chapter_begin_page = 0;
    private String chapterTitle = "";
    private int totalPagenum = 0;

    /**
     * Leaves the title empty and both page numbers at zero until the setters run.
     */
    public ChapterInfo() {

    }

    /**
     * Arguments come as title, page count, start page, not in field order, so swapping the two
     * ints still compiles.
     */
    public ChapterInfo(String chapterTitle, int totalPagenum, int chapter_begin_page) {
        this.chapterTitle = chapterTitle;
        this.totalPagenum = totalPagenum;
        this.chapter_begin_page = chapter_begin_page;
    }

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    public int getChapter_begin_page() {
        return this.chapter_begin_page;
    }

    public int getTotalPagenum() {
        return this.totalPagenum;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setChapter_begin_page(int chapter_begin_page) {
        this.chapter_begin_page = chapter_begin_page;
    }

    public void setTotalPagenum(int totalPagenum) {
        this.totalPagenum = totalPagenum;
    }

    @Override
    public String toString() {
        return "ChapterInfo{chapter_begin_page=" + this.chapter_begin_page + ", chapterTitle='" + this.chapterTitle + '\'' + ", totalPagenum=" + this.totalPagenum + '}';
    }
}
