/*
 * Network task built on base k. run sends headers and params through e.a.request to the address
 * for urlKey and returns the response text. Base k then hands that text to onSuccess, or to
 * onfailure if it is null. showLog adds a logged copy of each response.
 */
package com.zalrezo.pay.base;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.e.a;
import com.zalrezo.pay.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 网络请求任务：把参数以表单提交（isPost为false时拼在地址后GET）到urlKey对应的地址，返回的文本交给onSuccess
 */
public class m extends k {
    private final List<NameValuePair> headers;
    private final List<NameValuePair> params;
    private final String urlKey;
    private final boolean isPost;
    private final boolean showLog;

    public m(List<NameValuePair> headers, List<NameValuePair> params, j callback, Context context, String urlKey, boolean isPost, boolean showLog) {
        super(callback, context);
        this.headers = headers;
        this.params = params;
        this.urlKey = urlKey;
        this.isPost = isPost;
        this.showLog = showLog;
    }

    public m(List<NameValuePair> headers, j callback, Context context, String urlKey, boolean isPost) {
        // Convenience form with no params and response logging turned on.
        this(headers, new ArrayList<NameValuePair>(), callback, context, urlKey, isPost, true);
    }

    @Override
    protected Object run() throws BaseException {
        String result = a.request(mContext, urlKey, headers, params, isPost);
        if (showLog) {
            LogUtil.d("http", urlKey + " 返回:" + result);
        }
        return result;
    }

    /**
     * 开始请求
     */
    public m t() {
        // An AsyncTask runs only once, so t may be called only once per instance; returning this
        // lets the caller keep the task.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this;
    }
}
