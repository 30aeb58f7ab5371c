/*
 * Exercises the chapter complaint sheet inside the reader through the Reading helpers, with quiet
 * run after each test. After book 1's reader moves to chapter index 2, shitsChapter opens the
 * sheet, whose pager lists existing complaints and whose input hint names the chapter. The send
 * control refuses empty text and sends a signed-out reader to login. After signUp it posts the
 * complaint, which the test expects to be missing from the window half a second later.
 */
package com.book.search.goodsearchbook.bookcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.detail.Reading;
import com.book.search.goodsearchbook.detail.ReaderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    public void quiet() throws Exception {
        Reading.quiet();
    }

    /**
     * The engine's complaint call opens the sheet on the chapter's complaints; an empty one is
     * refused, a signed-out reader is sent to login, a signed-in one's complaint is posted.
     */
    @Test
    public void theComplaintSheetListsTheChaptersComplaintsAndPostsOne() throws Exception {
        Activity home = Reading.home();
        ReaderActivity reader = Reading.read(Reading.detail(home, "1"));
        reader.gotoChapter(2, -1, -1);
        AppStart.settle();
        reader.shitsChapter();
        AppStart.settle();
        // The sheet's text doubles as the assertion message, so a failure shows what the pager did
        // contain.
        String sheet = AppStart.texts(reader.findViewById(R.id.dialog_shits_viewpager)).toString();
        assertTrue(sheet, sheet.contains("铁匠那句话写得真好。"));
        EditText input = reader.findViewById(R.id.dialog_shits_bottom_replay_edt);
        assertEquals("吐槽:第三章 下山", input.getHint().toString());
        // With the field still empty, sending must show only the empty-data toast.
        reader.findViewById(R.id.dialog_shits_bottom_replay_title).performClick();
        assertEquals("数据不能为空", AppStart.toast());

        input.setText("老周这句话让人想起自己的师父。");
        reader.findViewById(R.id.dialog_shits_bottom_replay_title).performClick();
        // Settled so the login redirect has been started before Reading.nextName reads it.
        AppStart.settle();
        assertEquals(ActivityLogin.class.getName(), Reading.nextName());
        Reading.signUp();
        reader.findViewById(R.id.dialog_shits_bottom_replay_title).performClick();
        AppStart.settle();
        assertEquals("吐槽成功", AppStart.toast());
        AppStart.wait(500);
        // A successful post is not expected to add the text to the sheet within the wait.
        assertFalse(AppStart.texts(reader.getWindow().getDecorView()).contains("老周这句话让人想起自己的师父。"));
    }
}
