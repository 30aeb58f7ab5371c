/*
 * Tests the reading statistics screen opened from the user centre. reportRead tells the server
 * that a book was opened and then posts a read time in seconds. The main test fetches the same
 * course data the screen uses through the app's API, then compares against it the day and reading
 * counts, the formatted total, the chart's points and the first two book rows. Clearing the stored
 * profile leaves the total still shown, and a logged-out user gets a toast instead of data.
 */
package com.book.search.goodsearchbook.activity;

import static com.book.search.goodsearchbook.activity.ActivityLoginTest.api;
import static com.book.search.goodsearchbook.activity.ActivityLoginTest.open;
import static com.book.search.goodsearchbook.AppStart.toast;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.netbean.ReadExperienceBean;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.TimeFormatter;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The reading statistics, from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class ActivityReadExpericenceTest {

    /**
     * Calls readBook first, then posts a JSON body such as {"bookid":"1","readtime":3605} to the
     * read-time endpoint.
     */
    private static void reportRead(String bookid, int seconds) throws Exception {
        api().readBook(bookid).execute();
        api().postUrlForMap("app/usercenter/updatereadtime", RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                "{\"bookid\":\"" + bookid + "\",\"readtime\":" + seconds + "}")).execute();
    }

    @Test
    public void showsTheTotalsTheChartAndEachBook() throws Exception {
        Activity home = ActivityLoginTest.logIn("13800000002").get();
        // Read as the reader reports it: over a day in all, so the total has more than 24 hours.
        reportRead("1", 3605);
        reportRead("3", 86400);
        // Expected values come from the server's own answer rather than constants, so the checks
        // follow whatever data the seed holds.
        ReadExperienceBean.ResultBean course = api().getReadCourse().execute().body().getResult();
        Activity stats = open(open(home, R.id.userinfo_view_account), R.id.activity_usercenter_readexperience);

        assertEquals("" + course.getReaddays(), AppStart.text(stats, R.id.activity_read_experience_reader_days_num_tv));
        assertEquals("" + course.getReading(), AppStart.text(stats, R.id.activity_read_experience_reader_ing_num_tv));
        String total = TimeFormatter.formatDuration(course.getReadtime());
        assertEquals(total, AppStart.text(stats, R.id.activity_read_experience_reader_time_num_tv));
        // The heading combines the stored username 书友乙 with the same formatted total.
        assertEquals("书友乙 总阅读时长:" + total + "(所有读书的书)", AppStart.text(stats, R.id.activity_read_experience_sort_tv));

        List<ReadExperienceBean.ResultBean.BooksBean> books = course.getBooks();
        // Reads the chart's private data field by reflection and takes its first data set: one
        // entry per book.
        LineDataSet line = ReflectionHelpers.<LineData>getField(stats.findViewById(R.id.activity_read_linechart), "data").sets.get(0);
        assertEquals(books.size(), line.entries.size());
        RecyclerView list = (RecyclerView) stats.findViewById(R.id.activity_read_experience_reayclerview);
        // At most two rows are compared; each point's y must equal the book's read time within
        // 0.5.
        for (int i = 0; i < Math.min(2, books.size()); i++) {
            ReadExperienceBean.ResultBean.BooksBean book = books.get(i);
            assertEquals(book.getReadtime(), line.entries.get(i).y, 0.5f);
            assertEquals("[" + book.getBookinfo().getName() + ", 阅读" + book.getReadnum() + "次, "
                    + TimeFormatter.formatDuration(book.getReadtime()) + "]", AppStart.texts(list.getChildAt(i)).toString());
        }
    }

    /** Signed in, but no profile stored: the totals still show. */
    @Test
    public void withoutAStoredProfileTheTotalsShow() throws Exception {
        Activity home = ActivityLoginTest.logIn("13800000002").get();
        Activity account = open(home, R.id.userinfo_view_account);
        // The profile is cleared after the account screen opens and before the statistics screen
        // opens, so that screen starts with no stored user.
        AppPreferences.getInstance(home).setUserInfo("");
        Activity stats = open(account, R.id.activity_usercenter_readexperience);
        String total = TimeFormatter.formatDuration(api().getReadCourse().execute().body().getResult().getReadtime());
        assertEquals(total, AppStart.text(stats, R.id.activity_read_experience_reader_time_num_tv));
    }

    @Test
    public void aLoggedOutUserIsToldSo() throws Exception {
        open(open(ActivityLoginTest.userTab().get(), R.id.userinfo_view_account), R.id.activity_usercenter_readexperience);
        // With nobody logged in, the screen shows this toast.
        assertEquals("用户暂无数据或者未登录", toast());
    }
}
