/*
 * Holds the logged-in user's result and the latest user-center info in static fields shared by the
 * whole process. Both are null until their setters run.
 */
package com.zalrezo.pay.util;

import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.model.response.UCUserInfoResult;

/**
 * 保存当前登录的用户和最近一次查询的用户中心信息
 */
public class UserUtil {
    private static LoginResult loginResult;
    private static UCUserInfoResult ucUserInfoResult;

    public static LoginResult getLoginResult() {
        return loginResult;
    }

    /**
     * Passing null clears the current login.
     */
    public static void setLoginResult(LoginResult result) {
        loginResult = result;
    }

    public static void setUcUserInfoResult(UCUserInfoResult result) {
        ucUserInfoResult = result;
    }
}
