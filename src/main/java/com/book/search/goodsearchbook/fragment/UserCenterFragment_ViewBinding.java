/*
 * Connects UserCenterFragment to its inflated layout. The constructor looks up each view by id in
 * source, stores it in the fragment's fields, and attaches click listeners that call the
 * fragment's handler methods. Views that received listeners are kept in fields so that unbind,
 * called once from the fragment's onDestroyView, can detach the listeners and null every
 * reference. A layout missing any of these ids fails at bind time rather than later.
 */
package com.book.search.goodsearchbook.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private UserCenterFragment target;

  /**
   * Each of these fields holds one view that received a click listener, kept only so that unbind
   * can remove it.
   */
  private View view2131624485;

  private View view2131624491;

  private View view2131624495;

  private View view2131624501;

  private View view2131624503;

  private View view2131624494;

  private View view2131624493;

  private View view2131624492;

  /**
   * Must run on the UI thread, because it touches views and sets listeners.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    target.usercenterHeaderView = Utils.findRequiredViewAsType(source, R.id.usercenter_header_view, "field 'usercenterHeaderView'", RoundedImageView.class);
    target.userinfoTvReadtimeTotal = Utils.findRequiredViewAsType(source, R.id.userinfo_tv_readtime_total, "field 'userinfoTvReadtimeTotal'", TextView.class);
    target.userinfoTvShubi = Utils.findRequiredViewAsType(source, R.id.userinfo_tv_shubi, "field 'userinfoTvShubi'", TextView.class);
    target.userinfoTvReadbookNum = Utils.findRequiredViewAsType(source, R.id.userinfo_tv_readbook_num, "field 'userinfoTvReadbookNum'", TextView.class);
    // This id is both a field and a click target, so it is looked up once as a plain View, cast
    // for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.userinfo_user_login_view, "field 'userinfoUserLoginView' and method 'userCenterClick'");
    target.userinfoUserLoginView = Utils.castView(view, R.id.userinfo_user_login_view, "field 'userinfoUserLoginView'", LinearLayout.class);
    view2131624485 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not fire
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userCenterClick();
      }
    });
    // The remaining views are either fields only or click targets only, so each uses
    // findRequiredViewAsType or findRequiredView alone.
    target.userinfoNotLoginView = Utils.findRequiredViewAsType(source, R.id.userinfo_not_login_view, "field 'userinfoNotLoginView'", LinearLayout.class);
    target.userinfoTexiaoBtnSwitch = Utils.findRequiredViewAsType(source, R.id.userinfo_texiao_btn_switch, "field 'userinfoTexiaoBtnSwitch'", SwitchButton.class);
    target.userinfoAutochargeBtnSwitch = Utils.findRequiredViewAsType(source, R.id.userinfo_autocharge_btn_switch, "field 'userinfoAutochargeBtnSwitch'", SwitchButton.class);
    target.userinfoNewbookNotifyBtnSwitch = Utils.findRequiredViewAsType(source, R.id.userinfo_newbook_notify_btn_switch, "field 'userinfoNewbookNotifyBtnSwitch'", SwitchButton.class);
    // Click-only views are not stored in the fragment. The description string names the handler
    // and appears in the error if the lookup fails.
    view = Utils.findRequiredView(source, R.id.fragment_user_btn_login, "method 'onLogin'");
    view2131624491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_view_charge, "method 'quickCharge'");
    view2131624495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.usercenter_book_autocharge_item, "method 'autoChargeSetting'");
    view2131624501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.autoChargeSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_view_setting, "method 'openSetting'");
    view2131624503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_view_bookshelf, "method 'onClickBookShelf'");
    view2131624494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBookShelf();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_view_account, "method 'onClckMyAcount'");
    view2131624493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClckMyAcount();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_view_msg, "method 'onClickMsgList'");
    view2131624492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMsgList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and nulling the field first makes a repeated call fail fast with
    // IllegalStateException instead of touching released views.
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected after onDestroyView while
    // the fragment itself lives on.
    target.usercenterHeaderView = null;
    target.userinfoTvReadtimeTotal = null;
    target.userinfoTvShubi = null;
    target.userinfoTvReadbookNum = null;
    target.userinfoUserLoginView = null;
    target.userinfoNotLoginView = null;
    target.userinfoTexiaoBtnSwitch = null;
    target.userinfoAutochargeBtnSwitch = null;
    target.userinfoNewbookNotifyBtnSwitch = null;

    // Each anonymous listener captures target, so clearing the listeners removes those references
    // to the fragment from the views.
    view2131624485.setOnClickListener(null);
    view2131624485 = null;
    view2131624491.setOnClickListener(null);
    view2131624491 = null;
    view2131624495.setOnClickListener(null);
    view2131624495 = null;
    view2131624501.setOnClickListener(null);
    view2131624501 = null;
    view2131624503.setOnClickListener(null);
    view2131624503 = null;
    view2131624494.setOnClickListener(null);
    view2131624494 = null;
    view2131624493.setOnClickListener(null);
    view2131624493 = null;
    view2131624492.setOnClickListener(null);
    view2131624492 = null;
  }
}
