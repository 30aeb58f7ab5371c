/*
 * Drives the user centre screen after logging in, and checks the screen's figures against the same
 * account's data fetched straight from the API. The first test walks the screen in order: profile
 * fields, a refresh after reading time is reported, each link's started activity, the help dialog,
 * and logout. Logout must end the session, since the API then answers 401, and the home screen
 * must show the logged-out view after a pause and resume. The second test checks that the title's
 * alpha follows the scroll offset as a fraction of a 260 dp threshold.
 */
package com.book.search.goodsearchbook.activity;

import static com.book.search.goodsearchbook.activity.ActivityLoginTest.api;
import static com.book.search.goodsearchbook.activity.ActivityLoginTest.open;
import static com.book.search.goodsearchbook.activity.ActivityLoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.util.DensityUtil;
import com.book.search.goodsearchbook.util.TimeFormatter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The user centre, from the user tab's account item. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserCenterTest {
    private static final String PHONE = "13800000002";

    @Test
    public void showsTheProfileRefreshesItOpensItsScreensAndLogsOut() throws Exception {
        // The home screen's controller is kept so the test can pause and resume it after logout.
        ActivityController<HomeActivity> home = ActivityLoginTest.logIn(PHONE);
        Activity center = open(home.get(), R.id.userinfo_view_account);
        // Expected values come from a direct API call on the same session, so the test does not
        // hard-code the account's figures. The amount appears on two views, each with its own
        // suffix.
        NetUserInfo.ResultBean user = api().getUserInfo().execute().body().getResult();
        assertEquals(user.getAmount() + "小说币", AppStart.text(center, R.id.activity_usercenter_amount_tv));
        assertEquals(user.getAmount() + "书币", AppStart.text(center, R.id.activity_usercenter_item_amount_tv));
        assertEquals(user.getGiveticket() + "书券", AppStart.text(center, R.id.activity_usercenter_item_ticket_tv));
        assertEquals(user.getBookcount() + "本", AppStart.text(center, R.id.activity_usercenter_bookcount_tv));
        assertEquals("书友乙", AppStart.text(center, R.id.activity_usercenter_nickname));

        // Reading time reported meanwhile, as the reader does on leaving a book, shows on refresh.
        api().postUrlForMap("app/usercenter/updatereadtime", RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                "{\"bookid\":\"5\",\"readtime\":65}")).execute();
        // The expected value is fetched again after the report, so both sides include the reported
        // readtime.
        tap(center.findViewById(R.id.activity_usercenter_btn_refresh));
        assertEquals(TimeFormatter.formatDuration(api().getUserInfo().execute().body().getResult().getReadtotaltime()),
                AppStart.text(center, R.id.activity_usercenter_readtotal_time_tv));

        // links and screens are parallel arrays: the link at index i must start the activity at
        // index i, so both keep the same order and length.
        int[] links = {R.id.activity_usercenter_btn_quick_charge, R.id.activity_usercenter_readexperience,
                R.id.activity_usercenter_mybookshelf, R.id.activity_usercenter_btn_xiaofei_order, R.id.activity_usercenter_btn_chongzhi_order};
        Class<?>[] screens = {ActivityRechargeCenter.class, ActivityReadExpericence.class, ActivityBookNetShelf.class,
                ActivityBuyChapterList.class, ActivityChargeHistory.class};
        for (int i = 0; i < links.length; i++) {
            tap(center.findViewById(links[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own tap.
            assertEquals(screens[i].getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        }
        tap(center.findViewById(R.id.activity_usercenter_item_amount_help));
        MaterialDialog help = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(center.getString(R.string.title_help), help.getTitleView().getText().toString());
        // Dismissed so the dialog is not left on top when the logout button is tapped.
        help.dismiss();

        tap(center.findViewById(R.id.activity_usercenter_btn_logout));
        assertTrue(center.isFinishing());
        assertEquals(401, api().getUserInfo().execute().body().getStatus());
        // Pausing and resuming gives the home screen a resume pass before the logged-out view is
        // checked.
        home.pause().resume();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.userinfo_not_login_view).getVisibility());
    }

    /** The toolbar's title fades in with the scroll instead of showing at the first pixel. */
    @Test
    public void titleFadesInWithTheScroll() throws Exception {
        Activity center = open(ActivityLoginTest.logIn(PHONE).get(), R.id.userinfo_view_account);
        NestedScrollView scroll = (NestedScrollView) center.findViewById(R.id.activity_usercenter_nest_scrollview);
        // For example, at a density of 3, 260 dp is 780 px, and a quarter of it is 195 px.
        int threshold = DensityUtil.dpToPx(center, 260.0f);
        scroll.scrollTo(0, threshold / 4);
        AppStart.settle();
        // Checked first so the alpha comparison cannot pass trivially with zero scroll and zero
        // alpha.
        assertTrue(scroll.getScrollY() > 0);
        // Expected alpha is scroll over threshold: 195 / 780 = 0.25, within 0.01.
        assertEquals(scroll.getScrollY() / (float) threshold, center.findViewById(R.id.activity_usercenter_title_tv).getAlpha(), 0.01f);
    }
}
