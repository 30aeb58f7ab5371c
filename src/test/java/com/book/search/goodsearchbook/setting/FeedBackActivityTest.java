package com.book.search.goodsearchbook.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback from the home screen's "+" menu and from the settings. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    /**
     * Opens a text form from the "+" menu: empty and over-long text are refused with the toasts
     * given (empty, too long, sent), a text is sent and closes the form; then from the settings'
     * row a text of the longest length allowed is sent.
     */
    static void sendsText(int item, int row, int edit, int submit, int limit, String text, String... toasts) throws Exception {
        Activity home = AppStart.home();
        Activity form = SettingActivityTest.pick(home, item);
        SettingActivityTest.tap(form, submit);
        assertEquals(toasts[0], AppStart.toast());
        ((EditText) form.findViewById(edit)).setText(repeat('长', limit + 1));
        SettingActivityTest.tap(form, submit);
        assertEquals(toasts[1], AppStart.toast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(edit)).setText(text);
        SettingActivityTest.tap(form, submit);
        AppStart.settle();
        assertEquals(toasts[2], AppStart.toast());
        assertTrue(form.isFinishing());

        form = SettingActivityTest.fromSettings(home, row);
        ((EditText) form.findViewById(edit)).setText(repeat('好', limit));
        SettingActivityTest.tap(form, submit);
        AppStart.settle();
        assertEquals(toasts[2], AppStart.toast());
    }

    @Test
    public void sendsTheFeedbackAndRefusesEmptyOrLongText() throws Exception {
        sendsText(R.id.home_dropdown_feedback, R.id.aboutus_version_btn_feedback, R.id.activity_feedback_edt,
                R.id.activity_feedback_submit, 200, "书架页希望能按作者排序；\n阅读页夜间模式太暗。",
                "反馈信息不能为空", "反馈信息长度不能超过200", "反馈成功");
    }
}
