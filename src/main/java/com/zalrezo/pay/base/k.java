/*
 * AsyncTask that calls the callback's doInBackground on a worker thread and keeps any caught
 * BaseException in error. It then reports to onSuccess or onfailure on the UI thread. m swaps in a
 * network call by overriding run.
 */
package com.zalrezo.pay.base;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 执行回调j的异步任务：返回null或抛出异常时回调onfailure
 */
public class k extends AsyncTask<Void, Void, Object> {
    protected final j callback;
    protected final Context mContext;
    private BaseException error;

    public k(j callback, Context context) {
        this.callback = callback;
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            // Only BaseException becomes a failure; other exceptions are not caught here.
            return run();
        } catch (BaseException e) {
            error = e;
            return null;
        }
    }

    protected Object run() throws BaseException {
        return callback.doInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result == null) {
            callback.onfailure(error == null ? null : error.getMessage());
        } else {
            callback.onSuccess(result);
        }
    }

    /**
     * 取消任务并回调onCancle
     */
    public void onCancel() {
        // Cancelling stops onPostExecute, so onCancle is the only callback after this.
        cancel(true);
        callback.onCancle(null);
    }
}
