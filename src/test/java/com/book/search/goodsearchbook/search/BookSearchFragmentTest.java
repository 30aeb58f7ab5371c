/*
 * Drives the home screen to its search tab and checks what the search page shows, which package
 * its request named, and where a category shortcut leads. Texts are read only from the
 * BookSearchFragment's page, and the fragment's call field is read afterwards to see the URL it
 * requested.
 */
package com.book.search.goodsearchbook.search;

import static com.book.search.goodsearchbook.AppStart.home;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.page;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.tap;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.category.CategoryListActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookSearchFragmentTest {

    @Test
    public void searchTabShowsRecommendedBooksAndCategoryShortcuts() throws Exception {
        Activity home = home();
        tap(home, "搜索");
        // Reading only the search fragment's page keeps other tabs' texts out, so index 0 is that
        // page's first text, the hot-search banner.
        List<String> shown = AppStart.texts(page(home, BookSearchFragment.class));
        assertTrue(shown.get(0), shown.get(0).startsWith("大家都在搜:"));
        // two recommended categories, then the most read books
        assertTrue(shown.containsAll(Arrays.asList("玄幻", "言情", "星河剑主", "青锋录")));
        // The URL check runs only for BookSearchFragment instances in the activity's fragment
        // manager; if none is attached, the loop asserts nothing.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookSearchFragment) {
                // asked for the app's package (the app version was passed)
                assertEquals(home.getPackageName(), ((BookSearchFragment) fragment).call.request().url().pathSegments().get(4));
            }
        }

        // Tapping a category shortcut starts the category list, returned by AppStart.next(); its
        // texts must hold the category title and books in it.
        tap(home, "玄幻");
        Activity list = AppStart.next();
        assertEquals(CategoryListActivity.class, list.getClass());
        assertTrue(texts(list).containsAll(Arrays.asList("玄幻", "星河剑主", "荒原猎人")));
    }
}
