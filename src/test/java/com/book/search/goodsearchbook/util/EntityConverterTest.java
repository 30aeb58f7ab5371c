/*
 * Runs under Robolectric so that LitePal can store rows. The test parses a server shelf reply with
 * Gson and turns each book into a DBBookEntry through EntityConverter.recommendBeanToEntry. It
 * then reads the stored book back and checks its fields, its chapters and its single shared rule.
 * It also checks the engine book that EntityConverter.toEngineBook builds from the stored book.
 * Both tests begin by storing the same two books.
 */
package com.book.search.goodsearchbook.util;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.db.entry.DBRuleEntry;
import com.book.search.goodsearchbook.data.netbean.NetRecommendShelfBook;
import com.google.gson.Gson;
import com.qd.book.library.EngineEBookEntry;
import com.qd.book.library.EngineEChapterEntry;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityConverterTest {

    /**
     * Builds the JSON for one chapter. The name is the index plus one, so index 1 gives 第2章. The
     * URL ends in the id, so 1202 gives .../site/1202.html. Every chapter names rule 3 through
     * chapteruleid.
     */
    private static String chapter(int id, String bookid, int index, int isvip) {
        return "{\"id\":" + id + ",\"bookid\":\"" + bookid + "\",\"chapteindex\":" + index + ",\"name\":\"第" + (index + 1)
                + "章\",\"chapterurl\":\"http://app.reader.example/site/" + id + ".html\",\"size\":3456,\"isvip\":" + isvip
                + ",\"vipfee\":20,\"isbuy\":0,\"chapteruleid\":3}";
    }

    private static String book(String bookid, String chapters) {
        return "{\"bookid\":\"" + bookid + "\",\"name\":\"书" + bookid + "\",\"author\":\"作者\",\"cover\":\"c.png\","
                + "\"newestchapterupdatetime\":\"1700000000\",\"category\":{\"id\":1,\"name\":\"玄幻\"},"
                + "\"source\":{\"id\":2,\"name\":\"书站\",\"baseurl\":\"http://app.reader.example/site/\",\"authorize\":0,"
                + "\"authorizename\":\"书站\",\"rule\":{\"id\":3,\"name\":\"书站规则\",\"chapter_content_rule\":\"//div[@id='content']\","
                + "\"authorize\":0}},\"bookchapters\":[" + chapters + "]}";
    }

    /**
     * Stores the server's recommended books as the shelf does: chapters first, then the book.
     */
    private static void storeRecommendedBooks() {
        // Book 12 has two chapters, and the second of them is VIP. Book 13 has one chapter. Both
        // books carry rule 3.
        String json = "{\"status\":200,\"msg\":\"ok\",\"result\":[" + book("12", chapter(1201, "12", 0, 0) + ","
                + chapter(1202, "12", 1, 1)) + "," + book("13", chapter(1301, "13", 0, 0)) + "]}";
        NetRecommendShelfBook shelf = new Gson().fromJson(json, NetRecommendShelfBook.class);
        for (NetRecommendShelfBook.ResultBean bean : shelf.getResult()) {
            DBBookEntry entry = EntityConverter.recommendBeanToEntry(bean);
            DataSupport.saveAll(entry.getChapters());
            entry.save();
        }
    }

    @Test
    public void storesABookFromTheServerWithItsChaptersAndOneRulePerRuleId() {
        storeRecommendedBooks();

        // The true argument asks LitePal to load the book's associations eagerly, so getRule() and
        // the chapters are filled in.
        DBBookEntry stored = DataSupport.where("bookid=?", "12").findFirst(DBBookEntry.class, true);
        assertEquals("书12", stored.getBookname());
        assertEquals("1700000000", stored.getBooknewestChapterUpdateTime());
        assertEquals("书站规则", stored.getRule().getRuleName());
        assertEquals("//div[@id='content']", stored.getRule().getRuleContent());
        List<DBChapterEntry> chapters = stored.findChapters();
        assertEquals(2, chapters.size());
        assertEquals("第2章", chapters.get(1).getChapterName());
        assertEquals("http://app.reader.example/site/1202.html", chapters.get(1).getChapterUrl());
        assertEquals(1, chapters.get(1).getIsvip());
        // Both books name rule 3: the second one found the stored rule instead of adding another.
        assertEquals(1, DataSupport.where("ruleid = ?", "3").count(DBRuleEntry.class));
        // Book 13 still points at rule 3, which is the one row shared with book 12.
        assertEquals(3, DataSupport.where("bookid=?", "13").findFirst(DBBookEntry.class, true).getRule().getRuleId());
    }

    @Test
    public void buildsTheEngineBookFromAStoredBook() {
        storeRecommendedBooks();
        // Gives the first chapter a save path, as a downloaded chapter would have, so the engine
        // chapter can be checked for carrying it.
        ContentValues values = new ContentValues();
        values.put("chaptersavepath", "/books/12/0.html");
        DataSupport.updateAll(DBChapterEntry.class, values, "chapterurl = ?", "http://app.reader.example/site/1201.html");

        DBBookEntry stored = DataSupport.where("bookid=?", "12").findFirst(DBBookEntry.class, true);
        EngineEBookEntry book = EntityConverter.toEngineBook(stored, true);
        assertEquals("12", book.getBookid());
        assertEquals("书12", book.getBookName());
        // A book that has just been stored starts at chapter index 0.
        assertEquals(0, book.getCurrentChapterIndex());
        List<EngineEChapterEntry> chapters = book.getChapters();
        assertEquals(2, chapters.size());
        assertEquals("/books/12/0.html", chapters.get(0).getChapterPath());
        // The engine chapter's cid is the chapter URL.
        assertEquals("http://app.reader.example/site/1201.html", chapters.get(0).getCid());
        assertEquals("第2章", chapters.get(1).getTitle());
        assertEquals(1, chapters.get(1).getIndex());
        // The engine chapter's size is the string "1", not the 3456 that the server sent.
        assertEquals("1", chapters.get(1).getSize());
        assertEquals(1, chapters.get(1).getIsVip());
        assertEquals(0, chapters.get(1).getIsBuy());
    }
}
