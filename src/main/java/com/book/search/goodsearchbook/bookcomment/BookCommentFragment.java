package com.book.search.goodsearchbook.bookcomment;

/**
 * The "评论" page of the comment sheet: comments on the whole book.
 */
public class BookCommentFragment extends BaseCommentFragment {

    @Override
    public void onPrepare() {
        commentType = 0;
    }
}
