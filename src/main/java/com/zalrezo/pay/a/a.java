/*
 * After a successful payment, b.a logs the order id and pay type, then opens
 * RechargeSuccessActivity with only the isKPCoinPay flag as an extra; the order and order id go no
 * further than the log line.
 */
package com.zalrezo.pay.a;

import android.content.Context;
import android.content.Intent;

import com.zalrezo.pay.activity.RechargeSuccessActivity;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.util.CLog;

public class a {
    /**
     * 支付成功后打开充值成功页
     */
    public static class b {
        public static void a(Context context, PayOrder order, String orderId, boolean isKPCoinPay) {
            CLog.d("pay_success", "支付成功 订单:" + orderId + " 支付方式:" + order.getPaytype());
            Intent intent = new Intent(context, RechargeSuccessActivity.class);
            intent.putExtra("isKPCoinPay", isKPCoinPay);
            context.startActivity(intent);
        }
    }
}
