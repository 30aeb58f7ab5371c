/*
 * Binds the caching service through its Messenger and registers Client handlers with a what 0
 * message. It then sends what 2 to queue a book and what 4 to cancel one, each with a bundle
 * holding the bookid and chapterIndex 0. Clients record the what of every message and every
 * bundle; a book counts as done once the last bundle naming it carries stateDownload 3. Results
 * are checked in the chapter rows' save paths, the files behind them, the book's stored state, and
 * the notification posted at the end.
 */
package com.book.search.goodsearchbook.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.bookshelf.BookShelfFragmentTest;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** A client of the caching service, bound through its Messenger as the screens bind it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadBookServiceTest {
    /**
     * Set by the connection callback in bind; until the bind settles it stays null and send would
     * fail.
     */
    private Messenger service;

    /** What a client hears: the what of each message, and the bundle of progress messages. */
    static class Client extends Handler {
        /**
         * Every message's what in arrival order; the first test compares two clients' lists to
         * show that both registered clients hear the same sequence.
         */
        final List<Integer> whats = new ArrayList<>();
        /**
         * Only messages that carry an obj are kept here, cast to Bundle.
         */
        final List<Bundle> progress = new ArrayList<>();

        @Override
        public void handleMessage(Message msg) {
            whats.add(msg.what);
            if (msg.obj != null) {
                progress.add((Bundle) msg.obj);
            }
        }

        /**
         * Returns the stateDownload of the last bundle naming this book, or -1 if none did. For
         * example, bundles for book 1 with states 1 then 3 give 3, while a book never reported
         * gives -1.
         */
        int lastState(String bookid) {
            int state = -1;
            for (Bundle b : progress) {
                state = bookid.equals(b.getString("bookid")) ? b.getInt("stateDownload") : state;
            }
            return state;
        }
    }

    /** The app from its start with the shelf seeded; then binds the service and registers clients. */
    private Client[] bind(int clients) throws Exception {
        BookShelfFragmentTest.home();
        Application app = RuntimeEnvironment.getApplication();
        app.bindService(new Intent(app, DownloadBookService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = new Messenger(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Settling lets the bind finish, so onServiceConnected has set service before the
        // registrations below are sent.
        AppStart.settle();
        Client[] out = new Client[clients];
        for (int i = 0; i < clients; i++) {
            out[i] = new Client();
            Message register = Message.obtain(null, 0);
            // replyTo is the Messenger the service answers on, so each registered client gets its
            // own channel.
            register.replyTo = new Messenger(out[i]);
            service.send(register);
        }
        return out;
    }

    private void send(int what, String bookid) throws Exception {
        Message msg = Message.obtain(null, what);
        Bundle bundle = new Bundle();
        bundle.putString("bookid", bookid);
        // Every request starts from chapter 0, which the first test sees echoed in the first
        // progress bundle.
        bundle.putInt("chapterIndex", 0);
        msg.obj = bundle;
        service.send(msg);
    }

    private static void untilDone(final Client client, final String bookid) throws Exception {
        BookShelfFragmentTest.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return client.lastState(bookid) == 3;
            }
        });
        // Asserted after the wait so the test fails here if the wait ended without state 3.
        assertEquals(3, client.lastState(bookid));
    }

    private static List<String> savedPaths(String bookid) {
        List<String> paths = new ArrayList<>();
        for (DBChapterEntry c : DataSupport.where("bookid = ?", bookid).find(DBChapterEntry.class)) {
            paths.add(c.getChapterSavePath());
        }
        return paths;
    }

    @Test
    public void cachesTheChaptersInOrderUntilOneMustBeBoughtAndTellsEveryClient() throws Exception {
        // Book 9 is stored with only an id and a name, so its chapters have to be fetched before
        // any can be cached.
        DBBookEntry gbk = new DBBookEntry();
        gbk.setBookId("9");
        gbk.setBookname("夜巡人");
        gbk.save();
        Client[] clients = bind(2);
        send(2, "1");
        untilDone(clients[0], "1");
        // Hosted book 1: chapters 0-2 are free, 3 is the first VIP one.
        List<String> paths = savedPaths("1");
        for (int i = 0; i < 3; i++) {
            assertTrue(new File(paths.get(i)).length() > 0);
        }
        // The fourth chapter keeps an empty path, so caching stopped there instead of saving it.
        assertEquals("", paths.get(3));
        assertEquals(0, clients[0].progress.get(0).getInt("chapterIndex"));
        assertEquals(3, DataSupport.where("bookid = ?", "1").findFirst(DBBookEntry.class).getStateDownload());
        Notification done = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("缓存完成", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("星河剑主", done.extras.getString(Notification.EXTRA_TEXT));

        // Scraped book 6: every chapter fetched from its site, parsed and saved under files/book.
        send(2, "6");
        untilDone(clients[0], "6");
        for (String path : savedPaths("6")) {
            assertTrue(path.contains("/files/book/6/") && new File(path).length() > 0);
        }
        // Scraped book 9 (its chapters not stored yet): a GBK site whose pages carry links.
        send(2, "9");
        untilDone(clients[0], "9");
        String page = new String(Files.readAllBytes(new File(savedPaths("9").get(0)).toPath()), StandardCharsets.UTF_8);
        assertTrue(page.contains("老街派出所的夜班只有两个人") && !page.contains("热门"));
        // Both clients received identical message sequences, ending with what -2.
        assertEquals(clients[0].whats, clients[1].whats);
        assertEquals(-2, (int) clients[1].whats.get(clients[1].whats.size() - 1));
    }

    @Test
    public void aChapterTheServerRefusesIsSkippedAndTheQueueGoesOn() throws Exception {
        Client[] clients = bind(1);
        ContentValues bogus = new ContentValues();
        bogus.put("chapterid", 999999);
        // Book 3's chapter at index 1 gets a chapter id the server refuses. Book 6, queued behind
        // it, then shows that the queue moves on.
        DataSupport.updateAll(DBChapterEntry.class, bogus, "bookid = ? and chapterindex = ?", "3", "1");
        send(2, "3");
        send(2, "6");
        untilDone(clients[0], "6");
        assertEquals(3, clients[0].lastState("3"));
        List<String> paths = savedPaths("3");
        assertEquals("", paths.get(1));
        // Only the refused chapter keeps an empty path; the chapters before and after it were
        // saved.
        assertTrue(!paths.get(0).isEmpty() && !paths.get(2).isEmpty() && !paths.get(3).isEmpty());
    }

    @Test
    public void aCancelledBookIsNotFetchedAndHoldsUpNoOther() throws Exception {
        Client[] clients = bind(1);
        send(2, "1");
        send(2, "6");
        // Book 6 is cancelled while it waits behind book 1, so no bundle ever names it (-1) and
        // its three chapters keep empty paths.
        send(4, "6");
        untilDone(clients[0], "1");
        AppStart.settle();
        assertEquals(-1, clients[0].lastState("6"));
        assertEquals(List.of("", "", ""), savedPaths("6"));

        // Queued twice and cancelled while its chapters are asked for, a book holds up no other.
        send(2, "3");
        send(2, "3");
        send(2, "6");
        // Book 3 is queued twice and then cancelled; the wait on book 6 passes only if neither
        // copy blocks the queue.
        send(4, "3");
        untilDone(clients[0], "6");
    }
}
