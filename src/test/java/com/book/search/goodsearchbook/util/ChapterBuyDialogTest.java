/*
 * Drives the reader of the test books through paid (VIP) chapters against the test book server:
 * buying with the balance, the buy sheet with its price options and auto-buy, the login detour for
 * a signed-out reader, a chapter the server no longer has, and the recharge panel. Most tests
 * start through atTheFirstVipChapter, which jumps to chapter index 3, checks the preview text and
 * sends the buy tap. Balances are credited and read on the server's store as two numbers, and
 * Reading.quiet runs after every test.
 */
package com.book.search.goodsearchbook.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import bookserver.BookServer;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.detail.BookDetailActivity;
import com.book.search.goodsearchbook.detail.Reading;
import com.book.search.goodsearchbook.detail.ReaderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterBuyDialogTest {

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void quiet() throws Exception {
        Reading.quiet();
    }
    /**
     * The page a VIP chapter shows before it is bought; TEXT is the start of the same chapter once
     * bought.
     */
    private static final String PREVIEW = "青州城的城门高得吓人，城里的人来来往往……";
    private static final String TEXT = "第四章 青州城\n　　青州城的城门高得吓人，城里的人来来往往，说的都是宗门招收弟子的事。";

    /** The reader of book 1 at its first VIP chapter (index 3), with the engine's buy tap on it. */
    private static ReaderActivity atTheFirstVipChapter(Activity home, String phone) throws Exception {
        // read opens the reader from book 1's detail screen, and gotoChapter(3, -1, -1) jumps to
        // chapter index 3.
        ReaderActivity reader = Reading.read(Reading.detail(home, "1"));
        reader.gotoChapter(3, -1, -1);
        AppStart.settle();
        assertEquals(PREVIEW, Reading.page());
        // buyChapter with 0, 0 is the engine's buy tap; its outcome depends on sign-in and
        // balance, so callers check toasts, pages or the next activity after the settle.
        reader.buyChapter("1", 3, 0, 0);
        AppStart.settle();
        return reader;
    }

    /** A VIP chapter shows its preview; bought with the reader's balance it shows its text. */
    @Test
    public void aVipChapterBoughtWithTheBalanceShowsItsText() throws Exception {
        Activity home = Reading.home();
        String phone = Reading.signUp();
        // One chapter costs 10, so 100 - 10 = 90 remains after the buy and the second number stays
        // 0.
        BookServer.store().credit(phone, 100, 0);
        atTheFirstVipChapter(home, phone);
        assertEquals("购买成功", AppStart.toast());
        assertTrue(Reading.page(), Reading.page().startsWith(TEXT));
        assertArrayEquals(new int[]{90, 0}, BookServer.store().balance(phone));
        // Buying also stores the book in the local database.
        assertTrue(DataSupport.isExist(DBBookEntry.class, "bookid = ?", "1"));
    }

    /**
     * With too little balance the sheet shows the price and offers a recharge; recharged, the
     * reader sees each option's discounted price, buys this chapter and sets auto-buy, which buys
     * the next VIP chapter as it opens.
     */
    @Test
    public void aShortBalanceOpensTheSheetWhereTheRechargedReaderBuysAndSetsAutoBuy() throws Exception {
        Activity home = Reading.home();
        String phone = Reading.signUp();
        ReaderActivity reader = atTheFirstVipChapter(home, phone);
        // With a zero balance the sheet shows the options, the price 10, a balance of 0 and 0, the
        // short-balance notice and a recharge button.
        assertEquals("[第四章 青州城, 本章, 后10章, 后50章, 全本剩余, 价格：, 10书币, 余额：, 0书币, 0书券, 余额不足,请充值, 合计：, 10书币, "
                + "原价:10书币, 自动购买下一章, 充值]", Reading.dialog());
        Dialog sheet = Reading.shown();

        // Row 1 (next 10 chapters) costs 101 against an original 106; 101 exceeds the 100 balance,
        // so the button still offers recharge, while row 0 at 10 turns it into buy.
        BookServer.store().credit(phone, 100, 0);
        Reading.tapRow(sheet.findViewById(R.id.dialog_buy_chapter_recyclerview), 1);
        assertEquals("101书币", Reading.text(R.id.dialog_buy_chapter_totalprice));
        assertEquals("原价:106书币", Reading.text(R.id.dialog_buy_chapter_oringe_price));
        assertEquals("充值", Reading.text(R.id.dialog_buy_chapter_btn_submit));
        Reading.tapRow(sheet.findViewById(R.id.dialog_buy_chapter_recyclerview), 0);
        assertEquals("100书币", Reading.text(R.id.dialog_buy_chapter_user_amount));
        assertEquals("购买", Reading.text(R.id.dialog_buy_chapter_btn_submit));
        // Auto-buy is switched on before submitting, so the next VIP chapter is bought as it
        // opens: two chapters at 10 each leave 100 - 20 = 80.
        sheet.findViewById(R.id.dialog_buy_auto_charge_switch).performClick();
        sheet.findViewById(R.id.dialog_buy_chapter_btn_submit).performClick();
        AppStart.settle();
        assertFalse(sheet.isShowing());
        assertTrue(Reading.page(), Reading.page().startsWith(TEXT));

        reader.nextChapter();
        AppStart.settle();
        assertTrue(Reading.page(), Reading.page().startsWith("第五章 入门试炼\n"));
        assertArrayEquals(new int[]{80, 0}, BookServer.store().balance(phone));
    }

    /**
     * A signed-out reader's buy tap opens the login; once signed in, the engine's resume
     * asks for the chapter again instead of sending the reader to the login once more.
     */
    @Test
    public void aSignedOutReaderIsSentToLoginAndAfterSigningInBuys() throws Exception {
        Activity home = Reading.home();
        ReaderActivity reader = atTheFirstVipChapter(home, null);
        // The signed-out buy tap must start the login screen; registration is reached from its
        // register button.
        assertEquals(ActivityLogin.class.getName(), Reading.nextName());
        Activity login = AppStart.next();
        login.findViewById(R.id.login_btnregiste).performClick();
        String phone = Reading.signUp(AppStart.next());
        BookServer.store().credit(phone, 20, 0);

        // A third argument of 1 is the engine's resume after login: it must start no activity and
        // leave the preview, and the plain buy tap that follows buys, leaving 20 - 10 = 10.
        reader.buyChapter("1", 3, 1, 0);
        AppStart.settle();
        assertNull(Reading.nextName());
        assertEquals(PREVIEW, Reading.page());
        reader.buyChapter("1", 3, 0, 0);
        AppStart.settle();
        assertTrue(Reading.page(), Reading.page().startsWith(TEXT));
        assertArrayEquals(new int[]{10, 0}, BookServer.store().balance(phone));
    }

    /** A chapter the server no longer has (status 400) gets no preview page. */
    @Test
    public void aChapterTheServerNoLongerHasGetsNoPreview() throws Exception {
        Activity home = Reading.home();
        BookDetailActivity detail = Reading.detail(home, "4");
        // Adding book 4 to the shelf stores its chapters locally; its index-3 row then gets a
        // chapter id the server does not have.
        detail.findViewById(R.id.btn_add_bookshelf).performClick();
        AppStart.settle();
        ContentValues withdrawn = new ContentValues();
        withdrawn.put("chapterid", 4999);
        DataSupport.updateAll(DBChapterEntry.class, withdrawn, "bookid = ? and chapterindex = ?", "4", "3");
        // The reader is opened by book id through ActivityNavigator and taken from the next
        // started activity.
        ActivityNavigator.openReader((HomeActivity) home, "4");
        ReaderActivity reader = (ReaderActivity) AppStart.next();
        AppStart.settle();
        reader.gotoChapter(3, -1, -1);
        AppStart.settle();
        // The engine's render status must be 1 and the page empty.
        assertEquals(1, Reading.engine().getRenderStatus());
        assertEquals("", Reading.page());
    }

    /**
     * The sheet's recharge panel lists the charge packages; Alipay's order stays unpaid and
     * WeChat's request is not delivered; a paid charge result closes the sheet.
     */
    @Test
    public void theRechargePanelOrdersAPackageWhichStaysUnpaid() throws Exception {
        Activity home = Reading.home();
        String phone = Reading.signUp();
        ReaderActivity reader = atTheFirstVipChapter(home, phone);
        Dialog sheet = Reading.shown();
        // With no balance the submit button is the recharge button, so the click shows the charge
        // panel.
        sheet.findViewById(R.id.dialog_buy_chapter_btn_submit).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.dialog_buy_charge_view).getVisibility());
        String panel = Reading.dialog();
        assertTrue(panel, panel.contains("6元, 600书币, 30元, 3000书币, +500书券, 50元, 5000书币, +1000书券"));

        // Row 1 is the 30-yuan package; Alipay's order ends with a failure toast, and the WeChat
        // tap leaves the balance at 0 and 0.
        Reading.tapRow(sheet.findViewById(R.id.dialog_buy_charge_recyclerview), 1);
        Reading.tap(reader, "支付宝支付");
        assertEquals("订单支付失败", AppStart.toast());
        Reading.tap(reader, "微信支付");
        assertArrayEquals(new int[]{0, 0}, BookServer.store().balance(phone));

        // A charge-result broadcast with resultcode -1 leaves the sheet open, and resultcode 0
        // closes it.
        reader.sendBroadcast(new Intent("com.qudu.searchbook.chargeresult").putExtra("resultcode", -1));
        AppStart.settle();
        assertTrue(sheet.isShowing());
        reader.sendBroadcast(new Intent("com.qudu.searchbook.chargeresult").putExtra("resultcode", 0));
        AppStart.settle();
        assertFalse(sheet.isShowing());
    }
}
