/*
 * Drives the home screen through the app's real start-up, where AppStart.home launches the splash
 * and opens the screen it asks for after 2.5 s, and checks what the user sees. The tests cover the
 * top bar as each bottom tab is clicked, the screens the plus menu opens, and the shelf's
 * selection mode. In that mode the back key first leaves the selection, then shows an exit toast,
 * then finishes. Books and preferences are written before launch so the started app reads them.
 */
package com.book.search.goodsearchbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupMenu;

import com.book.search.goodsearchbook.bookshelf.BookShelfFragment;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears the singletons an earlier test left, so the preferences and database this test
        // writes before home() belong to the current application.
        AppStart.newProcess();
    }

    private static HomeActivity home() throws Exception {
        return (HomeActivity) AppStart.home();
    }

    private String opened() {
        // Consumes the intent, so each call sees only the screen opened since the previous one.
        // Names inside the app package come back with a leading dot, and other names come back in
        // full.
        return shadowOf(app).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** The top bar's visible texts, and whether the search icon shows. */
    private static String topBar(HomeActivity home) {
        boolean icon = home.findViewById(R.id.home_top_search_imv).getVisibility() == View.VISIBLE;
        // Reads the whole bar through the title's parent, keeping only the visible texts. On the
        // shelf page with the icon shown this gives "[书架] 搜索".
        return AppStart.texts((View) home.findViewById(R.id.home_top_title_tv).getParent()) + (icon ? " 搜索" : "");
    }

    private static void back(HomeActivity home) {
        // Only the key-down event is dispatched, and the assertions below rely on the home screen
        // acting on it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchPagesAndTheTitleFollows() throws Exception {
        // With this user info stored, the user tab's title becomes the name, seen as "[书友甲]" in
        // the expected bars.
        AppPreferences.getInstance(app).setUserInfo("{\"status\":200,\"result\":{\"username\":\"书友甲\"}}");
        HomeActivity home = home();
        assertEquals("[书架] 搜索", topBar(home));

        // The order ends on the bookshelf tab, so the last bar must match the bar shown at start.
        int[] tabs = {R.id.home_tab_discover, R.id.home_tab_search, R.id.home_tab_user, R.id.home_tab_bookshelf};
        List<String> bars = new ArrayList<>();
        for (int tab : tabs) {
            home.findViewById(tab).performClick();
            // Runs the work the click posted before the bar is read.
            shadowOf(Looper.getMainLooper()).idle();
            bars.add(topBar(home));
        }
        assertEquals("[[发现] 搜索, [搜索书名或作者], [书友甲], [书架] 搜索]", bars.toString());

        home.findViewById(R.id.home_top_search_imv).performClick();
        assertEquals(".search.SearchActivity", opened());
    }

    @Test
    public void thePlusMenuOpensItsFourScreens() throws Exception {
        HomeActivity home = home();
        int[] items = {R.id.home_dropdown_setting, R.id.home_dropdown_mianze, R.id.home_dropdown_feedback,
                R.id.home_dropdown_banquanshensu};
        List<String> screens = new ArrayList<>();
        for (int item : items) {
            home.findViewById(R.id.home_top_add_imv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // Calls the menu's listener directly, as a tap on the item would, and the menu is
            // opened again for each item.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
            screens.add(opened());
        }
        assertEquals("[.setting.SettingActivity, com.thefinestartist.finestwebview.FinestWebViewActivity, "
                + ".setting.FeedBackActivity, .setting.ShenSuActivity]", screens.toString());
    }

    /** A book on the shelf, for a returning user. */
    private static void shelved() {
        // Marks the user as returning, and the saved book row is what the shelf lists once home()
        // launches.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstOpen(false);
        DBBookEntry book = new DBBookEntry();
        book.setBookId("3");
        book.setBookname("云端来信");
        book.save();
    }

    /** The cover of the first book on the shelf page. */
    private static View cover(HomeActivity home) {
        View shelf = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookShelfFragment) {
                shelf = fragment.getView();
            }
        }
        // If no BookShelfFragment is attached, shelf stays null and this line throws.
        return ((RecyclerView) shelf.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.iv_bookcover);
    }

    @Test
    public void theShelfSelectionDrivesTheBottomBarAndBackTwiceLeaves() throws Exception {
        shelved();
        HomeActivity home = home();
        View cover = cover(home);
        View bar = home.findViewById(R.id.home_bottom_handle_view);
        View tabs = home.findViewById(R.id.home_tab_nagvitation);
        View delete = home.findViewById(R.id.home_btn_delete_selected_book);

        // A long press enters selection mode with this book selected. The 400 ms wait lets the
        // bottom bar replace the tabs.
        cover.performLongClick();
        AppStart.wait(400);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.INVISIBLE, tabs.getVisibility());
        assertTrue(delete.isEnabled());
        // A second tap deselects the only selected book, so delete is disabled again.
        cover.performClick();
        assertFalse(delete.isEnabled());

        // The first back only leaves selection mode. The second shows the exit toast and the third
        // finishes.
        back(home);
        AppStart.wait(400);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        back(home);
        assertEquals("[再按一次退出]", AppStart.texts(ShadowToast.getLatestToast().getView()).toString());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    /** Recreated, as after a rotation: back still leaves the shelf's selection mode first. */
    @Test
    public void aRecreatedHomeStillLeavesTheSelectionOnBack() throws Exception {
        shelved();
        AppStart.launch();
        AppStart.wait(2500);
        // The splash's intent is passed in directly, rather than through AppStart.next, so the
        // controller stays at hand for recreate.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        controller.recreate();
        AppStart.settle();
        HomeActivity home = controller.get();
        cover(home).performLongClick();
        AppStart.wait(400);
        back(home);
        AppStart.wait(400);
        assertEquals(View.GONE, home.findViewById(R.id.home_bottom_handle_view).getVisibility());
    }
}
