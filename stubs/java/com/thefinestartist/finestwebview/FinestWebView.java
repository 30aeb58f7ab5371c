// Stand-in for FinestWebView's builder (com.thefinestartist.finestwebview), which no registry serves;
// written from its four callers. The builder collects the settings and b(url) opens FinestWebViewActivity
// on the URL. Settings: a(String) fixed title (else the page's title); a(int) toolbar scroll flags
// (1 = hides while the page scrolls down, 4 = shows again on any scroll up); b(int) toolbar colour;
// d(int) toolbar colour resource; c(int) divider height and e(int) progress bar height, in px;
// a(boolean)..h(boolean) show or hide the screen's menu items (all shown unless switched off).
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.thefinestartist.a_2;

public class FinestWebView {

    static final String URL = "url", TITLE = "title", SCROLL_FLAGS = "scrollFlags", COLOR = "color",
            COLOR_RES = "colorRes", DIVIDER = "divider", PROGRESS = "progress", MENU = "menu";

    public static class Builder {
        private final Context context;
        private final Intent intent;
        private final boolean[] menu = {true, true, true, true, true, true, true, true};

        public Builder(Context context) {
            this.context = context != null ? context : a_2.b();
            intent = new Intent(this.context, FinestWebViewActivity.class);
        }

        public Builder a(String title) {
            intent.putExtra(TITLE, title);
            return this;
        }

        public Builder a(int scrollFlags) { return put(SCROLL_FLAGS, scrollFlags); }
        public Builder b(int color) { return put(COLOR, color); }
        public Builder c(int dividerHeight) { return put(DIVIDER, dividerHeight); }
        public Builder d(int colorRes) { return put(COLOR_RES, colorRes); }
        public Builder e(int progressBarHeight) { return put(PROGRESS, progressBarHeight); }

        private Builder put(String key, int value) {
            intent.putExtra(key, value);
            return this;
        }

        public Builder a(boolean show) { return menu(0, show); }
        public Builder b(boolean show) { return menu(1, show); }
        public Builder c(boolean show) { return menu(2, show); }
        public Builder d(boolean show) { return menu(3, show); }
        public Builder e(boolean show) { return menu(4, show); }
        public Builder f(boolean show) { return menu(5, show); }
        public Builder g(boolean show) { return menu(6, show); }
        public Builder h(boolean show) { return menu(7, show); }

        private Builder menu(int item, boolean show) {
            menu[item] = show;
            return this;
        }

        /** Opens the web view screen on the URL. */
        public void b(String url) {
            intent.putExtra(URL, url).putExtra(MENU, menu);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
