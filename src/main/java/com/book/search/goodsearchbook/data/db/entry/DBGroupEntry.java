/*
 * Represents a named group of books that is stored through LitePal and parceled between
 * components. The Parcel layout puts the books list first, then id and name, and the constructor
 * reads them in that same order.
 */
package com.book.search.goodsearchbook.data.db.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 书籍分组实体
 */

public class DBGroupEntry extends DataSupport implements Parcelable {
    private long id;
    private String groupName;//组名称
    /**
     * writeTypedList parcels each book in full, including that book's own nested rule, group and
     * chapters.
     */
    private List<DBBookEntry> books;

    public DBGroupEntry() {
    }

    protected DBGroupEntry(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so books can still be
        // null after unparceling.
        books = in.createTypedArrayList(DBBookEntry.CREATOR);
        id = in.readLong();
        groupName = in.readString();
    }

    public static final Creator<DBGroupEntry> CREATOR = new Creator<DBGroupEntry>() {
        @Override
        public DBGroupEntry createFromParcel(Parcel in) {
            return new DBGroupEntry(in);
        }

        @Override
        public DBGroupEntry[] newArray(int size) {
            return new DBGroupEntry[size];
        }
    };

    public List<DBBookEntry> getBooks() {
        return books;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getId() {
        return id;
    }

    public void setBooks(List<DBBookEntry> books) {
        this.books = books;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(books);
        dest.writeLong(id);
        dest.writeString(groupName);
    }
}
