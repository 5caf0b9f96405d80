/*
 * Recharge order result holding two payment data strings, one for each method; toString prints
 * both for logging.
 */
package com.zalrezo.pay.model.response;

/**
 * 充值下单结果：支付宝支付数据（加密）或微信支付数据
 */
public class UCRechargeResult {
    private String payData;
    private String wechatData;

    public String getPayData() {
        return payData;
    }

    public String getWechatData() {
        return wechatData;
    }

    @Override
    public String toString() {
        return "UCRechargeResult{payData=" + payData + ", wechatData=" + wechatData + "}";
    }
}
