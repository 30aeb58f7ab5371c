package com.book.search.goodsearchbook.search;

import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.tap;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import bookserver.BookServer;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /** The results screen as SearchActivity starts it. */
    public static SearchResultActivity results(String keys) throws Exception {
        AppStart.newProcess();
        BookServer.startOnce();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keys", keys);
        return (SearchResultActivity) AppStart.start(intent);
    }

    /** Scrolls a paged list to its end, where the load-more row asks for the next page. */
    public static void scrollToEnd(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.settle();
    }

    /**
     * The next page fails, with no network: the rows stay and the load-more row says so; with the
     * network back, a tap on that row brings the page that failed.
     */
    public static void aFailedPageComesOnATap(Activity activity, int shown, int all) throws Exception {
        RecyclerView list = activity.findViewById(R.id.activity_loadmore_result_recyclerview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        AppStart.apiBase(AppStart.NO_NETWORK);
        scrollToEnd(list);
        assertEquals(shown, adapter.getData().size());
        assertTrue(texts(activity).contains("加载失败,请重试"));
        AppStart.apiBase(null);
        tap(list, "加载失败,请重试");
        assertEquals(all, adapter.getData().size());
    }

    @Test
    public void resultsComePageByPageUntilTheLast() throws Exception {
        SearchResultActivity activity = results("雾港");
        RecyclerView list = activity.findViewById(R.id.activity_loadmore_result_recyclerview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        assertTrue(texts(activity).containsAll(Arrays.asList("雾港", "雾港疑案·钟楼", "作者:沈墨")));
        scrollToEnd(list);
        assertEquals(11, adapter.getData().size());
        assertEquals("appid", activity.call.request().url().pathSegments().get(7));
        assertEquals(activity.getPackageName(), activity.call.request().url().pathSegments().get(8));
        // page 2 of 2: no load-more row any more
        assertEquals(11, adapter.getItemCount());
    }

    /** A later page that fails keeps the results; a refresh the server answers with an HTTP error shows the empty view. */
    @Test
    public void aFailedPageKeepsTheResults() throws Exception {
        SearchResultActivity activity = results("雾港");
        aFailedPageComesOnATap(activity, 10, 11);
        AppStart.apiBase(AppStart.HTTP_ERROR);
        activity.onRefresh();
        AppStart.settle();
        assertTrue(texts(activity).contains("没有找到书籍,点击重试"));
    }

    @Test
    public void aKeywordWithoutBooksShowsTheEmptyView() throws Exception {
        Activity activity = results("无此书名");
        assertTrue(texts(activity).contains("没有找到书籍,点击重试"));
    }
}
