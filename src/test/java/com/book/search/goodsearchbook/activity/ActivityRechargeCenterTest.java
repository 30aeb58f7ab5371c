/*
 * Tests the recharge centre opened from the user tab by a logged-in seed user. It checks the
 * package texts, that the second package is selected on open, and that a tap moves the selection.
 * Neither pay button completes an order: Alipay reports a failure and WeChat starts no screen. A
 * charge-result broadcast closes the screen only when its code is 0.
 */
package com.book.search.goodsearchbook.activity;

import static com.book.search.goodsearchbook.activity.ActivityLoginTest.open;
import static com.book.search.goodsearchbook.activity.ActivityLoginTest.tap;
import static com.book.search.goodsearchbook.AppStart.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recharge centre, from the user tab. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRechargeCenterTest {

    private static void sendResult(Activity center, int code) throws Exception {
        // Broadcasts com.qudu.searchbook.chargeresult with the int extra resultcode, then settles
        // so the screen's receiver has run before the checks.
        center.sendBroadcast(new Intent("com.qudu.searchbook.chargeresult").putExtra("resultcode", code));
        AppStart.settle();
    }

    @Test
    public void listsThePackagesAndNoOrderGetsPaid() throws Exception {
        Activity center = open(ActivityLoginTest.logIn("13800000002").get(), R.id.userinfo_view_charge);
        RecyclerView list = (RecyclerView) center.findViewById(R.id.activity_chargecenter_recyclerview);
        // The coins of a package are whole numbers, as in the reader's buy sheet.
        assertEquals("[6元, 600小说币, 30元, 3000小说币, +500书券, 50元, 5000小说币, +1000书券, 100元, 10000小说币, +3000书券]",
                AppStart.texts(list).toString());
        // The second package, 30元, is pressed on open; tapping the first moves the pressed state
        // to it.
        assertTrue(list.getChildAt(1).isPressed());
        tap(list.getChildAt(0));
        assertTrue(list.getChildAt(0).isPressed());

        tap(center.findViewById(R.id.activity_chargecenter_alipay));
        assertEquals("订单支付失败", toast());
        tap(center.findViewById(R.id.activity_chargecenter_wechatpay));
        // The WeChat button starts no activity and leaves the centre open.
        assertNull(AppStart.next());
        assertFalse(center.isFinishing());

        // The charge result broadcast closes the screen only on a paid code.
        sendResult(center, -1);
        sendResult(center, -2);
        assertFalse(center.isFinishing());
        sendResult(center, 0);
        assertTrue(center.isFinishing());
    }
}
