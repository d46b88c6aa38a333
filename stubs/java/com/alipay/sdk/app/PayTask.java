package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's payment task (the SDK is not served here).
 * No payment can be made: every payment ends as cancelled by the user, never paid.
 */
public class PayTask {

    private Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers at once, unpaid: resultStatus "6001" (user cancelled), result "" and a memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付宝不可用，支付已取消");
        return result;
    }
}
