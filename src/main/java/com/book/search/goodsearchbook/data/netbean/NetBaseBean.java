/*
 * The envelope every answer of the book service shares: an int status (200 for success), a
 * message and the payload under "result". Each bean names its payload type; Gson resolves it
 * from the subclass, so a field here is filled exactly like one declared in the bean itself.
 */
package com.book.search.goodsearchbook.data.netbean;

public class NetBaseBean<T> {

    private int status;
    private String msg;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
