package com.book.search.goodsearchbook.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. resumed is true from onResume to onPause; ActivityNavigator only
 * opens the reader while it is set and clears it afterwards, so a second tap before the next
 * resume does nothing.
 */
public class BaseActivity extends AppCompatActivity {
    public boolean resumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }
}
