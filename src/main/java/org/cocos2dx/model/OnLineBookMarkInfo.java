/*
 * Bookmark record stored through LitePal: extending DataSupport gives it LitePal's save, update
 * and delete calls, and its fields map to table columns. It carries the book id, chapter index and
 * title, page within the chapter, character offset and page text, with every position held as int
 * rather than long.
 */
package org.cocos2dx.model;

import org.litepal.crud.DataSupport;

public class OnLineBookMarkInfo extends DataSupport {

    private String bookid = "";  // 书本id
    /**
     * LitePal uses a field named id as the row key and assigns it when a save succeeds.
     */
    private long id = 0;        // bookmark的id
    private int chapterIndex = 0;   // bookmark在第几章
    private String chapterTitle = "";  // bookmark在该章的标题
    private int nodeIndex = 0;   // bookmark在在本章的第几页
    private int charoffset = 0;    //bookmark起始位置在段落离段落首部的字数
    /**
     * Defaults to empty, so an unsaved record reads as an empty string rather than null.
     */
    private String pageText = "";

    public String getBookid() {
        return this.bookid;
    }

    public int getChapterIndex() {
        return this.chapterIndex;
    }

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    public int getCharoffset() {
        return this.charoffset;
    }

    public long getId() {
        return this.id;
    }

    public int getNodeIndex() {
        return this.nodeIndex;
    }

    public String getPageText() {
        return this.pageText;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setCharoffset(int charoffset) {
        this.charoffset = charoffset;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    public void setPageText(String pageText) {
        this.pageText = pageText;
    }
}
