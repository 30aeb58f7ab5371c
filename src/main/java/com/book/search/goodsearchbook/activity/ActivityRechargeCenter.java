/*
 * Shows a two-column grid of recharge amounts fetched from the server and lets the user pay for
 * the selected one through Alipay or WeChat. onCreate binds the views, starts loadChargeList, and
 * registers the WeChat API and a broadcast receiver; the list response fills chargeItems, and only
 * then is the adapter installed. The adapter and both payment handlers share chargeItems and
 * selectedIndex: tapping a tile updates selectedIndex, and each pay button posts that item's price
 * to its own order endpoint and hands the returned order data to the matching payment SDK. A 9000
 * Alipay result or an OK result from the receiver closes the screen.
 */
package com.book.search.goodsearchbook.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.book.search.goodsearchbook.ResultCodeReceiver;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.customerview.LabelLinearLayout;
import com.book.search.goodsearchbook.netbean.ChargeBean;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值中心 包括微信支付、支付宝支付
 */
public class ActivityRechargeCenter extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; it must not be touched before that call.
     */
    @BindView(R.id.activity_chargecenter_recyclerview)
    RecyclerView activityChargecenterRecyclerview;

    /**
     * Null until the list request succeeds. The adapter and both pay buttons read it, and each
     * treats null as nothing to show or pay for.
     */
    private List<ChargeBean.ChargeItem> chargeItems;
    private AdapterCharge chargeAdapter;
    /**
     * Starts at 1, so the second tile is highlighted first. With a one-item list, 1 >= size 1, so
     * both pay buttons return silently until the user taps the only tile and sets the index to 0.
     */
    private int selectedIndex = 1;//默认选中项下标
    /**
     * Created and registered in onCreate; wechatPay sends its payment request through it.
     */
    private IWXAPI wxApi;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private ResultCodeReceiver resultReceiver;//支付结果通知

    /**
     * A new adapter is attached only once data exists, so before the list arrives the grid has no
     * adapter and shows nothing.
     */
    private void initAdapter() {
        if (chargeItems != null) {
            chargeAdapter = new AdapterCharge();
            activityChargecenterRecyclerview.setAdapter(chargeAdapter);
        }
    }

    /**
     * Runs asynchronously through Retrofit's enqueue; the callbacks arrive on the main thread,
     * which lets them touch the RecyclerView directly.
     */
    public void loadChargeList() {
        ApiClient.getApiService(this).getChargeList().enqueue(new Callback<ChargeBean>() {
            @Override
            public void onResponse(Call<ChargeBean> call, Response<ChargeBean> response) {
                // Success needs both an HTTP success code and a status of 200 in the body;
                // anything else, and any network failure, shows the same failure toast and leaves
                // chargeItems unchanged.
                if (response.isSuccessful() && response.body().getStatus() == 200) {
                    chargeItems = response.body().getResult();
                    initAdapter();
                } else {
                    ToastUtil.showToast(ActivityRechargeCenter.this, "获取充值数据失败");
                }
            }

            @Override
            public void onFailure(Call<ChargeBean> call, Throwable throwable) {
                ToastUtil.showToast(ActivityRechargeCenter.this, "获取充值数据失败");
            }
        });
    }

    /**
     * Bound to the Alipay button; it asks the server to create an order, then hands the returned
     * order string to the Alipay SDK.
     */
    @OnClick(R.id.activity_chargecenter_alipay)
    public void aliPay() {
        Logger.d("阿里支付...");
        // Guards against a click before the list has loaded or while the default index is past the
        // end of a short list.
        if (chargeItems == null || selectedIndex >= chargeItems.size()) {
            return;
        }
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        // The appid field carries this app's package name, and the amount is the selected item's
        // price sent as text; wechatPay sends the same body to a different endpoint.
        params.put("appid", getPackageName());
        params.put("chargeamount", "" + chargeItems.get(selectedIndex).getPrice());
        params.put("platform", "Android");

        String jsonStr = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8")
                , jsonStr);
        ApiClient.getApiService(this).aliCharge(requestBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response == null || !response.isSuccessful()) {
                    Logger.d("下订单失败");
                    ToastUtil.showToast(ActivityRechargeCenter.this, "下订单失败");
                } else {
                    JsonObject jsonObject = response.body();
                    // A body status other than 200 ends the flow with no toast, so the user sees
                    // nothing happen.
                    if (jsonObject.get("status").getAsInt() != 200) {
                        return;
                    }
                    // The result field holds the complete order string that payV2 expects, passed
                    // on unchanged.
                    final String orderInfo = jsonObject.get("result").getAsString();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the user finishes or leaves the Alipay flow,
                            // which is why this runnable runs on its own thread (started below)
                            // and not on the main thread.
                            PayTask aliPay = new PayTask(ActivityRechargeCenter.this);
                            Map<String, String> result = aliPay.payV2(orderInfo, true);
                            // resultStatus comes back as text in the result map and is parsed to
                            // an int for the switch.
                            final int resultStatus = Integer.parseInt(result.get("resultStatus"));

                            // Toasts and finish() must run on the main thread, so the outcome is
                            // posted back there from the payment thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each listed code shows its own toast and the default branch
                                    // shows a generic retry message; only 9000 also finishes the
                                    // activity.
                                    switch (resultStatus) {
                                        case 9000:
                                            ToastUtil.showToast(ActivityRechargeCenter.this, "支付成功");
                                            finish();
                                            break;
                                        case 8000:
                                            ToastUtil.showToast(ActivityRechargeCenter.this, "正在处理");
                                            break;
                                        case 4000:
                                            ToastUtil.showToast(ActivityRechargeCenter.this, "订单支付失败");
                                            break;
                                        case 5000:
                                            ToastUtil.showToast(ActivityRechargeCenter.this, "订单重复请求");
                                            break;
                                        case 6001:
                                            ToastUtil.showToast(ActivityRechargeCenter.this, "支付失败,用户取消支付");
                                            break;
                                        case 6002:
                                            ToastUtil.showToast(ActivityRechargeCenter.this, "支付失败,网络连接失败");
                                            break;
                                        case 6004:
                                            ToastUtil.showToast(ActivityRechargeCenter.this, "支付结果未知");
                                            break;
                                        default:
                                            ToastUtil.showToast(ActivityRechargeCenter.this, "支付失败,请重新支付");
                                            break;
                                    }
                                }
                            });
                        }
                    };

                    // A plain thread with no reference kept; it ends when payV2 returns and the
                    // result has been posted.
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Logger.d(throwable.toString());
                ToastUtil.showToast(ActivityRechargeCenter.this, "下订单失败");
            }
        });
    }

    @OnClick(R.id.activity_chargecenter_back_imv)
    public void imgbackClick() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rechargecenter_layout);
        ButterKnife.bind(this);

        // Two columns of tiles; nested scrolling is turned off so the grid scrolls together with
        // its enclosing layout instead of on its own.
        activityChargecenterRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        activityChargecenterRecyclerview.setNestedScrollingEnabled(false);

        // Starts the fetch before the payment setup below; the response arrives later on the main
        // thread and installs the adapter.
        loadChargeList();

        // The API is created and registered with this app id before any click can reach
        // wechatPay's sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Only the OK result acts, closing the screen; failed and cancelled results leave the user
        // on the page to try again.
        resultReceiver = new ResultCodeReceiver() {
            @Override
            public void onResultOk() {
                finish();
            }

            @Override
            public void onResultFailed() {

            }

            @Override
            public void onResultCanceled() {

            }
        };
        IntentFilter filler = new IntentFilter();
        // The receiver hears only broadcasts with this action string, so whatever reports the
        // charge result must send this exact action.
        filler.addAction("com.qudu.searchbook.chargeresult");
        registerReceiver(resultReceiver, filler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; onCreate always registers the receiver, so this
        // call has one to remove.
        unregisterReceiver(resultReceiver);
    }

    /**
     * Bound to the WeChat button; it posts the same order body as aliPay and turns the server's
     * reply into a WeChat PayReq.
     */
    @OnClick(R.id.activity_chargecenter_wechatpay)
    public void wechatPay() {
        Logger.d("微信支付...");
        if (chargeItems == null || selectedIndex >= chargeItems.size()) {
            return;
        }
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", getPackageName());
        params.put("chargeamount", "" + chargeItems.get(selectedIndex).getPrice());
        params.put("platform", "Android");

        String jsonStr = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);

        ApiClient.getApiService(this).wechatCharge(requestBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response == null || !response.isSuccessful()) {
                    Logger.d("下订单失败");
                    ToastUtil.showToast(ActivityRechargeCenter.this, "下订单失败");
                } else {
                    JsonObject jsonObject = response.body();
                    // When the body status is not 200, only the server's msg is logged and the
                    // user gets no toast.
                    if (jsonObject.get("status").getAsInt() != 200) {
                        Logger.d(response.body().get("msg").getAsString());
                        return;
                    }
                    // Every field of the request except packageValue comes from the server's
                    // result object, so the server fills in the signature and prepay id; a missing
                    // key makes get return null and the call fails there.
                    JsonObject resultObj = jsonObject.get("result").getAsJsonObject();
                    PayReq req = new PayReq();
                    req.appId = resultObj.get("appid").getAsString();
                    req.partnerId = resultObj.get("partnerid").getAsString();
                    req.prepayId = resultObj.get("prepayid").getAsString();
                    // Fixed package value that the WeChat SDK expects for app payments.
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = resultObj.get("noncestr").getAsString();
                    req.timeStamp = resultObj.get("timestamp").getAsString();
                    req.sign = resultObj.get("sign").getAsString();

                    // Hands the request to the WeChat client and returns at once; this method
                    // never sees the payment outcome, and only the receiver's onResultOk closes
                    // the screen on the WeChat path.
                    wxApi.sendReq(req);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Logger.d(throwable.toString());
                ToastUtil.showToast(ActivityRechargeCenter.this, "下订单失败");
            }
        });
    }

    /**
     * Inner class, so it reads and writes the activity's chargeItems and selectedIndex directly
     * rather than holding its own copy.
     */
    class AdapterCharge extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Zero while the list is unloaded.
            return chargeItems == null ? 0 : chargeItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder below, so the cast to ChargeVH always
            // holds.
            if (holder != null) {
                ((ChargeVH) holder).bindItem(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.adapter_charge_item_layout, parent, false);
            return new ChargeVH(itemView);
        }

        class ChargeVH extends RecyclerView.ViewHolder {
            @BindView(R.id.charge_item_price)
            TextView chargeItemPrice;
            @BindView(R.id.charge_item_add_xiaoshuobi)
            TextView chargeItemAddXiaoshuobi;
            @BindView(R.id.charge_item_xiaoshuobi)
            TextView chargeItemXiaoshuobi;

            public ChargeVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Alpha ranges from 0 to 255, so 64 draws the tile background at about a quarter
                // of full opacity.
                itemView.getBackground().setAlpha(64);
            }

            /**
             * Price is shown in yuan, and coins are that price times 100; for example, a price of
             * 6 gives "6元" and "600小说币", and an add price of 2 gives "+200书券" with the "赠" label.
             */
            public void bindItem(final int position) {
                ChargeBean.ChargeItem item = chargeItems.get(position);
                if (item != null) {
                    chargeItemPrice.setText(item.getPrice() + "元");
                    chargeItemXiaoshuobi.setText(item.getPrice() * 100 + "小说币");
                    //标签显示判断
                    if (item.getAddprice() > 0) {//有赠送时显示书券
                        chargeItemAddXiaoshuobi.setVisibility(View.VISIBLE);
                        ((LabelLinearLayout) itemView).setLabelText("赠");
                        chargeItemAddXiaoshuobi.setText("+" + item.getAddprice() * 100 + "书券");
                        ((LabelLinearLayout) itemView).setLabelVisual(true);
                    } else {
                        ((LabelLinearLayout) itemView).setLabelVisual(false);
                        chargeItemAddXiaoshuobi.setVisibility(View.GONE);
                    }
                    //边框选取显示判断
                    if (position == selectedIndex) {
                        itemView.setPressed(true);
                    } else {
                        itemView.setPressed(false);
                    }
                }
                // The listener is set again on each bind so that it captures the position this
                // view now shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds every tile, which moves the pressed border
                        // from the old selection to this one.
                        selectedIndex = position;
                        AdapterCharge.this.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
