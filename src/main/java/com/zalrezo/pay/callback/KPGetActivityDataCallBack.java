/*
 * Receives the parsed activity page from p.a, or a failure without details.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.kpresponse.ActivityPageInfo;

public interface KPGetActivityDataCallBack {
    void onRequestSuccess(ActivityPageInfo actList);

    void onRequestFailure();
}
