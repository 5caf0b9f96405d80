/*
 * Implements IAuth by passing the context and callback unchanged to the DownJoySDKSDK singleton's
 * auth.
 */
package com.telmerio.downjoysdk;

import android.content.Context;

import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.face.IAuth;

public class DownJoySDKAuth implements IAuth {
    @Override
    public void auth(Context context, KPAuthCallBack authCallBack) {
        DownJoySDKSDK.getInstance().auth(context,authCallBack);
    }
}
