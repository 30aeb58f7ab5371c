/*
 * Tests the chapter list the detail page opens, and which screen a tapped row starts for a book
 * off the shelf, a shelved book and a scraped one. chapters clicks the detail page's chapter row,
 * takes the list that click started and waits until its rows arrive. rows, colorOf and tap all
 * read the same recycler view, and tap returns the intent Robolectric recorded instead of a
 * running screen. Detail pages come from openFromDiscover, so positions 0 and 2 are books 1 and 6
 * of the discover grid.
 */
package com.book.search.goodsearchbook.detail;

import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.openFromDiscover;
import static com.book.search.goodsearchbook.detail.BookDetailActivityTest.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chapter list the detail page opens, and where a tapped chapter leads.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterListActivityTest {

    /** The detail page's chapter row, then the list once the chapters arrived. */
    static ChapterListActivity chapters(BookDetailActivity detail) throws Exception {
        detail.findViewById(R.id.layout_chapter).performClick();
        // settle runs the click's pending work before the started list is taken.
        AppStart.settle();
        final ChapterListActivity list = (ChapterListActivity) AppStart.next();
        // The rows are checked until the adapter is non-empty. If ten settles bring no rows, the
        // test's count asserts fail, not this helper.
        settleUntil(() -> rows(list).getAdapter().getItemCount() > 0);
        return list;
    }

    static RecyclerView rows(ChapterListActivity list) {
        return list.findViewById(R.id.activity_chapter_list_result_recyclerview);
    }

    static int colorOf(ChapterListActivity list, int position) {
        // getChildAt counts only the rows laid out, so position points at a row on screen.
        return ((TextView) rows(list).getChildAt(position).findViewById(R.id.item_chapter_list_title_tv)).getCurrentTextColor();
    }

    /** Taps a row and gives the screen the app then asks for. */
    static Intent tap(ChapterListActivity list, int position) throws Exception {
        rows(list).getChildAt(position).performClick();
        AppStart.settle();
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void listsTheChaptersWithVipGreyAndOpensTheReaderAtOne() throws Exception {
        ChapterListActivity list = chapters(openFromDiscover(0));
        assertEquals(14, rows(list).getAdapter().getItemCount());
        // Row 2 has the normal text colour, and row 3 has the grey the test name gives VIP
        // chapters.
        assertEquals(Color.parseColor("#1c1c1c"), colorOf(list, 2));
        assertEquals(Color.parseColor("#BDBDBD"), colorOf(list, 3));
        // The source-site tip is INVISIBLE, keeping its space, for a book that has no source site.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.activity_chapter_list_source_site_tip).getVisibility());
        Intent reader = tap(list, 2);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(2, reader.getIntExtra("currentChapterIndex", -1));
        // No bookid extra is passed: a book off the shelf reaches the reader through the book
        // saved in preferences, which is checked as non-empty next.
        assertNull(reader.getStringExtra("bookid"));
        assertFalse(AppPreferences.getInstance(list).getBookRead().isEmpty());
    }

    @Test
    public void aShelvedBooksChapterOpensTheReaderThereNotASearch() throws Exception {
        BookDetailActivity detail = openFromDiscover(0);
        // Shelving the book before the list opens makes the tapped row hand the reader bookid 1
        // instead.
        detail.findViewById(R.id.btn_add_bookshelf).performClick();
        AppStart.settle();
        Intent reader = tap(chapters(detail), 2);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("1", reader.getStringExtra("bookid"));
        assertEquals(2, reader.getIntExtra("currentChapterIndex", -1));
    }

    @Test
    public void aScrapedBooksChapterOpensItsSourcePage() throws Exception {
        ChapterListActivity list = chapters(openFromDiscover(2));
        // Book 6 is scraped, so the tip shows, and a tap opens a web view on the url of that
        // chapter itself.
        assertEquals(View.VISIBLE, list.findViewById(R.id.activity_chapter_list_source_site_tip).getVisibility());
        Intent page = tap(list, 0);
        assertEquals(FinestWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(list.chapters.get(0).getChapterurl(), page.getStringExtra("url"));
    }
}
