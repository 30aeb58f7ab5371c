/*
 * Wires an ActivityUserCenter to its layout. The constructor looks up each required id under the
 * source view, stores the results in the activity's fields, and attaches click listeners that call
 * the activity's handler methods. unbind reverses this: it clears those fields and removes every
 * listener it attached. Construction must come before unbind, and a second unbind throws. Nine
 * private View fields keep the clickable views so unbind can reach them later.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActivityUserCenter_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, which is how a repeated unbind call is
   * detected.
   */
  private ActivityUserCenter target;

  /**
   * Each of the nine ...View fields holds one clickable view so unbind can remove its listener.
   * For the five views bound only to a method (mybookshelf through amountHelp), no activity field
   * is assigned, so these are the binding's only references to them.
   */
  private View backImvView;

  private View quickChargeView;

  private View logoutView;

  private View refreshView;

  private View mybookshelfView;

  private View readExperienceView;

  private View chargeOrdersView;

  private View xiaofeiOrderView;

  private View amountHelpView;

  /**
   * Precondition: source must contain every id looked up below. A missing id makes the lookup
   * throw IllegalStateException, with the quoted description in the message, so removing or
   * renaming an id in the layout fails here at bind time. Must run on the UI thread.
   */
  @UiThread
  public ActivityUserCenter_ViewBinding(final ActivityUserCenter target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts the view. A view of a different class also
    // throws, with the description naming the field.
    target.activityUsercenterBgThumb = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_bg_thumb, "field 'activityUsercenterBgThumb'", ImageView.class);
    target.activityUsercenterHeaderView = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_header_view, "field 'activityUsercenterHeaderView'", RoundedImageView.class);
    target.activityUsercenterNestScrollview = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_nest_scrollview, "field 'activityUsercenterNestScrollview'", NestedScrollView.class);
    // A view that is both a field and a click target is looked up once, then cast. The field and
    // the listener therefore refer to the same View instance, and the description names both the
    // field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.activity_usercenter_back_imv, "field 'activityUsercenterBackImv' and method 'onBackClick'");
    target.activityUsercenterBackImv = Utils.castView(view, R.id.activity_usercenter_back_imv, "field 'activityUsercenterBackImv'", ImageView.class);
    backImvView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables on the next
    // main-thread pass, so a quick double tap calls onBackClick once. The anonymous listener
    // captures the final target, so the view keeps the activity reachable until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.activityUsercenterTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_title_tv, "field 'activityUsercenterTitleTv'", TextView.class);
    target.activityUsercenterTopToolbarLayout = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_top_toolbar_layout, "field 'activityUsercenterTopToolbarLayout'", LinearLayout.class);
    target.activityUsercenterToolbar = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_toolbar, "field 'activityUsercenterToolbar'", Toolbar.class);
    target.activityUsercenterCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_coordinatorLayout, "field 'activityUsercenterCoordinatorLayout'", CoordinatorLayout.class);
    target.activityUserCenterShadowLine = Utils.findRequiredViewAsType(source, R.id.activity_user_center_shadow_line, "field 'activityUserCenterShadowLine'", ImageView.class);
    target.activityUsercenterWhriteTransLinearlayout = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_whrite_trans_linearlayout, "field 'activityUsercenterWhriteTransLinearlayout'", LinearLayout.class);
    target.activityUsercenterReadtotalTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_readtotal_time_tv, "field 'activityUsercenterReadtotalTimeTv'", TextView.class);
    target.activityUsercenterAmountTv = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_amount_tv, "field 'activityUsercenterAmountTv'", TextView.class);
    target.activityUsercenterBookcountTv = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_bookcount_tv, "field 'activityUsercenterBookcountTv'", TextView.class);
    target.activityUsercenterItemAmountTv = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_item_amount_tv, "field 'activityUsercenterItemAmountTv'", TextView.class);
    // The field name ticketNumstv does not match its id, item_ticket_tv. When changing the layout,
    // go by the id.
    target.ticketNumstv = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_item_ticket_tv, "field 'ticketNumstv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_usercenter_btn_quick_charge, "field 'activityUsercenterBtnQuickCharge' and method 'quickRecharge'");
    target.activityUsercenterBtnQuickCharge = Utils.castView(view, R.id.activity_usercenter_btn_quick_charge, "field 'activityUsercenterBtnQuickCharge'", LinearLayout.class);
    quickChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.quickRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_usercenter_btn_logout, "field 'activityUsercenterBtnLogout' and method 'logout'");
    target.activityUsercenterBtnLogout = Utils.castView(view, R.id.activity_usercenter_btn_logout, "field 'activityUsercenterBtnLogout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    target.activityUsercenterNickname = Utils.findRequiredViewAsType(source, R.id.activity_usercenter_nickname, "field 'activityUsercenterNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_usercenter_btn_refresh, "field 'activityUsercenterBtnRefresh' and method 'refresh'");
    target.activityUsercenterBtnRefresh = Utils.castView(view, R.id.activity_usercenter_btn_refresh, "field 'activityUsercenterBtnRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refresh();
      }
    });
    // Bound as a plain View with no cast, so any view class at this id is accepted.
    target.activityUsercenterBgThumbAplha = Utils.findRequiredView(source, R.id.activity_usercenter_bg_thumb_aplha, "field 'activityUsercenterBgThumbAplha'");
    // Only a handler is bound here, so there is no cast, and the view is kept only in
    // mybookshelfView.
    view = Utils.findRequiredView(source, R.id.activity_usercenter_mybookshelf, "method 'mybookshelf'");
    mybookshelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mybookshelf();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_usercenter_readexperience, "method 'readExperience'");
    readExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.readExperience();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_usercenter_btn_chongzhi_order, "method 'chargeOrders'");
    chargeOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chargeOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_usercenter_btn_xiaofei_order, "method 'xiaofeiOrder'");
    xiaofeiOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xiaofeiOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_usercenter_item_amount_help, "method 'onHelp'");
    amountHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityUserCenter target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first marks the binding as cleared before the remaining steps run.
    this.target = null;

    // Clearing the activity's fields drops its references to the views, so they can be collected
    // even if the activity object outlives its layout.
    target.activityUsercenterBgThumb = null;
    target.activityUsercenterHeaderView = null;
    target.activityUsercenterNestScrollview = null;
    target.activityUsercenterBackImv = null;
    target.activityUsercenterTitleTv = null;
    target.activityUsercenterTopToolbarLayout = null;
    target.activityUsercenterToolbar = null;
    target.activityUsercenterCoordinatorLayout = null;
    target.activityUserCenterShadowLine = null;
    target.activityUsercenterWhriteTransLinearlayout = null;
    target.activityUsercenterReadtotalTimeTv = null;
    target.activityUsercenterAmountTv = null;
    target.activityUsercenterBookcountTv = null;
    target.activityUsercenterItemAmountTv = null;
    target.ticketNumstv = null;
    target.activityUsercenterBtnQuickCharge = null;
    target.activityUsercenterBtnLogout = null;
    target.activityUsercenterNickname = null;
    target.activityUsercenterBtnRefresh = null;
    target.activityUsercenterBgThumbAplha = null;

    // Removing each listener drops the listener's reference to the activity. These fields are
    // non-null here because the constructor assigns all nine and unbind clears them only once.
    backImvView.setOnClickListener(null);
    backImvView = null;
    quickChargeView.setOnClickListener(null);
    quickChargeView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    mybookshelfView.setOnClickListener(null);
    mybookshelfView = null;
    readExperienceView.setOnClickListener(null);
    readExperienceView = null;
    chargeOrdersView.setOnClickListener(null);
    chargeOrdersView = null;
    xiaofeiOrderView.setOnClickListener(null);
    xiaofeiOrderView = null;
    amountHelpView.setOnClickListener(null);
    amountHelpView = null;
  }
}
