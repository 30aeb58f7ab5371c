/*
 * Fills the chargeItemPrice, chargeItemAddXiaoshuobi and chargeItemXiaoshuobi fields of a charge
 * row's view holder from the row's item view. Each lookup throws IllegalStateException if the row
 * layout lacks the id or the view there is not a TextView. No listeners are set, so unbind has
 * only the holder's fields to clear.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

/**
 * Binds the three texts of a charge package row; unbind clears them and may be called only once.
 */
public class ActivityRechargeCenter$AdapterCharge$ChargeVH_ViewBinding implements Unbinder {
    private ActivityRechargeCenter.AdapterCharge.ChargeVH target;

    /**
     * source is the row's root view; the constructor must run on the main thread.
     */
    @UiThread
    public ActivityRechargeCenter$AdapterCharge$ChargeVH_ViewBinding(ActivityRechargeCenter.AdapterCharge.ChargeVH target, View source) {
        this.target = target;

        target.chargeItemPrice = Utils.findRequiredViewAsType(source, R.id.charge_item_price, "field 'chargeItemPrice'", TextView.class);
        target.chargeItemAddXiaoshuobi = Utils.findRequiredViewAsType(source, R.id.charge_item_add_xiaoshuobi, "field 'chargeItemAddXiaoshuobi'", TextView.class);
        target.chargeItemXiaoshuobi = Utils.findRequiredViewAsType(source, R.id.charge_item_xiaoshuobi, "field 'chargeItemXiaoshuobi'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityRechargeCenter.AdapterCharge.ChargeVH target = this.target;
        // A second unbind on the same holder binding throws here, because this.target was nulled
        // by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chargeItemPrice = null;
        target.chargeItemAddXiaoshuobi = null;
        target.chargeItemXiaoshuobi = null;
    }
}
