package com.zalrezo.pay.model.response;

/**
 * 登录用户信息
 */
public class LoginResult {
    private String ucuid;
    private String tele;
    private String email;

    public String getUcuid() {
        return ucuid;
    }

    public String getTele() {
        return tele;
    }

    public String getEmail() {
        return email;
    }
}
