package com.melvafen.bdhy.app.ali;

import java.util.Map;

/**
 * The map returned by Alipay's PayTask.payV2. resultStatus "9000" means paid, "8000" unknown.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
