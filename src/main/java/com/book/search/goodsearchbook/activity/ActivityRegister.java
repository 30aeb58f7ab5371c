/*
 * Checks the sign-up form locally and, if it passes, posts it as JSON to the register endpoint. A
 * tap on the register button runs buildRegisterJson, which either returns the request body or
 * shows a toast for the first failed check and returns an empty string; onRegister submits only a
 * non-empty result. On a 200 status in the reply, the response is saved as the user's info through
 * AppPreferences and the screen closes.
 */
package com.book.search.goodsearchbook.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityRegister extends BaseActivity {
    @BindView(R.id.activity_register_back_imv)
    ImageView activityRegisterBackImv;
    @BindView(R.id.activity_register_title)
    TextView activityRegisterTitle;
    @BindView(R.id.activity_register_appbar)
    AppBarLayout activityRegisterAppbar;
    @BindView(R.id.register_edt_phonenum)
    EditText registerEdtPhonenum;
    @BindView(R.id.register_edt_pwd)
    EditText registerEdtPwd;
    @BindView(R.id.register_edt_sure_pwd)
    EditText registerEdtSurePwd;
    @BindView(R.id.register_edt_nickname)
    EditText registerEdtNickname;
    @BindView(R.id.btn_register_sex_boy)
    RadioButton btnRegisterSexBoy;
    @BindView(R.id.btn_register_sex_girl)
    RadioButton btnRegisterSexGirl;
    @BindView(R.id.btn_register_sex_radiobtn)
    SegmentedGroup btnRegisterSexRadiobtn;
    @BindView(R.id.activity_register_edt_parent)
    LinearLayout activityRegisterEdtParent;

    /**
     * Takes a path relative to the API base and the already-built JSON; the emptiness check
     * repeats onRegister's guard for any other caller.
     */
    private void submitRegister(String url, String json) {
        if (TextUtils.isEmpty(json)) {
            ToastUtil.showToast(this, "提交参数为空");
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        ApiClient.getApiService(getBaseContext()).postUrlForUserInfo(url, requestBody).enqueue(new Callback<NetUserInfo>() {

            @Override
            public void onResponse(Call<NetUserInfo> call, Response<NetUserInfo> response) {

                // An unsuccessful HTTP response shows no toast and logs nothing; only network
                // failures reach onFailure's toast.
                if (response != null && response.isSuccessful()) {

                    if (response.body().getStatus() == 200) {
                        ToastUtil.showToast(ActivityRegister.this, "注册成功");
                        AppPreferences appPreferences = AppPreferences.getInstance(ActivityRegister.this);
                        Gson gson = new Gson();
                        // The whole response body, serialized back to JSON, is what gets stored as
                        // the user's info.
                        appPreferences.setUserInfo(gson.toJson(response.body()));
                        finish();
                    } else {
                        ToastUtil.showToast(ActivityRegister.this, "注册失败");
                    }
                    Logger.d(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<NetUserInfo> call, Throwable throwable) {
                ToastUtil.showToast(ActivityRegister.this, "注册失败");
                Logger.d(throwable.toString());
            }
        });
    }

    private boolean isValidPhone(String phoneNum) {
        // Accepts exactly eleven digits that start with 1; for example, "10000000000" matches,
        // while a ten-digit number or one starting with 2 does not.
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");
        Matcher matcher = pattern.matcher(phoneNum);
        return matcher.matches();
    }

    /**
     * Returns the request JSON, or an empty string when any check fails; the checks run in order
     * and stop at the first failure, so the user sees one message at a time.
     */
    public String buildRegisterJson() {
        String phoneNum = registerEdtPhonenum.getText().toString();
        String pwd = registerEdtPwd.getText().toString();
        String surepwd = registerEdtSurePwd.getText().toString();
        String nickname = registerEdtNickname.getText().toString();
        // Sex is 1 when the boy button is checked and 0 otherwise, including when neither button
        // is checked.
        int sex = 1;
        if (btnRegisterSexBoy.isChecked()) {
            sex = 1;
        } else {
            sex = 0;
        }
        String jsonStr = "";
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showToast(this, "手机号码不能为空");
        } else if (!isValidPhone(phoneNum)) {
            ToastUtil.showToast(this, "输入正确的手机号码");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(this, "密码不能为空");
        } else if (pwd.length() < 6) {
            ToastUtil.showToast(this, "密码长度最少6位");
        } else if (!pwd.equals(surepwd)) {
            ToastUtil.showToast(this, "两次输入的密码不一致");
        } else if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast(this, "昵称不能为空");
        } else {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("phone", phoneNum);
            paramsMap.put("pwd", pwd);
            paramsMap.put("nickname", nickname);
            paramsMap.put("sex", "" + sex);
            // If serialization throws, jsonStr stays empty and onRegister does not submit.
            try {
                Gson gson = new Gson();
                jsonStr = gson.toJson(paramsMap);
            } catch (Exception e) {
            }
        }
        return jsonStr;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_layout);
        ButterKnife.bind(this);


    }

    /**
     * Bound to the register button; nothing is sent when validation leaves the JSON empty.
     */
    @OnClick(R.id.register_sign_in)
    public void onRegister() {
        String jsonStr = buildRegisterJson();
        if (!TextUtils.isEmpty(jsonStr)) {
            submitRegister("app/usercenter/register", jsonStr);
        }
    }

    /**
     * Closes the screen without saving anything.
     */
    @OnClick(R.id.activity_register_back_imv)
    public void onRgisterBack() {
        finish();
    }
}
