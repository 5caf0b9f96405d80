/*
 * Thin wrapper over Log.d; d and dNoFile both write the same debug line to logcat.
 */
package com.zalrezo.pay.util;

import android.util.Log;

/**
 * 日志工具，输出到logcat
 */
public class CLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** 只输出到logcat，不写日志文件 */
    public static void dNoFile(String tag, String msg) {
        Log.d(tag, msg);
    }
}
