/*
 * Tests the per-book auto-buy list opened from the user tab. twoPages logs a seed user in and adds
 * books 1 to 12 to the server shelf, which with 10 items on the first page needs two pages. The
 * first test scrolls to the end to load the last 2 items, then flips the first row's switch twice
 * and each time reads the server's record to confirm the value sent. The second test uses
 * AppStart.apiBase(NO_NETWORK) to fail the first load and then a later page, and
 * AppStart.apiBase(null) to recover by a pull and by a tap on the failed row.
 */
package com.book.search.goodsearchbook.activity;

import static com.book.search.goodsearchbook.activity.ActivityLoginTest.api;
import static com.book.search.goodsearchbook.activity.ActivityLoginTest.open;
import static com.book.search.goodsearchbook.activity.ActivityLoginTest.tap;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.netbean.NetUserBookAutoChargeBean;
import com.book.search.goodsearchbook.discover.DiscoverFramgnetTest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The per-book auto-buy list, from the user tab. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserBookAutoChargeTest {

    /** A seed user with twelve books on the shelf, two pages of the list; the user tab. */
    private static Activity twoPages() throws Exception {
        Activity home = ActivityLoginTest.logIn("13800000002").get();
        // Twelve books: 10 on the first page and 2 on the second.
        for (int book = 1; book <= 12; book++) {
            api().addToBookshelf("" + book).execute();
        }
        return home;
    }

    /** The second page loads when the list is scrolled to its end. */
    @Test
    public void pagesThroughTheShelfAndSendsEachBooksSwitch() throws Exception {
        Activity screen = open(twoPages(), R.id.usercenter_book_autocharge_item);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.activity_book_autocharge_recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        // Scrolling to the last row asks for the next page. After 100 ms of waiting the data holds
        // 12 items, and the item count equals that, so no extra row is counted once everything is
        // loaded.
        list.scrollToPosition(adapter.getItemCount() - 1);
        AppStart.wait(100);
        assertEquals(12, adapter.getData().size());
        assertEquals(12, adapter.getItemCount());

        // Scrolls back so that row 0 is attached and its switch can be found.
        list.scrollToPosition(0);
        AppStart.wait(100);
        NetUserBookAutoChargeBean.NetAutoChargeBean first = (NetUserBookAutoChargeBean.NetAutoChargeBean) adapter.getData().get(0);
        SwitchButton toggle = (SwitchButton) list.getChildAt(0).findViewById(R.id.item_book_autocharge_switch);
        for (int i = 0; i < 2; i++) {
            tap(toggle);
            // Reads the server's auto-buy records with argument "1". The first entry must be row
            // 0's book, with 1 when the switch is on and 0 when it is off, and the two taps check
            // both directions.
            NetUserBookAutoChargeBean.NetAutoChargeBean sent = api().getUserBookAutoCharge("1").execute().body().getResult().get(0);
            assertEquals(first.getBookid(), sent.getBookid());
            assertEquals(toggle.isChecked() ? 1 : 0, sent.getAutocharge());
        }
    }

    /**
     * With no network the first load stops its spinner and says so; a pull brings the list; a
     * later page that fails says so on its row and comes on a tap once the network is back.
     */
    @Test
    public void aFailedLoadStopsAndIsAskedForAgain() throws Exception {
        Activity home = twoPages();
        // The network is cut before the screen opens, so the very first load fails.
        AppStart.apiBase(AppStart.NO_NETWORK);
        Activity screen = open(home, R.id.usercenter_book_autocharge_item);
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.activity_book_autocharge_layout_swipeLayout)).isRefreshing());
        assertEquals("获取数据失败", AppStart.toast());
        AppStart.apiBase(null);
        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        AppStart.settle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.activity_book_autocharge_recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());

        // The network is cut again before scrolling, so only the second page fails. The data stays
        // at 10 and the load-more row shows 加载失败，点击重试.
        AppStart.apiBase(AppStart.NO_NETWORK);
        list.scrollToPosition(adapter.getItemCount() - 1);
        AppStart.wait(100);
        assertEquals(10, adapter.getData().size());
        assertTrue(texts(screen).contains("加载失败，点击重试"));
        AppStart.apiBase(null);
        // With the network back, tapping the row that shows that text loads the remaining 2 items.
        DiscoverFramgnetTest.tap(list, "加载失败，点击重试");
        assertEquals(12, adapter.getData().size());
    }
}
