/*
 * Builds a query string by appending params after headers and URL-encoding each name and value as
 * UTF-8.
 */
package com.zalrezo.pay.base;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 拼接地址参数：返回"?"加上两组参数URL编码后的键值对
 */
public class UrlParamBuilder {
    public UrlParamBuilder(Context context) {
    }

    public String build(List<NameValuePair> headers, List<NameValuePair> params) throws UnsupportedEncodingException {
        List<NameValuePair> all = new ArrayList<NameValuePair>(headers);
        all.addAll(params);
        StringBuilder builder = new StringBuilder("?");
        for (NameValuePair pair : all) {
            // A length above 1 means a pair is already written, so '&' goes only between pairs.
            // For headers a=1 and params b=null the result is ?a=1&b=, and two empty lists give
            // just ?.
            if (builder.length() > 1) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return builder.toString();
    }
}
