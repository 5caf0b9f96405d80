/*
 * Gift entry filled by Gson; toString returns only name, so any text rendering of the object shows
 * the gift's name.
 */
package com.zalrezo.pay.model.kpresponse;

/**
 * 礼包
 */
public class GiftInfo {
    private String giftid;
    private String name;
    private String content;

    public String getGiftid() {
        return giftid;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return name;
    }
}
