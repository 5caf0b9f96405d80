/*
 * Fetches one page of the logged-in user's vouchers on a worker thread and gives listener a the
 * parsed VoucherPage, or calls onRequestFailure when the request fails.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.j;
import com.zalrezo.pay.base.k;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.kpresponse.VoucherPage;
import com.zalrezo.pay.util.UserUtil;

/**
 * 当前用户的代金券：分页查询
 */
public class q {
    private final Context mContext;

    public q(Context context) {
        this.mContext = context;
    }

    public void a(final String pageSize, final String page, final a listener) {
        new k(new j() {
            @Override
            public void onSuccess(Object result) {
                listener.onRequestSuccess(HttpToolkit.dataSwitch((String) result, VoucherPage.class));
            }

            @Override
            public void onfailure(Object result) {
                listener.onRequestFailure();
            }

            @Override
            public Object doInBackground() throws BaseException {
                // The user id is read when the task runs, so a user must be logged in by then;
                // pageSize and page go out as the given strings.
                return com.zalrezo.pay.e.a.requestData(mContext, "117", "UserID", UserUtil.getLoginResult().getUcuid(),
                        "PageSize", pageSize, "Page", page);
            }
        }, mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Listener used by a; both of its methods are called on the UI thread.
     */
    public interface a {
        void onRequestSuccess(VoucherPage voucherPage);

        void onRequestFailure();
    }
}
