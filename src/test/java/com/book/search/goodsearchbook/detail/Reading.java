package com.book.search.goodsearchbook.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityRegister;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.data.netbean.NetDiscover;
import com.book.search.goodsearchbook.discover.DiscoverFramgnetTest;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.cocos2dx.cpp.EngineBookJniIntf;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the reader's tests do as a user: start the app, open a book's detail page as the discover
 * page does, read it, sign up, tap texts; and what the engine's stand-in shows.
 */
public class Reading {
    private static long phones = System.nanoTime() % 100000000L;

    /**
     * The app started as Android starts it, past the splash: the home screen of a returning user
     * (the shelf's first-open recommendations are left out).
     */
    public static Activity home() throws Exception {
        AppStart.newProcess();
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstOpen(false);
        return AppStart.home();
    }

    /**
     * Lets answers still under way arrive and the animations they start end, so that nothing of a
     * test reaches into the next one (an animation cut off leaves the animation library stalled).
     */
    public static void quiet() throws Exception {
        AppStart.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The home screen shown again, as after leaving another screen. */
    public static HomeActivity homeAgain() throws Exception {
        return (HomeActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** The detail page of a book, started with the book the discover page hands over. */
    public static BookDetailActivity detail(Activity app, String bookid) throws Exception {
        NetBook book = null;
        for (NetDiscover.ResultBean section : ApiClient.getApiService(app).getDiscover(app.getPackageName()).execute().body().getResult()) {
            for (NetBook b : section.getBooks()) {
                book = b.getBookid().equals(bookid) ? b : book;
            }
        }
        Intent intent = new Intent(app, BookDetailActivity.class).putExtra("bookinfo", new Gson().toJson(book));
        return (BookDetailActivity) AppStart.start(intent);
    }

    /** The reader the detail page's 开始阅读 opens. */
    public static ReaderActivity read(Activity detail) throws Exception {
        detail.findViewById(R.id.btn_read).performClick();
        ReaderActivity reader = (ReaderActivity) AppStart.next();
        AppStart.settle();
        return reader;
    }

    /** Signs a new user up on the register screen; the app keeps the user signed in. Returns the phone. */
    public static String signUp() throws Exception {
        return signUp(AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ActivityRegister.class)));
    }

    /** Signs a new user up on the register screen shown. Returns the phone. */
    public static String signUp(Activity register) throws Exception {
        String phone = String.format("139%08d", ++phones % 100000000L);
        ((EditText) register.findViewById(R.id.register_edt_phonenum)).setText(phone);
        ((EditText) register.findViewById(R.id.register_edt_pwd)).setText("123456");
        ((EditText) register.findViewById(R.id.register_edt_sure_pwd)).setText("123456");
        ((EditText) register.findViewById(R.id.register_edt_nickname)).setText("读者" + phone.substring(7));
        register.findViewById(R.id.register_sign_in).performClick();
        AppStart.settle();
        return phone;
    }

    /** The engine the reader drives (its state is the stand-in library's). */
    public static EngineBookJniIntf engine() {
        return new EngineBookJniIntf();
    }

    /** The text of the page the engine shows. */
    public static String page() {
        return new String(engine().getCurrentPageText(), StandardCharsets.UTF_8);
    }

    /** The texts of the dialog shown last. */
    public static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : AppStart.texts(d.getWindow().getDecorView()).toString();
    }

    /** Taps the visible view showing a text, in the dialog shown last or else in the activity. */
    public static void tap(Activity activity, String text) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? DiscoverFramgnetTest.find(d.getWindow().getDecorView(), text) : null;
        v = v != null ? v : DiscoverFramgnetTest.find(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
        AppStart.settle();
    }

    /** Taps the row shown at a place of a list (0 the first shown), once the list is laid out. */
    public static void tapRow(RecyclerView rows, int position) throws Exception {
        if (rows.getChildCount() == 0) {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 5000);
        }
        rows.getChildAt(position).performClick();
        AppStart.settle();
    }

    /** The dialog or sheet shown last, while it shows. */
    public static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The text a view of the dialog shown last holds. */
    public static String text(int id) {
        return ((TextView) shown().findViewById(id)).getText().toString();
    }

    /** The activity the app asked for last, if any, without starting it. */
    public static String nextName() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
