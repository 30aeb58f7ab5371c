/*
 * Shows the signed-in reader's profile summary and account switches, or a login prompt when no
 * cached profile exists. The profile is a JSON string kept in AppPreferences, parsed with Gson on
 * every loadData and onResume, and it decides which of two panels is visible. The switches are
 * bound once, when the view is created: from the parsed profile if there is one, otherwise from
 * local preference flags. Toggling a switch writes the value back to preferences and, when signed
 * in, to the cached profile JSON and the server. The click handlers only open other activities.
 */
package com.book.search.goodsearchbook.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.activity.ActivityBookNetShelf;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.activity.ActivityMsg;
import com.book.search.goodsearchbook.activity.ActivityRechargeCenter;
import com.book.search.goodsearchbook.activity.ActivityUserBookAutoCharge;
import com.book.search.goodsearchbook.activity.ActivityUserCenter;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.base.BaseLazyFragment;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.setting.SettingActivity;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.TimeFormatter;
import com.common.log.AppLog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class UserCenterFragment extends BaseLazyFragment {

    @BindView(R.id.usercenter_header_view)
    RoundedImageView usercenterHeaderView;

    @BindView(R.id.userinfo_tv_readtime_total)
    TextView       userinfoTvReadtimeTotal;
    @BindView(R.id.userinfo_tv_shubi)
    TextView       userinfoTvShubi;
    @BindView(R.id.userinfo_tv_readbook_num)
    TextView       userinfoTvReadbookNum;
    @BindView(R.id.userinfo_user_login_view)
    LinearLayout   userinfoUserLoginView;
    @BindView(R.id.userinfo_not_login_view)
    LinearLayout   userinfoNotLoginView;
    @BindView(R.id.userinfo_texiao_btn_switch)
    SwitchButton   userinfoTexiaoBtnSwitch;
    @BindView(R.id.userinfo_autocharge_btn_switch)
    SwitchButton   userinfoAutochargeBtnSwitch;
    @BindView(R.id.userinfo_newbook_notify_btn_switch)
    SwitchButton userinfoNewbookNotifyBtnSwitch;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the view fields are
     * only valid between those two calls.
     */
    Unbinder unbinder;
    /**
     * Parsed cached profile; null when signed out or when parsing failed. It outlives the view, so
     * a recreated view's switches are bound from whatever it held last.
     */
    private NetUserInfo userInfo;

    /**
     * An empty or missing stored string means signed out. Otherwise the signed-in panel is made
     * visible before showUserInfo runs, so the catch block has to reverse that.
     */
    private void loadUserInfo(){
        String userInfo=AppPreferences.getInstance(getActivity()).getUserInfo();
        if(TextUtils.isEmpty(userInfo)){
            this.userInfo=null;
            userinfoNotLoginView.setVisibility(View.VISIBLE);
            userinfoUserLoginView.setVisibility(View.GONE);
        }else{
            final Gson gson=new Gson();
            try{
                AppLog.log(userInfo);
                this.userInfo=gson.fromJson(userInfo,NetUserInfo.class);
                userinfoNotLoginView.setVisibility(View.GONE);
                userinfoUserLoginView.setVisibility(View.VISIBLE);
                showUserInfo();

            }catch (Exception e){
                this.userInfo=null;
                userinfoNotLoginView.setVisibility(View.VISIBLE);
                userinfoUserLoginView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires userInfo and its result to be non-null. Each figure is wrapped in strong tags and
     * rendered with Html.fromHtml, so only the number is bold. Read time goes through
     * TimeFormatter.formatDuration, and the avatar shows the moren drawable while it loads.
     */
    private void showUserInfo() {
        userinfoTvReadbookNum.setText(Html.fromHtml("<strong>"+userInfo.getResult().getBookcount()+"</strong> 本书"));
        userinfoTvReadtimeTotal.setText(Html.fromHtml("<strong>"+ TimeFormatter.formatDuration(userInfo.getResult().getReadtotaltime())+"</strong> "));
        userinfoTvShubi.setText(Html.fromHtml("<strong>"+userInfo.getResult().getAmount()+"</strong> 书币"));
        Glide.with(getActivity())
                .load(userInfo.getResult().getHeadimg())
                .placeholder(R.drawable.moren)
                .fitCenter()
                .into(usercenterHeaderView);
    }

    /**
     * Lazy-load hook from BaseLazyFragment; it refreshes the same way onResume does.
     */
    @Override
    public void loadData() {
        loadUserInfo();
    }

    @OnClick(R.id.usercenter_book_autocharge_item)
    public void autoChargeSetting(){
        ActivityNavigator.startActivityOf(getActivity(),ActivityUserBookAutoCharge.class);
    }

    /**
     * Uses setCheckedNoEvent so that restoring state does not fire the listeners below and re-post
     * settings. Server flags are integers where 1 means on; any other value shows the switch off.
     * loadUserInfo does not call this, so a later profile load does not rebind the switches.
     */
    public void bindSwitches(){
        if(userInfo!=null){
            userinfoAutochargeBtnSwitch.setCheckedNoEvent(userInfo.getResult().getAutocharge() == 1);
            userinfoNewbookNotifyBtnSwitch.setCheckedNoEvent(userInfo.getResult().getAutonotifynewbook()==1);
        }else {
            userinfoAutochargeBtnSwitch.setCheckedNoEvent(
                    AppPreferences.getInstance(getActivity()).isAutoCharge()
            );
            userinfoNewbookNotifyBtnSwitch.setCheckedNoEvent(
                    AppPreferences.getInstance(getActivity()).isNotifyNewBook()
            );
        }
        // Listeners are attached only after the initial state is set, so from here on every user
        // toggle is persisted.
        userinfoAutochargeBtnSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When signed in, the change is also written into the cached profile JSON so the
                // next loadUserInfo parse keeps it, and then sent to the server; for example,
                // turning the switch on posts status 1 to app/usercenter/autocharge. The local
                // flag is updated in every case.
                if(userInfo!=null){
                    userInfo.getResult().setAutocharge(isChecked?1:0);
                    Gson gson=new Gson();
                    AppPreferences.getInstance(getActivity()).setUserInfo(gson.toJson(userInfo));
                    postAutoSetting("app/usercenter/autocharge",isChecked?1:0);
                }
                AppPreferences.getInstance(getActivity()).setAutoCharge(isChecked);
            }
        });
        userinfoNewbookNotifyBtnSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(userInfo!=null){
                    userInfo.getResult().setAutonotifynewbook(isChecked?1:0);
                    Gson gson=new Gson();
                    AppPreferences.getInstance(getActivity()).setUserInfo(gson.toJson(userInfo));
                    postAutoSetting("app/usercenter/autonotifynewbook",isChecked?1:0);
                }
                // The push topic subscription follows the switch whether or not the user is signed
                // in.
                ReaderApplication.setPushTopic("新书上架提醒",isChecked?1:0);
                AppPreferences.getInstance(getActivity()).setNotifyNewBook(isChecked);
            }
        });
        // The effects switch only touches a local preference; its initial state is set in
        // onCreateView, before this listener exists.
        userinfoTexiaoBtnSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.getInstance(getActivity()).setShowAnimation(isChecked);
            }
        });
    }

    // Sends the switch state as a JSON body {"status": n} to the given endpoint.
    private void postAutoSetting(String url,int status) {
        Map<String,Object> params = new HashMap<String,Object>();
        // With status 1 the serialized body is {"status":1}.
        Gson gson=new GsonBuilder().setLenient().create();
        params.put("status", status);
        String param=gson.toJson(params);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), param);
        ApiClient.getApiService(getActivity())
                .postUrlForMap(url,body)
                .enqueue(new Callback<Map>() {
                    @Override
                    public void onResponse(Call<Map> call, Response<Map> response) {
                        AppLog.log(response.body());
                    }

                    @Override
                    public void onFailure(Call<Map> call, Throwable t) {
                        AppLog.log(t.toString());
                    }
                });
    }

    @OnClick(R.id.userinfo_view_bookshelf)
    public void onClickBookShelf(){
        ActivityNavigator.startActivityOf(getActivity(), ActivityBookNetShelf.class);
    }

    @OnClick(R.id.userinfo_view_msg)
    public void onClickMsgList(){
        ActivityNavigator.startActivityOf(getActivity(), ActivityMsg.class);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root= LayoutInflater.from(getContext()).inflate(R.layout.fragment_usercenterinfo,container,false);
        unbinder= ButterKnife.bind(this,root);
        // The signed-in panel starts hidden until loadUserInfo picks a panel, so a signed-out user
        // never sees empty profile fields.
        userinfoUserLoginView.setVisibility(View.GONE);
        // Calling setChecked here persists nothing, because bindSwitches has not attached its
        // listener yet.
        if(AppPreferences.getInstance(getActivity()).isShowAnimation()){
            userinfoTexiaoBtnSwitch.setChecked(true);
        }
        this.bindSwitches();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound view fields. Unbinding twice throws, so each bind must be paired with
        // exactly one unbind.
        unbinder.unbind();
    }

    @OnClick(R.id.fragment_user_btn_login)
    public void onLogin(){
        ActivityNavigator.startActivityOf(getActivity(), ActivityLogin.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return, so signing in through ActivityLogin or changes made on other
        // screens appear when coming back.
        loadUserInfo();
    }

    @OnClick(R.id.userinfo_view_setting)
    public void openSetting(){
        ActivityNavigator.startActivityOf(getActivity(),SettingActivity.class);
    }

    @OnClick(R.id.userinfo_view_charge)
    public void quickCharge(){
        ActivityNavigator.startActivityOf(getActivity(),ActivityRechargeCenter.class);
    }

    /**
     * Tapping the signed-in panel and tapping the account item both open ActivityUserCenter.
     */
    @OnClick(R.id.userinfo_user_login_view)
    public void userCenterClick(){
        ActivityNavigator.startActivityOf(getActivity(),ActivityUserCenter.class);
    }

    @OnClick(R.id.userinfo_view_account)
    public void onClckMyAcount(){
        ActivityNavigator.startActivityOf(getActivity(),ActivityUserCenter.class);
    }

}
