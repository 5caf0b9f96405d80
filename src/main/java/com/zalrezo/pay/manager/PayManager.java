/*
 * Lazily created singleton holding the payment callback set by the integrating app; getPayListener
 * returns null until setPayListener is called, and d.aF reads it from here.
 */
package com.zalrezo.pay.manager;

import com.kaopu.supersdk.callback.KPPayCallBack;

/**
 * 持有接入方设置的支付回调
 */
public class PayManager {
    private static PayManager instance;
    private KPPayCallBack payListener;

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public KPPayCallBack getPayListener() {
        return payListener;
    }

    public void setPayListener(KPPayCallBack payListener) {
        this.payListener = payListener;
    }
}
