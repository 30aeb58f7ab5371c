/*
 * Tests the group screen reached by tapping a group folder on the shelf, reusing the shelf test's
 * helpers pick and confirm for its dialogs. A group holding books 2, 9 and 10 is saved before the
 * app starts. One test then runs the screen's actions in sequence on that shared state: open a
 * book, leave select mode with back, move book 2 to the shelf, delete book 10, rename the group,
 * refuse a taken name, and delete the group. Each step checks both the grid and the LitePal rows,
 * so later counts and positions depend on the order of the steps.
 */
package com.book.search.goodsearchbook.bookshelf;

import static com.book.search.goodsearchbook.bookshelf.BookShelfFragmentTest.confirm;
import static com.book.search.goodsearchbook.bookshelf.BookShelfFragmentTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBGroupEntry;
import com.book.search.goodsearchbook.detail.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The group screen, opened from a folder on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class BookGroupActivityTest {

    private static View cover(Activity screen, int position) {
        // Idles the main looper so the grid has bound its holders.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the next call would then throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.activity_book_group_list_result_recyclerview);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_bookcover);
    }

    private static long groupOf(String bookid) {
        // Reads the raw group column of the book's row. getLong returns 0 for NULL, so a book in
        // no group reads as 0. The book must still exist, or moveToFirst finds no row and getLong
        // fails.
        android.database.Cursor c = org.litepal.LitePal.getDatabase().rawQuery("select dbgroupentry_id from dbbookentry where bookid = ?", new String[]{bookid});
        c.moveToFirst();
        long id = c.getLong(0);
        c.close();
        return id;
    }

    @Test
    public void groupScreenOpensMovesOutDeletesRenamesAndDeletesTheGroup() throws Exception {
        // Saved before home starts so the shelf loads it as a folder at position 3, after the
        // three recommended books.
        DBGroupEntry group = BookShelfFragmentTest.savedGroup("2", "9", "10");
        RecyclerView shelf = BookShelfFragmentTest.shelf(BookShelfFragmentTest.home().get());
        BookShelfFragmentTest.tile(shelf, 3).performClick();
        Activity screen = AppStart.next();
        TextView title = (TextView) screen.findViewById(R.id.activity_book_group_list_title);
        assertEquals("收藏", title.getText().toString());
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.activity_book_group_list_result_recyclerview);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Position 0 is book 2, as the reader intent's bookid confirms.
        cover(screen, 0).performClick();
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("2", reader.getStringExtra("bookid"));

        // Back leaves select mode first.
        cover(screen, 0).performLongClick();
        // Back during selection must not finish the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // Select mode is entered again for the move. pick and confirm act on the latest dialog, so
        // each settle must leave the right dialog open first.
        cover(screen, 0).performLongClick();
        screen.findViewById(R.id.activity_btn_book_group_move_selected_book).performClick();
        AppStart.settle();
        pick("移动至书架");
        confirm(null);
        // Book 2 now has no group, and the grid drops to two books.
        assertEquals(0, groupOf("2"));
        assertEquals(2, grid.getAdapter().getItemCount());

        // After the move, position 1 holds book 10, whose row is deleted outright.
        cover(screen, 1).performLongClick();
        screen.findViewById(R.id.activity_btn_book_group_delete_selected_book).performClick();
        AppStart.settle();
        confirm(null);
        assertNull(DataSupport.where("bookid = ?", "10").findFirst(DBBookEntry.class));
        assertEquals(1, grid.getAdapter().getItemCount());

        screen.findViewById(R.id.activity_btn_book_group_modify_group).performClick();
        AppStart.settle();
        pick("修改分组名称");
        confirm("新收藏");
        // The new name shows in the title and is saved on the same group row.
        assertEquals("新收藏", title.getText().toString());
        assertEquals("新收藏", DataSupport.find(DBGroupEntry.class, group.getId()).getGroupName());
        // A name already taken is refused.
        screen.findViewById(R.id.activity_btn_book_group_modify_group).performClick();
        AppStart.settle();
        pick("修改分组名称");
        // Renaming to the group's own current name counts as a taken name.
        confirm("新收藏");
        assertEquals("该分组已经存在", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.activity_btn_book_group_modify_group).performClick();
        AppStart.settle();
        pick("删除分组");
        confirm(null);
        // Deleting the group closes the screen. Book 9's row still exists and reads 0, so the book
        // goes back to the shelf rather than being deleted.
        assertTrue(screen.isFinishing());
        assertNull(DataSupport.find(DBGroupEntry.class, group.getId()));
        assertEquals(0, groupOf("9"));
    }
}
