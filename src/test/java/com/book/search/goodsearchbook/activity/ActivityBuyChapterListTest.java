/*
 * Tests the consumption history screen after two chapter purchases. buy() reads a VIP chapter's
 * fee and credits that amount to the seed user on the in-process BookServer. It then runs
 * ChapterBuyDialog.purchaseChapter and expects 购买成功 with the balance back where it started. The
 * test buys one chapter of book 1 and one of book 2, opens the history through the account screen,
 * keys each visible row by its first text and checks the other columns.
 */
package com.book.search.goodsearchbook.activity;

import static com.book.search.goodsearchbook.activity.ActivityLoginTest.api;
import static com.book.search.goodsearchbook.activity.ActivityLoginTest.open;
import static com.book.search.goodsearchbook.AppStart.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import bookserver.BookServer;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.util.ChapterBuyDialog;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The purchase history, from the user centre, after a chapter bought with a credited balance. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBuyChapterListTest {
    private static final String PHONE = "13800000002";

    /** Buys a VIP chapter with the reader's buy code, the test crediting its fee first. */
    private static void buy(Activity activity, String bookid, String chapterid) throws Exception {
        // Balance snapshot as an int array, compared whole at the end. The credit must exactly
        // cover what the purchase takes.
        int[] before = BookServer.store().balance(PHONE);
        int fee = api().getChapterContent(chapterid, activity.getPackageName()).execute().body().get("chaptervipfee").getAsInt();
        // Credits the fee first, so the purchase cannot fail for lack of balance and the balance
        // ends equal to the snapshot.
        BookServer.store().credit(PHONE, fee, 0);
        // Fetched again after the credit; it must answer status 201 before it is handed to the
        // dialog.
        JsonObject chapter = api().getChapterContent(chapterid, activity.getPackageName()).execute().body();
        assertEquals(201, chapter.get("status").getAsInt());
        // The dialog is never shown: purchaseChapter is called directly, with null as the last
        // constructor argument.
        new ChapterBuyDialog(activity, bookid, chapter, null).purchaseChapter();
        AppStart.settle();
        assertEquals("购买成功", toast());
        assertArrayEquals(before, BookServer.store().balance(PHONE));
    }

    @Test
    public void listsTheBooksOfChaptersJustBought() throws Exception {
        ActivityController<HomeActivity> home = ActivityLoginTest.logIn(PHONE);
        buy(home.get(), "1", "1014");
        buy(home.get(), "2", "2005");

        Activity history = open(open(home.get(), R.id.userinfo_view_account), R.id.activity_usercenter_btn_xiaofei_order);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.activity_order__recyclerview);
        Map<String, List<String>> rows = new HashMap<>();
        // Only attached child views are read, so all rows must be laid out on screen. Keying by
        // the first text makes the row order irrelevant.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = AppStart.texts(list.getChildAt(i));
            rows.put(row.get(0), row);
        }
        assertEquals("青石", rows.get("星河剑主").get(1));
        assertEquals("白鹭", rows.get("长安旧事").get(1));
        // The third text of the 长安旧事 row must parse as an int; only a lower bound of 15 is
        // checked.
        assertTrue(Integer.parseInt(rows.get("长安旧事").get(2)) >= 15);
    }
}
