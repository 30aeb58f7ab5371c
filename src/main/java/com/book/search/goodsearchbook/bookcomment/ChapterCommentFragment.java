package com.book.search.goodsearchbook.bookcomment;

/**
 * The "吐槽" page of the comment sheet: complaints about the chapter being read.
 */
public class ChapterCommentFragment extends BaseCommentFragment {

    @Override
    public void onPrepare() {
        commentType = 1;
    }
}
