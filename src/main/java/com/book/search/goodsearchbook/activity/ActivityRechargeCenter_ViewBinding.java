/*
 * Connects the recharge activity to its layout: it stores the recycler view in the activity's
 * field and attaches click handlers to the WeChat, Alipay and back views that call wechatPay,
 * aliPay and imgbackClick. The three clickable views are kept in fields so unbind can detach their
 * listeners and drop the references. unbind may run only once, since it clears the target and
 * throws on a second call.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class ActivityRechargeCenter_ViewBinding implements Unbinder {
  private ActivityRechargeCenter target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View wechatPayView;

  private View aliPayView;

  private View backView;

  @UiThread
  public ActivityRechargeCenter_ViewBinding(final ActivityRechargeCenter target, View source) {
    this.target = target;

    View view;
    target.activityChargecenterRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_chargecenter_recyclerview, "field 'activityChargecenterRecyclerview'", RecyclerView.class);
    // The quoted text names the handler method in the error thrown when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.activity_chargecenter_wechatpay, "method 'wechatPay'");
    wechatPayView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one, so a
    // fast double tap does not start two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_chargecenter_alipay, "method 'aliPay'");
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_chargecenter_back_imv, "method 'imgbackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgbackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRechargeCenter target = this.target;
    // The target is cleared before anything else, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityChargecenterRecyclerview = null;

    // Removing the listeners means these views can no longer call into the unbound activity.
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
