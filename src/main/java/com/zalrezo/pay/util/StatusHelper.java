/*
 * Keeps boolean flags in the private "kp_status" preferences file through one lazily created
 * instance. The context passed to the first getInstance call decides the file, and later calls
 * ignore their context argument.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 状态保存，保存在SharedPreferences中
 */
public class StatusHelper {
    private static StatusHelper instance;
    private final SharedPreferences preferences;

    private StatusHelper(Context context) {
        // Only the application context is used, so the singleton holds no reference to the
        // activity that created it.
        preferences = context.getApplicationContext().getSharedPreferences("kp_status", Context.MODE_PRIVATE);
    }

    public static StatusHelper getInstance(Context context) {
        if (instance == null) {
            instance = new StatusHelper(context);
        }
        return instance;
    }

    public void saveBooleanKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
