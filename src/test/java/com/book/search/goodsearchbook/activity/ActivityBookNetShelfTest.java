/*
 * Tests of the cloud bookshelf screen opened from the user tab, built on ActivityLoginTest's
 * helpers for logging in, opening screens and tapping. The logged-in test puts books 2 and 4 on
 * the server shelf through the app's own API client and reads the ids back from the list adapter.
 * It then taps sync and checks that every listed book has exactly one local row, and that books 2
 * and 4 have their chapters. Logged out, the screen shows the server's message as a toast, keeps
 * sync disabled and lists nothing.
 */
package com.book.search.goodsearchbook.activity;

import static com.book.search.goodsearchbook.activity.ActivityLoginTest.api;
import static com.book.search.goodsearchbook.activity.ActivityLoginTest.open;
import static com.book.search.goodsearchbook.activity.ActivityLoginTest.tap;
import static com.book.search.goodsearchbook.AppStart.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.netbean.NetBook;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** The cloud bookshelf, from the user tab, and copying its books to the local shelf. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBookNetShelfTest {

    @Test
    public void listsTheServersShelfAndCopiesTheMissingBooks() throws Exception {
        Activity home = ActivityLoginTest.logIn("13800000002").get();
        // Both books are added on the server before the shelf opens, so its first load already
        // includes them.
        api().addToBookshelf("2").execute();
        api().addToBookshelf("4").execute();
        Activity shelf = open(home, R.id.userinfo_view_bookshelf);
        RecyclerView list = (RecyclerView) shelf.findViewById(R.id.activity_net_bookshelf_recyclerview);
        List<String> ids = new ArrayList<>();
        // Reads the adapter's data rather than the visible rows, so books scrolled off screen
        // still count. Other books may also be listed, hence containsAll.
        for (Object book : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((NetBook) book).getBookid());
        }
        assertTrue(ids.containsAll(java.util.Arrays.asList("2", "4")));

        Button sync = (Button) shelf.findViewById(R.id.btn_netbook_shelf_tongbu);
        // tap fails first if the button is disabled, then settles, so the sync has finished before
        // the checks.
        tap(sync);
        // After a sync the button reads 同步完毕 and is disabled, so it cannot start a second sync.
        assertEquals("同步完毕", sync.getText().toString());
        assertFalse(sync.isEnabled());
        for (String id : ids) {
            // Exactly one local row per listed id, so a sync that duplicated a book would fail
            // here.
            assertEquals(1, DataSupport.where("bookid = ?", id).count(DBBookEntry.class));
        }
        // The sync also stores chapter rows: 5 for book 2 and 4 for book 4.
        assertEquals(5, DataSupport.where("bookid = ?", "2").count(DBChapterEntry.class));
        assertEquals(4, DataSupport.where("bookid = ?", "4").count(DBChapterEntry.class));
    }

    @Test
    public void aLoggedOutUserGetsTheServersMessageAndNoSync() throws Exception {
        Activity shelf = open(ActivityLoginTest.userTab().get(), R.id.userinfo_view_bookshelf);
        assertEquals("请先登录", toast());
        assertFalse(shelf.findViewById(R.id.btn_netbook_shelf_tongbu).isEnabled());
        assertEquals(0, ((RecyclerView) shelf.findViewById(R.id.activity_net_bookshelf_recyclerview)).getAdapter().getItemCount());
        AppStart.settle();
    }
}
