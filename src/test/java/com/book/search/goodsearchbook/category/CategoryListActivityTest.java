/*
 * Tests the paged book list of one category, opened directly with the category as JSON in the
 * "category" extra. Each test begins with AppStart.newProcess, and the ones that load books start
 * BookServer first. AppStart.apiBase switches the answers to HTTP errors, and passing null
 * switches them back. The counts follow the paging seen here: ten books on the first page and one
 * more once the end is reached.
 */
package com.book.search.goodsearchbook.category;

import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.tap;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.texts;
import static com.book.search.goodsearchbook.search.SearchResultActivityTest.aFailedPageComesOnATap;
import static com.book.search.goodsearchbook.search.SearchResultActivityTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import bookserver.BookServer;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    private static CategoryListActivity open() throws Exception {
        // The category travels as JSON text, and its name 悬疑 is what the screen's title must show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra("category", "{\"id\":14,\"pid\":1,\"name\":\"悬疑\",\"cover\":\"faw-search\"}");
        return (CategoryListActivity) AppStart.start(intent);
    }

    @Test
    public void aCategoryPagesToItsLastPageAndARefreshStartsAgain() throws Exception {
        AppStart.newProcess();
        BookServer.startOnce();
        CategoryListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.activity_loadmore_result_recyclerview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals("悬疑", ((TextView) activity.findViewById(R.id.activity_loadmore_result_title)).getText().toString());
        // The first page gives ten books, and scrolling to the end asks for the next page, which
        // adds one. The adapter's item count then equals the data size, so no extra footer row is
        // counted at that point.
        assertEquals(10, adapter.getData().size());
        scrollToEnd(list);
        assertEquals(11, adapter.getData().size());
        assertEquals(11, adapter.getItemCount());

        // a pull starts again from the first page: its books replace the list, and the end of
        // the list, still in view, asks for the second page again
        activity.onRefresh();
        AppStart.settle();
        // Ten books from the restarted first page plus one from the second page asked again gives
        // eleven again, not twenty-one.
        assertEquals(11, adapter.getData().size());
    }

    /** An HTTP error answer shows the empty view, whose tap asks again; a later page that fails keeps the list. */
    @Test
    public void failedPagesAreAskedForAgain() throws Exception {
        AppStart.newProcess();
        BookServer.startOnce();
        // With the error base set, the first request gets an HTTP error, so the list is empty and
        // the retry text shows.
        AppStart.apiBase(AppStart.HTTP_ERROR);
        CategoryListActivity activity = open();
        assertTrue(texts(activity).contains("没有找到书籍,点击重试"));
        // Normal answers are restored before the retry tap so that the tap loads the first page.
        // The shared helper then gets the same ten and eleven counts the paging test shows.
        AppStart.apiBase(null);
        tap(activity, "没有找到书籍,点击重试");
        aFailedPageComesOnATap(activity, 10, 11);
    }

    @Test
    public void withoutACategoryNothingIsAsked() throws Exception {
        AppStart.newProcess();
        CategoryListActivity activity = (CategoryListActivity) AppStart.start(
                new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class));
        // Without the category extra no request is made, so loadCall stays null, and the test runs
        // without BookServer.
        assertNull(activity.loadCall);
    }
}
