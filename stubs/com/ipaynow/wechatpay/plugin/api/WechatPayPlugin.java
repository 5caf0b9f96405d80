/* Stand-in for the ipaynow WeChat pay plugin (billing), which is not rebuilt here. */
package com.ipaynow.wechatpay.plugin.api;

import android.content.Context;

import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

/** pay answers unpaid (respCode 01) unless a test's own call set another code. */
public class WechatPayPlugin {
    private static final WechatPayPlugin INSTANCE = new WechatPayPlugin();
    private static String respCode = "01";
    private ReceivePayResult receiver;

    public static WechatPayPlugin getInstance() {
        return INSTANCE;
    }

    /** Only a test calls this. */
    public static void setRespCode(String code) {
        respCode = code;
    }

    public WechatPayPlugin init(Context context) {
        return this;
    }

    public WechatPayPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /**
     * Ignores data and answers through the receiver before returning, on the caller's thread,
     * unlike the ipaynow plugin, which hands the order to WeChat first.
     */
    public void pay(String data) {
        ResponseParams params = new ResponseParams();
        params.respCode = respCode;
        params.errorCode = "00".equals(respCode) ? "" : "PE" + respCode;
        params.respMsg = "00".equals(respCode) ? "支付成功" : "未付款";
        receiver.onIpaynowTransResult(params);
    }

    public void onActivityDestroy() {
        receiver = null;
    }
}
