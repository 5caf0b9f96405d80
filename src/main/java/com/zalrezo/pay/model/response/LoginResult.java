/*
 * Logged-in user record filled by Gson from matching keys; it has no setters, and vipinfo holds a
 * nested VipInfo object.
 */
package com.zalrezo.pay.model.response;

/**
 * 登录用户信息
 */
public class LoginResult {
    /**
     * Other classes send this as the UserID parameter and place it in user-center URLs.
     */
    private String ucuid;
    private String ucusername;
    private String tele;
    private String email;
    private String img;
    /** 是否是手机号登录，"1"为是 */
    private String isTelLogin;
    private String kpzsgameid;
    private VipInfo vipinfo;

    public String getUcuid() {
        return ucuid;
    }

    public String getTele() {
        return tele;
    }

    public String getEmail() {
        return email;
    }

    public String getUcusername() {
        return ucusername;
    }

    public String getImg() {
        return img;
    }

    public String getIsTelLogin() {
        return isTelLogin;
    }

    public String getKpzsgameid() {
        return kpzsgameid;
    }

    public VipInfo getVipinfo() {
        return vipinfo;
    }
}
