/*
 * Collects free-text feedback, checks that it is non-empty and at most 200 characters, and posts
 * it as a one-key JSON object through the API service's submitFeedback call. ButterKnife binds the
 * views in onCreate, after which submit can run. submit shows a loading overlay, and both network
 * callbacks hide it again. The pending call is kept in a field so onDestroy can cancel it. Only a
 * successful HTTP status closes the screen; any other outcome leaves the typed text in place with
 * an error toast.
 */
package com.book.search.goodsearchbook.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.google.gson.Gson;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.activity_feedback_back_imv)
    ImageView activityFeedbackBackImv;
    @BindView(R.id.activity_feedback_title)
    TextView activityFeedbackTitle;
    @BindView(R.id.activity_feedback_submit)
    Button activityFeedbackSubmit;
    @BindView(R.id.activity_feedback_loading_view)
    RelativeLayout activityFeedbackLoadingView;
    @BindView(R.id.activity_feedback_edt)
    EditText activityFeedbackEdt;
    /**
     * Holds the most recent submit request so onDestroy can cancel it. Each submit overwrites it,
     * so only the latest request is tracked.
     */
    Call<ResponseBody> call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before the activity is torn down stops a late response from touching views or
        // calling finish on a destroyed screen. It is null if the user never submitted.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }


    @OnClick(R.id.activity_feedback_back_imv)
    public void onBackFinish() {
        finish();
    }


    @OnClick(R.id.activity_feedback_submit)
    public void submit() {
        // TextUtils.isEmpty rejects "" but not whitespace, so "   " passes. length() counts UTF-16
        // units: 200 units are accepted, 201 units show the second toast and send nothing.
        String feedback = activityFeedbackEdt.getText().toString();
        if (TextUtils.isEmpty(feedback)) {
            ToastUtil.showToast(this, "反馈信息不能为空");
            return;
        } else if (feedback.length() > 200) {
            ToastUtil.showToast(this, "反馈信息长度不能超过200");
            return;
        }
        // The overlay is shown only after validation passes, so a rejected input never leaves it
        // visible.
        activityFeedbackLoadingView.setVisibility(View.VISIBLE);
        //提交反馈
        Gson gson=new Gson();
        // For input "hi", Gson produces {"msg":"hi"} and escapes quotes and non-ASCII text as
        // needed.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("msg",feedback);
        String params = gson.toJson(paramsMap);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), params);

        // The call is stored before enqueue so that a cancel from onDestroy reaches it while it is
        // still in flight.
        call = ApiClient.getApiService(getBaseContext()).submitFeedback(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both callbacks hide the overlay first so the user can retry after a failure.
                activityFeedbackLoadingView.setVisibility(View.GONE);
                // isSuccessful is true only for 2xx codes; a 4xx or 5xx reply takes the failure
                // toast path even though a response arrived.
                if (response.isSuccessful()) {
                    ToastUtil.showToast(getBaseContext(), "反馈成功");
                    finish();
                } else {
                    ToastUtil.showToast(getBaseContext(), "反馈失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                // Reached on network errors and also when the call was cancelled.
                activityFeedbackLoadingView.setVisibility(View.GONE);
                ToastUtil.showToast(getBaseContext(), "反馈失败");
            }
        });
    }
}
