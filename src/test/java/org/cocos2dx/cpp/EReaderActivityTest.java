/*
 * Robolectric tests of the reader activity, which is reached from home through the detail screen
 * of a book via the Reading helper. The tests drive its menu, options panel, mark button and
 * chapter drawer. They then check the engine's page and chapter, the dialogs, the stored
 * OnLineBookMarkInfo rows and the engine_config preferences. Each tap is followed by
 * AppStart.settle() before anything is asserted. Each dialog is read with Reading.dialog() and
 * closed by tapping 确定.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.detail.Reading;
import com.book.search.goodsearchbook.discover.DiscoverFramgnetTest;
import com.book.search.goodsearchbook.detail.ReaderActivity;

import org.cocos2dx.model.OnLineBookMarkInfo;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EReaderActivityTest {

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    public void quiet() throws Exception {
        Reading.quiet();
    }

    /**
     * Opens book "1" the way a user would: home, then its detail screen, then the reader.
     */
    private static ReaderActivity readBookOne() throws Exception {
        return Reading.read(Reading.detail(Reading.home(), "1"));
    }

    /**
     * Settles after the click so that the caller's next assertion sees what the click did.
     */
    private static void tap(Activity reader, int id) throws Exception {
        reader.findViewById(id).performClick();
        AppStart.settle();
    }

    /** Taps the menu's chapter button; the drawer slides open (drawn frame by frame). */
    private static DrawerLayout openTheDrawer(Activity reader) throws Exception {
        tap(reader, R.id.e_reader_view_chapter);
        return slide(reader.findViewById(R.id.e_reader_view_drawer_layout));
    }

    /**
     * Advances the drawer's animation by hand: three 300 ms steps of the main looper, 900 ms in
     * all, with computeScroll after each step so the drawer applies its scroller. The same helper
     * serves both opening and closing.
     */
    private static DrawerLayout slide(DrawerLayout drawer) throws Exception {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            drawer.computeScroll();
        }
        AppStart.settle();
        return drawer;
    }

    /** Taps a button until the dialog telling its limit shows, which is then closed. */
    private static void tapToTheLimit(Activity reader, int id, String limit) throws Exception {
        // Tries at most 20 taps and stops as soon as the dialog shows the limit text. idle() runs
        // each click's posted work before the next check. If 20 taps are not enough, the assertion
        // below fails and prints the dialog text.
        for (int i = 0; i < 20 && !Reading.dialog().contains(limit); i++) {
            reader.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppStart.settle();
        assertTrue(Reading.dialog(), Reading.dialog().contains(limit));
        Reading.tap(reader, "确定");
    }

    /**
     * The engine's menu call shows the page and its chapter's page count; the page bar turns
     * pages, the buttons turn chapters, and the book's ends are told.
     */
    @Test
    @Config(qualifiers = "land")
    public void theMenusTurnPagesAndChaptersAndTellTheBooksEnds() throws Exception {
        ReaderActivity reader = readBookOne();
        reader.popupMenus();
        AppStart.settle();
        tap(reader, R.id.e_reader_view_options);
        // Font size and line spacing are first pushed to their largest. The check further down
        // then needs the chapter to have at least three pages.
        tapToTheLimit(reader, R.id.e_reader_view_zihaoadd, "已经是最大字号了");
        tapToTheLimit(reader, R.id.e_reader_view_jianjuadd, "小主,已经是最大行间距了");
        reader.popupMenus();
        AppStart.settle();
        SeekBar pages = reader.findViewById(R.id.e_reader_view_progress);
        // The bar's maximum is the page count minus one, so its progress is the zero-based page
        // index. Progress 2 is engine page 2, and the label reads 第3页.
        assertEquals(Reading.engine().getChapterPageNum() - 1, pages.getMax());
        assertTrue(pages.getMax() >= 2);
        assertEquals("第1页", AppStart.text(reader, R.id.e_reader_view_percent_tv));
        pages.setProgress(2);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand, as a
        // lifted finger would call it.
        shadowOf(pages).getOnSeekBarChangeListener().onStopTrackingTouch(pages);
        AppStart.settle();
        assertEquals(2, Reading.engine().getCurrentPage());
        assertEquals("第3页", AppStart.text(reader, R.id.e_reader_view_percent_tv));

        tap(reader, R.id.e_reader_view_next_chapter);
        assertTrue(Reading.page(), Reading.page().startsWith("第二章 剑中之灵"));
        tap(reader, R.id.e_reader_view_last_chapter);
        assertEquals(0, reader.getCurrentChapterIndex());
        // At the first chapter the button is disabled, so lastChapter() is called directly to
        // bring up the first-chapter dialog.
        assertFalse(reader.findViewById(R.id.e_reader_view_last_chapter).isEnabled());
        reader.lastChapter();
        assertTrue(Reading.dialog(), Reading.dialog().contains("小主,已经是第一章节了"));
        Reading.tap(reader, "确定");
        // Jumps to chapter index 13. The next-chapter tap then gets the last-chapter dialog, so 13
        // is book 1's last index.
        reader.gotoChapter(13, -1, -1);
        AppStart.settle();
        tap(reader, R.id.e_reader_view_next_chapter);
        assertTrue(Reading.dialog(), Reading.dialog().contains("小主,已经是最后一个章节了"));
        Reading.tap(reader, "确定");
        reader.theLastPage();
        AppStart.settle();
        assertTrue(Reading.dialog(), Reading.dialog().contains("这本书已经是最后一页了,去看看其他书吧。"));
        Reading.tap(reader, "确定");

        tap(reader, R.id.e_reader_view_menus_layout);
        // Waits 500 ms before checking that the menu has gone.
        AppStart.wait(500);
        assertEquals(View.GONE, reader.findViewById(R.id.e_reader_view_menus_layout).getVisibility());
        // finishThat() shows the 打开书籍失败 dialog, and confirming it finishes the activity.
        reader.finishThat();
        AppStart.settle();
        assertTrue(Reading.dialog(), Reading.dialog().contains("打开书籍失败"));
        Reading.tap(reader, "确定");
        assertTrue(reader.isFinishing());
    }

    /**
     * The options panel sets the brightness of the window, the engine's font and line scales
     * within their limits, and the themes and night mode, kept in engine_config for the next book.
     */
    @Test
    public void theOptionsSetBrightnessTypeAndThemesKeptForTheNextBook() throws Exception {
        ReaderActivity reader = readBookOne();
        reader.popupMenus();
        AppStart.settle();
        tap(reader, R.id.e_reader_view_options);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.e_reader_view_options_view).getVisibility());
        SeekBar light = reader.findViewById(R.id.e_reader_view_light_seekbar);
        // Tracking is started first and the progress is set afterwards. The expected brightness
        // for progress 100 is 130/255, about 0.51, within 0.01.
        shadowOf(light).getOnSeekBarChangeListener().onStartTrackingTouch(light);
        light.setProgress(100);
        assertEquals(130 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.01f);

        tapToTheLimit(reader, R.id.e_reader_view_zihaoareduce, "小主,已经是最小字号了");
        tapToTheLimit(reader, R.id.e_reader_view_jianjureduce, "已经是最小行间距了");
        float font = Reading.engine().getConfFontScale(), line = Reading.engine().getConfLineSpaceScale();
        // After being reduced to the limit, the font scale lies between 0.55 and 0.7 and the line
        // scale between 0.95 and 1.1. The label shows the font scale with one decimal, for example
        // 0.6倍.
        assertTrue(font + "", font > 0.55f && font < 0.7f);
        assertTrue(line + "", line > 0.95f && line <= 1.1f);
        assertEquals(String.format("%.1f倍", font), AppStart.text(reader, R.id.e_reader_view_zihao_tv));

        tap(reader, R.id.e_reader_view_theme1);
        SharedPreferences config = reader.getSharedPreferences("engine_config", 0);
        assertEquals("#ceeccf", config.getString("bgcolor", ""));
        tap(reader, R.id.e_reader_view_nightmode);
        assertTrue(config.getBoolean("isnight", false));
        // Book 2 is opened from the reader itself, and it must pick up night mode from
        // engine_config: its background is 0xff001320.
        ReaderActivity next = Reading.read(Reading.detail(reader, "2"));
        assertEquals(0xff001320, ((ColorDrawable) next.findViewById(R.id.e_book_library_content_frame).getBackground()).getColor());
        tap(next, R.id.e_reader_view_nightmode);
        assertFalse(config.getBoolean("isnight", true));
        // Turning night mode off leaves the stored day theme colour as it was.
        assertEquals("#ceeccf", config.getString("bgcolor", ""));
    }

    /** With auto-save turned off in the settings, leaving the reader still leaves it. */
    @Test
    public void withAutoSaveOffTheBackButtonStillLeaves() throws Exception {
        Activity home = Reading.home();
        // Auto-save is turned off before the book is opened.
        new EngineConfig(home).setSaveBookAuto(false);
        ReaderActivity reader = Reading.read(Reading.detail(home, "1"));
        tap(reader, R.id.e_reader_view_back);
        // The back button asks about the shelf, and tapping 放入书架 lets the activity finish.
        Reading.tap(reader, "放入书架");
        assertTrue(reader.isFinishing());
    }

    /** After a page is marked and the menu turns the chapter, the mark button marks the new page. */
    @Test
    public void afterTheMenuTurnsTheChapterTheMarkButtonMarksTheNewPage() throws Exception {
        ReaderActivity reader = readBookOne();
        reader.popupMenus();
        AppStart.settle();
        tap(reader, R.id.e_reader_view_mark);
        tap(reader, R.id.e_reader_view_next_chapter);
        ImageView mark = reader.findViewById(R.id.e_reader_view_mark);
        // After the chapter turn, the icon shows the unmarked drawable, so the next tap adds a
        // mark. The result is two marks for book 1, one on each chapter.
        assertEquals(R.drawable.e_reader_img_shuqian1, shadowOf(mark.getDrawable()).getCreatedFromResId());
        tap(reader, R.id.e_reader_view_mark);
        reader.switchDB();
        assertEquals(2, DataSupport.where("bookid = ?", "1").count(OnLineBookMarkInfo.class));
    }

    /**
     * A page is marked and unmarked from the menu; the drawer lists the chapters and
     * the marks, and a tap on either goes there.
     */
    @Test
    public void marksAndTheChapterDrawerTakeTheReaderThere() throws Exception {
        ReaderActivity reader = readBookOne();
        reader.gotoChapter(1, -1, -1);
        AppStart.settle();
        reader.popupMenus();
        AppStart.settle();
        tap(reader, R.id.e_reader_view_mark);
        reader.switchDB();
        OnLineBookMarkInfo mark = DataSupport.where("bookid = ?", "1").findFirst(OnLineBookMarkInfo.class);
        // The mark stores the chapter title, and its page text starts with that title and a
        // newline.
        assertEquals("第二章 剑中之灵", mark.getChapterTitle());
        assertTrue(mark.getPageText(), mark.getPageText().startsWith("第二章 剑中之灵\n"));

        reader.gotoChapter(2, -1, -1);
        AppStart.settle();
        DrawerLayout drawer = openTheDrawer(reader);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        View chapters = reader.findViewById(R.id.e_reader_fragment_book_chapter_recyclerview);
        String list = AppStart.texts(chapters).toString();
        // At chapter index 2, the drawer's texts begin at 第三章. The current chapter is coloured
        // 0xff26bfc1 and the others 0xffbdbdbd.
        assertTrue(list, list.startsWith("[第三章 下山, 第四章 青州城, 第五章 入门试炼"));
        assertEquals(0xff26bfc1, ((TextView) DiscoverFramgnetTest.find(chapters, "第三章 下山")).getCurrentTextColor());
        assertEquals(0xffbdbdbd, ((TextView) DiscoverFramgnetTest.find(chapters, "第四章 青州城")).getCurrentTextColor());
        // Tapping row 2 closes the drawer and lands on chapter index 4, 第五章.
        Reading.tapRow((RecyclerView) chapters, 2);
        assertFalse(slide(drawer).isDrawerOpen(Gravity.START));
        assertEquals(4, reader.getCurrentChapterIndex());

        openTheDrawer(reader);
        ((ViewPager) reader.findViewById(R.id.e_reader_view_pager)).setCurrentItem(1);
        AppStart.settle();
        Reading.tapRow(reader.findViewById(R.id.e_reader_fragment_book_mark_recyclerview), 0);
        assertEquals(1, reader.getCurrentChapterIndex());
        reader.popupMenus();
        AppStart.settle();
        ImageView marked = reader.findViewById(R.id.e_reader_view_mark);
        // On a marked page the icon shows the marked drawable. Tapping it again removes the mark,
        // which leaves no rows for book 1.
        assertEquals(R.drawable.e_reaader_img_shuqian2, shadowOf(marked.getDrawable()).getCreatedFromResId());
        tap(reader, R.id.e_reader_view_mark);
        reader.switchDB();
        assertEquals(0, DataSupport.where("bookid = ?", "1").count(OnLineBookMarkInfo.class));
    }
}
