/*
 * Loads adverts for a position on a worker thread and reports them through listener a. The
 * response is a JSON array whose objects each give an img and a url. These are collected into two
 * lists that line up by index, and both lists are null on failure.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.j;
import com.zalrezo.pay.base.k;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告条：查询广告位的广告，回调图片地址和对应的网页地址，失败时回调null
 */
public class g {
    private final Context mContext;
    /**
     * Must be set via a(listener) before h runs, since both result paths call it without a check.
     */
    private a listener;

    public g(Context context) {
        this.mContext = context;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void h(final String position) {
        new k(new j() {
            @Override
            public void onSuccess(Object result) {
                List<String> imgs = new ArrayList<String>();
                List<String> webs = new ArrayList<String>();
                // For [{"img":"p.png","url":"u"}] this yields imgs [p.png] and webs [u].
                for (JsonElement advert : JsonParser.parseString((String) result).getAsJsonArray()) {
                    imgs.add(advert.getAsJsonObject().get("img").getAsString());
                    webs.add(advert.getAsJsonObject().get("url").getAsString());
                }
                listener.onResult(imgs, webs);
            }

            @Override
            public void onfailure(Object result) {
                listener.onResult(null, null);
            }

            @Override
            public Object doInBackground() throws BaseException {
                return com.zalrezo.pay.e.a.requestData(mContext, "112", "Position", position);
            }
        }, mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public interface a {
        void onResult(List<String> imgs, List<String> webs);
    }
}
