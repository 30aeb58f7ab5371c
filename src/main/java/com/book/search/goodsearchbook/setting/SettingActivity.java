/*
 * Settings screen that shows version and cache size, offers rows for update check, cache clearing,
 * feedback, complaint and a web page, and manages three notification switches. onCreate reads the
 * saved user JSON from AppPreferences into userInfo before calling refreshSwitches.
 * refreshSwitches seeds each switch from that profile or, if there is none, from local preference
 * flags, and then installs listeners. On a toggle, a listener updates the profile, re-saves it and
 * uploads the value via sendStatus when a profile exists, and in every case sets a push topic and
 * stores the local flag.
 */
package com.book.search.goodsearchbook.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.api.ApiUtils;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.AppUpdater;
import com.book.search.goodsearchbook.util.AppUtil;
import com.book.search.goodsearchbook.util.CacheManager;
import com.book.search.goodsearchbook.util.DensityUtil;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.thefinestartist.finestwebview.FinestWebView;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.activity_setting_title)
    TextView activitySettingTitle;
    @BindView(R.id.aboutus_version_code)
    TextView aboutusVersionCode;
    @BindView(R.id.activity_setting_back_imv)
    ImageView activitySettingBackImv;
    @BindView(R.id.aboutus_cache_size)
    TextView aboutusCacheSize;
    @BindView(R.id.aboutus_version_btn_cache_clean)
    LinearLayout aboutusVersionBtnCacheClean;
    @BindView(R.id.aboutus_version_name)
    TextView aboutusVersionName;
    @BindView(R.id.aboutus_version_btn_check)
    LinearLayout aboutusVersionBtnCheck;
    @BindView(R.id.aboutus_tv_copyright)
    TextView aboutusTvCopyright;
    @BindView(R.id.aboutus_tv_qq)
    TextView aboutusTvQq;
    @BindView(R.id.aboutus_version_btn_mianze)
    LinearLayout aboutusVersionBtnMianze;
    @BindView(R.id.aboutus_version_btn_feedback)
    LinearLayout aboutusVersionBtnFeedback;
    @BindView(R.id.userinfo_notifymsg_btn_switch)
    SwitchButton userinfoNotifymsgBtnSwitch;
    @BindView(R.id.userinfo_notify_bookshelf_btn_switch)
    SwitchButton userinfoNotifyBookshelfBtnSwitch;
    @BindView(R.id.userinfo_freebookupdate_btn_switch)
    SwitchButton userinfoFreebookupdateBtnSwitch;
    @BindView(R.id.aboutus_version_btn_shensu)
    LinearLayout aboutusVersionBtnShensu;
    /**
     * Null when no user JSON is stored or when parsing it threw. Every switch path branches on
     * this to pick server-backed or local-only behaviour.
     */
    private NetUserInfo userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        //显示版本号
        String versionInfo = AppUtil.getAppVersion(this);
        // Both labels come from the same version string and differ only in prefix.
        aboutusVersionName.setText("当前版本:" + versionInfo);
        aboutusVersionCode.setText("V " + versionInfo);
        // Any exception while measuring the cache blanks the label instead of aborting onCreate.
        try {
            aboutusCacheSize.setText(CacheManager.getTotalCacheSize(this));
        } catch (Exception e) {
            aboutusCacheSize.setText("");
        }
        String user_info = AppPreferences.getInstance(this).getUserInfo();
        // An empty or missing stored string skips parsing and leaves userInfo null.
        if (!TextUtils.isEmpty(user_info)) {
            Gson gson = new Gson();
            // Malformed JSON, or any other failure in this block, resets userInfo to null, so
            // refreshSwitches falls back to local preferences.
            try {
                Logger.d(user_info);
                userInfo = gson.fromJson(user_info, NetUserInfo.class);
            } catch (Exception e) {
                userInfo = null;
            }
        }
        // Must run after userInfo is settled, because it reads that field to choose the switches'
        // initial source.
        refreshSwitches();
    }

    @OnClick(R.id.activity_setting_back_imv)
    public void onBackImg() {
        finish();
    }

    @OnClick(R.id.aboutus_version_btn_check)
    public void onCheckVersion() {
        AppUpdater.checkUpdate(this, false);
    }

    @OnClick(R.id.aboutus_version_btn_cache_clean)
    public void onCleanCache() {
        // Of the two button callbacks below, the first does nothing and the second clears the
        // cache.
        new MaterialDialog.Builder(this)
                .title("提示")
                .positiveText("确定")
                .positiveColorRes(R.color.color_book_title)
                .negativeText("取消")
                .negativeColorRes(R.color.color_book_brief)
                .content("清理缓存不会删除缓存的书籍，不会影响软件的正常使用")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // After clearing, the label is set to a fixed "0.0M" rather than measured again.
                CacheManager.clearCache(getBaseContext());
                aboutusCacheSize.setText("0.0M");
            }
        }).show();
    }


    @OnClick(R.id.aboutus_version_btn_feedback)
    public void onFeedBack() {
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.aboutus_version_btn_mianze)
    public void onMianZE() {
        // The last builder call receives the channel-id result with the page path appended
        // directly, so any trailing slash must come from getBaseUrl. The 2dp value is converted
        // with DensityUtil.dp2px for the current screen.
        new FinestWebView.Builder(this)
                .titleDefault("免责声明")
                .toolbarScrollFlags(5)
                .showMenuCopyLink(false)
                .dividerHeight(0)
                .progressBarHeight(DensityUtil.dp2px(this, 2.0F))
                .toolbarColorRes(R.color.color_book_public)
                .showIconClose(false)
                .showMenuShareVia(false)
                .showMenuOpenWith(false)
                .showIconForward(false)
                .showMenuFind(false)
                .showIconBack(false)
                .show(ApiUtils.getBaseUrl(getBaseContext()) + "app/searchbook/mianze");
    }

    @OnClick(R.id.aboutus_version_btn_shensu)
    public void onShensu() {
        Intent intent = new Intent(this, ShenSuActivity.class);
        startActivity(intent);
    }

    /**
     * Uploads one switch value to a relative api_path. For status 1 the body is {"status":"1"},
     * because the "" + status concatenation makes the JSON value a string. The callbacks only log,
     * so a failed upload leaves the switch, the saved profile and the local flag as already
     * changed. The call is not stored and is never cancelled.
     */
    private void sendStatus(String api_path, int status) {
        Map<String, String> paramsMap = new HashMap<>();
        Gson gson = new Gson();
        paramsMap.put("status", "" + status);
        String params = gson.toJson(paramsMap);
        Logger.d("提交状态值:" + params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), params);
        Call<Map> call = ApiClient.getApiService(this).postUrlForMap(api_path, body);
        call.enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                Logger.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                Logger.d(t.toString());
            }
        });
    }


    /**
     * setCheckedNoEvent changes each switch without firing a listener. The listeners are also
     * attached only after seeding, so filling in the initial state never uploads anything. Calling
     * this again replaces the listeners.
     */
    public void refreshSwitches() {
        if (userInfo != null) {
            // Server flags are ints, and only 1 shows as on: 0 or any other value such as 2 shows
            // as off. getResult() on the parsed profile is dereferenced directly.
            userinfoFreebookupdateBtnSwitch.setCheckedNoEvent(userInfo.getResult().getAutonotifyfreebookupdate() == 1 ? true : false);
            userinfoNotifyBookshelfBtnSwitch.setCheckedNoEvent(userInfo.getResult().getAutonotifybookshelf() == 1 ? true : false);
            userinfoNotifymsgBtnSwitch.setCheckedNoEvent(userInfo.getResult().getAutonotifymsg() == 1 ? true : false);
        } else {
            // With no profile, the three local boolean preferences decide the initial state.
            userinfoFreebookupdateBtnSwitch.setCheckedNoEvent(AppPreferences.getInstance(this).isNotifyFreeBook());
            userinfoNotifyBookshelfBtnSwitch.setCheckedNoEvent(AppPreferences.getInstance(this).isNotifyBookShelf());
            userinfoNotifymsgBtnSwitch.setCheckedNoEvent(AppPreferences.getInstance(this).isNotifyMsg());
        }
        // The order matters: mutate the profile, serialize and store it, then upload. This keeps
        // the saved JSON matching what was sent, so the next onCreate shows the new state even
        // before the server replies.
        userinfoFreebookupdateBtnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (userInfo != null) {
                    userInfo.getResult().setAutonotifyfreebookupdate(isChecked ? 1 : 0);
                    Gson gson = new Gson();
                    String json = gson.toJson(userInfo);
                    AppPreferences.getInstance(getBaseContext()).setUserInfo(json);
                    sendStatus("app/usercenter/autonotifyfreebook", isChecked ? 1 : 0);
                }
                // These two lines run with or without a profile, so push subscription and the
                // local flag always follow the switch. The topic receives 1 or 0.
                ReaderApplication.setPushTopic("限免书籍更新提醒", isChecked ? 1 : 0);
                AppPreferences.getInstance(getBaseContext()).setNotifyFreeBook(isChecked);
            }
        });

        // Same pattern as the free-book switch, using the bookshelf field, endpoint, topic and
        // local flag.
        userinfoNotifyBookshelfBtnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (userInfo != null) {
                    userInfo.getResult().setAutonotifybookshelf(isChecked ? 1 : 0);
                    Gson gson = new Gson();
                    String json = gson.toJson(userInfo);
                    AppPreferences.getInstance(getBaseContext()).setUserInfo(json);
                    sendStatus("app/usercenter/autonotifybookshelf", isChecked ? 1 : 0);
                }
                ReaderApplication.setPushTopic("书架书籍更新提醒", isChecked ? 1 : 0);
                AppPreferences.getInstance(getBaseContext()).setNotifyBookShelf(isChecked);
            }
        });

        // Same pattern again for the message switch, using its own field, endpoint, topic and
        // local flag.
        userinfoNotifymsgBtnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (userInfo != null) {
                    userInfo.getResult().setAutonotifymsg(isChecked ? 1 : 0);
                    Gson gson = new Gson();
                    String json = gson.toJson(userInfo);
                    AppPreferences.getInstance(getBaseContext()).setUserInfo(json);
                    sendStatus("app/usercenter/autonotifymsg", isChecked ? 1 : 0);
                }
                ReaderApplication.setPushTopic("接受系统通知", isChecked ? 1 : 0);
                AppPreferences.getInstance(getBaseContext()).setNotifyMsg(isChecked);
            }
        });
    }
}
