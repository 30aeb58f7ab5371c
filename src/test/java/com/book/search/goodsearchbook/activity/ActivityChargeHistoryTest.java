/*
 * Tests the recharge order history reached from the account screen. Logged in, the test taps
 * Alipay and then WeChat pay on the recharge screen, placing two orders. It then checks that both
 * appear unpaid with the newer one first, and that the time shown lies between bounds taken around
 * the taps. Logged out, both the recharge and the consumption history lists stay empty.
 */
package com.book.search.goodsearchbook.activity;

import static com.book.search.goodsearchbook.activity.ActivityLoginTest.open;
import static com.book.search.goodsearchbook.activity.ActivityLoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.util.TimeFormatter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The recharge history, from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChargeHistoryTest {

    @Test
    public void listsTheOrdersJustPlacedAsUnpaid() throws Exception {
        ActivityController<HomeActivity> home = ActivityLoginTest.logIn("13800000002");
        Activity charge = open(home.get(), R.id.userinfo_view_charge);
        // The lower bound is taken 1000 ms before the taps and formatted with the same
        // TimeFormatter as the row, so the row's time can be compared as a string.
        String placed = TimeFormatter.formatDateTime(System.currentTimeMillis() - 1000);
        tap(charge.findViewById(R.id.activity_chargecenter_alipay));
        tap(charge.findViewById(R.id.activity_chargecenter_wechatpay));
        // The recharge screen is finished before the history is reached again from home through
        // the account screen.
        charge.finish();
        String after = TimeFormatter.formatDateTime(System.currentTimeMillis());

        Activity history = open(open(home.get(), R.id.userinfo_view_account), R.id.activity_usercenter_btn_chongzhi_order);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.activity_order__recyclerview);
        // Row 0 is the WeChat order, which was tapped second, so the newer order is listed first.
        List<String> wechat = AppStart.texts(list.getChildAt(0));
        List<String> alipay = AppStart.texts(list.getChildAt(1));
        // 30元 is the package selected by default, the second one in the recharge centre's list.
        // Index 4 of each row is not checked; index 5 holds the time.
        assertEquals("[30元, 未支付, 微信, Android端]", wechat.subList(0, 4).toString());
        assertEquals("[30元, 未支付, 支付宝, Android端]", alipay.subList(0, 4).toString());
        assertTrue(wechat.get(5).compareTo(placed) >= 0 && wechat.get(5).compareTo(after) <= 0);
    }

    /** A logged-out user's histories stay empty; the server answers 401. */
    @Test
    public void loggedOutHistoriesStayEmpty() throws Exception {
        Activity center = open(ActivityLoginTest.userTab().get(), R.id.userinfo_view_account);
        // The same empty check runs for the recharge history and the consumption history.
        for (int id : new int[]{R.id.activity_usercenter_btn_chongzhi_order, R.id.activity_usercenter_btn_xiaofei_order}) {
            RecyclerView list = (RecyclerView) open(center, id).findViewById(R.id.activity_order__recyclerview);
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }
}
