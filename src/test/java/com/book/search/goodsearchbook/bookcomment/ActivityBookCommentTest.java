/*
 * Covers writing a book comment. The first test opens the fourth discover book, rates and submits
 * a comment while logged out, expects the login screen, logs in and submits again. It then finds
 * the comment, with the author's nickname and a source label, on a newly started all-comments
 * screen for book 8. The second test starts the comment screen directly and checks two things:
 * empty text is refused without leaving the screen, and the field keeps at most 300 characters.
 */
package com.book.search.goodsearchbook.bookcomment;

import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.login;
import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.openFromDiscover;
import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.settleUntil;
import static com.book.search.goodsearchbook.AppStart.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.detail.BookDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Writing a comment: from the detail page, through the login a logged-out user is sent to.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBookCommentTest {

    /**
     * Overwrites the field, then presses submit and settles, so any toast, finish or started
     * activity has happened before the caller checks.
     */
    static void submit(ActivityBookComment write, String text) throws Exception {
        ((EditText) write.findViewById(R.id.activity_book_comment_edt)).setText(text);
        write.findViewById(R.id.activity_book_comment_submit).performClick();
        AppStart.settle();
    }

    @Test
    public void aLoggedOutUserLogsInAndTheCommentIsPosted() throws Exception {
        BookDetailActivity detail = openFromDiscover(3);
        detail.findViewById(R.id.book_comment_write_tv).performClick();
        AppStart.settle();
        final ActivityBookComment write = (ActivityBookComment) AppStart.next();
        ((MaterialRatingBar) write.findViewById(R.id.activity_book_comment_ratingbar)).setRating(4);
        submit(write, "猎人和狼的那一段写得真好。");
        // The login redirect comes later, so the wait peeks for it without removing the intent
        // that the next line checks.
        settleUntil(() -> shadowOf(write).peekNextStartedActivity() != null);
        assertEquals(ActivityLogin.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());
        login();
        // submit sets the text again before the second press. The wait then expects the screen to
        // finish once the post succeeds.
        submit(write, "猎人和狼的那一段写得真好。");
        settleUntil(write::isFinishing);
        assertEquals("评论成功", toast());
        // Book id 8 has to be the book opened from discover position 3, since the posted comment
        // is looked for on this screen.
        final ActivityBookCommentAll all = (ActivityBookCommentAll) AppStart.start(new Intent(detail, ActivityBookCommentAll.class).putExtra("bookid", "8"));
        settleUntil(() -> AppStart.texts(all.getWindow().getDecorView()).contains("猎人和狼的那一段写得真好。"));
        assertTrue(AppStart.texts(all.getWindow().getDecorView()).containsAll(Arrays.asList("书友甲", "猎人和狼的那一段写得真好。", "来自:书评")));
    }

    @Test
    public void emptyTextIsRefusedAndTheFieldTakesAtMost300Characters() throws Exception {
        AppStart.newProcess();
        // The screen is started with only a book id, with no detail page opened before it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBookComment.class).putExtra("bookid", "8");
        ActivityBookComment write = (ActivityBookComment) AppStart.start(intent);
        submit(write, "");
        assertEquals("评论内容不能为空", toast());
        assertFalse(write.isFinishing());
        // null shows that the empty text started neither the login screen nor any other screen.
        assertNull(shadowOf(write).getNextStartedActivity());
        // 301 characters is one over the limit, so the field keeps 300 and drops one.
        char[] text = new char[301];
        Arrays.fill(text, '好');
        EditText field = write.findViewById(R.id.activity_book_comment_edt);
        field.setText(new String(text));
        assertEquals(300, field.getText().length());
    }
}
