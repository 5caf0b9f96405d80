/*
 * Lazily created singleton for user-center calls. a posts the logged-in user's ucuid to key 118
 * and parses the reply with HttpToolkit.ucDataSwitch. It reports success to the
 * UCGetUserInfoCallBack only when ErrorCode is 0 and Success is true, and failure otherwise or
 * when the request fails. aF exposes the payment callback held by PayManager. Because a receives
 * no Context, one is taken from the running application.
 */
package com.zalrezo.pay.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.kaopu.supersdk.callback.KPPayCallBack;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.j;
import com.zalrezo.pay.base.k;
import com.zalrezo.pay.callback.UCGetUserInfoCallBack;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户中心管理
 */
public class d {
    private static d instance;

    public static d au() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /**
     * 支付回调
     */
    public KPPayCallBack aF() {
        return PayManager.getInstance().getPayListener();
    }

    /**
     * 查询当前用户的用户中心信息
     */
    public void a(final UCGetUserInfoCallBack callBack) {
        // Resolved on the calling thread before the task starts, so a reflection failure throws
        // IllegalStateException here rather than reaching the callback.
        final Context context = application();
        new k(new j() {
            @Override
            public void onSuccess(Object result) {
                // Both checks must pass; for example, ErrorCode 0 with Success false still reports
                // failure.
                UCResultWrapper<UCUserInfoResult> wrapper = HttpToolkit.ucDataSwitch((String) result, UCUserInfoResult.class);
                if (wrapper.getErrorCode() == 0 && wrapper.getSuccess()) {
                    callBack.onRequestSuccess(wrapper.getData());
                } else {
                    callBack.onRequestFailure();
                }
            }

            @Override
            public void onfailure(Object result) {
                callBack.onRequestFailure();
            }

            @Override
            public Object doInBackground() throws BaseException {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
                // Unlike requestData, this returns the raw text with no code check, since the
                // user-center reply carries its own Success and ErrorCode fields.
                return com.zalrezo.pay.e.a.request(context, "118", new ArrayList<NameValuePair>(), params, true);
            }
        }, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 没有传入Context，取当前应用
     */
    private static Context application() {
        try {
            // ActivityThread.currentApplication is a static hidden method, hence invoke(null); it
            // returns this process's Application object.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
