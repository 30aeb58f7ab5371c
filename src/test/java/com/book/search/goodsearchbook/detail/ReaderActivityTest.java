package com.book.search.goodsearchbook.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.util.ActivityNavigator;

import com.thefinestartist.finestwebview.FinestWebViewActivity;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.cpp.EngineConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

    @After
    public void quiet() throws Exception {
        Reading.quiet();
    }

    /** A new user signed up and reading a book opened from its detail page. */
    private static ReaderActivity signedInReader(String bookid) throws Exception {
        Activity home = Reading.home();
        Reading.signUp();
        return Reading.read(Reading.detail(home, bookid));
    }

    /** The reading time the server holds for the signed-in user. */
    private static long secondsRead(Activity activity) throws Exception {
        return ApiClient.getApiService(activity).getUserInfo().execute().body().getResult().getReadtotaltime();
    }

    /** The reader opens on the book the detail page or the chapter list hands over. */
    @Test
    public void opensTheBookFromTheDetailPageAndAtTheChapterTappedInTheList() throws Exception {
        BookDetailActivity detail = Reading.detail(Reading.home(), "1");
        ReaderActivity reader = Reading.read(detail);
        assertEquals(14, Reading.engine().getChapterNums());
        assertEquals(0, reader.getCurrentChapterIndex());
        assertTrue(Reading.page(), Reading.page().startsWith("第一章 少年与剑\n　　林远在山脚的铁匠铺里长大"));

        detail.findViewById(R.id.layout_chapter).performClick();
        Activity list = AppStart.next();
        Reading.tapRow(list.findViewById(R.id.activity_chapter_list_result_recyclerview), 2);
        reader = (ReaderActivity) AppStart.next();
        AppStart.settle();
        assertEquals(2, reader.getCurrentChapterIndex());
        assertTrue(Reading.page(), Reading.page().startsWith("第三章 下山"));
    }

    /**
     * A scraped book's chapter comes from its site page, decoded in the charset the page
     * names and cut out by the book's rule (rule 23 drops the page's links), saved as the file the
     * engine shows; with preloading set the next chapter's file is saved too and shown from it.
     */
    @Test
    public void aScrapedChapterIsCutFromItsSitePageAndTheNextOneIsPreloadedWhenSet() throws Exception {
        Activity home = Reading.home();
        new EngineConfig(home).setPreloadNextChapter(true);
        ReaderActivity reader = Reading.read(Reading.detail(home, "9"));
        assertTrue(Reading.page(), Reading.page().startsWith("第一章 夜班\n老街派出所的夜班只有两个人"));
        assertFalse(Reading.page(), Reading.page().contains("热门"));
        File next = new File(reader.getFilesDir(), "book/9/1.html");
        assertTrue(new String(Files.readAllBytes(next.toPath()), "UTF-8").contains("老街尽头有一盏路灯总是一闪一闪"));
        reader.nextChapter();
        AppStart.settle();
        assertTrue(Reading.page(), Reading.page().startsWith("第二章 路灯\n老街尽头有一盏路灯"));
    }

    /**
     * An HTTP error for the chapter preloaded from a shelved scraped book's site, or for a
     * licensed book's chapter, is a failure like no answer.
     */
    @Test
    public void anHttpErrorForAPreloadedOrLicensedChapterIsAFailure() throws Exception {
        Activity home = Reading.home();
        new EngineConfig(home).setPreloadNextChapter(true);
        BookDetailActivity licensed = Reading.detail(home, "1");
        BookDetailActivity scraped = Reading.detail(home, "9");
        scraped.findViewById(R.id.btn_add_bookshelf).performClick();
        AppStart.settle();
        BookDetailActivityTest.settleUntil(() -> DataSupport.where("bookid = ?", "9").count(DBChapterEntry.class) == 3);
        ContentValues gone = new ContentValues();
        gone.put("chapterurl", "http://app.reader.example/site/3/book/9/9.html");
        DataSupport.updateAll(DBChapterEntry.class, gone, "bookid = ? and chapterindex = ?", "9", "1");
        ReaderActivity reader = Reading.read(scraped);
        assertTrue(Reading.page(), Reading.page().startsWith("第一章 夜班"));
        assertFalse(new File(reader.getFilesDir(), "book/9/1.html").exists());

        AppStart.apiBase(AppStart.HTTP_ERROR);
        Reading.read(licensed);
        assertEquals("获取章节内容失败", AppStart.toast());
    }

    /** A licensed book hides the original site link; a scraped one opens its chapter's page. */
    @Test
    public void theOriginalSiteLinkOfAScrapedBookOpensTheChaptersPage() throws Exception {
        Activity home = Reading.home();
        ReaderActivity licensed = Reading.read(Reading.detail(home, "1"));
        assertEquals(View.GONE, licensed.findViewById(R.id.e_reader_view_tv_orgin_website).getVisibility());
        ReaderActivity scraped = Reading.read(Reading.detail(home, "6"));
        scraped.gotoChapter(1, -1, -1);
        AppStart.settle();
        View link = scraped.findViewById(R.id.e_reader_view_tv_orgin_website);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.reader.example/site/2/book/6/1.html", web.getStringExtra("url"));
    }

    /**
     * An exit that only closed the complaint sheet reports the time so far, the next
     * one the time since; declining the shelf leaves the book off it.
     */
    @Test
    public void anExitAfterOneThatClosedTheComplaintSheetReportsTheTimeSince() throws Exception {
        ReaderActivity reader = signedInReader("3");
        reader.shitsChapter();
        AppStart.settle();
        reader.exitRead();
        AppStart.settle();
        long first = secondsRead(reader);
        Thread.sleep(1100);
        reader.exitRead();
        AppStart.settle();
        long second = secondsRead(reader);
        assertTrue(first + " " + second, second > first && second < first + 60);
        Reading.tap(reader, "就不放");
        assertTrue(reader.isFinishing());
        assertFalse(DataSupport.isExist(DBBookEntry.class, "bookid = ?", "3"));
    }

    /** Turning past the last chapter of a book opened from its detail page reports it read. */
    @Test
    public void turningPastTheLastChapterReportsTheBookRead() throws Exception {
        ReaderActivity reader = signedInReader("5");
        reader.gotoChapter(2, -1, -1);
        AppStart.settle();
        reader.nextChapter();
        AppStart.settle();
        assertTrue(Reading.dialog(), Reading.dialog().contains("小主,已经是最后一个章节了"));
        assertEquals(1, ApiClient.getApiService(reader).getReadCourse().execute().body().getResult().getReadover());
    }

    /** A book that is no longer stored gets the code's dialog, which closes the reader. */
    @Test
    public void aBookNoLongerStoredShowsTheInitFailedDialog() throws Exception {
        Activity home = Reading.home();
        ActivityNavigator.openReader((HomeActivity) home, "404");
        Activity reader = AppStart.next();
        assertTrue(Reading.dialog(), Reading.dialog().contains("请正确初始化阅读书籍"));
        Reading.tap(reader, "确定");
        assertTrue(reader.isFinishing());
    }

    /**
     * Leaving a book not on the shelf asks to shelve it; shelved, it opens from the
     * shelf at the chapter left. The time read is reported for a signed-in reader.
     */
    @Test
    public void leavingShelvesTheBookOnRequestSavesThePositionAndReportsTheTimeRead() throws Exception {
        ReaderActivity reader = signedInReader("2");
        reader.gotoChapter(2, -1, -1);
        AppStart.settle();
        assertTrue(Reading.page(), Reading.page().startsWith("第三章 地图"));
        reader.exitRead();
        assertTrue(Reading.dialog(), Reading.dialog().contains("为了更方便找到书,是否把书放入书架."));
        Reading.tap(reader, "放入书架");
        assertTrue(reader.isFinishing());
        long seconds = secondsRead(reader);
        assertTrue("" + seconds, seconds > 0 && seconds < 600);

        HomeActivity again = Reading.homeAgain();
        assertEquals(5, DataSupport.where("bookid=?", "2").findFirst(DBBookEntry.class, true).findChapters().size());
        ActivityNavigator.openReader(again, "2");
        reader = (ReaderActivity) AppStart.next();
        AppStart.settle();
        assertEquals(2, reader.getCurrentChapterIndex());
        assertTrue(Reading.page(), Reading.page().startsWith("第三章 地图"));
    }
}
