/*
 * One page of comments: status plus result.comments, which holds the rows and the paging pair
 * currentPage / totalPages. Top-level comments and the replies under a comment come back in this
 * same shape.
 */
package com.book.search.goodsearchbook.data.netbean;

public class NetAllCommentsBean extends NetBaseBean<NetAllCommentsBean.ResultBean> {

    public static class ResultBean {

        private NetPageBean<NetBookCommentBean> comments;

        public NetPageBean<NetBookCommentBean> getComments() {
            return comments;
        }
    }
}
