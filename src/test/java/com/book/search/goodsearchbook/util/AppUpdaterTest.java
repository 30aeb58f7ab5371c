/*
 * Checks the update dialog and the disclaimer page, reached from the home screen and from the
 * settings. Home shows the update dialog when the server's version is newer, and accepting it
 * queues one download in the system DownloadManager. Raising the installed versionCode to 2 before
 * home starts makes home show no dialog and the settings check report that the app is up to date.
 * A recursive view search finds the WebView and Toolbar inside the web view activity.
 */
package com.book.search.goodsearchbook.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.setting.SettingActivityTest;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update check and the disclaimer page, from the home screen and from the settings. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    /**
     * Each call reads the latest dialog afresh, so after a new dialog opens it returns that one.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The server offers versionnum 2; the app is version 1. */
    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        Activity home = AppStart.home();
        assertEquals("检测到新版本 v1.1.0", dialog().getTitleView().getText().toString());
        assertEquals("1. 修复已知问题\n2. 优化阅读体验", dialog().getContentView().getText().toString());
        // The positive button starts the download; an unfiltered DownloadManager query must return
        // exactly this one row, whose URI column holds the file address.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        assertEquals("http://app.reader.example/static/update.apk",
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));

        // From the settings the check asks again.
        SettingActivityTest.fromSettings(home, R.id.aboutus_version_btn_check);
        assertEquals("检测到新版本 v1.1.0", dialog().getTitleView().getText().toString());
    }

    /** Installed at the server's version, home says nothing and the settings say it is up to date. */
    @Test
    public void theSameVersionIsUpToDate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The installed package's versionCode is changed in place before home starts, so the
        // update check compares 2 with the server's 2.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        Activity home = AppStart.home();
        // getLatestDialog is null only when no dialog has been shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
        SettingActivityTest.fromSettings(home, R.id.aboutus_version_btn_check);
        assertEquals("已经是最新版本", dialog().getContentView().getText().toString());
    }

    /** The server's disclaimer page in the web view screen, from the "+" menu and the settings. */
    @Test
    public void theDisclaimerShowsTheServersPage() throws Exception {
        Activity home = AppStart.home();
        Activity page = SettingActivityTest.pick(home, R.id.home_dropdown_mianze);
        assertEquals(FinestWebViewActivity.class, page.getClass());
        String url = "http://app.reader.example/app/searchbook/mianze";
        // The URL comes from the shadow of the first WebView in the window's view tree.
        assertEquals(url, shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        page = SettingActivityTest.fromSettings(home, R.id.aboutus_version_btn_mianze);
        // find returns the first android.widget.Toolbar in depth-first order, here the one
        // carrying the disclaimer title.
        assertEquals("免责声明", find(page.getWindow().getDecorView(), Toolbar.class).getTitle());
        assertEquals(url, shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    /**
     * Depth-first, parent before children and children in index order; returns the first view that
     * is an instance of type, or null when none is. The unchecked cast follows the isInstance
     * test.
     */
    @SuppressWarnings("unchecked")
    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
