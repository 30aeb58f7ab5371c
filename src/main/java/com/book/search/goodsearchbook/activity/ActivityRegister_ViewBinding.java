/*
 * Connects ActivityRegister to its layout. The back image, title, app bar, four text fields, two
 * sex radio buttons, their SegmentedGroup and the form's parent layout are looked up under source
 * and stored in the activity. The back image and the sign-in view get debounced click listeners
 * that call onRgisterBack and onRegister. The binding also keeps those two views so unbind can
 * take the listeners off. Build it on the main thread after the layout is set.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Binds ActivityRegister's form and forwards the sign-in and back buttons to onRegister and
 * onRgisterBack; unbind clears the fields and listeners and may be called only once.
 */
public class ActivityRegister_ViewBinding implements Unbinder {
    private ActivityRegister target;

    private View activityRegisterBackImvView;
    private View registerSignInView;

    @UiThread
    public ActivityRegister_ViewBinding(final ActivityRegister target, View source) {
        this.target = target;

        View view;
        // The back image is both a field and a click target, so it is found once and then cast; a
        // missing id or a non-ImageView throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.activity_register_back_imv, "field 'activityRegisterBackImv' and method 'onRgisterBack'");
        target.activityRegisterBackImv = Utils.castView(view, R.id.activity_register_back_imv, "field 'activityRegisterBackImv'", ImageView.class);
        activityRegisterBackImvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRgisterBack();
            }
        });
        target.activityRegisterTitle = Utils.findRequiredViewAsType(source, R.id.activity_register_title, "field 'activityRegisterTitle'", TextView.class);
        target.activityRegisterAppbar = Utils.findRequiredViewAsType(source, R.id.activity_register_appbar, "field 'activityRegisterAppbar'", AppBarLayout.class);
        // Each required lookup fails fast: if the register layout loses any of these ids, the
        // constructor throws with the quoted field name before the activity can run with a null
        // field.
        target.registerEdtPhonenum = Utils.findRequiredViewAsType(source, R.id.register_edt_phonenum, "field 'registerEdtPhonenum'", EditText.class);
        target.registerEdtPwd = Utils.findRequiredViewAsType(source, R.id.register_edt_pwd, "field 'registerEdtPwd'", EditText.class);
        target.registerEdtSurePwd = Utils.findRequiredViewAsType(source, R.id.register_edt_sure_pwd, "field 'registerEdtSurePwd'", EditText.class);
        target.registerEdtNickname = Utils.findRequiredViewAsType(source, R.id.register_edt_nickname, "field 'registerEdtNickname'", EditText.class);
        target.btnRegisterSexBoy = Utils.findRequiredViewAsType(source, R.id.btn_register_sex_boy, "field 'btnRegisterSexBoy'", RadioButton.class);
        target.btnRegisterSexGirl = Utils.findRequiredViewAsType(source, R.id.btn_register_sex_girl, "field 'btnRegisterSexGirl'", RadioButton.class);
        // The cast target is the library's SegmentedGroup, so the layout must declare that class
        // at this id or the lookup throws.
        target.btnRegisterSexRadiobtn = Utils.findRequiredViewAsType(source, R.id.btn_register_sex_radiobtn, "field 'btnRegisterSexRadiobtn'", SegmentedGroup.class);
        target.activityRegisterEdtParent = Utils.findRequiredViewAsType(source, R.id.activity_register_edt_parent, "field 'activityRegisterEdtParent'", LinearLayout.class);
        // The sign-in view has no activity field; registerSignInView is its only reference, and
        // unbind uses it.
        view = Utils.findRequiredView(source, R.id.register_sign_in, "method 'onRegister'");
        registerSignInView = view;
        // Debouncing drops a second tap that comes before the main thread's next posted task, so a
        // double tap calls onRegister once; taps after that go through as usual.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegister();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityRegister target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityRegisterBackImv = null;
        target.activityRegisterTitle = null;
        target.activityRegisterAppbar = null;
        target.registerEdtPhonenum = null;
        target.registerEdtPwd = null;
        target.registerEdtSurePwd = null;
        target.registerEdtNickname = null;
        target.btnRegisterSexBoy = null;
        target.btnRegisterSexGirl = null;
        target.btnRegisterSexRadiobtn = null;
        target.activityRegisterEdtParent = null;

        // Both listeners hold the activity, so removing them keeps the views from calling into it
        // or keeping it reachable after unbind.
        activityRegisterBackImvView.setOnClickListener(null);
        activityRegisterBackImvView = null;
        registerSignInView.setOnClickListener(null);
        registerSignInView = null;
    }
}
