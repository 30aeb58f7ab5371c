/*
 * Shows the user's profile. It first renders from a JSON copy cached in AppPreferences, then
 * fetches fresh info, stores its JSON back into the cache and re-renders from it. A scroll
 * listener fades a white toolbar and its title in as the header scrolls away. Buttons open related
 * screens, re-fetch the profile or log out. loadCachedUserInfo must run before setupHeader, since
 * the header's images and texts are drawn only when userInfo is already set.
 */
package com.book.search.goodsearchbook.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.DensityUtil;
import com.book.search.goodsearchbook.util.TimeFormatter;
import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Map;

/**
 * Screen state is the bound views plus userInfo; every text shown comes from userInfo.
 */
public class ActivityUserCenter extends BaseActivity {

    @BindView(R.id.activity_usercenter_bg_thumb)
    ImageView activityUsercenterBgThumb;
    @BindView(R.id.activity_usercenter_header_view)
    RoundedImageView activityUsercenterHeaderView;
    @BindView(R.id.activity_usercenter_nickname)
    TextView activityUsercenterNickname;
    @BindView(R.id.activity_usercenter_amount_tv)
    TextView activityUsercenterAmountTv;
    @BindView(R.id.activity_usercenter_whrite_trans_linearlayout)
    LinearLayout activityUsercenterWhriteTransLinearlayout;
    @BindView(R.id.activity_usercenter_readtotal_time_tv)
    TextView activityUsercenterReadtotalTimeTv;
    @BindView(R.id.activity_usercenter_bookcount_tv)
    TextView activityUsercenterBookcountTv;
    @BindView(R.id.activity_usercenter_item_amount_tv)
    TextView activityUsercenterItemAmountTv;
    @BindView(R.id.activity_usercenter_item_ticket_tv)
    TextView ticketNumstv;
    @BindView(R.id.activity_usercenter_toolbar)
    Toolbar activityUsercenterToolbar;
    @BindView(R.id.activity_usercenter_title_tv)
    TextView activityUsercenterTitleTv;
    @BindView(R.id.activity_usercenter_back_imv)
    ImageView activityUsercenterBackImv;

    @BindView(R.id.activity_usercenter_btn_logout)
    Button activityUsercenterBtnLogout;
    @BindView(R.id.activity_usercenter_top_toolbar_layout)
    LinearLayout activityUsercenterTopToolbarLayout;
    @BindView(R.id.activity_usercenter_nest_scrollview)
    NestedScrollView activityUsercenterNestScrollview;
    @BindView(R.id.activity_usercenter_btn_refresh)
    ImageView activityUsercenterBtnRefresh;
    @BindView(R.id.activity_user_center_shadow_line)
    ImageView activityUserCenterShadowLine;
    @BindView(R.id.activity_usercenter_btn_quick_charge)
    LinearLayout activityUsercenterBtnQuickCharge;
    @BindView(R.id.activity_usercenter_coordinatorLayout)
    CoordinatorLayout activityUsercenterCoordinatorLayout;
    @BindView(R.id.activity_usercenter_bg_thumb_aplha)
    View activityUsercenterBgThumbAplha;

    /**
     * Parsed from the cached JSON; it stays null when no cache existed at creation or when parsing
     * failed.
     */
    private NetUserInfo userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_center_layout);
        ButterKnife.bind(this);
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Cache first, so the header can draw stored values before the network answers.
        loadCachedUserInfo();
        setupHeader();
        fetchUserInfo();
    }

    /**
     * On status 200 it serializes the response back to JSON and saves it. It then re-parses that
     * JSON through loadCachedUserInfo, so cached and fetched data take the same path before
     * bindUserInfo redraws the texts. The header images are loaded only in setupHeader, so a fetch
     * updates texts only.
     */
    private void fetchUserInfo() {
        Call<NetUserInfo> call = ApiClient.getApiService(ActivityUserCenter.this).getUserInfo();
        call.enqueue(new Callback<NetUserInfo>() {
            @Override
            public void onResponse(Call<NetUserInfo> call, Response<NetUserInfo> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body().getStatus() == 200) {
                        Gson gson = new Gson();
                        AppPreferences.getInstance(ActivityUserCenter.this).setUserInfo(gson.toJson(response.body()));
                        loadCachedUserInfo();
                        bindUserInfo();
                    }
                    // Runs for every response that passes the check, whatever its status.
                    Logger.d(response.body().toString());
                }
            }

            // On failure the screen keeps showing the cached values.
            @Override
            public void onFailure(Call<NetUserInfo> call, Throwable t) {

            }
        });
    }

    /**
     * An empty cache, such as the empty string logout stores, leaves userInfo unchanged. A parse
     * error sets it to null.
     */
    private void loadCachedUserInfo() {
        String UserInfo = AppPreferences.getInstance(ActivityUserCenter.this).getUserInfo();
        if (!TextUtils.isEmpty(UserInfo)) {
            Gson gson = new Gson();
            try {
                Logger.d(UserInfo);
                userInfo = gson.fromJson(UserInfo, NetUserInfo.class);
            } catch (Exception e) {
                userInfo = null;
            }
        }
    }

    /**
     * Sets the start state: hidden title, partly transparent overlay and strip (alpha 200 and 32
     * out of 255), and hidden shadow line. It then attaches the scroll fade and draws cached data
     * if any.
     */
    private void setupHeader() {
        activityUsercenterTitleTv.setAlpha(0.0f);
        activityUsercenterBgThumbAplha.getBackground().setAlpha(200);
        activityUserCenterShadowLine.setVisibility(View.INVISIBLE);
        activityUsercenterWhriteTransLinearlayout.getBackground().setAlpha(32);
        activityUsercenterNestScrollview.setSmoothScrollingEnabled(true);
        activityUsercenterCoordinatorLayout.setFitsSystemWindows(false);
        activityUsercenterNestScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // 260 dp in pixels; on a density of 3 this is 780 px. The listener keeps alpha as a
            // field so it survives between scroll events.
            int threshold = DensityUtil.dpToPx(getBaseContext(), 260.0f);
            int lastScrollY = 0;
            float fraction = 0.0f;
            int alpha = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Fade the toolbar in while the header scrolls away, fully opaque past the threshold
                if (scrollY <= threshold) {
                    // With threshold 780 and scrollY 390, fraction is 0.5 and alpha is (int)127.5
                    // = 127, a half-opaque white toolbar.
                    fraction = (float) scrollY / threshold;
                    alpha = (int) (fraction * 0xFF);
                    activityUsercenterToolbar.setBackgroundColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
                    activityUsercenterTitleTv.setAlpha(fraction);
                    // The shadow line is shown only once the toolbar is fully opaque.
                    if (activityUserCenterShadowLine.getVisibility() == View.VISIBLE) {
                        activityUserCenterShadowLine.setVisibility(View.INVISIBLE);
                    }
                } else if (alpha < 0xFF) {
                    // Runs only once per pass beyond the threshold, because alpha is already 255
                    // on later events; scrolling back within the threshold lowers it again.
                    alpha = 0xFF;
                    activityUsercenterToolbar.setBackgroundColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
                    activityUsercenterTitleTv.setAlpha(1.0f);
                    activityUserCenterShadowLine.setVisibility(View.VISIBLE);
                }
            }
        });

        if (userInfo != null) {
            // The same headimg URL is loaded twice: into the background thumb blurred with a
            // radius of 22 at a tenth of its size, and plainly into the round header view.
            Glide.with(ActivityUserCenter.this)
                    .load(userInfo.getResult().getHeadimg())
                    .crossFade()
                    .bitmapTransform(new Transformation[]{new BlurTransformation(ActivityUserCenter.this, 22, 10)}).into(activityUsercenterBgThumb);
            Glide.with(ActivityUserCenter.this).load(userInfo.getResult().getHeadimg()).crossFade()
                    .into(activityUsercenterHeaderView);
            bindUserInfo();
        }
    }

    /**
     * Requires userInfo to be non-null. The amount is shown twice, with a different suffix each
     * time.
     */
    private void bindUserInfo() {
        activityUsercenterAmountTv.setText(userInfo.getResult().getAmount() + "小说币");
        activityUsercenterReadtotalTimeTv.setText(TimeFormatter.formatDuration(userInfo.getResult().getReadtotaltime()));
        activityUsercenterBookcountTv.setText(userInfo.getResult().getBookcount() + "本");
        activityUsercenterItemAmountTv.setText(String.valueOf(userInfo.getResult().getAmount()) + "书币");

        ticketNumstv.setText(userInfo.getResult().getGiveticket()+"书券");
        String nick = userInfo.getResult().getUsername();
        // Province and city are appended with "." only when non-empty. For example, username
        // "reader", empty province and city "Hangzhou" give "reader.Hangzhou".
        if (!TextUtils.isEmpty(userInfo.getResult().getProvince())) {
            nick += "." + userInfo.getResult().getProvince();
        }
        if (!TextUtils.isEmpty(userInfo.getResult().getCity())) {
            nick += "." + userInfo.getResult().getCity();
        }
        activityUsercenterNickname.setText(nick);
    }

    @OnClick(R.id.activity_usercenter_back_imv)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.activity_usercenter_btn_refresh)
    public void refresh() {
        // Re-fetches from the server; on success the cache and all texts are refreshed.
        fetchUserInfo();
    }

    @OnClick(R.id.activity_usercenter_btn_quick_charge)
    public void quickRecharge() {
        ActivityNavigator.startActivityOf(this, ActivityRechargeCenter.class);
    }


    /**
     * Each of these items opens another screen through ActivityNavigator with no extra data.
     */
    @OnClick(R.id.activity_usercenter_readtotal_time_item_linearlayout)
    public void readExperience() {
        ActivityNavigator.startActivityOf(this, ActivityReadExpericence.class);
    }

    @OnClick(R.id.activity_usercenter_bookcount_item_linearlayout)
    public void mybookshelf() {
        ActivityNavigator.startActivityOf(this, ActivityBookNetShelf.class);
    }

    @OnClick(R.id.activity_usercenter_buy_chapters_item_linearlayout)
    public void xiaofeiOrder() {
        ActivityNavigator.startActivityOf(this, ActivityBuyChapterList.class);
    }

    @OnClick(R.id.activity_usercenter_recharge_item_linearlayout)
    public void chargeOrders() {
        ActivityNavigator.startActivityOf(this, ActivityChargeHistory.class);
    }

    /**
     * The cache is cleared first, so the next loadCachedUserInfo finds nothing to parse. The
     * screen closes right after the request is sent, without waiting for it; its result only goes
     * to Logger.d.
     */
    @OnClick(R.id.activity_usercenter_btn_logout)
    public void logout() {
        AppPreferences.getInstance(this).setUserInfo("");
        Call<Map> call = ApiClient.getApiService(this).logout();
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
        finish();
    }

    @OnClick(R.id.activity_usercenter_help_imv)
    public void onHelp() {
        // Shows a help dialog from the title_help and msg_help resources with a single "确定" label
        // and no click handling of its own.
        new MaterialDialog.Builder(this)
                .titleColorRes(R.color.color_book_title)
                .contentColorRes(R.color.color_book_brief)
                .content(R.string.msg_help)
                .title(R.string.title_help)
                .positiveColorRes(R.color.app_theme_color)
                .positiveText("确定")
                .build()
                .show();
    }
}
