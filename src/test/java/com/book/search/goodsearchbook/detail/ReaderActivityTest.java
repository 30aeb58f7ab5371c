package com.book.search.goodsearchbook.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

    /** J28: the reader opens on the book the detail page or the chapter list hands over. */
    @Test
    public void opensTheBookFromTheDetailPageAndAtTheChapterTappedInTheList() throws Exception {
        BookDetailActivity detail = Reading.detail(Reading.home(), "1");
        ReaderActivity reader = Reading.read(detail);
        assertEquals(14, Reading.engine().getChapterNums());
        assertEquals(0, reader.getCurrentChapterIndex());
        assertTrue(Reading.page(), Reading.page().startsWith("第一章 少年与剑\n　　林远在山脚的铁匠铺里长大"));

        detail.findViewById(R.id.layout_chapter).performClick();
        Activity list = AppStart.next();
        RecyclerView rows = list.findViewById(R.id.activity_chapter_list_result_recyclerview);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        rows.getChildAt(2).performClick();
        reader = (ReaderActivity) AppStart.next();
        AppStart.settle();
        assertEquals(2, reader.getCurrentChapterIndex());
        assertTrue(Reading.page(), Reading.page().startsWith("第三章 下山"));
    }

    /** J28: a book that is no longer stored gets the code's dialog, which closes the reader. */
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
     * J38 and J28: leaving a book not on the shelf asks to shelve it; shelved, it opens from the
     * shelf at the chapter left. The time read is reported for a signed-in reader.
     */
    @Test
    public void leavingShelvesTheBookOnRequestSavesThePositionAndReportsTheTimeRead() throws Exception {
        Activity home = Reading.home();
        Reading.signUp();
        ReaderActivity reader = Reading.read(Reading.detail(home, "2"));
        reader.nextChapter();
        reader.nextChapter();
        AppStart.settle();
        assertTrue(Reading.page(), Reading.page().startsWith("第三章 地图"));
        reader.exitRead();
        assertTrue(Reading.dialog(), Reading.dialog().contains("为了更方便找到书,是否把书放入书架."));
        Reading.tap(reader, "放入书架");
        assertTrue(reader.isFinishing());
        long seconds = ApiClient.getApiService(reader).getUserInfo().execute().body().getResult().getReadtotaltime();
        assertTrue("" + seconds, seconds > 0 && seconds < 600);

        HomeActivity again = Reading.homeAgain();
        assertEquals(5, DataSupport.where("bookid=?", "2").findFirst(DBBookEntry.class, true)._getChapters().size());
        ActivityNavigator.openReader(again, "2");
        reader = (ReaderActivity) AppStart.next();
        AppStart.settle();
        assertEquals(2, reader.getCurrentChapterIndex());
        assertTrue(Reading.page(), Reading.page().startsWith("第三章 地图"));
    }
}
