/*
 * Implements IPay by handing the activity, payment parameters and result callback unchanged to
 * DownJoySDKSDK's pay.
 */
package com.telmerio.downjoysdk;

import android.app.Activity;

import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.face.IPay;
import com.kaopu.supersdk.model.params.PayParams;

public class DownJoySDKPay implements IPay {
    @Override
    public void Pay(Activity mActivity, PayParams mPay,KPPayCallBack payCallback) {
        DownJoySDKSDK.getInstance().pay(mActivity,mPay,payCallback);
    }
}
