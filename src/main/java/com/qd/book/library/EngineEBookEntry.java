/*
 * LitePal model of one book's reading position in engine_db. The chapter index, paragraph index
 * and character offset together locate the current page. EngineDBHelper deletes these rows by
 * bookid.
 */
package com.qd.book.library;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 引擎使用的书籍实体，保存在 engine_db 中，记录阅读进度
 */
public class EngineEBookEntry extends DataSupport {
    /**
     * Empty by default, so an entry saved without setBookid cannot be matched by a delete for a
     * real book.
     */
    private String bookid = "";//书籍ID
    private String bookName = "";//书籍名称
    private String bookAuthor = "";//书籍作者
    /**
     * The three position fields start at 0, so a new entry points at chapter 0, paragraph 0,
     * character 0.
     */
    private int currentChapterIndex = 0;//当前阅读的章节
    private int currentCharOffset = 0;//当前页在段落中的字数偏移
    private int currentNodeIndex = 0;//当前阅读的段落
    /**
     * Never null after construction; setChapters can replace it, though.
     */
    private List<EngineEChapterEntry> chapters = new ArrayList<>();//章节列表

    public String getBookid() {
        return bookid;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public int getCurrentChapterIndex() {
        return currentChapterIndex;
    }

    public int getCurrentCharOffset() {
        return currentCharOffset;
    }

    public int getCurrentNodeIndex() {
        return currentNodeIndex;
    }

    /**
     * Returns the stored list itself, so callers that add to it change this entry's chapters.
     */
    public List<EngineEChapterEntry> getChapters() {
        return chapters;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setCurrentChapterIndex(int currentChapterIndex) {
        this.currentChapterIndex = currentChapterIndex;
    }

    public void setCurrentCharOffset(int currentCharOffset) {
        this.currentCharOffset = currentCharOffset;
    }

    public void setCurrentNodeIndex(int currentNodeIndex) {
        this.currentNodeIndex = currentNodeIndex;
    }

    /**
     * Keeps the passed reference as is, without copying; passing null leaves the entry with no
     * list.
     */
    public void setChapters(List<EngineEChapterEntry> chapters) {
        this.chapters = chapters;
    }
}
