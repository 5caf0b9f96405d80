/*
 * The static usable queries the vouchers valid for a price for the logged-in user and parses them
 * into a list; SelectVouchersActivity and r share it. The instance method a runs it on a worker
 * thread for an order and reports, as a string, how many vouchers came back. It keeps the task so
 * that C can expose it and D can cancel it.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.j;
import com.zalrezo.pay.base.k;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.util.UserUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 查询订单可用的代金券数量
 */
public class s {
    private final Context mContext;
    private a listener;
    /**
     * Null until a(order) runs and replaced on each call, so only the latest task is reachable.
     */
    private k task;

    public s(Context context) {
        this.mContext = context;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void a(final PayOrder order) {
        task = new k(new j() {
            @Override
            public void onSuccess(Object result) {
                listener.onGetSuccess((String) result);
            }

            @Override
            public void onfailure(Object result) {
                listener.onGetFail();
            }

            @Override
            public Object doInBackground() throws BaseException {
                // Counts only page 1 with up to 100 entries, so the count is at most what one such
                // page returns; for example, three vouchers give "3".
                return String.valueOf(usable(mContext, order.getAmount(), 1, 100).size());
            }
        }, mContext);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 正在执行的查询任务
     */
    public AsyncTask C() {
        return task;
    }

    /**
     * 取消查询，不再回调
     */
    public void D() {
        // Calls AsyncTask.cancel directly rather than base k's onCancel, so neither onCancle nor
        // onfailure fires.
        task.cancel(true);
    }

    /**
     * 查询当前用户对该金额可用的代金券（分页）
     */
    public static List<VouchersResult> usable(Context context, double price, int page, int size) throws BaseException {
        String data = com.zalrezo.pay.e.a.requestData(context, "96", "UserID", UserUtil.getLoginResult().getUcuid(),
                "OrderPrice", String.valueOf(price), "Page", String.valueOf(page), "PageSize", String.valueOf(size));
        return Arrays.asList(HttpToolkit.dataSwitch(data, VouchersResult[].class));
    }

    public interface a {
        void onGetSuccess(String count);

        void onGetFail();
    }
}
