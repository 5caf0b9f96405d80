/*
 * Generic user-center envelope that HttpToolkit.ucDataSwitch fills using upper-camel keys, so
 * success reads Success and data reads Data as type T.
 */
package com.zalrezo.pay.model.response;

/**
 * 用户中心接口返回：{"Success":true,"ErrorCode":0,"ErrorMessage":"","Data":{...}}
 */
public class UCResultWrapper<T> {
    private boolean success;
    private int errorCode;
    private String errorMessage;
    private T data;

    public boolean getSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }
}
