package com.zalrezo.pay.util;

import com.zalrezo.pay.model.response.LoginResult;

/**
 * 保存当前登录的用户
 */
public class UserUtil {
    private static LoginResult loginResult;

    public static LoginResult getLoginResult() {
        return loginResult;
    }

    public static void setLoginResult(LoginResult result) {
        loginResult = result;
    }
}
