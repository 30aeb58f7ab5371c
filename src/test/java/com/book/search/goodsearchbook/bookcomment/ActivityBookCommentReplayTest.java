/*
 * Opens the first discover book's detail page, taps its first comment, and checks that the reply
 * screen shows that comment's text. A reply is then submitted while logged out, which must start
 * the login screen. After logging in through the detail test's helper, the same submit must add
 * exactly one row, show the success toast and put the reply text in the list.
 */
package com.book.search.goodsearchbook.bookcomment;

import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.login;
import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.openFromDiscover;
import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.settleUntil;
import static com.book.search.goodsearchbook.AppStart.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.data.netbean.NetBookCommentBean;
import com.book.search.goodsearchbook.detail.BookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The replies of a comment: a tap on a comment of the detail page, then replying to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBookCommentReplayTest {

    @Test
    public void showsTheCommentAndTakesAReplyAfterLogin() throws Exception {
        BookDetailActivity detail = openFromDiscover(0);
        RecyclerView comments = detail.findViewById(R.id.recyclerview_comment);
        // The expected text is taken from the detail page's adapter data, so it matches whichever
        // comment is first.
        String text = ((NetBookCommentBean) ((BookCommentAdapter2) comments.getAdapter()).getData().get(0)).getComment();
        comments.getChildAt(0).performClick();
        AppStart.settle();
        final ActivityBookCommentReplay replay = (ActivityBookCommentReplay) AppStart.next();
        final RecyclerView rows = replay.findViewById(R.id.activity_book_comment_replay_recyclerview);
        final BookCommentAdapter2 adapter = (BookCommentAdapter2) rows.getAdapter();
        // The swipe refresh turning off marks the first load as done, so rows are read only after
        // that.
        settleUntil(() -> !((SwipeRefreshLayout) replay.findViewById(R.id.activity_book_comment_replay_swiprefresh)).isRefreshing());
        assertTrue(AppStart.texts(rows).contains(text));
        // The reply count before posting, so the later wait can look for exactly one new row.
        int replies = adapter.getData().size();

        ((EditText) replay.findViewById(R.id.activity_book_comment_replay_edt)).setText("同感，铁匠那句最好。");
        replay.findViewById(R.id.activity_book_comment_replay_submit).performClick();
        // The login redirect comes later. peekNextStartedActivity waits for it without removing
        // it, so the next line can still take the intent.
        settleUntil(() -> shadowOf(replay).peekNextStartedActivity() != null);
        assertEquals(ActivityLogin.class.getName(), shadowOf(replay).getNextStartedActivity().getComponent().getClassName());
        login();
        // The reply text is not typed again; the test expects the same click, now logged in, to
        // post it.
        replay.findViewById(R.id.activity_book_comment_replay_submit).performClick();
        settleUntil(() -> adapter.getData().size() == replies + 1);
        assertEquals("回复成功", toast());
        assertTrue(AppStart.texts(rows).contains("同感，铁匠那句最好。"));
    }
}
