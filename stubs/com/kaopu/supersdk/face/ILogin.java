/* Stand-in for the host SDK (com.kaopu.supersdk), which loads this adapter as a plug-in; not the real SDK. */
package com.kaopu.supersdk.face;

import android.app.Activity;
import android.content.Context;

import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;

public interface ILogin {
    void Login(Activity context, KPLoginCallBack callBack);

    void LoginDefault(Activity context, KPLoginCallBack callBack);

    void logoutAccount();

    void registerLogoutCallBack(KPLogoutCallBack callBack);

    boolean isLogin();

    boolean isLogged(Context context);
}
