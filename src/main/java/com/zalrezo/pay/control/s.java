package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.j;
import com.zalrezo.pay.base.k;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询订单可用的代金券数量
 */
public class s {
    private final Context mContext;
    private a listener;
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
            public void onCancle(Object result) {
                listener.onGetFail();
            }

            @Override
            public Object doInBackground() throws BaseException {
                return String.valueOf(usable(mContext, order.getAmount(), 1, 100).size());
            }

            @Override
            public void onPreExecute() {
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
        task.cancel(true);
    }

    /**
     * 查询当前用户对该金额可用的代金券（分页）
     */
    public static List<VouchersResult> usable(Context context, double price, int page, int size) throws BaseException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
        params.add(new BasicNameValuePair("OrderPrice", String.valueOf(price)));
        params.add(new BasicNameValuePair("Page", String.valueOf(page)));
        params.add(new BasicNameValuePair("PageSize", String.valueOf(size)));
        ResultWrapper wrapper = HttpToolkit.dataSwitch(com.zalrezo.pay.e.a.request(context, "96", new ArrayList<NameValuePair>(), params, true), ResultWrapper.class);
        if (wrapper.getCode() != 1) {
            throw new BaseException(wrapper.getMsg(), null);
        }
        return Arrays.asList(HttpToolkit.dataSwitch(wrapper.getData(), VouchersResult[].class));
    }

    public interface a {
        void onGetSuccess(String count);

        void onGetFail();
    }
}
