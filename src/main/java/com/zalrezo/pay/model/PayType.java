/*
 * Payment method codes kept as strings and compared as text, numbered 1 to 7.
 */
package com.zalrezo.pay.model;

/**
 * 配置下发的支付方式编号
 */
public class PayType {
    public static final String TYPE_KP_COIN = "1";
    public static final String TYPE_VOUCHERS = "2";
    public static final String TYPE_WEIXIN = "3";
    public static final String TYPE_BANK_CARD = "4";
    public static final String TYPE_ALIPAY = "5";
    public static final String TYPE_ALIPAY_CODE = "6";
    public static final String TYPE_WEIXIN_CODE = "7";
}
