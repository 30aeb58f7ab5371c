/*
 * Tests the book detail page and supplies the steps the chapter-list and reader tests reuse. home
 * reaches the discover tab, and the open helpers either tap a grid cover there or build the page
 * from the discover answer itself. Most open helpers end in loaded, so callers get a page whose
 * details request has finished, or one given up on after ten settles. settleUntil is the shared
 * wait: it repeats AppStart.settle until a condition holds. The expected texts, counts and ids
 * follow the server's data for books 1 and 3.
 */
package com.book.search.goodsearchbook.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.data.netbean.NetDiscover;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.google.gson.Gson;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The detail page of a book opened from the discover tab, adding it to the shelf,
 * reading it and caching it. Also the steps the chapter-list and comment tests share.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    /**
     * A later start of the app (the first would put the recommended books 1, 3 and 6 on the
     * shelf, and a shelved book opens in the reader), up to Home with its discover tab shown.
     */
    public static Activity home() throws Exception {
        Activity home = Reading.home();
        ((ViewPager) home.findViewById(R.id.home_container)).setCurrentItem(1);
        AppStart.settle();
        return home;
    }

    /** A tap on a book of the discover tab's grid section (books 1, 3, 6, 8, 10, 11). */
    public static BookDetailActivity openBook(Activity home, int position) throws Exception {
        RecyclerView grid = home.findViewById(R.id.item_bookdiscover_grid_recyclerview);
        // The click goes to the cover image inside the grid cell. position counts only the cells
        // laid out, so by the list above 0 is book 1, 1 is book 3 and 2 is book 6.
        grid.getChildAt(position).findViewById(R.id.iv_bookcover).performClick();
        return loaded((BookDetailActivity) AppStart.next());
    }

    public static BookDetailActivity openFromDiscover(int position) throws Exception {
        return openBook(home(), position);
    }

    /** Waits until the details have answered (the loading view goes). */
    static BookDetailActivity loaded(final BookDetailActivity detail) throws Exception {
        // The loading view turns GONE once the details request has finished, whether it succeeded
        // or failed, as the HTTP error test shows.
        settleUntil(() -> detail.findViewById(R.id.loadingview).getVisibility() == View.GONE);
        return detail;
    }

    /**
     * From the app's start, the detail page as the discover tab opens it (extra "bookinfo"), without
     * the home screen and its shelf, which would be a second client of the download service.
     */
    public static BookDetailActivity openDirect(String bookid) throws Exception {
        Activity splash = AppStart.launch();
        // The discover answer is fetched synchronously with execute, and the NetBook with the
        // wanted id is handed on as JSON in the "bookinfo" extra.
        for (NetDiscover.ResultBean section : ApiClient.getApiService(splash).getDiscover(splash.getPackageName()).execute().body().getResult()) {
            for (NetBook book : section.getBooks()) {
                if (book.getBookid().equals(bookid)) {
                    return loaded((BookDetailActivity) AppStart.start(new Intent(splash, BookDetailActivity.class).putExtra("bookinfo", new Gson().toJson(book))));
                }
            }
        }
        // Reached when no discover section holds the id.
        return null;
    }

    /** Signs in as the first seed user on the login screen, as the user centre opens it. */
    public static void login() throws Exception {
        Activity login = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class));
        ((EditText) login.findViewById(R.id.login_edt_phonenum)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_edt_code)).setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();
        // The login screen finishes itself on a successful sign-in; the assert after the wait
        // fails if ten settles were not enough.
        settleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
    }

    /** Settles until a condition holds, for at most ten rounds (a busy machine answers late). */
    public static void settleUntil(BooleanSupplier done) throws Exception {
        // The condition is checked before each settle, so a condition already true costs none.
        // After ten rounds the loop stops without failing, and the caller's asserts report a
        // condition that never held.
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            AppStart.settle();
        }
    }

    @Test
    public void showsTheBookItsRecommendationsAndComments() throws Exception {
        BookDetailActivity detail = openFromDiscover(0);
        List<String> texts = AppStart.texts(detail.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("星河剑主", "作者:青石", "状态:连载中", "8分", "玄幻", "第十四章 星河初现")));
        assertEquals(4f, ((MaterialRatingBar) detail.findViewById(R.id.item_book_details_ratingbar)).getRating(), 0f);
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_bookcover)).getDrawable());
        assertNotNull(((ImageView) detail.findViewById(R.id.bg_bookcover)).getDrawable());
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.recyclerview_recommend)).getAdapter().getItemCount());
        // The count is parsed from text such as 12条评论 by dropping the suffix, and at most six
        // comments are listed. With 12 comments the list has 6 rows and the all-comments link
        // shows; with 4 it has 4 rows and the link stays hidden.
        int count = Integer.parseInt(((TextView) detail.findViewById(R.id.book_comment_nums_tv)).getText().toString().replace("条评论", ""));
        assertEquals(Math.min(6, count), ((RecyclerView) detail.findViewById(R.id.recyclerview_comment)).getAdapter().getItemCount());
        assertEquals(count > 6, detail.findViewById(R.id.book_details_all_comment).getVisibility() == View.VISIBLE);
        assertTrue(detail.findViewById(R.id.btn_read).isEnabled());
    }

    @Test
    public void aBookTheServerDoesNotKnowKeepsItsButtonsOff() throws Exception {
        BookDetailActivity found = openFromDiscover(1);
        // Book 3's JSON gets id 99 swapped in, so the page shows a known name while the server
        // knows no details for that id.
        String json = new Gson().toJson(found.book).replace("\"bookid\":\"3\"", "\"bookid\":\"99\"");
        BookDetailActivity detail = loaded((BookDetailActivity) AppStart.start(new Intent(found, BookDetailActivity.class).putExtra("bookinfo", json)));
        assertEquals("云端来信", ((TextView) detail.findViewById(R.id.tv_bookname)).getText().toString());
        assertFalse(detail.findViewById(R.id.btn_read).isEnabled());
        assertFalse(detail.findViewById(R.id.btn_add_bookshelf).isEnabled());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.book_details_none_comment_view).getVisibility());
        // With the details missing, a tap on the chapter row must start no activity.
        detail.findViewById(R.id.layout_chapter).performClick();
        AppStart.settle();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anHttpErrorForTheDetailsKeepsTheButtonsOff() throws Exception {
        Activity home = home();
        // The error base is set after Home has loaded, so Home loads normally and the detail
        // page's requests get the error.
        AppStart.apiBase(AppStart.HTTP_ERROR);
        BookDetailActivity detail = openBook(home, 0);
        // The loading view is gone while the buttons stay off, so a failed request still ends the
        // loading.
        assertEquals(View.GONE, detail.findViewById(R.id.loadingview).getVisibility());
        assertFalse(detail.findViewById(R.id.btn_read).isEnabled());
        assertFalse(detail.findViewById(R.id.btn_downlaod).isEnabled());
    }

    @Test
    public void addToShelfSavesTheBookAndTellsTheServer() throws Exception {
        BookDetailActivity detail = openFromDiscover(0);
        // Signing in first makes the shelf add reach the user's shelf on the server, which is read
        // back at the end.
        login();
        detail.findViewById(R.id.btn_add_bookshelf).performClick();
        // The wait is on book 1's chapter rows reaching 14. findFirst with true then loads the
        // entry together with its rule, so getRule can be read.
        settleUntil(() -> DataSupport.where("bookid = ?", "1").count(DBChapterEntry.class) == 14);
        DBBookEntry entry = DataSupport.where("bookid = ?", "1").findFirst(DBBookEntry.class, true);
        assertEquals("星河剑主", entry.getBookname());
        assertEquals(1, entry.getRule().getAuthstatus());
        assertEquals(14, DataSupport.where("bookid = ?", "1").count(DBChapterEntry.class));
        assertEquals("已在书架", ((TextView) detail.findViewById(R.id.btn_add_bookshelf)).getText().toString());
        assertFalse(detail.findViewById(R.id.btn_add_bookshelf).isEnabled());
        List<NetBook> shelf = ApiClient.getApiService(detail).getUserBookshelf().execute().body().getResult();
        // contains on the JSON text finds book 1 anywhere in the returned shelf list.
        assertTrue(new Gson().toJson(shelf).contains("\"bookid\":\"1\""));
    }

    @Test
    public void readOpensTheReaderOnTheBook() throws Exception {
        BookDetailActivity detail = openFromDiscover(0);
        detail.findViewById(R.id.btn_read).performClick();
        // getNextStartedActivity gives the intent Robolectric recorded, so the reader is not
        // actually created here.
        Intent reader = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(0, reader.getIntExtra("currentChapterIndex", -1));
        // The book handed to the reader is kept in preferences as a Base64-encoded Parcel.
        // unmarshall fills the parcel, and setDataPosition(0) rewinds it so that CREATOR reads
        // from its start.
        byte[] bytes = Base64.decode(AppPreferences.getInstance(detail).getBookRead(), Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        DBBookEntry book = DBBookEntry.CREATOR.createFromParcel(parcel);
        assertEquals("1", book.getBookId());
        assertEquals(14, book.getChapters().size());
    }

    @Test
    public void cacheStartsTheServiceAndShowsItsEnd() throws Exception {
        BookDetailActivity detail = openDirect("3");
        TextView button = detail.findViewById(R.id.btn_downlaod);
        button.performClick();
        // Book 3 is not on the shelf, so the cache tap shelves it first, as the toast's first line
        // says.
        assertEquals("-已自动加入书架-\n开始缓存", ShadowToast.getTextOfLatestToast());
        assertEquals("缓存中..", button.getText().toString());
        assertFalse(button.isEnabled());
        settleUntil(() -> button.getText().equals("缓存完成"));
        assertEquals("缓存完成", button.getText().toString());
        // Once the button shows 缓存完成, the book's stored row holds download state 3.
        assertEquals(3, DataSupport.where("bookid = ?", "3").findFirst(DBBookEntry.class).getStateDownload());
    }
}
