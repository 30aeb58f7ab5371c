/*
 * LitePal model of one chapter, or of a volume heading, in engine_db. It carries the chapter's
 * local path, its link, its position and its purchase and VIP flags, all as plain fields with
 * defaults.
 */
package com.qd.book.library;

import org.litepal.crud.DataSupport;

/**
 * 引擎使用的章节实体，交给 EngineBookJniIntf 的 native 方法
 */
public class EngineEChapterEntry extends DataSupport {
    private String chapterPath = "";//章节在本地保存的路径
    private String cid = "";//章节的链接
    /**
     * Position of the chapter within its book's list.
     */
    private int index = 0;//章节下标
    /**
     * Links the chapter to the volume heading it belongs to.
     */
    private int pid = 0;//所属卷的id
    private String shortBrief = "";//章节内容
    /**
     * Stored as a String, not a number. The default "1" makes a new entry count as a chapter
     * rather than a volume title.
     */
    private String size = "1";//章节大小，"0" 表示卷标题
    private String title = "";//章节标题
    /**
     * Both flags are ints that default to 0.
     */
    private int isBuy = 0;//是否已购买
    private int isVip = 0;//是否是VIP章节

    public String getChapterPath() {
        return chapterPath;
    }

    public String getCid() {
        return cid;
    }

    public int getIndex() {
        return index;
    }

    public int getPid() {
        return pid;
    }

    public String getShortBrief() {
        return shortBrief;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getIsVip() {
        return isVip;
    }

    /**
     * Setters only store the value; nothing is saved until LitePal's save is called on the entry.
     */
    public void setChapterPath(String chapterPath) {
        this.chapterPath = chapterPath;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setShortBrief(String shortBrief) {
        this.shortBrief = shortBrief;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
}
