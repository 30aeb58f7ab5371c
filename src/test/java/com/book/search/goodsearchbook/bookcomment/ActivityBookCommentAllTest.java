package com.book.search.goodsearchbook.bookcomment;

import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.home;
import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.login;
import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.openBook;
import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.settleUntil;
import static com.book.search.goodsearchbook.AppStart.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.detail.BookDetailActivity;
import com.book.search.goodsearchbook.util.EntityConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * J27, all comments of a book: the detail page's button (more than six comments), the list page
 * by page, and a like that stays when the row is bound again after scrolling (§4 S15).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBookCommentAllTest {

    static TextView likes(RecyclerView rows) {
        return rows.getChildAt(0).findViewById(R.id.item_book_comment_zannums);
    }

    static void scrollTo(RecyclerView rows, int position) throws Exception {
        rows.scrollToPosition(position);
        AppStart.wait(100);
    }

    @Test
    public void pagesThroughTheCommentsAndKeepsALikeAfterScrolling() throws Exception {
        Activity home = home();
        login();
        // Readers' comments on book 11, posted through the app's client as the comment screen does.
        for (int i = 1; i <= 12; i++) {
            HashMap<String, String> params = new HashMap<>();
            params.put("bookid", "11");
            params.put("comment", "铁甲洪流读后感" + i);
            params.put("type", "0");
            params.put("ratingstarnum", "5");
            ApiClient.getApiService(home).addBookComment(EntityConverter.buildJsonBody(params)).execute();
        }
        BookDetailActivity detail = openBook(home, 5);
        int count = Integer.parseInt(((TextView) detail.findViewById(R.id.book_comment_nums_tv)).getText().toString().replace("条评论", ""));
        assertTrue(count > 10 && count <= 20);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.book_details_all_comment).getVisibility());
        detail.findViewById(R.id.book_details_all_comment).performClick();
        AppStart.settle();
        Activity all = AppStart.next();
        final RecyclerView rows = all.findViewById(R.id.dialog_shits_fragment_recyclerview);
        final BookCommentAdapter2 adapter = (BookCommentAdapter2) rows.getAdapter();
        settleUntil(() -> adapter.getData().size() == 10);
        assertEquals("铁甲洪流读后感12", ((TextView) rows.getChildAt(0).findViewById(R.id.item_book_comment_content)).getText().toString());

        int before = Integer.parseInt(likes(rows).getText().toString());
        rows.getChildAt(0).findViewById(R.id.item_book_comment_btn_zan).performClick();
        settleUntil(() -> ("" + (before + 1)).equals(likes(rows).getText().toString()));
        assertEquals("点赞成功", toast());

        scrollTo(rows, adapter.getItemCount() - 1);
        settleUntil(() -> adapter.getData().size() == count);
        assertEquals(count, adapter.getData().size());
        scrollTo(rows, 0);
        assertEquals("" + (before + 1), likes(rows).getText().toString());
        assertFalse(rows.getChildAt(0).findViewById(R.id.item_book_comment_btn_zan).isEnabled());
    }
}
