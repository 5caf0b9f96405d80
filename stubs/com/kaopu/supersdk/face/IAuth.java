/* Stand-in for the host SDK (com.kaopu.supersdk), which loads this adapter as a plug-in; not the real SDK. */
package com.kaopu.supersdk.face;

import android.content.Context;

import com.kaopu.supersdk.callback.KPAuthCallBack;

public interface IAuth {
    void auth(Context context, KPAuthCallBack authCallBack);
}
