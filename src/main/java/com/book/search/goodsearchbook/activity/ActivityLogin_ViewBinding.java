/*
 * Attaches ActivityLogin to its layout by looking up each view under source. The back image, phone
 * and code fields, login button and loading view are stored in the activity. Five views get
 * debounced click listeners that call the activity's handlers. The register, WeChat and QQ views
 * have no activity field and are held only by this binding. Build it on the main thread after the
 * layout is set, and call unbind once when the views are discarded.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

/**
 * Binds ActivityLogin's views and forwards the back, login, register, WeChat and QQ buttons to
 * their handlers; unbind clears the fields and listeners and may be called only once.
 */
public class ActivityLogin_ViewBinding implements Unbinder {
    private ActivityLogin target;

    private View activityUserloginBackImvView;
    private View loginBtnLoginView;
    /**
     * These three views are bound only for clicks, so these fields are the only references unbind
     * has for detaching their listeners.
     */
    private View loginBtnregisteView;
    private View loginBtnwechatView;
    private View loginBtnqqView;

    @UiThread
    public ActivityLogin_ViewBinding(final ActivityLogin target, View source) {
        this.target = target;

        View view;
        // The back image is both a stored field and a click target, so it is found once and then
        // cast; a missing id or a non-ImageView throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.activity_userlogin_back_imv, "field 'activityUserloginBackImv' and method 'onLoginBack'");
        target.activityUserloginBackImv = Utils.castView(view, R.id.activity_userlogin_back_imv, "field 'activityUserloginBackImv'", ImageView.class);
        activityUserloginBackImvView = view;
        // A click on one debounced view blocks clicks on all of them until the main thread runs
        // its next posted task, so a quick second tap on login or any other button is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginBack();
            }
        });
        target.loginEdtPhonenum = Utils.findRequiredViewAsType(source, R.id.login_edt_phonenum, "field 'loginEdtPhonenum'", EditText.class);
        target.loginEdtCode = Utils.findRequiredViewAsType(source, R.id.login_edt_code, "field 'loginEdtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_btn_login, "field 'loginBtnLogin' and method 'onLogin'");
        target.loginBtnLogin = Utils.castView(view, R.id.login_btn_login, "field 'loginBtnLogin'", Button.class);
        loginBtnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogin();
            }
        });
        target.loginAvlodingView = Utils.findRequiredViewAsType(source, R.id.login_avloding_view, "field 'loginAvlodingView'", LinearLayout.class);
        // The description names only the method because no activity field receives this view; a
        // missing id still throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.login_btnregiste, "method 'onLoginRegister'");
        loginBtnregisteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btnwechat, "method 'onWechatLogin'");
        loginBtnwechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWechatLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btnqq, "method 'onQQLogin'");
        loginBtnqqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQQLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityLogin target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target before the rest makes a repeated unbind throw here instead of
        // running on views already cleared.
        this.target = null;

        target.activityUserloginBackImv = null;
        target.loginEdtPhonenum = null;
        target.loginEdtCode = null;
        target.loginBtnLogin = null;
        target.loginAvlodingView = null;

        // Every listener holds the activity, so each one is removed from its view, including the
        // three views the activity never stored.
        activityUserloginBackImvView.setOnClickListener(null);
        activityUserloginBackImvView = null;
        loginBtnLoginView.setOnClickListener(null);
        loginBtnLoginView = null;
        loginBtnregisteView.setOnClickListener(null);
        loginBtnregisteView = null;
        loginBtnwechatView.setOnClickListener(null);
        loginBtnwechatView = null;
        loginBtnqqView.setOnClickListener(null);
        loginBtnqqView = null;
    }
}
