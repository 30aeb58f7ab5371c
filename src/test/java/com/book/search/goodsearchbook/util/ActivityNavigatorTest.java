/*
 * Checks that opening a shelved book from the search results starts the reader once, resets the
 * book's stored status and raises the server's read count. The first result is saved as a database
 * entry with status 1, and the count is read through the chapters API before and after the tap.
 */
package com.book.search.goodsearchbook.util;

import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.detail.ReaderActivity;
import com.book.search.goodsearchbook.search.SearchResultActivity;
import com.book.search.goodsearchbook.search.SearchResultActivityTest;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityNavigatorTest {

    /** How often the server counts the book as opened. */
    private static int readCount(String bookid) throws Exception {
        // The read number comes from a synchronous chapters request, so each call reads the
        // server's count at that moment.
        return ApiClient.getApiService(RuntimeEnvironment.getApplication()).getBookChapters(bookid).execute().body()
                .getResult().getReadnum();
    }

    @Test
    public void aBookOnTheShelfOpensTheReaderOnceAndTheServerIsTold() throws Exception {
        SearchResultActivity results = SearchResultActivityTest.results("长安旧事");
        RecyclerView list = results.findViewById(R.id.activity_loadmore_result_recyclerview);
        // EntityConverter turns the first result into a database entry, so the saved row is the
        // book the tap opens.
        DBBookEntry entry = EntityConverter.netBookToEntry((NetBook) ((BaseQuickAdapter) list.getAdapter()).getData().get(0));
        // Status 1 before the tap lets the assertion below show that the tap stored 0.
        entry.setBooknowstatus(1);
        entry.save();
        // The first result's book id is "2"; the reader intent's extra must match it.
        int before = readCount("2");

        tap(list, "长安旧事");
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // what a second tap starts.
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("2", reader.getStringExtra("bookid"));
        assertEquals(0, DataSupport.where("bookid=?", "2").findFirst(DBBookEntry.class).getBooknowstatus());
        assertEquals(before + 1, readCount("2"));

        // a second tap before the screen is back does nothing
        tap(list, "长安旧事");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
