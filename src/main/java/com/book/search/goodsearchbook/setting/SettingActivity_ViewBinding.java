/*
 * Connects SettingActivity's fields and click handlers to an inflated view tree. The constructor
 * looks up each id in source, casts the view to the field's type and assigns it on the target. For
 * six clickable rows it also installs a DebouncingOnClickListener that forwards to the matching
 * activity method. Those six views are kept in fields so unbind can detach their listeners. unbind
 * works once: it nulls every target field and listener, and a second call throws
 * IllegalStateException.
 */
package com.book.search.goodsearchbook.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here is how a repeated unbind is detected.
     */
    private SettingActivity target;

    /**
     * Each field keeps a view whose click listener was installed, so unbind can remove it. The
     * field holds whatever view the constructor assigns to it.
     */
    private View view2131624265;
    private View view2131624273;
    private View view2131624271;
    private View view2131624277;
    private View view2131624278;
    private View view2131624279;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Reused for each clickable row, because the same view has to be both cast into a field
        // and given a listener.
        View view;
        target.activitySettingTitle = Utils.findRequiredViewAsType(source, R.id.activity_setting_title, "field 'activitySettingTitle'", TextView.class);
        target.aboutusVersionCode = Utils.findRequiredViewAsType(source, R.id.aboutus_version_code, "field 'aboutusVersionCode'", TextView.class);
        // Lookup and cast are separate here so the uncast view can be stored for unbind and given
        // a listener.
        view = Utils.findRequiredView(source, R.id.activity_setting_back_imv, "field 'activitySettingBackImv' and method 'onBackImg'");
        target.activitySettingBackImv = Utils.castView(view, R.id.activity_setting_back_imv, "field 'activitySettingBackImv'", ImageView.class);
        view2131624265 = view;
        // The debouncing listener drops rapid repeat taps, so a double tap cannot, for example,
        // start the same activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackImg();
            }
        });
        target.aboutusCacheSize = Utils.findRequiredViewAsType(source, R.id.aboutus_cache_size, "field 'aboutusCacheSize'", TextView.class);
        // Cache-clean row: bound to its field, stored, and forwarded to onCleanCache.
        view = Utils.findRequiredView(source, R.id.aboutus_version_btn_cache_clean, "field 'aboutusVersionBtnCacheClean' and method 'onCleanCache'");
        target.aboutusVersionBtnCacheClean = Utils.castView(view, R.id.aboutus_version_btn_cache_clean, "field 'aboutusVersionBtnCacheClean'", LinearLayout.class);
        view2131624271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCleanCache();
            }
        });
        target.aboutusVersionName = Utils.findRequiredViewAsType(source, R.id.aboutus_version_name, "field 'aboutusVersionName'", TextView.class);
        // Update-check row, forwarded to onCheckVersion.
        view = Utils.findRequiredView(source, R.id.aboutus_version_btn_check, "field 'aboutusVersionBtnCheck' and method 'onCheckVersion'");
        target.aboutusVersionBtnCheck = Utils.castView(view, R.id.aboutus_version_btn_check, "field 'aboutusVersionBtnCheck'", LinearLayout.class);
        view2131624273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckVersion();
            }
        });
        target.aboutusTvCopyright = Utils.findRequiredViewAsType(source, R.id.aboutus_tv_copyright, "field 'aboutusTvCopyright'", TextView.class);
        target.aboutusTvQq = Utils.findRequiredViewAsType(source, R.id.aboutus_tv_qq, "field 'aboutusTvQq'", TextView.class);
        // Web-page row, forwarded to onMianZE.
        view = Utils.findRequiredView(source, R.id.aboutus_version_btn_mianze, "field 'aboutusVersionBtnMianze' and method 'onMianZE'");
        target.aboutusVersionBtnMianze = Utils.castView(view, R.id.aboutus_version_btn_mianze, "field 'aboutusVersionBtnMianze'", LinearLayout.class);
        view2131624277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMianZE();
            }
        });
        // Feedback row, forwarded to onFeedBack.
        view = Utils.findRequiredView(source, R.id.aboutus_version_btn_feedback, "field 'aboutusVersionBtnFeedback' and method 'onFeedBack'");
        target.aboutusVersionBtnFeedback = Utils.castView(view, R.id.aboutus_version_btn_feedback, "field 'aboutusVersionBtnFeedback'", LinearLayout.class);
        view2131624278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedBack();
            }
        });
        // Complaint row, forwarded to onShensu.
        view = Utils.findRequiredView(source, R.id.aboutus_version_btn_shensu, "field 'aboutusVersionBtnShensu' and method 'onShensu'");
        target.aboutusVersionBtnShensu = Utils.castView(view, R.id.aboutus_version_btn_shensu, "field 'aboutusVersionBtnShensu'", LinearLayout.class);
        view2131624279 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShensu();
            }
        });
        // The switches get no click wiring here; their change listeners are attached later by the
        // activity's refreshSwitches.
        target.userinfoNotifymsgBtnSwitch = Utils.findRequiredViewAsType(source, R.id.userinfo_notifymsg_btn_switch, "field 'userinfoNotifymsgBtnSwitch'", SwitchButton.class);
        target.userinfoNotifyBookshelfBtnSwitch = Utils.findRequiredViewAsType(source, R.id.userinfo_notify_bookshelf_btn_switch, "field 'userinfoNotifyBookshelfBtnSwitch'", SwitchButton.class);
        target.userinfoFreebookupdateBtnSwitch = Utils.findRequiredViewAsType(source, R.id.userinfo_freebookupdate_btn_switch, "field 'userinfoFreebookupdateBtnSwitch'", SwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field and nulls it before clearing anything, so a second unbind hits the
        // guard and throws instead of clearing again.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views, so the view tree can be
        // collected with the activity.
        target.activitySettingTitle = null;
        target.aboutusVersionCode = null;
        target.activitySettingBackImv = null;
        target.aboutusCacheSize = null;
        target.aboutusVersionBtnCacheClean = null;
        target.aboutusVersionName = null;
        target.aboutusVersionBtnCheck = null;
        target.aboutusTvCopyright = null;
        target.aboutusTvQq = null;
        target.aboutusVersionBtnMianze = null;
        target.aboutusVersionBtnFeedback = null;
        target.aboutusVersionBtnShensu = null;
        target.userinfoNotifymsgBtnSwitch = null;
        target.userinfoNotifyBookshelfBtnSwitch = null;
        target.userinfoFreebookupdateBtnSwitch = null;

        // Removing each listener drops the anonymous class's reference to target. It relies on the
        // constructor having stored all six views, so none of these fields is null on the first
        // unbind.
        view2131624265.setOnClickListener(null);
        view2131624265 = null;
        view2131624273.setOnClickListener(null);
        view2131624273 = null;
        view2131624271.setOnClickListener(null);
        view2131624271 = null;
        view2131624277.setOnClickListener(null);
        view2131624277 = null;
        view2131624278.setOnClickListener(null);
        view2131624278 = null;
        view2131624279.setOnClickListener(null);
        view2131624279 = null;
    }
}
