/*
 * Stores a rule record through LitePal, holding its name, content, account marker and status
 * flags, and parcels it for passing between components. Its books list is the many side that
 * matches DBBookEntry.rule. writeToParcel and the Parcel constructor share one field order that
 * ends with the typed list of books. Only the two annotated fields declare database defaults and a
 * NOT NULL constraint; the rest rely on field initializers.
 */
package com.book.search.goodsearchbook.data.db.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class DBRuleEntry extends DataSupport implements Parcelable {
    private int ruleId = 0;
    private String ruleName = "";
    private String ruleContent = "";
    /**
     * Declared NOT NULL with an empty default, which agrees with the empty-string initializer used
     * for new objects.
     */
    @Column(defaultValue = "", nullable = false)
    private String authName = "";//标记是哪个账号下的规则
    /**
     * The column default and the field initializer both give 0, so new rows and new objects start
     * in the same state.
     */
    @Column(defaultValue = "0", nullable = false)
    private int authstatus = 0;// 0不需要验证 1 需要验证
    private int status = 0;// 当前状态 0 没有任何异常 其他有异常
    /**
     * Held as an int, unlike the long times in DBBookEntry, so its values are limited to the int
     * range.
     */
    private int updateTime = 0;//上次的更新时间
    /**
     * Written last in the Parcel and rebuilt through DBBookEntry.CREATOR, so every linked book is
     * copied in full.
     */
    private List<DBBookEntry> books;

    public DBRuleEntry() {
    }

    /**
     * Reads ruleId, then the three strings, then the three ints, and finally the books, the same
     * order writeToParcel uses.
     */
    protected DBRuleEntry(Parcel in) {
        ruleId = in.readInt();
        ruleName = in.readString();
        ruleContent = in.readString();
        authName = in.readString();
        authstatus = in.readInt();
        status = in.readInt();
        updateTime = in.readInt();
        books = in.createTypedArrayList(DBBookEntry.CREATOR);
    }

    public static final Creator<DBRuleEntry> CREATOR = new Creator<DBRuleEntry>() {
        @Override
        public DBRuleEntry createFromParcel(Parcel in) {
            return new DBRuleEntry(in);
        }

        @Override
        public DBRuleEntry[] newArray(int size) {
            return new DBRuleEntry[size];
        }
    };

    public String getAuthName() {
        return authName;
    }

    public int getAuthstatus() {
        return authstatus;
    }

    public List<DBBookEntry> getBooks() {
        return books;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public int getRuleId() {
        return ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public int getStatus() {
        return status;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    public void setBooks(List<DBBookEntry> books) {
        this.books = books;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Includes each linked book's toString, so output length grows with the number of books.
     */
    @Override
    public String toString() {
        return "DBRuleEntry{" +
                "ruleId=" + ruleId +
                ", ruleName='" + ruleName + '\'' +
                ", ruleContent='" + ruleContent + '\'' +
                ", authName='" + authName + '\'' +
                ", authstatus=" + authstatus +
                ", status=" + status +
                ", updateTime=" + updateTime +
                ", books=" + books +
                '}';
    }

    /**
     * Zero means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ruleId);
        dest.writeString(ruleName);
        dest.writeString(ruleContent);
        dest.writeString(authName);
        dest.writeInt(authstatus);
        dest.writeInt(status);
        dest.writeInt(updateTime);
        dest.writeTypedList(books);
    }
}
