package com.qudu.commlibrary.base;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;

/**
 * Screen with a title bar: once the subclass sets its layout, the bar's tv_title shows
 * getTitleText().
 */
public abstract class BaseTitleActivity extends AppCompatActivity {
    protected TextView tvTitle;

    protected abstract String getTitleText();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(getTitleText());
        }
    }
}
