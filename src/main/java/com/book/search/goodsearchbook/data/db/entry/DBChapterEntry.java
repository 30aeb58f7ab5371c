/*
 * Stores one chapter as a LitePal row and carries it between components as a Parcelable. The
 * chapter has no object reference to its book: the bookId string is the only link, and
 * DBBookEntry.findChapters selects rows by it. The Parcel constructor and writeToParcel list the
 * integer fields in a different order from their declarations. Both use that same order, which is
 * what keeps the round trip correct.
 */
package com.book.search.goodsearchbook.data.db.entry;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 数据库的章节实体
 * 通过bookId与DBBookEntry关联
 */

public class DBChapterEntry extends DataSupport implements Parcelable {
    private long id = 0;//数据库表中的id 与 chapterid不是一回事，是章节数据库存储的id来标示当前章节
    /**
     * Links the chapter to its book; DBBookEntry.findChapters looks chapters up by this value.
     */
    private String bookId = "";//当前章节所属书ID
    private String chapterName = "";// 章节名称
    private String chapterUrl = "";//当前章节的链接
    private String chapterSavePath = "";//当前章节保存的路径
    private String chapterContent = "";//当前章节保存的内容
    private long chapterIndex = 0;//当前章节保存的下标
    private long chapterUpdateTime = 0;//当前章节的更新时间
    /**
     * New chapters start with size 1, while the other numeric fields start at 0.
     */
    private int size = 1;//章节内容大小
    private int isbuy = 0; //是否是收费章节
    private int isvip = 0; //是否是收费VIP章节
    private int vipfee = 0;//vip章节多少费用
    /**
     * Unlike chapterUpdateTime, this is an int with no initializer, so it relies on Java's default
     * of 0; status and chapteruleid below behave the same way.
     */
    private int update_time;//更新时间

    private int status;//当前状况
    private int chapteruleid;//规则id
    private int chapterid = 0;// 当前章节对源数据的ID

    public DBChapterEntry() {
    }

    /**
     * Reads follow writeToParcel exactly. After chapterUpdateTime the order is chapteruleid,
     * status, update_time, isvip, vipfee, size, isbuy, chapterid, which is not the declaration
     * order. Any new field must go in the same position in both methods.
     */
    protected DBChapterEntry(Parcel in) {
        id = in.readLong();
        bookId = in.readString();
        chapterName = in.readString();
        chapterUrl = in.readString();
        chapterSavePath = in.readString();
        // The full chapter text is copied into the Parcel along with the metadata, so the parceled
        // size grows with the content.
        chapterContent = in.readString();
        chapterIndex = in.readLong();
        chapterUpdateTime = in.readLong();
        chapteruleid = in.readInt();
        status = in.readInt();
        update_time = in.readInt();
        isvip = in.readInt();
        vipfee = in.readInt();
        size = in.readInt();
        isbuy = in.readInt();
        chapterid = in.readInt();
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterContent() {
        return chapterContent;
    }

    public long getChapterIndex() {
        return chapterIndex;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterSavePath() {
        return chapterSavePath;
    }

    public long getChapterUpdateTime() {
        return chapterUpdateTime;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public int getChapterid() {
        return chapterid;
    }

    public int getChapteruleid() {
        return chapteruleid;
    }

    public long getId() {
        return id;
    }

    public int getIsbuy() {
        return isbuy;
    }

    public int getIsvip() {
        return isvip;
    }

    public int getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public int getVipfee() {
        return vipfee;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterContent(String chapterContent) {
        this.chapterContent = chapterContent;
    }

    public void setChapterIndex(long chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterSavePath(String chapterSavePath) {
        this.chapterSavePath = chapterSavePath;
    }

    public void setChapterUpdateTime(long chapterUpdateTime) {
        this.chapterUpdateTime = chapterUpdateTime;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public void setChapteruleid(int chapteruleid) {
        this.chapteruleid = chapteruleid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public void setVipfee(int vipfee) {
        this.vipfee = vipfee;
    }

    /**
     * Rebuilds chapters from a Parcel. DBBookEntry's readList reaches this creator for each
     * chapter when it unparcels its chapters list.
     */
    public static final Creator<DBChapterEntry> CREATOR = new Creator<DBChapterEntry>() {
        @Override
        public DBChapterEntry createFromParcel(Parcel in) {
            return new DBChapterEntry(in);
        }

        @Override
        public DBChapterEntry[] newArray(int size) {
            return new DBChapterEntry[size];
        }
    };

    /**
     * Zero means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the layout the Parcel constructor reads, so a field added here must be read at the
     * same point there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(bookId);
        dest.writeString(chapterName);
        dest.writeString(chapterUrl);
        dest.writeString(chapterSavePath);
        dest.writeString(chapterContent);
        dest.writeLong(chapterIndex);
        dest.writeLong(chapterUpdateTime);
        dest.writeInt(chapteruleid);
        dest.writeInt(status);
        dest.writeInt(update_time);
        dest.writeInt(isvip);
        dest.writeInt(vipfee);
        dest.writeInt(size);
        dest.writeInt(isbuy);
        dest.writeInt(chapterid);
    }
}
