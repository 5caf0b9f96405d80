/*
 * Static logging helpers: d takes a tag, i and e use the fixed tag, and out prints through
 * System.out, which Android routes to logcat.
 */
package com.zalrezo.pay.util;

import android.util.Log;

/**
 * 日志工具，out输出到标准输出
 */
public class LogUtil {
    private static final String TAG = "kaopu_pay";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void out(String msg) {
        System.out.println(msg);
    }
}
