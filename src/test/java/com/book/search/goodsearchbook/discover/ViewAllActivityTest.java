/*
 * Checks the screen that lists a whole discover section. It is opened from a section's card or
 * from its "查看更多 >" link on the discover tab, lists every book of the section with a closing tip,
 * and a book tapped there opens the detail page. A second test starts the screen directly with a
 * broken JSON extra and expects the error tip instead.
 */
package com.book.search.goodsearchbook.discover;

import static com.book.search.goodsearchbook.AppStart.home;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.page;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.tap;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.detail.BookDetailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewAllActivityTest {

    @Test
    public void aSectionCardAndSeeMoreListTheWholeSection() throws Exception {
        Activity home = home();
        tap(home, "发现");
        // The first view with id iv in the discover list is taken as the first section's card; its
        // click should start the list screen picked up below.
        page(home, DiscoverFramgnet.class).findViewById(R.id.iv).performClick();
        Activity all = AppStart.next();
        assertEquals(ViewAllActivity.class, all.getClass());
        assertTrue(texts(all).containsAll(Arrays.asList("编辑推荐", "星河剑主", "长安旧事", "青锋录")));
        assertEquals(4, ((ViewAllActivity) all).adapter.getItemCount());
        assertEquals("已经到底了,去别的频道看看吧", ((ViewAllActivity) all).footTipView.getText().toString());
        tap(all, "青锋录");
        assertEquals(BookDetailActivity.class, AppStart.next().getClass());

        // The home activity is still on the discover tab, so the grid section's link opens the
        // list screen a second time.
        tap(home, "查看更多 >");
        all = AppStart.next();
        // all seven books of the section, where the feed shows six
        assertEquals(7, ((ViewAllActivity) all).adapter.getItemCount());
        assertEquals("热门连载", ((ViewAllActivity) all).resultSeemoreTitle.getText().toString());
    }

    @Test
    public void aSectionThatDoesNotParseShowsTheErrorTip() throws Exception {
        AppStart.newProcess();
        // The "results" extra carries the section as JSON; this one stops mid-object, so parsing
        // it cannot succeed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAllActivity.class).putExtra("results", "{\"books\":");
        ViewAllActivity all = (ViewAllActivity) AppStart.start(intent);
        assertEquals("数据加载出错", all.footTipView.getText().toString());
    }
}
