package com.zalrezo.pay.manager;

import com.kaopu.supersdk.callback.KPPayCallBack;

/**
 * 用户中心管理
 */
public class d {
    private static d instance;

    public static d au() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /**
     * 支付回调
     */
    public KPPayCallBack aF() {
        return PayManager.getInstance().getPayListener();
    }
}
