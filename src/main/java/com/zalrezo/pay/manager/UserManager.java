/*
 * Lazily created singleton whose logout clears both the stored login result and the user-center
 * info held by UserUtil.
 */
package com.zalrezo.pay.manager;

import com.zalrezo.pay.util.UserUtil;

/**
 * 用户管理
 */
public class UserManager {
    private static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 退出登录，清除保存的用户
     */
    public void logout() {
        UserUtil.setLoginResult(null);
        UserUtil.setUcUserInfoResult(null);
    }
}
