package com.book.search.goodsearchbook.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cache size counts what clearing deletes, and clearing keeps the saved books' chapters. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    private static File file(File dir, String path, int bytes) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), new byte[bytes]);
        return f;
    }

    @Test
    public void clearsAndCountsAllButTheSavedBooks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DBBookEntry saved = new DBBookEntry();
        saved.setBookId("1");
        saved.save();
        File cache = context.getCacheDir();
        File book = HtmlFileUtil.getBookDir(context);
        // A saved licensed book's chapter (cache/<bookid>) and a saved scraped book's chapter.
        File kept1 = file(cache, "1/3.html", 4000);
        File kept2 = file(book, "1/2.html", 4000);
        // Chapters of a book read without saving it, an image cache entry, an orphan book folder.
        File gone1 = file(cache, "9/1.html", 1024);
        File gone2 = file(cache, "glide.0", 512);
        File gone3 = file(book, "7/1.html", 512);

        assertEquals("2.00KB", CacheManager.getTotalCacheSize(context));
        CacheManager.clearCache(context);
        assertTrue(kept1.exists() && kept2.exists());
        assertFalse(gone1.exists() || gone2.exists() || gone3.exists() || gone3.getParentFile().exists());
        assertEquals("0.0Byte", CacheManager.getTotalCacheSize(context));
    }
}
