/*
 * Parses a semicolon-separated result string into resultStatus and result and ignores other parts
 * such as memo. Each field stays null when its part is absent, and a null rawResult throws
 * NullPointerException.
 */
package com.zalrezo.pay.model;

/**
 * 支付宝返回结果，格式为 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            // Tested before result because a resultStatus part also starts with result.
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            }
        }
    }

    private static String value(String part, String key) {
        // Skips the key, "=" and "{"; for result={abc}, start is 6+2=8 and the last } is at 11,
        // giving abc.
        return part.substring(key.length() + 2, part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
