/*
 * Checks a parsed response only for null: null shows a network-error toast and returns false,
 * while any non-null wrapper passes whatever its code.
 */
package com.zalrezo.pay.util;

import android.content.Context;

import com.zalrezo.pay.model.response.ResultWrapper;
import com.kaopu.supersdk.utils.ToastUtil;

public class CheckUtil {
    /**
     * 没有返回数据时提示并返回false
     */
    public static boolean checkCode(ResultWrapper wrapper, Context context) {
        if (wrapper == null) {
            ToastUtil.showToast("网络异常，请稍后重试", context);
            return false;
        }
        return true;
    }
}
