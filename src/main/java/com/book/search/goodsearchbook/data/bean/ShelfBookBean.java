/*
 * Groups stored book entries under a shelf group name and id. compareTo orders groups by id, so
 * sorting a list of them puts groups in ascending id order.
 */
package com.book.search.goodsearchbook.data.bean;

import android.support.annotation.NonNull;

import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;

import java.util.ArrayList;
import java.util.List;

public class ShelfBookBean implements Comparable<ShelfBookBean> {

    private String groupName = "";
    /**
     * The default of -1 sorts a group with no id set ahead of any group whose id is 0 or more.
     */
    private int groupId = -1;
    /**
     * Starts as an empty list, so getDatas returns null only after setDatas(null).
     */
    private List<DBBookEntry> datas = new ArrayList<>();

    @Override
    public int compareTo(@NonNull ShelfBookBean shelfBookBean) {
        // Example: ids 2 and 5 give -3, so group 2 sorts first; equal ids give 0.
        return this.groupId - shelfBookBean.groupId;
    }

    public List<DBBookEntry> getDatas() {
        return datas;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setDatas(List<DBBookEntry> datas) {
        this.datas = datas;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
