/*
 * Drives the app from Home through the search page's category tile to the category screen. It
 * checks the groups and their categories, then opens one category's book list and closes the
 * category screen with its back button. Each AppStart.next call takes the activity that the click
 * before it opened, so the steps must run in this order.
 */
package com.book.search.goodsearchbook.category;

import static com.book.search.goodsearchbook.AppStart.home;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.page;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.tap;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.search.BookSearchFragment;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void categoryGroupsShowTheirCategoriesAndOneOpensItsBooks() throws Exception {
        Activity home = home();
        tap(home, "搜索");
        // The search page's header grid holds the category tiles. getChildCount counts only the
        // children laid out, so the last child is the last tile on screen.
        RecyclerView tiles = page(home, BookSearchFragment.class).findViewById(R.id.item_booksearch_header_recyclerview);
        // the last tile, after the recommended categories, leads to all of them
        tiles.getChildAt(tiles.getChildCount() - 1).findViewById(R.id.item_booksearch_header_category_tv).performClick();
        Activity categories = AppStart.next();
        // Checking the class first makes a wrong navigation fail here rather than as a missing
        // text below.
        assertEquals(CategoryActivity.class, categories.getClass());
        assertTrue(texts(categories).containsAll(Arrays.asList("男生", "玄幻", "武侠", "都市", "悬疑", "女生", "言情", "古言")));
        // findViewById on the recycler view returns the first matching descendant, so the title
        // and icon come from the first group, which must be 男生.
        View group = categories.findViewById(R.id.fragment_bookcategory_recyclerview);
        TextView title = group.findViewById(R.id.item_book_category_group_title);
        assertEquals("男生", title.getText().toString());
        assertEquals(Color.parseColor("#4a90e2"), title.getCurrentTextColor());
        // getIcon().getIcon() goes from the view's drawable to its icon definition, and that
        // definition's name is what is compared.
        assertEquals("faw_male", ((IconicsImageView) group.findViewById(R.id.item_book_category_group_imv)).getIcon().getIcon().getName());

        // A tap on a category name starts the list activity for that category; its title and a
        // book of it are checked next.
        tap(categories, "武侠");
        Activity list = AppStart.next();
        assertEquals(CategoryListActivity.class, list.getClass());
        assertTrue(texts(list).containsAll(Arrays.asList("武侠", "青锋录")));
        categories.findViewById(R.id.iv_back).performClick();
        // settle lets the back click's finish run before isFinishing is read.
        AppStart.settle();
        assertTrue(categories.isFinishing());
    }
}
