/*
 * Fetches the current user's unread message count and stores it through f.h(context). The request
 * goes through e.a.requestData with key 119 and the user's ucuid. Failures are only logged.
 */
package com.zalrezo.pay.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.b.f;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.j;
import com.zalrezo.pay.base.k;
import com.zalrezo.pay.util.CLog;
import com.zalrezo.pay.util.UserUtil;

/**
 * 消息管理：查询未读消息数并保存
 */
public class a {
    private static a instance;

    public static a ap() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public void n(final Context context) {
        // Started on AsyncTask.THREAD_POOL_EXECUTOR so it can run alongside other tasks instead of
        // waiting in the default serial queue.
        new k(new j() {
            @Override
            public void onSuccess(Object result) {
                // The data arrives as text, so a null or non-numeric value makes parseInt throw
                // NumberFormatException here.
                f.h(context).setUnreadCount(Integer.parseInt((String) result));
            }

            @Override
            public void onfailure(Object result) {
                CLog.d("message", "获取未读消息数失败:" + result);
            }

            @Override
            public Object doInBackground() throws BaseException {
                return com.zalrezo.pay.e.a.requestData(context, "119", "UserID", UserUtil.getLoginResult().getUcuid());
            }
        }, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
