/*
 * Opens the messages screen from the user tab without logging in and checks the server's two
 * messages, newest first, by the texts of their rows.
 */
package com.book.search.goodsearchbook.activity;

import static com.book.search.goodsearchbook.activity.ActivityLoginTest.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.util.TimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notification messages, from the user tab. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMsgTest {

    @Test
    public void listsTheServersMessagesNewestFirst() throws Exception {
        Activity msgs = open(ActivityLoginTest.userTab().get(), R.id.userinfo_view_msg);
        RecyclerView list = (RecyclerView) msgs.findViewById(R.id.activity_msg_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // The first row's four texts in order; the last one is 1717000000000 ms formatted by the
        // app's own TimeFormatter, so the expected text follows that formatter.
        assertEquals("[新书上架, 活动通知, 《星河剑主》连载中，前三章免费阅读。, " + TimeFormatter.formatDateTime(1717000000000L) + "]",
                AppStart.texts(list.getChildAt(0)).toString());
        assertEquals("欢迎使用", AppStart.texts(list.getChildAt(1)).get(0));
    }
}
