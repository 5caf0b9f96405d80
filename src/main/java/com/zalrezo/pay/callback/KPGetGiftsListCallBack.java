/*
 * Receives the gift list from control h, or a failure with no details.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.kpresponse.GiftInfo;

import java.util.ArrayList;

public interface KPGetGiftsListCallBack {
    void onRequestSuccess(ArrayList<GiftInfo> giftInfos);

    void onRequestFailure();
}
