/*
 * Collects a star rating and comment text, checks them when submit is tapped, and posts them as a
 * JSON body through ApiClient's service. onCreate finds the views and wires back to finish and
 * submit to submitComment. submitComment checks the input in order, builds the parameter map,
 * disables submit and enqueues the request. Both callbacks re-enable submit. A reply then closes
 * the screen, opens login, or shows a toast, depending on the status field in the body.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.EntityConverter;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.google.gson.JsonObject;

import java.util.HashMap;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for writing a comment on a book (extra "bookid"): a star rating and up to 300 characters,
 * posted as a book comment (type 0). The stars given are what the comment list later shows.
 */
public class ActivityBookComment extends BaseActivity {
    /**
     * Null when the intent carries no "bookid" extra; the form still opens, and the check happens
     * only on submit.
     */
    private String bookId;
    private MaterialRatingBar ratingBar;
    private EditText editText;
    private View submitView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment);
        bookId = getIntent().getStringExtra("bookid");
        ratingBar = findViewById(R.id.activity_book_comment_ratingbar);
        editText = findViewById(R.id.activity_book_comment_edt);
        submitView = findViewById(R.id.activity_book_comment_submit);
        findViewById(R.id.activity_book_comment_back_imv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
    }

    /**
     * Same checks and answers as the comment sheet: empty text, more than 300 characters and a
     * missing book id are refused here; 401 opens the login screen.
     */
    private void submitComment() {
        // TextUtils.isEmpty is true for null or zero length only, so text made of spaces passes
        // this check.
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtil.showToast(this, "评论内容不能为空");
        } else if (editText.getText().length() > 300) {
            ToastUtil.showToast(this, "长度不能超过300");
        } else if (TextUtils.isEmpty(bookId)) {
            ToastUtil.showToast(this, "bookid不能为空");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("bookid", bookId);
            params.put("comment", editText.getText().toString());
            params.put("type", "0");
            // The cast truncates the rating, so 3.5 stars is sent as "3", and the value goes out
            // as text like every other parameter.
            params.put("ratingstarnum", (int) ratingBar.getRating() + "");
            // Disabled while the request runs, so a double tap posts the comment once.
            submitView.setEnabled(false);
            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // submitView and show toasts directly.
            ApiClient.getApiService(this).addBookComment(EntityConverter.buildJsonBody(params)).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    submitView.setEnabled(true);
                    if (response.isSuccessful() && response.body() != null) {
                        // Success is decided by the body's own status field, not the HTTP code,
                        // which only has to be 2xx with a non-null body.
                        int status = response.body().get("status").getAsInt();
                        if (status == 200) {
                            ToastUtil.showToast(ActivityBookComment.this, "评论成功");
                            finish();
                        } else if (status == 401) {
                            // The form stays open after opening login, so the typed comment and
                            // rating are kept for another try.
                            ActivityNavigator.startActivityOf(ActivityBookComment.this, ActivityLogin.class);
                        } else {
                            // For any other status the server's msg text is shown as it is.
                            ToastUtil.showToast(ActivityBookComment.this, response.body().get("msg").getAsString());
                        }
                    } else {
                        // A non-2xx reply or an empty body gets the same generic failure toast as
                        // a network error.
                        ToastUtil.showToast(ActivityBookComment.this, "评论失败");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Runs on network errors or when the reply cannot be parsed; re-enabling lets
                    // the user submit again.
                    submitView.setEnabled(true);
                    ToastUtil.showToast(ActivityBookComment.this, "评论失败");
                }
            });
        }
    }
}
