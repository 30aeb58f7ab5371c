// Stand-in for FinestWebView's builder (com.thefinestartist.finestwebview), which no registry serves;
// written from its four callers. The builder collects the settings and show(url) opens
// FinestWebViewActivity on the URL. Settings: a fixed title (else the page's title); toolbar scroll flags
// (1 = hides while the page scrolls down, 4 = shows again on any scroll up); toolbar colour or colour
// resource; divider and progress bar heights, in px; and the screen's menu items, each shown unless
// switched off.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.thefinestartist.Base;

public class FinestWebView {

    static final String URL = "url", TITLE = "title", SCROLL_FLAGS = "scrollFlags", COLOR = "color",
            COLOR_RES = "colorRes", DIVIDER = "divider", PROGRESS = "progress", MENU = "menu";

    public static class Builder {
        private final Context context;
        private final Intent intent;
        private final boolean[] menu = {true, true, true, true, true, true, true, true};

        public Builder(Context context) {
            this.context = context != null ? context : Base.getContext();
            intent = new Intent(this.context, FinestWebViewActivity.class);
        }

        public Builder titleDefault(String title) {
            intent.putExtra(TITLE, title);
            return this;
        }

        public Builder toolbarScrollFlags(int scrollFlags) { return put(SCROLL_FLAGS, scrollFlags); }
        public Builder toolbarColor(int color) { return put(COLOR, color); }
        public Builder dividerHeight(int dividerHeight) { return put(DIVIDER, dividerHeight); }
        public Builder toolbarColorRes(int colorRes) { return put(COLOR_RES, colorRes); }
        public Builder progressBarHeight(int progressBarHeight) { return put(PROGRESS, progressBarHeight); }

        private Builder put(String key, int value) {
            intent.putExtra(key, value);
            return this;
        }

        public Builder showMenuRefresh(boolean show) { return menu(0, show); }
        public Builder showMenuShareVia(boolean show) { return menu(1, show); }
        public Builder showMenuCopyLink(boolean show) { return menu(2, show); }
        public Builder showMenuOpenWith(boolean show) { return menu(3, show); }
        public Builder showIconBack(boolean show) { return menu(4, show); }
        public Builder showIconForward(boolean show) { return menu(5, show); }
        public Builder showMenuFind(boolean show) { return menu(6, show); }
        public Builder showIconClose(boolean show) { return menu(7, show); }

        private Builder menu(int item, boolean show) {
            menu[item] = show;
            return this;
        }

        /** Opens the web view screen on the URL. */
        public void show(String url) {
            intent.putExtra(URL, url).putExtra(MENU, menu);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
