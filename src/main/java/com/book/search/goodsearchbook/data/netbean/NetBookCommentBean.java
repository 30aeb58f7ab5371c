/*
 * One comment row: its text, the user who wrote it, when, its counters, its star rating and
 * whether it reviews the book (type 0) or complains about a chapter (type 1). Gson fills it from
 * comment lists and from the "commentjson" extra. Two beans with the same id are equal.
 */
package com.book.search.goodsearchbook.data.netbean;

public class NetBookCommentBean {

    private int id;
    private String comment;
    private int commentnum;
    private int zannum;
    private int visitnum;
    /**
     * The key is spelled "ratingstartnum"; 0 means the comment carries no rating.
     */
    private float ratingstartnum;
    /**
     * Unix seconds.
     */
    private long time;
    private int type;
    private String chaptertitle;
    private UserBean user;

    public int getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public int getZannum() {
        return zannum;
    }

    public void setZannum(int zannum) {
        this.zannum = zannum;
    }

    public int getVisitnum() {
        return visitnum;
    }

    public float getRatingstartnum() {
        return ratingstartnum;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getChaptertitle() {
        return chaptertitle;
    }

    public UserBean getUser() {
        return user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return id == ((NetBookCommentBean) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public static class UserBean {

        private String username;
        private String headimg;

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
