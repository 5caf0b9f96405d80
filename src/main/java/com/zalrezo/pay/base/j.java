/*
 * Callback run by base k: onPreExecute and the result methods run on the UI thread, while
 * doInBackground runs on a worker thread.
 */
package com.zalrezo.pay.base;

/**
 * 异步任务回调：doInBackground在后台执行，其结果交给onSuccess，失败交给onfailure，取消交给onCancle（默认按失败处理）
 */
public abstract class j {
    public abstract void onSuccess(Object result);

    public abstract void onfailure(Object result);

    public void onCancle(Object result) {
        onfailure(result);
    }

    public abstract Object doInBackground() throws BaseException;

    public void onPreExecute() {
    }
}
