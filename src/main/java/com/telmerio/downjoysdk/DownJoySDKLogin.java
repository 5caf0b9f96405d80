/*
 * Implements the KP login interface by delegating every call to the DownJoySDKSDK singleton.
 */
package com.telmerio.downjoysdk;

import android.app.Activity;
import android.content.Context;

import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;
import com.kaopu.supersdk.face.ILogin;

public class DownJoySDKLogin implements ILogin {
    @Override
    public void Login(Activity context, KPLoginCallBack callBack) {
        DownJoySDKSDK.getInstance().login(context,callBack);
    }

    @Override
    public void LoginDefault(Activity context, KPLoginCallBack callBack) {
        // Default login runs the same DownJoySDKSDK login as Login.
        DownJoySDKSDK.getInstance().login(context,callBack);
    }

    @Override
    public void logoutAccount() {
        DownJoySDKSDK.getInstance().logoutAccount();
    }

    @Override
    public void registerLogoutCallBack(KPLogoutCallBack callBack) {
        DownJoySDKSDK.getInstance().registerLogoutCallBack(callBack);
    }
    @Override
    public boolean isLogin() {
        return DownJoySDKSDK.getInstance().isLogin();
    }
    @Override
    public boolean isLogged(Context context) {
        // The context is ignored, and the answer is the same login state that isLogin reports.
        return DownJoySDKSDK.getInstance().isLogin();
    }
}
