/*
 * Pair of results for a user-info request: a parsed UCUserInfoResult, or a failure without
 * details.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.UCUserInfoResult;

public interface UCGetUserInfoCallBack {
    void onRequestSuccess(UCUserInfoResult result);

    void onRequestFailure();
}
