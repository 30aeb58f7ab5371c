/*
 * The signed-in user's shelf on the server: status, the server's message and the books.
 */
package com.book.search.goodsearchbook.netbean;

import com.book.search.goodsearchbook.data.netbean.NetBaseBean;
import com.book.search.goodsearchbook.data.netbean.NetBook;

import java.util.List;

public class NetBookShelfBean extends NetBaseBean<List<NetBook>> {
}
