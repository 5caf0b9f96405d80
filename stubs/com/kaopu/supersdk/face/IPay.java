/* Stand-in for the host SDK (com.kaopu.supersdk), which loads this adapter as a plug-in; not the real SDK. */
package com.kaopu.supersdk.face;

import android.app.Activity;

import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.params.PayParams;

public interface IPay {
    void Pay(Activity activity, PayParams payParams, KPPayCallBack payCallback);
}
