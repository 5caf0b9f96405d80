package com.zalrezo.pay.base;

/**
 * 异步任务回调：doInBackground在后台执行，其结果交给onSuccess，失败交给onfailure，取消交给onCancle
 */
public interface j {
    void onSuccess(Object result);

    void onfailure(Object result);

    void onCancle(Object result);

    Object doInBackground() throws BaseException;

    void onPreExecute();
}
