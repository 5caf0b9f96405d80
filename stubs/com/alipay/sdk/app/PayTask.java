/* Stand-in for the Alipay SDK's PayTask (billing), which is not rebuilt here. */
package com.alipay.sdk.app;

import android.app.Activity;

/** Answers unpaid (resultStatus 4000) unless a test's own call set another status. */
public class PayTask {
    private static String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /** Only a test calls this. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Ignores orderInfo and showLoading and opens nothing, unlike Alipay's PayTask, which runs the
     * payment in Alipay before returning.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String memo = "9000".equals(resultStatus) ? "支付成功" : "未付款";
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
    }
}
