package com.book.search.goodsearchbook.base;

import android.support.v7.app.AppCompatActivity;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

/**
 * Base of the app's screens. resumed is true from onResume to onPause; ActivityNavigator only
 * opens the reader while it is set and clears it afterwards, so a second tap before the next
 * resume does nothing. The reader leaves LitePal on its engine_db, so each screen switches back to
 * the app's database when it resumes.
 */
public class BaseActivity extends AppCompatActivity {
    public boolean resumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        LitePal.use(LitePalDB.fromDefault("goodsearchbook_db"));
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }
}
