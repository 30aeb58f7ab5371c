package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask. Billing is not rebuilt: no order is ever paid. Every
 * payV2 answers "resultStatus" 4000 (the order's payment failed), never the success code 9000,
 * whatever the order says.
 */
public class PayTask {
    private static final String STATUS_PAYMENT_FAILED = "4000";

    /** Nothing is shown over the activity: there is no payment screen. */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_PAYMENT_FAILED);
        return result;
    }
}
