/*
 * Lazily created singleton that only logs, under the tag homepage, when the user-center home page
 * opens (aS) or closes (r, which ignores its Context).
 */
package com.zalrezo.pay.manager;

import android.content.Context;

import com.zalrezo.pay.util.CLog;

/**
 * 记录用户中心首页的打开和关闭
 */
public class e {
    private static e instance;

    public static e aQ() {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    public void aS() {
        CLog.d("homepage", "打开用户中心首页");
    }

    public void r(Context context) {
        CLog.d("homepage", "关闭用户中心首页");
    }
}
