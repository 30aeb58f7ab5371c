/*
 * Gives other tests helpers for reaching screens (picking a "+" menu item, opening a settings row,
 * and a tap that drains the main looper) and uses them to check the settings screen's version and
 * cache rows and its notification switches. The cache test writes a 3 KB file into the cache
 * directory before settings opens. The switch test first signs out and then signs in through the
 * login screen, so the switches can be compared with the user record the API returns.
 */
package com.book.search.goodsearchbook.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The settings screen, reached from the home screen's "+" menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Picks an item of the home screen's "+" menu and returns the screen it opens. */
    public static Activity pick(Activity home, int item) throws Exception {
        // The "+" icon shows a popup; ShadowPopupMenu gives the latest one, and its click listener
        // is called directly with the menu item of the given id.
        tap(home, R.id.home_top_add_imv);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // The picked item is expected to start an activity, which AppStart.next returns.
        return AppStart.next();
    }

    /** Opens the settings from the "+" menu, taps one of its rows and returns the screen it opens, if any. */
    public static Activity fromSettings(Activity home, int row) throws Exception {
        // pick returns the settings activity, and tapping the row through tap runs the looper
        // before the started screen is taken.
        tap(pick(home, R.id.home_dropdown_setting), row);
        return AppStart.next();
    }

    /**
     * Taps a view. The click bindings take no further tap until the main looper has run, so it
     * runs here, as the user's next tap would come after it.
     */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheVersionAndClearsTheCache() throws Exception {
        Activity home = AppStart.home();
        File stale = new File(home.getCacheDir(), "stale.tmp");
        // 3 * 1024 = 3072 zero bytes, which the size row shows as "3.00KB" (3072 / 1024 = 3.00).
        Files.write(stale.toPath(), new byte[3 * 1024]);
        Activity settings = pick(home, R.id.home_dropdown_setting);
        assertEquals("当前版本:1.0.0", AppStart.text(settings, R.id.aboutus_version_name));
        assertEquals("V 1.0.0", AppStart.text(settings, R.id.aboutus_version_code));
        assertEquals("3.00KB", AppStart.text(settings, R.id.aboutus_cache_size));

        // The clean button opens a confirmation dialog; only its positive button clears the cache.
        tap(settings, R.id.aboutus_version_btn_cache_clean);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("清理缓存不会删除缓存的书籍，不会影响软件的正常使用", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Right after clearing, the row reads "0.0M", while a settings screen opened afresh reads
        // "0.0Byte".
        assertEquals("0.0M", AppStart.text(settings, R.id.aboutus_cache_size));
        assertFalse(stale.exists());
        // What was cleared stays cleared on the next visit.
        settings.finish();
        settings = pick(home, R.id.home_dropdown_setting);
        assertEquals("0.0Byte", AppStart.text(settings, R.id.aboutus_cache_size));
    }

    @Test
    public void sendsTheNotificationSwitchesOfTheSignedInUser() throws Exception {
        Activity home = AppStart.home();
        // Signed out (the preferences' singleton outlives a test's app), a switch only sets the local flag.
        AppPreferences.getInstance(home).setUserInfo("");
        Activity settings = pick(home, R.id.home_dropdown_setting);
        SwitchButton msg = settings.findViewById(R.id.userinfo_notifymsg_btn_switch);
        boolean before = msg.isChecked();
        // The result is compared with the state before the click, so the check holds whichever way
        // the switch started.
        msg.performClick();
        assertEquals(!before, AppPreferences.getInstance(home).isNotifyMsg());
        settings.finish();

        Activity login = AppStart.start(new Intent(home, ActivityLogin.class));
        ((EditText) login.findViewById(R.id.login_edt_phonenum)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_edt_code)).setText("123456");
        // settle lets the login request finish before settings reopens for the signed-in user.
        tap(login, R.id.login_btn_login);
        AppStart.settle();
        settings = pick(home, R.id.home_dropdown_setting);
        SwitchButton free = settings.findViewById(R.id.userinfo_freebookupdate_btn_switch);
        SwitchButton shelf = settings.findViewById(R.id.userinfo_notify_bookshelf_btn_switch);
        // For this account both switches start on.
        assertTrue(free.isChecked() && shelf.isChecked());
        free.performClick();
        shelf.performClick();
        // After settle, the user record is fetched synchronously with execute(); both flags must
        // read 0, and the local bookshelf flag must be off too.
        AppStart.settle();
        NetUserInfo.ResultBean user = ApiClient.getApiService(home).getUserInfo().execute().body().getResult();
        assertEquals(0, user.getAutonotifyfreebookupdate());
        assertEquals(0, user.getAutonotifybookshelf());
        assertFalse(AppPreferences.getInstance(home).isNotifyBookShelf());

        // Toggling again turns both back on; the stored user-info JSON must then carry the
        // bookshelf flag as 1.
        free.performClick();
        shelf.performClick();
        AppStart.settle();
        user = ApiClient.getApiService(home).getUserInfo().execute().body().getResult();
        assertEquals(1, user.getAutonotifyfreebookupdate());
        assertEquals(1, user.getAutonotifybookshelf());
        assertTrue(AppPreferences.getInstance(home).getUserInfo().contains("\"autonotifybookshelf\":1"));
    }
}
