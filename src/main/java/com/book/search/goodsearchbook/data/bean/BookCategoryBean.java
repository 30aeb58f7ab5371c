/*
 * One group of categories: an id, a display name, an icon value, an optional color string and the
 * categories it contains, all read by CategoryGroupAdapter.
 */
package com.book.search.goodsearchbook.data.bean;

import java.util.List;

public class BookCategoryBean {
    private int groupId = 0;
    private String groupName = "";
    /**
     * Given directly to the row's icon view, so it must be a value that view accepts.
     */
    private String groupCover = "";
    private String color = "";
    /**
     * Unlike the string fields, which default to empty strings, this list stays null until set and
     * is passed to the inner grid as it is.
     */
    private List<CategoryBean> datas;

    public String getColor() {
        return color;
    }

    public List<CategoryBean> getDatas() {
        return datas;
    }

    public String getGroupCover() {
        return groupCover;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDatas(List<CategoryBean> datas) {
        this.datas = datas;
    }

    public void setGroupCover(String groupCover) {
        this.groupCover = groupCover;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
