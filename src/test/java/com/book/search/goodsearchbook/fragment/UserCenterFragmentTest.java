/*
 * Exercises the home activity's user tab. Signed out it shows the login prompt; after a login
 * through the login test's helpers it shows the coin balance the book server holds for the phone.
 * Each switch tap is checked against both the server's user info and the local preference flag,
 * and each entry row is matched to the activity it starts. A second test signs out on the account
 * screen while the home activity is paused, then checks that a switch tap writes no profile.
 */
package com.book.search.goodsearchbook.fragment;

import static com.book.search.goodsearchbook.activity.ActivityLoginTest.api;
import static com.book.search.goodsearchbook.activity.ActivityLoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import bookserver.BookServer;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityBookNetShelf;
import com.book.search.goodsearchbook.activity.ActivityLoginTest;
import com.book.search.goodsearchbook.activity.ActivityMsg;
import com.book.search.goodsearchbook.activity.ActivityRechargeCenter;
import com.book.search.goodsearchbook.activity.ActivityUserBookAutoCharge;
import com.book.search.goodsearchbook.activity.ActivityUserCenter;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.setting.SettingActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The user tab. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    /**
     * The phone both tests log in with; the first test also reads its balance from the book
     * server's store.
     */
    private static final String PHONE = "13800000002";

    @Test
    public void showsTheLoginPromptThenTheProfileAndSendsTheSwitches() throws Exception {
        ActivityController<HomeActivity> controller = ActivityLoginTest.userTab();
        HomeActivity home = controller.get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.userinfo_not_login_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.userinfo_user_login_view).getVisibility());

        ActivityLoginTest.logIn(controller, PHONE);
        assertEquals(View.GONE, home.findViewById(R.id.userinfo_not_login_view).getVisibility());
        // The coin label must show the first element of the store's balance array followed by "
        // 书币".
        assertEquals(BookServer.store().balance(PHONE)[0] + " 书币",
                ((TextView) home.findViewById(R.id.userinfo_tv_shubi)).getText().toString());

        // The switches start from the local flags (all on), then each toggle reaches the server.
        AppPreferences prefs = AppPreferences.getInstance(home);
        SwitchButton autoBuy = (SwitchButton) home.findViewById(R.id.userinfo_autocharge_btn_switch);
        SwitchButton newBooks = (SwitchButton) home.findViewById(R.id.userinfo_newbook_notify_btn_switch);
        // Starting from on, the expected values for three taps are 0, 1, 0. The server reports 1
        // for on, and the local flag must match after every tap.
        for (int expected : new int[]{0, 1, 0}) {
            tap(autoBuy);
            assertEquals(expected, server().getAutocharge());
            assertEquals(expected == 1, prefs.isAutoCharge());
        }
        for (int expected : new int[]{0, 1}) {
            tap(newBooks);
            assertEquals(expected, server().getAutonotifynewbook());
            assertEquals(expected == 1, prefs.isNotifyNewBook());
        }
        // For the animation switch only the local flag is checked; one tap turns it from on to
        // off.
        tap(home.findViewById(R.id.userinfo_texiao_btn_switch));
        assertEquals(false, prefs.isShowAnimation());

        // links and screens are parallel arrays: tapping links[i] must start screens[i]. The
        // account row and the profile header both lead to ActivityUserCenter.
        int[] links = {R.id.usercenter_book_autocharge_item, R.id.userinfo_view_bookshelf, R.id.userinfo_view_msg,
                R.id.userinfo_view_setting, R.id.userinfo_view_charge, R.id.userinfo_view_account, R.id.userinfo_user_login_view};
        Class<?>[] screens = {ActivityUserBookAutoCharge.class, ActivityBookNetShelf.class, ActivityMsg.class,
                SettingActivity.class, ActivityRechargeCenter.class, ActivityUserCenter.class, ActivityUserCenter.class};
        for (int i = 0; i < links.length; i++) {
            tap(home.findViewById(links[i]));
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // start that its own tap caused.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Signed out on the account screen, back on the user tab: a switch leaves no profile behind. */
    @Test
    public void aSwitchAfterASignOutElsewhereStoresNoProfile() throws Exception {
        ActivityController<HomeActivity> controller = ActivityLoginTest.logIn(PHONE);
        HomeActivity home = controller.get();
        Activity account = ActivityLoginTest.open(home, R.id.userinfo_view_account);
        // Pausing the home activity before the sign-out and resuming it after mirrors leaving the
        // tab and coming back. The check below then expects the login prompt again.
        controller.pause();
        tap(account.findViewById(R.id.activity_usercenter_btn_logout));
        controller.resume();
        AppStart.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.userinfo_not_login_view).getVisibility());
        tap(home.findViewById(R.id.userinfo_autocharge_btn_switch));
        // The stored user info stays empty, so the switch tap after the sign-out wrote no profile
        // back.
        assertEquals("", AppPreferences.getInstance(home).getUserInfo());
    }

    /**
     * Fetches the signed-in user's info from the server through the login test's api client.
     */
    private static NetUserInfo.ResultBean server() throws Exception {
        return api().getUserInfo().execute().body().getResult();
    }
}
