/*
 * Runs a gift-list query on a worker thread and passes the parsed GiftInfo array to
 * KPGetGiftsListCallBack as an ArrayList, or reports failure without details.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.j;
import com.zalrezo.pay.base.k;
import com.zalrezo.pay.callback.KPGetGiftsListCallBack;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.kpresponse.GiftInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 礼包列表：按分类、状态和条件（如"AppVerID=游戏ID"，空为全部）分页查询
 */
public class h {
    private final Context mContext;

    public h(Context context) {
        this.mContext = context;
    }

    public void a(final String category, final String status, final String condition, final String pageSize,
                  final String pageIndex, final int sort, final KPGetGiftsListCallBack callBack) {
        new k(new j() {
            @Override
            public void onSuccess(Object result) {
                // Arrays.asList is fixed-size, so the result is copied into an ArrayList, which
                // the callback type requires and which callers can change.
                callBack.onRequestSuccess(new ArrayList<GiftInfo>(Arrays.asList(HttpToolkit.dataSwitch((String) result, GiftInfo[].class))));
            }

            @Override
            public void onfailure(Object result) {
                callBack.onRequestFailure();
            }

            @Override
            public Object doInBackground() throws BaseException {
                // The arguments after the request code alternate name and value; sort is sent as
                // its decimal string, for example 2 becomes "2".
                return com.zalrezo.pay.e.a.requestData(mContext, "113", "Category", category, "Status", status,
                        "Condition", condition, "PageSize", pageSize, "PageIndex", pageIndex, "Sort", String.valueOf(sort));
            }
        }, mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
