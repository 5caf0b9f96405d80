/*
 * Stores the unread message count as an int in a private kp_message preferences file; h returns a
 * new wrapper on each call, and all of them share that file through the application context.
 */
package com.zalrezo.pay.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 未读消息数，保存在SharedPreferences中
 */
public class f {
    private final SharedPreferences preferences;

    private f(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("kp_message", Context.MODE_PRIVATE);
    }

    public static f h(Context context) {
        return new f(context);
    }

    /**
     * 保存的未读消息数，没有时为0
     */
    public int O() {
        return preferences.getInt("unread_count", 0);
    }

    public void setUnreadCount(int count) {
        preferences.edit().putInt("unread_count", count).apply();
    }
}
