/*
 * Checked failure from a request; base k catches it and passes its message to onfailure.
 */
package com.zalrezo.pay.base;

/**
 * 接口请求异常
 */
public class BaseException extends Exception {
    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
