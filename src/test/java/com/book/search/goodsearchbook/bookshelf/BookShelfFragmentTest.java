/*
 * Tests the home screen's bookshelf and holds the helpers that the group screen test reuses. home
 * launches the app from its start, follows the intent it starts into HomeActivity, and waits until
 * the first-open setup has finished and at least three shelf rows are shown. The other helpers let
 * tests wait on a condition (until), find the shelf list (shelf), tap tiles (tile), and drive
 * MaterialDialog lists and input dialogs (pick and confirm). The tests cover the recommended books
 * and chapters shelved on first open, opening the reader or a group from a tile, deleting a book
 * with its chapters, files and push topic, moving books into a new or existing group, and reading
 * the app database again after the reader pointed LitePal at another one.
 */
package com.book.search.goodsearchbook.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.db.entry.DBGroupEntry;
import com.book.search.goodsearchbook.detail.ReaderActivity;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.HtmlFileUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BookShelfFragmentTest {

    /** A saved group "收藏" holding the books of these ids, book 2 marked as updated. */
    static DBGroupEntry savedGroup(String... ids) {
        // The group is saved first so each book can refer to it when the book is saved.
        DBGroupEntry group = new DBGroupEntry();
        group.setGroupName("收藏");
        group.save();
        for (String id : ids) {
            DBBookEntry book = new DBBookEntry();
            book.setBookId(id);
            book.setBookname("书" + id);
            // Only id "2" gets status 1 and every other id gets 0, so book 2 can be told apart by
            // its status.
            book.setBooknowstatus(id.equals("2") ? 1 : 0);
            book.setGroup(group);
            book.save();
        }
        return group;
    }

    /** The app from its start to the home screen, whose first tab is the shelf. */
    public static ActivityController<HomeActivity> home() throws Exception {
        AppStart.launch();
        // Waits 2.5 s so the start screen has sent its intent before that intent is read.
        AppStart.wait(2500);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs create, start, resume and visible on the intent the start screen sent.
        final ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ready once the first-open flag is cleared and three or more rows are bound;
                // three is the count of recommended books checked in the first test.
                return !AppPreferences.getInstance(home.get()).isFirstOpen() && shelf(home.get()).getChildCount() >= 3;
            }
        });
        return home;
    }

    /** Lets the main looper's time and the background work run on until the condition holds (10 s at most). */
    public static void until(Callable<Boolean> condition) throws Exception {
        // On timeout the loop returns without failing, leaving the caller's next assertion to
        // fail.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            // The real sleep lets background threads run, and idleFor moves the main looper's
            // clock so posted and delayed main-thread work runs too.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static RecyclerView shelf(HomeActivity home) {
        // The first BookShelfFragment found is used. Its getView must be non-null, so the fragment
        // must already have its view.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookShelfFragment) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no shelf");
    }

    /** The view of a shelf tile that takes its taps, once the shelf is laid out. */
    public static View tile(RecyclerView shelf, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View item = shelf.findViewHolderForAdapterPosition(position).itemView;
        View cover = item.findViewById(R.id.iv_bookcover);
        // Falls back to the whole item when the row has no cover view; the folder at position 3 is
        // tapped this way.
        return cover != null ? cover : item;
    }

    /** Taps the item of the dialog on top that shows the text. */
    public static void pick(String text) throws Exception {
        RecyclerView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // The dialog's list is measured and laid out by hand, 800 px wide and up to 1600 px tall,
        // so its rows exist as children before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row whose texts include the given text is clicked; if no row matches, the
            // test fails.
            if (AppStart.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                AppStart.settle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Types into the input dialog on top (if any) and presses its positive button. */
    public static void confirm(String input) throws Exception {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // null is passed for dialogs that are only confirmed and have no input field to fill.
        if (input != null) {
            dialog.getInputEditText().setText(input);
        }
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppStart.settle();
    }

    @Test
    public void firstOpenShelvesTheRecommendedBooksWithTheirChapters() throws Exception {
        HomeActivity home = home().get();
        assertFalse(AppPreferences.getInstance(home).isFirstOpen());
        assertEquals(3, shelf(home).getAdapter().getItemCount());
        // Pairs of book id and expected chapter count. The counts add up to 21, the total the
        // delete test starts from.
        for (String[] book : new String[][]{{"1", "14"}, {"3", "4"}, {"6", "3"}}) {
            DBBookEntry entry = DataSupport.where("bookid = ?", book[0]).findFirst(DBBookEntry.class);
            // The recommended books are saved with status 2.
            assertEquals(2, entry.getBooknowstatus());
            assertEquals(Integer.parseInt(book[1]), DataSupport.where("bookid = ?", book[0]).find(DBChapterEntry.class).size());
        }
    }

    @Test
    public void shelfTileOpensTheReaderOnceAndAFolderOpensItsGroup() throws Exception {
        DBGroupEntry group = savedGroup("2", "9");
        ActivityController<HomeActivity> home = home();
        RecyclerView shelf = shelf(home.get());
        assertEquals(4, shelf.getAdapter().getItemCount());
        View folder = shelf.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("收藏", ((TextView) folder.findViewById(R.id.item_bookshelf_group_name)).getText().toString());
        RecyclerView covers = (RecyclerView) folder.findViewById(R.id.item_bookshelf_group_recyclerview);
        assertEquals(2, covers.getAdapter().getItemCount());

        tile(shelf, 0).performClick();
        // Tapped twice, yet only one reader intent must be recorded; the check after the next one
        // finds none.
        tile(shelf, 0).performClick();
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        // Which recommended book sits at position 0 is not fixed, so any of the three ids is
        // accepted.
        assertTrue(List.of("1", "3", "6").contains(reader.getStringExtra("bookid")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The home screen is paused and resumed, as when returning from the reader, before the
        // folder is tapped.
        home.pause().resume();
        AppStart.wait(100);
        tile(shelf, 3).performClick();
        Intent groupScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookGroupActivity.class.getName(), groupScreen.getComponent().getClassName());
        // The group id travels as an int extra; the -1 default shows up only if the extra is
        // missing.
        assertEquals(group.getId(), groupScreen.getIntExtra("groupid", -1));
    }

    @Test
    public void deleteRemovesTheBookWithItsChaptersFilesAndTopic() throws Exception {
        HomeActivity home = home().get();
        // A registration id is set before the delete; the broadcast check at the end looks for the
        // unsubscribe result.
        AppPreferences.getInstance(home).setRegId("reg");
        for (String id : new String[]{"1", "3", "6"}) {
            // Creates a chapter file for each of the three books, so the test can show that only
            // the deleted book's folder is removed.
            HtmlFileUtil.getHtmlFile(home, id, 0);
        }
        // The long click selects position 0. Which book sits there varies, so the deleted id is
        // worked out afterwards.
        tile(shelf(home), 0).performLongClick();
        AppStart.settle();
        home.findViewById(R.id.home_btn_delete_selected_book).performClick();
        AppStart.settle();
        confirm(null);

        List<String> left = new ArrayList<>();
        for (DBBookEntry book : DataSupport.findAll(DBBookEntry.class)) {
            left.add(book.getBookId());
        }
        // The deleted id is whichever of the three is no longer in the database; exactly one must
        // be missing.
        List<String> gone = new ArrayList<>(List.of("1", "3", "6"));
        gone.removeAll(left);
        assertEquals(1, gone.size());
        String victim = gone.get(0);
        assertEquals(2, shelf(home).getAdapter().getItemCount());
        assertEquals(0, DataSupport.where("bookid = ?", victim).find(DBChapterEntry.class).size());
        // 21 chapters before the delete, minus the deleted book's count. Deleting book 3, for
        // example, leaves 21 - 4 = 17.
        assertEquals(21 - (victim.equals("1") ? 14 : victim.equals("3") ? 4 : 3), DataSupport.findAll(DBChapterEntry.class).size());
        assertFalse(new File(home.getFilesDir(), "book/" + victim).exists());
        // left.get(0) is a book that survived, so its chapter file must still be there.
        assertTrue(new File(home.getFilesDir(), "book/" + left.get(0) + "/0.html").exists());
        boolean unsubscribed = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            MiPushCommandMessage m = (MiPushCommandMessage) sent.getSerializableExtra("command_result");
            // The command string is matched exactly as it stands, and the deleted id must be among
            // the command's arguments.
            unsubscribed |= m != null && m.getCommand().equals("unsubscibe-topic") && m.getCommandArguments().contains(victim);
        }
        assertTrue(unsubscribed);
    }

    @Test
    public void moveIntoANewGroupThenIntoThatGroup() throws Exception {
        HomeActivity home = home().get();
        RecyclerView shelf = shelf(home);
        View move = home.findViewById(R.id.home_btn_move_selected_book);
        // The long click selects tile 0 and enters select mode; the plain click then adds tile 1.
        tile(shelf, 0).performLongClick();
        tile(shelf, 1).performClick();
        AppStart.settle();
        move.performClick();
        AppStart.settle();
        pick("新建分组");
        confirm("我的收藏");
        // The first group found is taken as the new one, which holds because no group existed
        // before this test.
        DBGroupEntry group = DataSupport.findAll(DBGroupEntry.class).get(0);
        assertEquals("我的收藏", group.getGroupName());
        assertEquals(2, DataSupport.where("dbgroupentry_id = ?", "" + group.getId()).find(DBBookEntry.class).size());
        // Two books moved into one folder leave one book plus the folder.
        assertEquals(2, shelf.getAdapter().getItemCount());
        assertTrue(AppStart.texts(shelf).contains("我的收藏"));

        // Nothing selected: the bar's buttons are off.
        tile(shelf, 0).performLongClick();
        // Clicking the only selected tile again deselects it, leaving nothing selected.
        tile(shelf, 0).performClick();
        AppStart.settle();
        assertFalse(move.isEnabled());
        // A name already taken makes no second group.
        tile(shelf, 0).performClick();
        AppStart.settle();
        move.performClick();
        AppStart.settle();
        pick("新建分组");
        confirm("我的收藏");
        assertEquals("该分组已经存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DataSupport.findAll(DBGroupEntry.class).size());

        move.performClick();
        AppStart.settle();
        // Picking an existing group moves the selection with no confirm step. The group then holds
        // all three books, and the shelf shows only the folder.
        pick("我的收藏");
        assertEquals(3, DataSupport.where("dbgroupentry_id = ?", "" + group.getId()).find(DBBookEntry.class).size());
        assertEquals(1, shelf.getAdapter().getItemCount());
    }

    @Test
    public void theShelfReadsTheAppDatabaseAgainAfterTheReader() throws Exception {
        ActivityController<HomeActivity> home = home();
        home.pause();
        // The reader leaves LitePal on its own database.
        LitePal.use(LitePalDB.fromDefault("engine_db"));
        home.resume();
        AppStart.settle();
        // Three items after resume show that the shelf read the app database again, not the one
        // set while the screen was paused.
        assertEquals(3, shelf(home.get()).getAdapter().getItemCount());
    }
}
