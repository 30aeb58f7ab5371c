/*
 * Robolectric tests of what the app does when it starts. setUp calls AppStart.newProcess() and
 * then saves book 3 to the local shelf with two chapter rows and an older newest-chapter time.
 * Each test launches the splash through AppStart and reads back the preferences, the stored app
 * info and that book. A launch with first-open set to false stores the server's app info,
 * refreshes book 3 and goes on to HomeActivity after the delay. A launch without setting
 * first-open keeps the seeded login and reg id and leaves the book unchanged.
 */
package com.book.search.goodsearchbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.AppInfoStore;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Application context for the preference and app-info singletons that both tests read back.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppStart.newProcess();
        // Book 3 (4 chapters on the server) on the shelf with 2 chapters and an older update time.
        DBBookEntry book = new DBBookEntry();
        book.setBookId("3");
        book.setBookname("云端来信");
        // This stored time is older than the 1717100000 the first test expects after launch, so
        // the launch's check treats the book as changed.
        book.setBooknewestChapterUpdateTime("1700000000");
        book.save();
        // Two chapter rows, indexes 0 and 1. The refreshed book ends with 4 and the untouched one
        // keeps 2.
        for (int i = 0; i < 2; i++) {
            DBChapterEntry chapter = new DBChapterEntry();
            chapter.setBookId("3");
            chapter.setChapterIndex(i);
            chapter.save();
        }
    }

    /**
     * Queries again on each call, so every assertion sees what the launch wrote rather than a copy
     * saved before it.
     */
    private static DBBookEntry shelfBook() {
        return DataSupport.where("bookid = ?", "3").findFirst(DBBookEntry.class);
    }

    @Test
    public void storesTheAppInfoMarksTheUpdatedBookAndOpensHome() throws Exception {
        // Marks the app as opened before, so this launch is not a first open. The second test
        // leaves this unset, and there no book gets checked.
        AppPreferences.getInstance(app).setFirstOpen(false);
        Activity splash = AppStart.launch();

        // The signed request was answered: the server's app info is stored.
        Map<String, Object> info = AppInfoStore.getInstance(app).getAppInfo();
        assertEquals("1.1.0", info.get("version"));
        assertEquals("http://app.reader.example/", AppInfoStore.getInstance(app).getBaseUrl());
        // Status 1 is set on the book by the launch; the second test expects it still at 0.
        assertEquals(1, shelfBook().getBooknowstatus());
        assertEquals("1717100000", shelfBook().getBooknewestChapterUpdateTime());
        assertEquals(4, DataSupport.where("bookid = ?", "3").count(DBChapterEntry.class));

        // The home screen is only started after the splash delay; 2500 ms of waiting passes it.
        AppStart.wait(2500);
        assertTrue(splash.isFinishing());
        assertEquals(HomeActivity.class, AppStart.next().getClass());
    }

    @Test
    public void aFirstOpenKeepsTheLoginAndChecksNoBook() throws Exception {
        // The seeded user JSON and reg id must come through the first-open launch unchanged.
        AppPreferences.getInstance(app).setUserInfo("{\"result\":{\"username\":\"书友甲\"}}");
        AppPreferences.getInstance(app).setRegId("reg1");
        AppStart.launch();

        assertEquals("{\"result\":{\"username\":\"书友甲\"}}", AppPreferences.getInstance(app).getUserInfo());
        assertTrue(AppPreferences.getInstance(app).hasRegId());
        assertEquals(0, shelfBook().getBooknowstatus());
        assertEquals(2, DataSupport.where("bookid = ?", "3").count(DBChapterEntry.class));
    }
}
