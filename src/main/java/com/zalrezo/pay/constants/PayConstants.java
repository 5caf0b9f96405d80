/*
 * Shared payment settings kept in mutable static fields, visible to the whole process, plus fixed
 * integer codes for payment methods.
 */
package com.zalrezo.pay.constants;

import com.zalrezo.pay.model.ScreenType;

/**
 * 支付常量。GAME_NAME、CHANNEL_KEY、IMEI、KP_TT_SCREEN_AUTO和CURRENT_SCREEN_TYPE由接入方在启动时设置，
 * GAME_ID由创建订单返回。
 */
public class PayConstants {
    public static final String JAR_VERSION = "2.3.0";
    public static String GAME_ID = "";
    public static String GAME_NAME = "";
    public static String CHANNEL_KEY = "";
    public static String IMEI = "";
    /** 是否依据当前屏幕方向自动适配 */
    public static boolean KP_TT_SCREEN_AUTO = false;
    /**
     * Defaults to portrait until the host sets it.
     */
    public static ScreenType CURRENT_SCREEN_TYPE = ScreenType.SCREEN_PORT;

    /** 支付方式，与充值类型rechargeType一致 */
    public static final int PAY_TYPE_COIN = 1;
    /**
     * Each payment method has its own code, running from 1 to 7.
     */
    public static final int PAY_TYPE_ONLIRECHARE = 2;
    public static final int PAY_TYPE_WEIXIN = 3;
    public static final int PAY_TYPE_CARDPAY = 4;
    public static final int PAY_TYPE_ALIPAY = 5;
    public static final int PAY_TYPE_ALIPAY_CODE = 6;
    public static final int PAY_TYPE_WEIXIN_CODE = 7;
}
