/*
 * Stores a book's source site, with a name and a base address, as a LitePal row through
 * DataSupport. It also implements Parcelable so the entry can be passed between Android
 * components. The Parcel constructor and writeToParcel both handle id, then name, then baseurl,
 * and must keep that same order.
 */
package com.book.search.goodsearchbook.data.db.entry;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 书籍来源实体: the site a book was taken from, by name and base address.
 */
public class DBBookFromEntry extends DataSupport implements Parcelable {
    /**
     * The row id; it also goes into the Parcel, so a copy rebuilt from a Parcel keeps it.
     */
    private long id;
    private String name = "";//来源名称
    private String baseurl = "";//来源站点地址

    public DBBookFromEntry() {
    }

    /**
     * Read order must match writeToParcel field for field.
     */
    protected DBBookFromEntry(Parcel in) {
        id = in.readLong();
        name = in.readString();
        baseurl = in.readString();
    }

    /**
     * Android rebuilds instances through this field; newArray supplies typed arrays for parcelled
     * lists.
     */
    public static final Creator<DBBookFromEntry> CREATOR = new Creator<DBBookFromEntry>() {
        @Override
        public DBBookFromEntry createFromParcel(Parcel in) {
            return new DBBookFromEntry(in);
        }

        @Override
        public DBBookFromEntry[] newArray(int size) {
            return new DBBookFromEntry[size];
        }
    };

    @Override
    public String toString() {
        return "DBBookFromEntry{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", baseurl='" + baseurl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(baseurl);
    }
}
