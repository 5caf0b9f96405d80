/*
 * Fetches a given number of new games on a worker thread and gives listener a the parsed list, or
 * calls onGetFail on any failure.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.k;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.NewGameInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 新游戏推荐：查询指定数量的新游戏
 */
public class j {
    private final Context mContext;

    public j(Context context) {
        this.mContext = context;
    }

    public void a(final int count, final a listener) {
        new k(new com.zalrezo.pay.base.j() {
            @Override
            public void onSuccess(Object result) {
                // Arrays.asList returns a fixed-size list backed by the parsed array, so the
                // listener can replace entries but cannot add or remove them.
                listener.onGetSuccess(Arrays.asList(HttpToolkit.dataSwitch((String) result, NewGameInfo[].class)));
            }

            @Override
            public void onfailure(Object result) {
                listener.onGetFail();
            }

            @Override
            public Object doInBackground() throws BaseException {
                // count is sent as its decimal string, for example 5 becomes "5".
                return com.zalrezo.pay.e.a.requestData(mContext, "115", "Count", String.valueOf(count));
            }
        }, mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public interface a {
        void onGetSuccess(List<NewGameInfo> gameList);

        void onGetFail();
    }
}
