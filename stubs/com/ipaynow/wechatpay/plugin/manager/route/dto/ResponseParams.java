/* Stand-in for the ipaynow WeChat pay plugin (billing), which is not rebuilt here. */
package com.ipaynow.wechatpay.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
