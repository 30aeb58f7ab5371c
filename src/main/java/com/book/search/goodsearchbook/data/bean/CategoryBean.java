/*
 * One category: id, name, parent id, cover, color and flags. CategoryListActivity builds it with
 * Gson from its intent's JSON string, uses name as the screen title and turns id into the request
 * parameter.
 */
package com.book.search.goodsearchbook.data.bean;

public class CategoryBean {

    /**
     * An int that CategoryListActivity appends to an empty string, so 7 is sent as "7".
     */
    private int id;
    private String name;
    /**
     * Kept as a plain int; nothing here links it to another category object.
     */
    private int pid;
    private String cover;
    private String color;
    /**
     * An int, unlike the long update_time in the book and chapter beans.
     */
    private int update_time;
    private int isrecommend;

    public String getColor() {
        return color;
    }

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public int getIsrecommend() {
        return isrecommend;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }
}
