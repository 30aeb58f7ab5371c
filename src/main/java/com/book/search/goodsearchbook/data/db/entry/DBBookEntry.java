/*
 * Holds one book's row in the LitePal-backed database and carries it between Android components as
 * a Parcelable. Plain fields map to columns, and rule, group and fromEntry point to other entity
 * classes. The chapters list lives only in memory and in the Parcel; stored chapters are loaded
 * separately by findChapters, which matches DBChapterEntry rows on bookId. The Parcel constructor
 * and writeToParcel must walk the fields in the same order, because Parcel data carries no field
 * names. Nested rule, group and source objects are written through their own writeToParcel, so
 * their field-order rules apply inside this one too.
 */
package com.book.search.goodsearchbook.data.db.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 数据库书籍实体
 */
public class DBBookEntry extends DataSupport implements Parcelable {

    private long id = 0;//数据库表中的id ，与当前bookid不是一回事
    private String bookId = "";//书籍在源站的ID
    private String bookname = "";//书籍名称
    private String bookCover = "";//书籍封面
    private String bookUrl = "";//当前书籍的链接
    private String bookAuthor = "";//书籍作者
    private long bookUpdateTime = 0;//书籍的更新时间
    private long bookAddTime = 0;//书籍添加时间
    private int bookReadNum = 0;//书籍阅读的章节数量
    private long bookReadTimeCount = 0;//当前书籍阅读的总时长
    @Column(defaultValue = "1970-01-01 00:00:00", nullable = false)
    private String booknewestChapterUpdateTime = "";//最新章节更新的时间
    @Column(defaultValue = "0", nullable = false)
    private int booknowstatus = 0;//是否由书架进入的阅读界面 0：没有 1：由书架进入 2：已经点击最新章节  3：没有点击最新章节，但是已经下载好最新章节

    /**
     * The field is left out of the table but is still written to the Parcel, so a book handed to
     * another screen keeps any chapters set on it. A book loaded from the database starts with
     * null here until setChapters is called, and findChapters is the way to fetch the stored ones.
     */
    @Column(ignore = true)//不存入数据库
    private List<DBChapterEntry> chapters;
    /**
     * An object field here, paired with the books list in DBRuleEntry, is the shape LitePal reads
     * as a one-to-many link, so one rule can relate to many books.
     */
    private DBRuleEntry rule;
    @Column(defaultValue = "0", nullable = false)
    private int stateDownload = 0;  // 当前下载状态

    private DBGroupEntry group;
    private DBBookFromEntry fromEntry;//当前书所属来源

    public DBBookEntry() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field in
     * only one of the two methods shifts every later read; for example, swapping the two readLong
     * calls for the time fields would put the add time into bookUpdateTime.
     */
    protected DBBookEntry(Parcel in) {
        id = in.readLong();
        bookId = in.readString();
        bookname = in.readString();
        bookCover = in.readString();
        bookUrl = in.readString();
        bookAuthor = in.readString();
        bookUpdateTime = in.readLong();
        bookAddTime = in.readLong();
        bookReadNum = in.readInt();
        bookReadTimeCount = in.readLong();
        booknewestChapterUpdateTime = in.readString();
        booknowstatus = in.readInt();
        rule = in.readParcelable(DBRuleEntry.class.getClassLoader());
        stateDownload = in.readInt();
        // A fresh list is allocated before readList fills it, so after unparceling the book holds
        // its own list instance rather than the sender's.
        chapters = new ArrayList<>();
        in.readList(chapters, DBChapterEntry.class.getClassLoader());
        group = in.readParcelable(DBGroupEntry.class.getClassLoader());
        fromEntry = in.readParcelable(DBBookFromEntry.class.getClassLoader());
    }


    /**
     * Queries the chapter table on demand instead of using the chapters field. The result is not
     * cached, so each call runs a new query.
     */
    public List<DBChapterEntry> findChapters() {
        List<DBChapterEntry> list = new ArrayList<>();
        // TextUtils.isEmpty is true for both null and "", so a book without a source id, such as a
        // new one still holding the default empty bookId, returns the empty list without querying.
        if (!TextUtils.isEmpty(bookId)) {
            // Selects every DBChapterEntry whose bookId equals this book's. The ? placeholder
            // binds the value as a query argument instead of splicing it into the SQL text.
            list = DataSupport.where("bookid = ?", getBookId()).find(DBChapterEntry.class);
        }
        return list;
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<DBBookEntry> CREATOR = new Creator<DBBookEntry>() {
        @Override
        public DBBookEntry createFromParcel(Parcel in) {
            return new DBBookEntry(in);
        }

        @Override
        public DBBookEntry[] newArray(int size) {
            return new DBBookEntry[size];
        }
    };

    public int getStateDownload() {
        return stateDownload;
    }

    public void setStateDownload(int stateDownload) {
        this.stateDownload = stateDownload;
    }

    public long getBookAddTime() {
        return bookAddTime;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getBookId() {
        return bookId;
    }

    public int getBookReadNum() {
        return bookReadNum;
    }

    public long getBookReadTimeCount() {
        return bookReadTimeCount;
    }

    public long getBookUpdateTime() {
        return bookUpdateTime;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public String getBookname() {
        return bookname;
    }

    public String getBooknewestChapterUpdateTime() {
        return booknewestChapterUpdateTime;
    }

    public int getBooknowstatus() {
        return booknowstatus;
    }

    public List<DBChapterEntry> getChapters() {
        return chapters;
    }

    public DBBookFromEntry getFromEntry() {
        return fromEntry;
    }

    public DBGroupEntry getGroup() {
        return group;
    }

    public long getId() {
        return id;
    }

    public DBRuleEntry getRule() {
        return rule;
    }

    public void setBookAddTime(long bookAddTime) {
        this.bookAddTime = bookAddTime;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookReadNum(int bookReadNum) {
        this.bookReadNum = bookReadNum;
    }

    public void setBookReadTimeCount(long bookReadTimeCount) {
        this.bookReadTimeCount = bookReadTimeCount;
    }

    public void setBookUpdateTime(long bookUpdateTime) {
        this.bookUpdateTime = bookUpdateTime;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public void setBooknewestChapterUpdateTime(String booknewestChapterUpdateTime) {
        this.booknewestChapterUpdateTime = booknewestChapterUpdateTime;
    }

    public void setBooknowstatus(int booknowstatus) {
        this.booknowstatus = booknowstatus;
    }

    public void setChapters(List<DBChapterEntry> chapters) {
        this.chapters = chapters;
    }

    public void setFromEntry(DBBookFromEntry fromEntry) {
        this.fromEntry = fromEntry;
    }

    public void setGroup(DBGroupEntry group) {
        this.group = group;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRule(DBRuleEntry rule) {
        this.rule = rule;
    }

    /**
     * Zero means the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rule, group, source and the chapter list are appended through their own toString, so the
     * output grows with the number of chapters set.
     */
    @Override
    public String toString() {
        return "DBBookEntry{" +
                "id=" + id +
                ", bookId='" + bookId + '\'' +
                ", bookname='" + bookname + '\'' +
                ", bookCover='" + bookCover + '\'' +
                ", bookUrl='" + bookUrl + '\'' +
                ", bookAuthor='" + bookAuthor + '\'' +
                ", bookUpdateTime=" + bookUpdateTime +
                ", bookAddTime=" + bookAddTime +
                ", bookReadNum=" + bookReadNum +
                ", bookReadTimeCount=" + bookReadTimeCount +
                ", booknewestChapterUpdateTime='" + booknewestChapterUpdateTime + '\'' +
                ", booknowstatus=" + booknowstatus +
                ", rule=" + rule +
                ", stateDownload=" + stateDownload +
                ", chapters=" + chapters +
                ", group=" + group +
                ", fromEntry=" + fromEntry +
                '}';
    }

    /**
     * The order here defines the Parcel layout the constructor expects. The flags argument is
     * passed on unchanged to each nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(bookId);
        dest.writeString(bookname);
        dest.writeString(bookCover);
        dest.writeString(bookUrl);
        dest.writeString(bookAuthor);
        dest.writeLong(bookUpdateTime);
        dest.writeLong(bookAddTime);
        dest.writeInt(bookReadNum);
        dest.writeLong(bookReadTimeCount);
        dest.writeString(booknewestChapterUpdateTime);
        dest.writeInt(booknowstatus);
        dest.writeParcelable(rule, flags);
        dest.writeInt(stateDownload);
        dest.writeList(chapters);
        dest.writeParcelable(group, flags);
        dest.writeParcelable(fromEntry, flags);
    }
}
