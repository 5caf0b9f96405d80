/* Stand-in for the host SDK (com.kaopu.supersdk), which loads this adapter as a plug-in; not the real SDK. */
package com.kaopu.supersdk.callback;

public interface KPPayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();
}
