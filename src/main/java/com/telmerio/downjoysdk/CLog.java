/*
 * Forwards both d and dd unchanged to Log.d, writing msg under tag at debug level.
 */
package com.telmerio.downjoysdk;

import android.util.Log;

/**
 * 日志工具，输出到logcat
 */
public class CLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void dd(String tag, String msg) {
		Log.d(tag, msg);
	}
}
