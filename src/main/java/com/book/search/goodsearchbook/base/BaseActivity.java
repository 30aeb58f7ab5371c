package com.book.search.goodsearchbook.base;

import android.support.v7.app.AppCompatActivity;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

/**
 * Base of the app's screens. resumed is true from onResume to onPause; ActivityNavigator only
 * opens the reader while it is set and clears it afterwards, so a second tap before the next
 * resume does nothing. The reader leaves LitePal on its engine_db; a screen coming to the front
 * switches it back to the app's database.
 */
public class BaseActivity extends AppCompatActivity {
    public boolean resumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        LitePal.use(LitePalDB.fromDefault("goodsearchbook_db"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }
}
