/*
 * Platform response envelope read by Gson; data is kept as a JsonElement so that it can be an
 * object, an array or a string.
 */
package com.zalrezo.pay.model.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * 平台接口返回：{"code":1,"msg":"","data":...,"sign":"..."}，data为对象、数组或加密字符串
 */
public class ResultWrapper {
    private int code;
    private String msg;
    private JsonElement data;
    private String sign;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSign() {
        return sign;
    }

    /**
     * data的文本：字符串原样返回，对象和数组返回其JSON
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // For data "abc" this returns abc without quotes, and for {"a":1} it returns the JSON text
        // {"a":1}; absent or JSON-null data gives null.
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    public void setData(String data) {
        // Stores the text as a JSON string, so getData afterwards returns it unchanged.
        this.data = new JsonPrimitive(data);
    }
}
