/*
 * Queries one page of activities of a given type on a worker thread. It hands the parsed
 * ActivityPageInfo to KPGetActivityDataCallBack, or reports failure with no details.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.j;
import com.zalrezo.pay.base.k;
import com.zalrezo.pay.callback.KPGetActivityDataCallBack;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.kpresponse.ActivityPageInfo;

/**
 * 活动列表：按类型分页查询
 */
public class p {
    private final Context mContext;

    public p(Context context) {
        this.mContext = context;
    }

    public void a(final int pageIndex, final int pageSize, final String type, final KPGetActivityDataCallBack callBack) {
        new k(new j() {
            @Override
            public void onSuccess(Object result) {
                // The response maps to a single page object rather than an array.
                callBack.onRequestSuccess(HttpToolkit.dataSwitch((String) result, ActivityPageInfo.class));
            }

            @Override
            public void onfailure(Object result) {
                callBack.onRequestFailure();
            }

            @Override
            public Object doInBackground() throws BaseException {
                // pageIndex and pageSize are sent as decimal strings; type is passed as given.
                return com.zalrezo.pay.e.a.requestData(mContext, "116", "PageIndex", String.valueOf(pageIndex),
                        "PageSize", String.valueOf(pageSize), "Type", type);
            }
        }, mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
