/*
 * Signs a user in by one of three routes: phone number plus password, WeChat authorization, or QQ
 * authorization. All three end in postLogin, which sends a JSON body to a server path chosen by
 * the route. The QQ route chains QqLoginListener, saveQqToken and fetchQqUserInfo, collecting
 * fields into the shared loginParams map before posting it. On a status 200 reply the user info is
 * stored as JSON in AppPreferences, a push alias is set from the returned id, and the activity
 * closes. onCreate must run before any route, since it creates wxApi, tencent and qqListener and
 * sets the static instance.
 */
package com.book.search.goodsearchbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.api.ApiClient;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends BaseActivity {

    @BindView(R.id.activity_userlogin_back_imv)
    ImageView activityUserloginBackImv;
    @BindView(R.id.login_edt_phonenum)
    EditText loginEdtPhonenum;
    @BindView(R.id.login_edt_code)
    EditText loginEdtCode;
    @BindView(R.id.login_btn_login)
    Button loginBtnLogin;
    @BindView(R.id.login_avloding_view)
    LinearLayout loginAvlodingView;

    private IWXAPI wxApi;
    private Tencent tencent;
    /**
     * Created in onCreate and passed by both onQQLogin and onActivityResult into the QQ calls, so
     * it must exist before either runs.
     */
    private QqLoginListener qqListener;

    /**
     * Returns the activity stored by onCreate; it is null until the first onCreate runs, and each
     * later onCreate replaces it. wechatLogin is public and can be reached through this reference.
     */
    public static ActivityLogin getInstance() {
        return instance;
    }

    private static ActivityLogin instance = null;
    /**
     * Accumulates the QQ login fields: saveQqToken adds openid, fetchQqUserInfo adds the profile
     * fields, and the whole map is serialized as the qqlogin body. Entries persist across
     * attempts, and a later put replaces the value for the same key.
     */
    private HashMap<String, String> loginParams = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result, whatever its request code, to Tencent.onActivityResultData
        // together with qqListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login_layout);
        // Binding must follow setContentView so the @BindView fields find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        tencent.logout(this);
        qqListener = new QqLoginListener();
        loginEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs only on edits to the code field: the button is enabled once that field holds
            // text and the phone field already passes isValidPhone, so typing the phone last does
            // not trigger the check.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    if (isValidPhone(loginEdtPhonenum.getText().toString())) {
                        loginBtnLogin.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        instance = this;
    }

    /**
     * Casts the QQ response to JSONObject, hands openid, access_token and expires_in to tencent
     * and records openid in loginParams. A missing key throws JSONException, which is printed; the
     * remaining steps are skipped, so loginParams may lack openid when fetchQqUserInfo posts it.
     */
    private void saveQqToken(Object response) {
        JSONObject jo = (JSONObject) response;
        try {
            Logger.d("qq auth response received");
            String openid = jo.getString("openid");
            String access_token = jo.getString("access_token");
            String expires_in = jo.getString("expires_in");
            tencent.setOpenId(openid);
            tencent.setAccessToken(access_token, expires_in);
            loginParams.put("openid", openid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading view, then posts json as an application/json UTF-8 body to url through the
     * login API. With empty json only a toast appears and no request is made. Both callbacks hide
     * the loading view, and when response.isSuccessful() is false nothing further is shown.
     */
    private void postLogin(String url, String json) {
        if (loginAvlodingView.getVisibility() == View.GONE) {
            loginAvlodingView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(json)) {
            ToastUtil.showToast(this, "提交参数为空");
        } else {
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            ApiClient.getApiService(getBaseContext()).postUrlForUserInfo(url, body).enqueue(new Callback<NetUserInfo>() {
                @Override
                public void onResponse(Call<NetUserInfo> call, Response<NetUserInfo> response) {
                    if (loginAvlodingView.getVisibility() == View.VISIBLE) {
                        loginAvlodingView.setVisibility(View.GONE);
                    }
                    if (response != null && response.isSuccessful()) {
                        NetUserInfo info = response.body();
                        // Only status 200 counts as success. The user info is stored as JSON,
                        // which ActivityReadExpericence later reads. The push alias is the result
                        // id as text, so id 42 becomes "42", and the activity then finishes.
                        if (info.getStatus() == 200) {
                            ToastUtil.showToast(ActivityLogin.this, "登陆成功");
                            AppPreferences.getInstance(getBaseContext()).setUserInfo(new Gson().toJson(info));
                            ReaderApplication.setPushAlias("" + response.body().getResult().getId());
                            finish();
                        } else {
                            ToastUtil.showToast(ActivityLogin.this, "登陆失败");
                        }
                        Logger.d(response.body().toString());
                    }
                }

                @Override
                public void onFailure(Call<NetUserInfo> call, Throwable e) {
                    if (loginAvlodingView.getVisibility() == View.VISIBLE) {
                        loginAvlodingView.setVisibility(View.GONE);
                    }
                    ToastUtil.showToast(ActivityLogin.this, "登录失败");
                    Logger.d(e.toString());
                }
            });
        }
    }

    /**
     * Builds a UserInfo from this activity and tencent.getQQToken(), then requests the profile. QqLoginListener
     * calls this after saveQqToken, so tencent has already been given the openid and token.
     */
    private void fetchQqUserInfo() {
        QQToken mInfo = tencent.getQQToken();
        UserInfo userInfo = new UserInfo(this, mInfo);
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onCancel() {
                Logger.d("获取QQ用户取消");
            }

            @Override
            public void onError(UiError error) {
                Logger.d("获取QQ用户失败");
            }

            @Override
            public void onComplete(Object response) {
                JSONObject jo = (JSONObject) response;
                Logger.d("获取用户基本信息 = " + jo.toString());
                try {
                    int ret = jo.getInt("ret");
                    // Only ret 0 proceeds: the profile fields are copied into loginParams, and the
                    // map, including openid, is posted to the qqlogin path. Any missing field
                    // throws JSONException, which is printed, and then no request is sent.
                    if (ret == 0) {
                        loginParams.put("nickname", jo.getString("nickname"));
                        loginParams.put("gender", jo.getString("gender"));
                        loginParams.put("province", jo.getString("province"));
                        loginParams.put("city", jo.getString("city"));
                        loginParams.put("figureurl_qq_2", jo.getString("figureurl_qq_2"));
                        loginParams.put("vip", jo.getString("vip"));
                        jo.getString("level");
                        loginParams.put("level", jo.getString("level"));
                        loginParams.put("is_yellow_vip", jo.getString("is_yellow_vip"));
                        loginParams.put("is_yellow_year_vip", jo.getString("is_yellow_year_vip"));
                        loginParams.put("yellow_vip_level", jo.getString("yellow_vip_level"));
                        Gson gs = new Gson();
                        postLogin("app/usercenter/qqlogin", gs.toJson(loginParams));
                    } else {
                        ToastUtil.showToast(ActivityLogin.this, "获取用户数据出现问题");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick(R.id.activity_userlogin_back_imv)
    public void onLoginBack() {
        finish();
    }

    @OnClick(R.id.login_btn_login)
    public void onLogin() {
        // Checks stop at the first failure: empty phone, a phone failing isValidPhone, an empty
        // password, then a password under 6 characters, so "12345" is rejected and "123456"
        // passes. Only then are phone and pwd posted to the phonepwdlogin path.
        String phone = loginEdtPhonenum.getText().toString();
        String pwd = loginEdtCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "输入的手机号码为空");
        } else {
            if (!isValidPhone(phone)) {
                ToastUtil.showToast(this, "请输入正确的手机号码");
            } else {
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(this, "密码不能为空");
                } else {
                    if (pwd.length() < 6) {
                        ToastUtil.showToast(this, "请输入最少6位的正确密码");
                    } else {
                        HashMap<String, String> loginphone = new HashMap<>();
                        loginphone.put("phone", phone);
                        loginphone.put("pwd", pwd);
                        postLogin("app/usercenter/phonepwdlogin", new Gson().toJson(loginphone));
                    }
                }
            }
        }
    }

    @OnClick(R.id.login_btnregiste)
    public void onLoginRegister() {
        ActivityNavigator.startActivityOf(this, ActivityRegister.class);
    }

    @OnClick(R.id.login_btnwechat)
    public void onWechatLogin() {
        // Nothing in this method hides the loading view; only postLogin's callbacks do, once
        // wechatLogin posts a code.
        if (loginAvlodingView.getVisibility() == View.GONE) {
            loginAvlodingView.setVisibility(View.VISIBLE);
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "goodsearch";
        wxApi.sendReq(req);
    }

    @OnClick(R.id.login_btnqq)
    public void onQQLogin() {
        if (loginAvlodingView.getVisibility() == View.VISIBLE) {
            loginAvlodingView.setVisibility(View.GONE);
        }
        // Hands qqListener to tencent with the get_simple_userinfo scope string.
        // QqLoginListener.onComplete then saves the token and fetches the profile.
        tencent.login(this, "get_simple_userinfo", qqListener);
    }

    /**
     * Accepts exactly 11 digits starting with 1: "13800138000" matches, but "1380013800" (10
     * digits) and "23800138000" do not. The pattern is compiled on every call.
     */
    private boolean isValidPhone(String phone) {
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * Posts the given code as {"code": code} to the wechatlogin path; postLogin handles the
     * outcome as for the other routes.
     */
    public void wechatLogin(String code) {
        HashMap<String, String> loginwchatCode = new HashMap<>();
        loginwchatCode.put("code", code);
        Gson gs = new Gson();
        postLogin("app/usercenter/wechatlogin", gs.toJson(loginwchatCode));
    }


    /**
     * Cancel and error only log. A response saves the token first and then fetches the profile,
     * and this order matters because the profile post relies on openid already being in
     * loginParams.
     */
    private class QqLoginListener implements IUiListener {

        @Override
        public void onCancel() {
            Logger.d("获取QQ用户取消登录");
        }

        @Override
        public void onError(UiError error) {
            Logger.d("获取QQ用户登录失败");
        }

        @Override
        public void onComplete(Object response) {
            //保存qq授权信息
            saveQqToken(response);
            //获取基本用户信息,上传到服务器完成登录
            fetchQqUserInfo();
        }
    }
}
