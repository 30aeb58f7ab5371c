package com.book.search.goodsearchbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import bookserver.BookServer;
import butterknife.internal.DebouncingOnClickListener;

import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.download.DownloadBookService;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.AppInfoStore;
import com.nineoldandroids.animation.ValueAnimator;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts the app as Android does: the book server's replacement, the application of the
 * manifest, its launcher activity; lets the splash pass and prints the screen then shown, with
 * its texts, saving a screenshot to target/screenshots. Also the helpers the jobs' tests use.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Each test is a new process for Android's state, but the app's own process-wide statics
     * outlive it: forgets them, as a new process would.
     */
    @SuppressWarnings("unchecked")
    public static void newProcess() {
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(AppInfoStore.class, "instance", null);
        ReflectionHelpers.setStaticField(ApiClient.class, "apiService", null);
        ReflectionHelpers.setStaticField(ReaderApplication.class, "startedActivityCount", 0);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The animation library keeps its running animations per thread: a new process has none.
        for (String name : new String[] {"sAnimations", "sPendingAnimations", "sDelayedAnims", "sEndingAnims", "sReadyAnims"}) {
            ((ThreadLocal<List<?>>) ReflectionHelpers.getStaticField(ValueAnimator.class, name)).get().clear();
        }
        ReflectionHelpers.setStaticField(ValueAnimator.class, "sAnimationHandler", new ThreadLocal<>());
    }

    /** A base URL whose server answers every call HTTP 500 with no JSON body. */
    public static final String HTTP_ERROR = "http://app.reader.example:8089/";
    /** A base URL whose port refuses every connection, as with no network. */
    public static final String NO_NETWORK = "http://app.reader.example:9/";
    private static HttpServer failing;

    /** Points the app's API at another base URL, as the server's app info does; null: the server again. */
    public static void apiBase(String url) throws Exception {
        if (HTTP_ERROR.equals(url) && failing == null) {
            failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
            failing.createContext("/", exchange -> {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            failing.start();
        }
        AppInfoStore store = AppInfoStore.getInstance(RuntimeEnvironment.getApplication());
        Map<String, Object> info = store.getAppInfo();
        info.put("baseurl", url == null ? "http://app.reader.example/" : url);
        store.saveAppInfo(info);
        ReflectionHelpers.setStaticField(ApiClient.class, "apiService", null);
    }

    /** Launches the launcher activity of the manifest, with the server running. */
    public static Activity launch() throws Exception {
        newProcess();
        BookServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        // The system binds the app's one service to the screens that ask for it.
        Intent service = new Intent(app, DownloadBookService.class);
        IBinder binder = Robolectric.buildService(DownloadBookService.class, service).create().get().onBind(service);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(), binder);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Launches the app and returns the screen the splash opens: the home screen. */
    public static Activity home() throws Exception {
        launch();
        wait(2500);
        return next();
    }

    /** Starts the activity an intent names, as the system would, and lets it settle. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** Starts the activity the app last asked for. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Lets background work and the server's answers reach the main looper. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets time pass on the main looper. */
    public static void wait(int millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** The texts of the visible views below a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The text a view of the activity shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast, plain or styled, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView()).get(0);
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void startsOnTheHomeScreen() throws Exception {
        Activity splash = launch();
        assertEquals(SplashActivity.class, splash.getClass());
        wait(2500);
        Activity home = next();
        System.out.println("Shown: " + home.getClass().getSimpleName());
        System.out.println("Texts: " + texts(home.getWindow().getDecorView()));
        System.out.println("Screenshot: " + screenshot(home, "home"));
        assertEquals(HomeActivity.class, home.getClass());
    }
}
