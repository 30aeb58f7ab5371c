package com.book.search.goodsearchbook.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityRegister;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.data.netbean.NetDiscover;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import org.cocos2dx.cpp.EngineBookJniIntf;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the reader's tests do as a user: start the app, open a book's detail page as the discover
 * page does, read it, sign up, tap texts; and what the engine's stand-in shows.
 */
public class Reading {
    private static long phones = System.nanoTime() % 100000000L;

    /** The app started as Android starts it, past the splash: the home screen. */
    public static Activity home() throws Exception {
        AppStart.launch();
        AppStart.wait(2500);
        return AppStart.next();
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
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        v = v != null ? v : find(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
        AppStart.settle();
    }

    /** The visible view under a view that shows a text, or null. */
    public static View view(View view, String text) {
        return find(view, text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /** The text of the toast shown last. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** The activity the app asked for last, if any, without starting it. */
    public static String nextName() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
