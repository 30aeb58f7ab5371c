/*
 * Drives the cache manager screen, reached from the shelf's download icon, by tapping a row's
 * button and reading each book's state from the adapter's map items and from the row's texts. Rows
 * are found by book name among the list's laid-out children, so a row not laid out yields null.
 * The test starts a book, stops it once it reports state 2, and starts it again. It then waits
 * until the book leaves the list with its three free chapters saved.
 */
package com.book.search.goodsearchbook.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.bookshelf.BookShelfFragmentTest;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The cache manager, opened from the shelf's download icon. */
@RunWith(RobolectricTestRunner.class)
public class DownloadBookActivityTest {

    /** The texts of the book's row, once the list is laid out again. */
    private static List<String> shown(RecyclerView list, String name) {
        // Runs the main looper for 100 ms so the list rebinds its rows after a state change before
        // their texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return AppStart.texts(row(list, name));
    }

    /** Taps the button of the book's row. */
    private static void tap(RecyclerView list, String name) {
        row(list, name).findViewById(R.id.tv_dowload).performClick();
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns the "stateDownload" of the adapter item whose "bookid" matches. When no item has
     * that id it returns 3, the same value the final wait looks for, because a finished book drops
     * out of the list (the count goes from 3 to 2).
     */
    private static int state(RecyclerView list, String bookid) {
        for (Object item : ((DownloadAdapter) list.getAdapter()).getData()) {
            if (((Map<?, ?>) item).get("bookid").equals(bookid)) {
                return (Integer) ((Map<?, ?>) item).get("stateDownload");
            }
        }
        return 3;
    }

    private static int savedChapters(String bookid) {
        // Counts the book's chapter rows whose save path is not empty, that is, chapters written
        // to a file.
        return DataSupport.where("bookid = ? and chaptersavepath != ?", bookid, "").count(DBChapterEntry.class);
    }

    @Test
    public void startStopAndRestartABookUntilItsFreeChaptersAreCached() throws Exception {
        BookShelfFragmentTest.home().get().findViewById(R.id.iv_to_download).performClick();
        Activity manager = AppStart.next();
        final RecyclerView list = (RecyclerView) manager.findViewById(R.id.recyclerview);
        assertTrue(AppStart.texts(manager.getWindow().getDecorView()).contains("缓存管理"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(shown(list, "星河剑主").contains("已停止"));

        tap(list, "星河剑主");
        assertEquals(1, state(list, "1"));
        // Stopped while it is being cached, after its first chapter.
        for (int i = 0; i < 2000 && state(list, "1") != 2; i++) {
            // Runs at most 2000 rounds, so about ten seconds of 5 ms sleeps. Each round runs one
            // pending main-looper task, or sleeps when none is queued so the background work can
            // post one.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        tap(list, "星河剑主");
        AppStart.settle();
        assertTrue(shown(list, "星河剑主").contains("已停止"));
        // The stop is also written to the book's database row as state 0.
        assertEquals(0, DataSupport.where("bookid = ?", "1").findFirst(DBBookEntry.class).getStateDownload());

        // Started again it goes on; a tap while it waits changes nothing.
        tap(list, "星河剑主");
        tap(list, "星河剑主");
        // After the second tap within the same turn, the book still reports state 1, so the second
        // tap did not stop it.
        assertEquals(1, state(list, "1"));
        BookShelfFragmentTest.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state(list, "1") == 3;
            }
        });
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(AppStart.texts(list).contains("星河剑主"));
        // Three saved chapters match the book's free chapters, and the stored state agrees with
        // the adapter's final 3.
        assertEquals(3, savedChapters("1"));
        assertEquals(3, DataSupport.where("bookid = ?", "1").findFirst(DBBookEntry.class).getStateDownload());
    }
}
