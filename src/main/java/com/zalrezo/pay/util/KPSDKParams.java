/*
 * Lazily created singleton over the private preferences file kp_sdk_params, storing boolean flags
 * by key and the last sign-in date.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK参数，保存在SharedPreferences中
 */
public class KPSDKParams {
    private static KPSDKParams instance;
    private final SharedPreferences preferences;

    private KPSDKParams(Context context) {
        // Uses the application context so that the first caller's Activity is not kept alive by
        // the singleton.
        preferences = context.getApplicationContext().getSharedPreferences("kp_sdk_params", Context.MODE_PRIVATE);
    }

    public static KPSDKParams getInstance(Context context) {
        if (instance == null) {
            instance = new KPSDKParams(context);
        }
        return instance;
    }

    public boolean loadBooleanKey(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveBooleanKey(String key, boolean value) {
        // apply writes to disk in the background, but the new value can be read from this object
        // at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 签到日期，格式yyyy-MM-dd
     */
    public String getSignDate() {
        return preferences.getString("sign_date", "");
    }

    /**
     * DialogManager calls this when the sign-in button is pressed.
     */
    public void setSignDate(String date) {
        preferences.edit().putString("sign_date", date).apply();
    }
}
