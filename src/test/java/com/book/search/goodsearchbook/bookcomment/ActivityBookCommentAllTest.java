/*
 * Tests the list of all comments on a book, seeding the comments through the app's own API client
 * before the book is opened from the discover grid. The helpers run in a fixed order: commented
 * posts the comments and opens the detail page, count reads the total from the detail header, and
 * openAll taps the button and returns the started screen. The first test checks a first page of
 * ten, a like that survives scrolling the row away and back, and paging up to the full count. The
 * second cuts the network so a page fails, retries by tapping the failure row, and checks that a
 * refresh without network stops its spinner.
 */
package com.book.search.goodsearchbook.bookcomment;

import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.home;
import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.login;
import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.openBook;
import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.settleUntil;
import static com.book.search.goodsearchbook.AppStart.toast;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.tap;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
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
 * All comments of a book: the detail page's button (more than six comments), the list page
 * by page, and a like that stays when the row is bound again after scrolling.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBookCommentAllTest {

    /**
     * Reads the first visible row, not adapter position 0, so callers scroll back to the top
     * before using it.
     */
    static TextView likes(RecyclerView rows) {
        return rows.getChildAt(0).findViewById(R.id.item_book_comment_zannums);
    }

    static void scrollTo(RecyclerView rows, int position) throws Exception {
        rows.scrollToPosition(position);
        // The short wait gives newly shown rows, and any page load the scroll starts, time to run.
        AppStart.wait(100);
    }

    /**
     * Readers' comments on a book of the discover grid, posted through the app's client as the
     * comment screen does; its detail page.
     */
    static BookDetailActivity commented(int position, String bookid, int comments) throws Exception {
        Activity home = home();
        login();
        // Comments are numbered from 1 upward, so the last one posted has the highest number; the
        // first test expects number 12 at the top.
        for (int i = 1; i <= comments; i++) {
            HashMap<String, String> params = new HashMap<>();
            params.put("bookid", bookid);
            params.put("comment", "铁甲洪流读后感" + i);
            params.put("type", "0");
            params.put("ratingstarnum", "5");
            // The response is not checked; a failed post shows up only as a smaller count later.
            ApiClient.getApiService(home).addBookComment(EntityConverter.buildJsonBody(params)).execute();
        }
        // The grid position and bookid must name the same book, or the seeded comments will not be
        // on the page that opens.
        return openBook(home, position);
    }

    static int count(BookDetailActivity detail) {
        // The header is a number followed by a suffix; stripping the suffix leaves the number, and
        // any other text makes parseInt throw.
        return Integer.parseInt(((TextView) detail.findViewById(R.id.book_comment_nums_tv)).getText().toString().replace("条评论", ""));
    }

    static Activity openAll(BookDetailActivity detail) throws Exception {
        detail.findViewById(R.id.book_details_all_comment).performClick();
        // Settled so the all-comments screen has been started before it is taken.
        AppStart.settle();
        return AppStart.next();
    }

    @Test
    public void pagesThroughTheCommentsAndKeepsALikeAfterScrolling() throws Exception {
        // Twelve comments are added to whatever the book already has. The range check below
        // therefore asks only for a second page (more than ten) and no third (at most twenty).
        BookDetailActivity detail = commented(5, "11", 12);
        int count = count(detail);
        assertTrue(count > 10 && count <= 20);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.book_details_all_comment).getVisibility());
        Activity all = openAll(detail);
        final RecyclerView rows = all.findViewById(R.id.dialog_shits_fragment_recyclerview);
        final BookCommentAdapter2 adapter = (BookCommentAdapter2) rows.getAdapter();
        // The test waits on the adapter's data rather than on views, so rows are not read before
        // the first response arrives.
        settleUntil(() -> adapter.getData().size() == 10);
        assertEquals("铁甲洪流读后感12", ((TextView) rows.getChildAt(0).findViewById(R.id.item_book_comment_content)).getText().toString());

        int before = Integer.parseInt(likes(rows).getText().toString());
        rows.getChildAt(0).findViewById(R.id.item_book_comment_btn_zan).performClick();
        // The like request completes later, so the count is polled until it has risen by exactly
        // one.
        settleUntil(() -> ("" + (before + 1)).equals(likes(rows).getText().toString()));
        assertEquals("点赞成功", toast());

        // Scrolling to the last adapter item starts the next page, which should bring the data up
        // to the header's count.
        scrollTo(rows, adapter.getItemCount() - 1);
        settleUntil(() -> adapter.getData().size() == count);
        assertEquals(count, adapter.getData().size());
        scrollTo(rows, 0);
        // Back at the top the row is bound again. The raised count and the disabled button must
        // hold after that rebinding.
        assertEquals("" + (before + 1), likes(rows).getText().toString());
        assertFalse(rows.getChildAt(0).findViewById(R.id.item_book_comment_btn_zan).isEnabled());
    }

    /**
     * Three pages: a page that fails with no network says so on its row and comes on a tap once
     * the network is back, and the third page follows; a refresh without network stops its spinner.
     */
    @Test
    public void aFailedPageComesOnATapAndThePagesGoOn() throws Exception {
        // Twenty-two new comments give at least three pages of ten.
        BookDetailActivity detail = commented(4, "10", 22);
        int count = count(detail);
        Activity all = openAll(detail);
        RecyclerView rows = all.findViewById(R.id.dialog_shits_fragment_recyclerview);
        BookCommentAdapter2 adapter = (BookCommentAdapter2) rows.getAdapter();
        settleUntil(() -> adapter.getData().size() == 10);

        // From here requests fail, so scrolling to the end adds no page and shows the failure text
        // instead.
        AppStart.apiBase(AppStart.NO_NETWORK);
        scrollTo(rows, adapter.getItemCount() - 1);
        assertEquals(10, adapter.getData().size());
        assertTrue(texts(all).contains("加载失败,请重试"));
        // null restores the normal API base before the retry tap.
        AppStart.apiBase(null);
        tap(rows, "加载失败,请重试");
        // The retry brings the data to twenty; the next scroll to the end fetches the third page.
        settleUntil(() -> adapter.getData().size() == 20);
        scrollTo(rows, adapter.getItemCount() - 1);
        settleUntil(() -> adapter.getData().size() == count);
        assertEquals(count, adapter.getData().size());

        AppStart.apiBase(AppStart.NO_NETWORK);
        SwipeRefreshLayout pull = all.findViewById(R.id.dialog_shits_fragment_swiprefresh);
        // The spinner is switched on by hand and refresh is called directly in place of a pull
        // gesture. It must go off even though the request fails.
        pull.setRefreshing(true);
        ((BaseCommentFragment) ((FragmentActivity) all).getSupportFragmentManager().getFragments().get(0)).refresh();
        AppStart.settle();
        assertFalse(pull.isRefreshing());
    }
}
