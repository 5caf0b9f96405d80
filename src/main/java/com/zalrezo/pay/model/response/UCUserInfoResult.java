/*
 * User-center user info; parsed with upper-camel keys, so vipInfo reads VipInfo.
 */
package com.zalrezo.pay.model.response;

/**
 * 用户中心的用户信息
 */
public class UCUserInfoResult {
    private VipInfo vipInfo;

    public VipInfo getVipInfo() {
        return vipInfo;
    }
}
