/*
 * VIP level and growth value as ints; both stay 0 when missing from the JSON.
 */
package com.zalrezo.pay.model.response;

/**
 * VIP等级和成长值
 */
public class VipInfo {
    private int vip;
    private int growthValue;

    public int getVip() {
        return vip;
    }

    public int getGrowthValue() {
        return growthValue;
    }
}
