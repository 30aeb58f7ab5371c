/*
 * Decides whether a chapter can be bought at once and, when it can't, shows a bottom sheet for
 * choosing a chapter bundle, buying it or topping up the balance. The chapter JSON given to the
 * constructor drives the whole flow. Its status decides the login check, and its fee, amount and
 * ticket fields choose between an immediate buychapters request and the sheet. Inside the sheet,
 * tapping a bundle asks the server for a price and switches the submit button between buy and
 * top-up; top-up reveals a charge panel that places Alipay or WeChat Pay orders. Purchase and
 * price replies copy the returned amount and ticket into the stored user info, and purchase
 * outcomes go back through BuyCallback.
 */
package com.book.search.goodsearchbook.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.alipay.sdk.app.PayTask;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.adapter.BuyChapterAdapter;
import com.book.search.goodsearchbook.adapter.ChargeItemAdapter;
import com.book.search.goodsearchbook.netbean.ChargeBean;
import com.book.search.goodsearchbook.netbean.NetChapterBuyInfoBean;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one chapter's buy info and the sheet built from it; one instance keeps the same
 * BottomSheetDialog across showBuyDialog calls.
 */
public class ChapterBuyDialog {

    /**
     * Chapter JSON from the caller; purchaseChapter and showBuyDialog read status, chaptervipfee,
     * amount, ticket, chapterid, msg, chaptertitle, autocharge and result from it.
     */
    private JsonObject chapterInfo;
    private Activity activity;
    /**
     * Created on the first showBuyDialog and then reused, which lets a second call while it is
     * showing return early instead of stacking sheets.
     */
    private BottomSheetDialog dialog;
    private BuyCallback callback;
    /**
     * Copied from chapterInfo's status in the constructor; only isLoggedIn reads it.
     */
    private int status = 0;

    /**
     * Sent only with the auto-charge toggle request.
     */
    private String bookId = "";

    /**
     * status is read here rather than on use, so the JSON must carry an integer status when the
     * object is built, or get returns null and getAsInt throws.
     */
    public ChapterBuyDialog(Activity activity, String bookId, JsonObject jsonObject, BuyCallback callback) {
        this.activity = activity;
        this.chapterInfo = jsonObject;
        this.callback = callback;
        this.bookId = bookId;
        this.status = jsonObject.get("status").getAsInt();
    }

    /**
     * Reports -1 to the callback; with a null callback nothing happens.
     */
    public static void notifyFailure(Activity context, BuyCallback callback) {
        if (callback != null) {
            callback.onResult(-1);
        }
    }

    /**
     * Parses the stored user JSON into NetUserInfo, sets amount and giveticket on its result and
     * saves it back. Nothing happens when no user is stored. Parse and save exceptions are
     * swallowed, so on failure the stored info keeps its old values.
     */
    private static void updateLocalUser(Context context, int amount, int ticket) {
        String userInfo = AppPreferences.getInstance(context).getUserInfo();
        if (!TextUtils.isEmpty(userInfo)) {
            Gson gson = new Gson();
            NetUserInfo result = null;
            try {
                Logger.d("已登录..");
                Logger.d(userInfo);
                result = gson.fromJson(userInfo, NetUserInfo.class);
            } catch (Exception e) {
            }
            // A parse failure leaves result null, which skips the rewrite.
            if (result != null) {
                result.getResult().setAmount(amount);
                result.getResult().setGiveticket(ticket);
                try {
                    AppPreferences.getInstance(context).setUserInfo(gson.toJson(result));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Posts {bookid, status} as JSON to the given relative url and only logs the reply or the
     * error. A failed request neither reaches the UI nor changes the switch or the saved
     * preference.
     */
    private static void postAutoChargeStatus(Context context, String url, String bookId, int status) {
        HashMap<String, Object> body = new HashMap<>();
        Gson gson = new GsonBuilder().setLenient().create();
        body.put("bookid", bookId);
        body.put("status", status);
        String json = gson.toJson(body);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        ApiClient.getApiService(context)
                .postUrlForMap(url, requestBody)
                .enqueue(new Callback<Map>() {
                    @Override
                    public void onResponse(Call<Map> call, Response<Map> response) {
                        Logger.d(response.body());
                    }

                    @Override
                    public void onFailure(Call<Map> call, Throwable t) {
                        Logger.d(t.toString());
                    }
                });
    }

    /**
     * Any status other than 401 or 407 counts as logged in.
     */
    private boolean isLoggedIn() {
        return status != 401 && status != 407;
    }

    /**
     * Refuses with -1 when not logged in. Opens the sheet when the fee is more than coins plus
     * tickets; otherwise buys the chapter straight away with bundle index 0 and no sheet.
     */
    public void purchaseChapter() {
        if (!isLoggedIn()) {
            notifyFailure(activity, callback);
            return;
        }

        int chaptervipfee = chapterInfo.get("chaptervipfee").getAsInt();
        int amount = chapterInfo.get("amount").getAsInt();
        int ticket = chapterInfo.get("ticket").getAsInt();
        long chapterid = chapterInfo.get("chapterid").getAsLong();

        // Coins and tickets are pooled for this check: with amount 30 and ticket 20, a fee of 50
        // is bought directly, while a fee of 51 opens the sheet.
        if (chaptervipfee > (amount + ticket)) {
            showBuyDialog(activity, chapterInfo, callback);
        } else {
            HashMap<String, Object> body = new HashMap<>();
            // 0 is the index the sheet would send for the first row of the result list.
            int index = 0;
            Gson gson = new GsonBuilder().setLenient().create();
            body.put("chapterid", chapterid);
            body.put("index", index);
            // appid carries the app's package name, as in the sheet's buy request and both charge
            // requests.
            body.put("appid", activity.getPackageName());
            String json = gson.toJson(body);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            ApiClient.getApiService(activity)
                    .postUrlForJson("app/searchbook/buychapters", requestBody)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // A non-2xx reply only toasts; the callback is not called.
                            if (response != null && response.isSuccessful()) {
                                Logger.d(response.body().toString());
                                JsonObject responseBody = response.body();
                                // This local status shadows the field; only the reply's status
                                // picks the outcome below.
                                int status = responseBody.get("status").getAsInt();
                                // The balance is synced before the status check, so a 400 or other
                                // failed reply still updates the stored coins and tickets; a reply
                                // missing amount or ticket skips the sync.
                                try {
                                    updateLocalUser(activity,
                                            responseBody.get("amount").getAsInt(), responseBody.get("ticket").getAsInt());
                                } catch (Exception e) {
                                }
                                // 200 toasts success and reports 1; 400 toasts insufficient
                                // balance; any other status toasts a retry message. On every
                                // non-200 path the callback hears nothing.
                                if (status == 200) {
                                    ToastUtil.showToast(activity, "购买成功");
                                    if (callback != null) {
                                        callback.onResult(1);
                                    }
                                } else if (status == 400) {
                                    ToastUtil.showToast(activity, "用户余额不足.");
                                } else {
                                    ToastUtil.showToast(activity, "购买失败，请重试.");
                                }
                            } else {
                                ToastUtil.showToast(activity, "请求失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            ToastUtil.showToast(activity, "请求失败");
                            Logger.d(t.toString());
                        }
                    });
        }
    }

    /**
     * Created on each WeChat button tap and kept so the order reply can send the PayReq through
     * it.
     */
    private IWXAPI wxApi;

    /**
     * Rebuilds the sheet's content on each call. It inflates the layout and fills the info panel
     * (title, price, balance, bundle grid, auto-charge switch), wires the hidden charge panel,
     * starts loading the charge list and then shows the sheet. The activity and callback
     * parameters shadow the fields of the same names, so the passed ones are used throughout.
     */
    public void showBuyDialog(final Activity activity, JsonObject jsonObject, final BuyCallback callback) {
        if (dialog == null) {
            dialog = new BottomSheetDialog(activity);
        }
        // Returning while shown keeps the open sheet's views and listeners instead of swapping in
        // a new content view.
        if (dialog.isShowing()) {
            return;
        }
        // The behavior is taken from the content view's parent, which exists only after
        // setContentView, so this order is required.
        dialog.setOwnerActivity(activity);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_buy_layout, null);
        dialog.setContentView(rootView);
        BottomSheetBehavior ref = BottomSheetBehavior.from((View) rootView.getParent());
        // measure(0, 0) passes UNSPECIFIED specs, giving the content's natural height. Used as the
        // peek height, it opens the sheet at its full content height, and with hiding and outside
        // cancel turned off only the close icon or a dismiss call removes it.
        rootView.measure(0, 0);
        ref.setPeekHeight(rootView.getMeasuredHeight());
        ref.setHideable(false);
        dialog.setCanceledOnTouchOutside(false);

        final View chargeView = rootView.findViewById(R.id.dialog_buy_charge_view);
        final View infoView = rootView.findViewById(R.id.dialog_buy_info_view);
        // INVISIBLE keeps the charge panel's space in the layout; it becomes visible only when
        // submit is tapped in top-up mode.
        chargeView.setVisibility(View.INVISIBLE);


        TextView titleTv = (TextView) rootView.findViewById(R.id.dialog_buy_chapter_title);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.dialog_buy_chapter_recyclerview);

        final TextView priceTv = (TextView) rootView.findViewById(R.id.dialog_buy_chapter_price);
        final TextView userAmountTv = (TextView) rootView.findViewById(R.id.dialog_buy_chapter_user_amount);
        final TextView userTicketTv = (TextView) rootView.findViewById(R.id.dialog_buy_chapter_user_ticket);
        final TextView tipTextView = (TextView) rootView.findViewById(R.id.dialog_buy_chapter_tip_tv);
        final LinearLayout tipView = (LinearLayout) rootView.findViewById(R.id.dialog_buy_chapter_tip_view);
        final LinearLayout ruleDetailView = (LinearLayout) rootView.findViewById(R.id.dialog_buy_chapter_rule_details_view);

        final TextView totalPriceTv = (TextView) rootView.findViewById(R.id.dialog_buy_chapter_totalprice);
        final TextView orginPriceTv = (TextView) rootView.findViewById(R.id.dialog_buy_chapter_oringe_price);
        final Button btnSubmit = (Button) rootView.findViewById(R.id.dialog_buy_chapter_btn_submit);
        final SwitchButton autoChargeSwitchButton = (SwitchButton) rootView.findViewById(R.id.dialog_buy_auto_charge_switch);
        ImageView closeImageView = (ImageView) rootView.findViewById(R.id.dialog_buy_chapter_close);

        // Bundles are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        final View waittingView = rootView.findViewById(R.id.dialog_buy_waiting_view);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Status 201 puts the button in buy mode and hides the tip; any other status shows the tip
        // and puts it in top-up mode. The button text doubles as the mode flag: its click listener
        // compares it, and the price check rewrites it.
        int status = jsonObject.get("status").getAsInt();
        if (status == 201) {
            btnSubmit.setText("购买");
            tipView.setVisibility(View.INVISIBLE);
        } else {
            btnSubmit.setText("充值");
            tipView.setVisibility(View.VISIBLE);
        }
        tipTextView.setText(jsonObject.get("msg").getAsString());

        final int chaptervipfee = jsonObject.get("chaptervipfee").getAsInt();
        final String chaptertitle = jsonObject.get("chaptertitle").getAsString();
        final long chapterId = jsonObject.get("chapterid").getAsLong();

        // These starting figures come from the passed JSON; a price check replaces them with
        // server values when a bundle is tapped.
        userAmountTv.setText(jsonObject.get("amount").getAsInt() + "书币");
        userTicketTv.setText(jsonObject.get("ticket").getAsInt() + "书券");
        priceTv.setText(chaptervipfee + "书币");
        titleTv.setText(chaptertitle);
        totalPriceTv.setText(chaptervipfee + "书币");

        // Attached before setChecked below, so if applying autocharge changes the switch state,
        // that change is also posted to the server and saved in preferences.
        autoChargeSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                postAutoChargeStatus(activity, "app/usercenter/autocharge", bookId, isChecked ? 1 : 0);
                AppPreferences.getInstance(activity).setAutoCharge(isChecked);
            }
        });

        // Only autocharge 1 checks the switch; any other value leaves it unchecked.
        int autoCharge = jsonObject.get("autocharge").getAsInt();
        autoChargeSwitchButton.setChecked(autoCharge == 1 ? true : false);


        // Each result entry becomes one bundle row with its discount, status and name, kept in
        // server order. A row's position is therefore the index sent to caculateprice and
        // buychapters.
        final List<NetChapterBuyInfoBean> dataSet = new ArrayList<>();
        final BuyChapterAdapter chapterItemAdapter = new BuyChapterAdapter();
        recyclerView.setAdapter(chapterItemAdapter);

        JsonArray result = jsonObject.get("result").getAsJsonArray();
        // With an empty result the adapter is given no data.
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                NetChapterBuyInfoBean netChapterBuyInfoBean = new NetChapterBuyInfoBean();
                JsonObject py = result.get(i).getAsJsonObject();
                netChapterBuyInfoBean.setDiscount(py.get("discount").getAsFloat());
                netChapterBuyInfoBean.setStatus(py.get("status").getAsInt());
                netChapterBuyInfoBean.setTitle(py.get("name").getAsString());
                dataSet.add(netChapterBuyInfoBean);
            }
            chapterItemAdapter.setNewData(dataSet);
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In buy mode the selected row's index is posted; in top-up mode the tap only
                // makes the charge panel visible.
                if (btnSubmit.getText().equals("购买")) {
                    HashMap<String, Object> body = new HashMap<>();
                    // This is the row last tapped, the same index the latest price check used.
                    int index = chapterItemAdapter.getSelectedPosition();
                    Gson gson = new GsonBuilder().setLenient().create();
                    body.put("chapterid", chapterId);
                    body.put("index", index);
                    body.put("appid", activity.getPackageName());
                    String json = gson.toJson(body);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                    ApiClient.getApiService(activity)
                            .postUrlForJson("app/searchbook/buychapters", requestBody)
                            .enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    if (response != null && response.isSuccessful()) {
                                        Logger.d(response.body().toString());
                                        JsonObject responseBody = response.body();
                                        int status = responseBody.get("status").getAsInt();

                                        // Same balance sync as the direct purchase, done before
                                        // the status check.
                                        try {
                                            updateLocalUser(activity,
                                                    responseBody.get("amount").getAsInt(), responseBody.get("ticket").getAsInt());
                                        } catch (Exception e) {
                                        }

                                        // Unlike the direct purchase, success here also dismisses
                                        // the sheet before reporting 1.
                                        if (status == 200) {
                                            ToastUtil.showToast(activity, "购买成功");
                                            dialog.dismiss();
                                            if (callback != null) {
                                                callback.onResult(1);
                                            }
                                        } else if (status == 400) {
                                            ToastUtil.showToast(activity, "用户余额不足.");
                                        } else {
                                            ToastUtil.showToast(activity, "购买失败，请重试.");
                                        }
                                    } else {
                                        ToastUtil.showToast(activity, "请求失败");
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    ToastUtil.showToast(activity, "请求失败");
                                    Logger.d(t.toString());
                                }
                            });
                } else {
                    chargeView.setVisibility(View.VISIBLE);
                }
            }
        });


        // Tapping a row marks it selected and asks caculateprice for that index. The reply sets
        // the real and original price, the balance and the button mode. The waiting view stays up
        // while the request runs and is hidden on both reply and failure.
        chapterItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                chapterItemAdapter.setSelectedPosition(position);
                if (waittingView.getVisibility() == View.GONE) {
                    waittingView.setVisibility(View.VISIBLE);
                }
                HashMap<String, Object> body = new HashMap<>();
                Gson gson = new GsonBuilder().setLenient().create();
                body.put("chapterid", chapterId);
                // Unlike the buy request, no appid is sent here.
                body.put("index", position);
                String json = gson.toJson(body);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                ApiClient.getApiService(activity)
                        .postUrlForJson("app/searchbook/caculateprice", requestBody)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (waittingView.getVisibility() == View.VISIBLE) {
                                    waittingView.setVisibility(View.GONE);
                                }
                                if (response != null && response.isSuccessful()) {
                                    Logger.d(response.body().toString());
                                    JsonObject responseBody = response.body();
                                    int status = responseBody.get("status").getAsInt();

                                    // realprice fills both the total and the price line;
                                    // orginprice is shown struck through.
                                    totalPriceTv.setText(responseBody.get("realprice").getAsInt() + "书币");
                                    orginPriceTv.setText("原价:" + responseBody.get("orginprice").getAsInt() + "书币");
                                    orginPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                                    priceTv.setText(responseBody.get("realprice").getAsInt() + "书币");
                                    userAmountTv.setText(responseBody.get("amount").getAsInt() + "书币");
                                    userTicketTv.setText(responseBody.get("ticket").getAsInt() + "书券");

                                    // The balance from the price reply is also written to the
                                    // stored user info.
                                    updateLocalUser(activity,
                                            responseBody.get("amount").getAsInt(), responseBody.get("ticket").getAsInt());

                                    // 200 hides the tip and switches to buy; any other status
                                    // shows the server's msg and switches to top-up. A later
                                    // submit tap follows whichever check finished last.
                                    if (status == 200) {
                                        tipView.setVisibility(View.INVISIBLE);
                                        btnSubmit.setText("购买");
                                    } else {
                                        tipView.setVisibility(View.VISIBLE);
                                        tipTextView.setText(responseBody.get("msg").getAsString());
                                        btnSubmit.setText("充值");

                                    }
                                } else {
                                    ToastUtil.showToast(activity, "请求失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (waittingView.getVisibility() == View.VISIBLE) {
                                    waittingView.setVisibility(View.GONE);
                                }
                                ToastUtil.showToast(activity, "请求失败");
                                Logger.d(t.toString());
                            }
                        });
            }
        });

        // Until a bundle is tapped, the struck-through original price is chaptervipfee itself.
        orginPriceTv.setText("原价:" + chaptervipfee + "书币");
        orginPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        //充值页面
        RecyclerView chargeRecyclerView = (RecyclerView) rootView.findViewById(R.id.dialog_buy_charge_recyclerview);
        // With nested scrolling off, the charge grid's scrolls are not passed on to the bottom
        // sheet's behavior.
        chargeRecyclerView.setNestedScrollingEnabled(false);
        chargeRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        final ChargeItemAdapter chargeAdapter = new ChargeItemAdapter();
        chargeRecyclerView.setAdapter(chargeAdapter);

        // Alipay top-up: the selected charge amount is posted to create an order. The returned
        // order string goes to PayTask.payV2, which blocks until payment ends, so it runs on a new
        // thread, and its resultStatus is handled back on the UI thread.
        rootView.findViewById(R.id.dialog_buy_charge_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                HashMap<String, Object> body = new HashMap<>();
                body.put("appid", activity.getPackageName());
                // The amount comes from the charge row last tapped.
                body.put("chargeamount", chargeAdapter.getSelectedPrice());
                body.put("platform", "Android");
                String json = gson.toJson(body);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                ApiClient.getApiService(activity)
                        .aliCharge(requestBody)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response != null && response.isSuccessful()) {
                                    final JsonObject jsonObject = response.body();
                                    // A non-200 order status starts no payment and shows no
                                    // message.
                                    if (jsonObject.get("status").getAsInt() == 200) {
                                        final String orderInfo = jsonObject.get("result").getAsString();
                                        final Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(activity);
                                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                                // resultStatus arrives as a string and is parsed so
                                                // the switch below can branch on the SDK's numeric
                                                // codes.
                                                final int resultStatus = Integer.parseInt(result.get("resultStatus"));
                                                activity.runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        switch (resultStatus) {
                                                            // 9000 is success: the info panel returns, the
                                                            // charge panel hides and the sheet closes. The
                                                            // callback is not called, so the chapter stays
                                                            // unbought until the user buys again.
                                                            case 9000:
                                                                ToastUtil.showToast(activity, "充值成功");
                                                                infoView.setVisibility(View.VISIBLE);
                                                                chargeView.setVisibility(View.INVISIBLE);
                                                                dismissDialog();
                                                                break;
                                                            case 4000:
                                                                ToastUtil.showToast(activity, "订单支付失败");
                                                                break;
                                                            case 5000:
                                                                ToastUtil.showToast(activity, "订单重复请求");
                                                                break;
                                                            case 6001:
                                                                ToastUtil.showToast(activity, "支付失败,用户取消支付");
                                                                break;
                                                            case 6004:
                                                                ToastUtil.showToast(activity, "支付结果未知");
                                                                break;
                                                            case 6002:
                                                                ToastUtil.showToast(activity, "支付失败,网络连接失败");
                                                                break;
                                                            case 8000:
                                                                ToastUtil.showToast(activity, "正在处理");
                                                                break;
                                                            default:
                                                                ToastUtil.showToast(activity, "支付失败,请重新支付");
                                                                break;
                                                        }
                                                    }
                                                });
                                            }
                                        };
                                        // The payment thread is started and not kept; its outcome
                                        // arrives only through the UI-thread toast above.
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                } else {
                                    Logger.d("下订单失败");
                                    ToastUtil.showToast(activity, "下订单失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                Logger.d(t.toString());
                                ToastUtil.showToast(activity, "下订单失败");
                            }
                        });
            }
        });
        // WeChat Pay top-up: an order is created from the selected amount and its fields go to the
        // WeChat app as a PayReq. This class receives no payment result, so the sheet stays open
        // after paying.
        rootView.findViewById(R.id.dialog_buy_charge_wechatpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxApi = WXAPIFactory.createWXAPI(activity, null);
                // The API object is registered here, before the order reply calls sendReq on it.
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                Gson gson = new Gson();
                HashMap<String, Object> body = new HashMap<>();
                body.put("appid", activity.getPackageName());
                body.put("chargeamount", chargeAdapter.getSelectedPrice());
                body.put("platform", "Android");
                String json = gson.toJson(body);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                ApiClient.getApiService(activity)
                        .wechatCharge(requestBody)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response != null && response.isSuccessful()) {
                                    JsonObject jsonObject = response.body();
                                    if (jsonObject.get("status").getAsInt() == 200) {
                                        JsonObject result = jsonObject.get("result").getAsJsonObject();
                                        PayReq req = new PayReq();
                                        req.appId = result.get("appid").getAsString();
                                        req.partnerId = result.get("partnerid").getAsString();
                                        req.prepayId = result.get("prepayid").getAsString();
                                        // packageValue is the fixed Sign=WXPay string; the other
                                        // fields, including sign, are copied as-is from the
                                        // server's result.
                                        req.packageValue = "Sign=WXPay";
                                        req.nonceStr = result.get("noncestr").getAsString();
                                        req.timeStamp = result.get("timestamp").getAsString();
                                        req.sign = result.get("sign").getAsString();
                                        wxApi.sendReq(req);
                                    }
                                } else {
                                    Logger.d("下订单失败");
                                    ToastUtil.showToast(activity, "下订单失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                Logger.d(t.toString());
                                ToastUtil.showToast(activity, "下订单失败");
                            }
                        });
            }
        });

        // The charge options load while the sheet is being shown, so the charge grid can be empty
        // for a moment; a failure only toasts.
        ApiClient.getApiService(activity)
                .getChargeList()
                .enqueue(new Callback<ChargeBean>() {
                    @Override
                    public void onResponse(Call<ChargeBean> call, Response<ChargeBean> response) {
                        // Only a 2xx reply whose body status is 200 fills the grid.
                        if (response.isSuccessful() && response.body().getStatus() == 200) {
                            chargeAdapter.setNewData(response.body().getResult());
                        } else {
                            ToastUtil.showToast(activity, "获取充值数据失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<ChargeBean> call, Throwable t) {
                        ToastUtil.showToast(activity, "获取充值数据失败");
                    }
                });

        // Tapping a charge row sets the amount that both pay buttons read through
        // getSelectedPrice.
        chargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chargeAdapter.setSelectedPosition(position);
            }
        });
        dialog.show();
    }

    /**
     * Entered after a login flow. A 401 or 407 status was captured before that login, so the
     * chapter is asked for again (result 1), now with the user's session and balance.
     */
    public void onLoginSuccess() {
        if (!isLoggedIn()) {
            if (callback != null) {
                callback.onResult(1);
            }
        } else {
            showBuyDialog(activity, chapterInfo, callback);
        }
    }

    /**
     * Does nothing before the first showBuyDialog or when the sheet is already closed; the Alipay
     * 9000 branch calls it.
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Receives 1 on a successful purchase or after a login (the chapter is asked for again) and -1
     * when purchasing is refused because the user is not logged in.
     */
    public interface BuyCallback {
        void onResult(int result);
    }
}
