package com.book.search.goodsearchbook.bookcomment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseActivity;

/**
 * All comments of a book (extra "bookid"): the comment sheet's book page, shown full screen
 * below a title bar, with the same paging, pull-to-refresh and empty text.
 */
public class ActivityBookCommentAll extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment_all);
        findViewById(R.id.activity_book_comment_all_back_imv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a restart the fragment manager brings the page back by itself.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("bookid", getIntent().getStringExtra("bookid"));
            BookCommentFragment fragment = new BookCommentFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_book_comment_all_container, fragment)
                    .commit();
        }
    }
}
