/*
 * Plain serializable holder for payment-screen display choices. Nothing here checks that
 * customText is set when customPrice is true, or that proportion is positive.
 */
package com.zalrezo.pay.model;

import java.io.Serializable;

/**
 * 支付界面显示设置：自定义商品描述，或按兑换比例显示游戏币数量
 */
public class PaySetting implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to false, and proportion, just below, defaults to 1 when an object is built with
     * new.
     */
    private boolean customPrice;
    private String customText;
    /** 1元兑换的游戏币数量 */
    private int proportion = 1;
    private String currencyname;

    public boolean isCustomPrice() {
        return customPrice;
    }

    public void setCustomPrice(boolean customPrice) {
        this.customPrice = customPrice;
    }

    public String getCustomText() {
        return customText;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public String getCurrencyname() {
        return currencyname;
    }

    public void setCurrencyname(String currencyname) {
        this.currencyname = currencyname;
    }
}
