/*
 * Complaint screen that uses the same submit pattern as feedback with a different limit and
 * endpoint. The text must be non-empty and at most 1000 characters. It is sent as {"msg":...} JSON
 * through submitShensu. A loading overlay covers the screen until either callback hides it. The
 * in-flight call is kept in a field so onDestroy can cancel it. A 2xx reply closes the screen;
 * anything else shows a failure toast and keeps the text.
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

public class ShenSuActivity extends BaseActivity {
    @BindView(R.id.activity_shensu_back_imv)
    ImageView activityShensuBackImv;
    @BindView(R.id.activity_shensu_split)
    View activityShensuSplit;
    @BindView(R.id.activity_shensu_edt)
    EditText activityShensuEdt;
    /**
     * The overlay is looked up by the activity_feedback_loading_view id, so the activity_shensu
     * layout must contain a view with that id or binding throws.
     */
    @BindView(R.id.activity_feedback_loading_view)
    RelativeLayout activityFeedbackLoadingView;
    @BindView(R.id.activity_shensu_submit)
    Button activityShensuSubmit;
    /**
     * The latest complaint request; each submit overwrites it and only this one is cancelled on
     * destroy.
     */
    Call<ResponseBody> call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shensu);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Prevents a response that arrives after destruction from touching views or calling
        // finish.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.activity_shensu_submit)
    public void onShenSubmit() {
        // Empty text shows the first toast. For example, 1000 UTF-16 units are sent, and 1001
        // units are rejected with the second toast without any request.
        String feedback = activityShensuEdt.getText().toString();
        if (TextUtils.isEmpty(feedback)) {
            ToastUtil.showToast(this, "申诉信息不能为空");
            return;
        } else if (feedback.length() > 1000) {
            ToastUtil.showToast(this, "反馈信息长度不能超过1000");
            return;
        }
        // Shown only after both checks pass.
        activityFeedbackLoadingView.setVisibility(View.VISIBLE);
        //提交申诉
        Gson gson=new Gson();
        // Input "abc" becomes the body {"msg":"abc"}.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("msg",feedback);
        String params = gson.toJson(paramsMap);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), params);
        // Assigned before enqueue so a cancel from onDestroy reaches the live request.
        call = ApiClient.getApiService(getBaseContext()).submitShensu(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                activityFeedbackLoadingView.setVisibility(View.GONE);
                // Only 2xx codes close the screen; other codes fall through to the failure toast.
                if (response.isSuccessful()) {
                    ToastUtil.showToast(getBaseContext(), "申诉成功");
                    finish();
                } else {
                    ToastUtil.showToast(getBaseContext(), "申诉失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                // Network errors and cancelled calls arrive here, and the overlay is hidden so the
                // user can resubmit.
                activityFeedbackLoadingView.setVisibility(View.GONE);
                ToastUtil.showToast(getBaseContext(), "申诉失败");
            }
        });
    }


}
