/*
 * Tests login and holds the static helpers that the other account-screen tests import. userTab
 * launches the app, lets the splash pass, builds HomeActivity from the intent the splash started
 * and taps the user tab. logIn fills and submits the login screen, and open taps a view and
 * returns the activity that tap started. tap, api and storedUser support setup and checks. open
 * and logIn both need a HomeActivity from userTab, because they start from its views. The tests
 * themselves cover a good login, each validation message, a wrong password, and the WeChat and QQ
 * buttons signing nobody in.
 */
package com.book.search.goodsearchbook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.api.BookApi;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.google.gson.Gson;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Logging in from the user tab. Also the steps the account screens' tests share: the user
 * tab reached from the app's start, a seed user logged in there, a tap, the last toast.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest {

    /** Starts the app, lets the splash pass and opens the home screen's user tab. */
    public static ActivityController<HomeActivity> userTab() throws Exception {
        // launch followed by a 2500 ms wait lets the splash time out and request the home screen.
        AppStart.launch();
        AppStart.wait(2500);
        // Takes the intent the splash started, so HomeActivity is built as the app asked for it;
        // setup() brings it to resumed.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        tap(home.get().findViewById(R.id.home_tab_user));
        return home;
    }

    /** From the user tab's login button, logs a seed user in; back on the user tab. */
    public static ActivityController<HomeActivity> logIn(String phone) throws Exception {
        return logIn(userTab(), phone);
    }

    /**
     * Logs in starting from an existing home controller, so a test can keep using the same home
     * afterwards.
     */
    public static ActivityController<HomeActivity> logIn(ActivityController<HomeActivity> home, String phone) throws Exception {
        Activity login = open(home.get(), R.id.fragment_user_btn_login);
        // Home is paused while the login screen is in front and resumed once that screen finishes.
        // Whatever home does on resume therefore runs after the login, as it would on a device.
        home.pause();
        type(login, phone, "123456");
        tap(login.findViewById(R.id.login_btn_login));
        // The login screen finishing is what marks a successful login; a refused login fails the
        // test here.
        assertTrue(login.isFinishing());
        home.resume();
        // Settles after the resume, so any work home starts on resume completes before the caller
        // continues.
        AppStart.settle();
        return home;
    }

    /** Opens the screen a tap on the view with the given id asks for. */
    public static Activity open(Activity from, int id) throws Exception {
        // Returns AppStart.next(), the activity the tap started. It is null when the tap starts
        // nothing, as weChatAndQqSignNobodyIn expects.
        tap(from.findViewById(id));
        return AppStart.next();
    }

    /** The app's own client to the server, for what a test sets up or reads back there. */
    public static BookApi api() {
        return ApiClient.getApiService(RuntimeEnvironment.getApplication());
    }

    public static void tap(View view) throws Exception {
        // A disabled view fails the test here rather than being clicked.
        assertTrue(view.isEnabled());
        view.performClick();
        AppStart.settle();
    }

    public static NetUserInfo.ResultBean storedUser() {
        String json = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
        // An empty stored string means nobody is signed in and gives null. Otherwise the JSON is
        // parsed as NetUserInfo: {"result":{"username":"书友甲"}} gives username 书友甲.
        return json.isEmpty() ? null : new Gson().fromJson(json, NetUserInfo.class).getResult();
    }

    /**
     * The second value goes into login_edt_code, which is the field the login form treats as the
     * password.
     */
    private static void type(Activity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.login_edt_phonenum)).setText(phone);
        ((EditText) login.findViewById(R.id.login_edt_code)).setText(pwd);
    }

    @Test
    public void seedUserLogsInWithPhoneAndPassword() throws Exception {
        logIn("13800000001");
        assertEquals("登陆成功", AppStart.toast());
        assertEquals("书友甲", storedUser().getUsername());
    }

    @Test
    public void checksRefuseBadPhoneShortOrEmptyPasswordAndTheServerAWrongOne() throws Exception {
        Activity login = open(userTab().get(), R.id.fragment_user_btn_login);
        View button = login.findViewById(R.id.login_btn_login);
        ((EditText) login.findViewById(R.id.login_edt_code)).setText("123456");
        // With a password set but no phone, the login button starts disabled.
        assertFalse(button.isEnabled());
        String[][] cases = {{"13800000001", "12345", "请输入最少6位的正确密码"}, {"13800000001", "", "密码不能为空"},
                {"1380000000", "123456", "请输入正确的手机号码"}, {"", "123456", "输入的手机号码为空"},
                {"13800000001", "654321", "登陆失败"}};
        for (String[] c : cases) {
            // Each case first types valid values, so the button is enabled when tap asserts it,
            // and then overwrites them. For example, the 10-digit phone 1380000000 gives
            // 请输入正确的手机号码.
            type(login, "13800000001", "123456");
            type(login, c[0], c[1]);
            tap(button);
            assertEquals(c[2], AppStart.toast());
        }
        // None of the five cases, the server's wrong-password refusal included, closes the screen
        // or stores a user.
        assertFalse(login.isFinishing());
        assertNull(storedUser());
    }

    @Test
    public void weChatAndQqSignNobodyIn() throws Exception {
        Activity login = open(userTab().get(), R.id.fragment_user_btn_login);
        tap(login.findViewById(R.id.login_btnwechat));
        // WeChat shows the loading view and QQ hides it again. Neither button starts a screen or
        // stores a user.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_avloding_view).getVisibility());
        tap(login.findViewById(R.id.login_btnqq));
        assertEquals(View.GONE, login.findViewById(R.id.login_avloding_view).getVisibility());
        assertNull(AppStart.next());
        assertFalse(login.isFinishing());
        assertNull(storedUser());
    }
}
