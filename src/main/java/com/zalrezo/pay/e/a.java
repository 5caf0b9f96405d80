/*
 * Sends form requests to platform endpoints whose addresses NetAddressUriSetting resolves from a
 * key. An instance holds a Context and a key set with C, and b then posts a list of name/value
 * pairs to that key. The static request builds the query with UrlParamBuilder and sends it either
 * as GET or as a form POST body. It returns the UTF-8 response text and raises BaseException on a
 * non-200 status or any other failure. requestData also parses that text as a ResultWrapper and
 * returns its data only when code is 1.
 */
package com.zalrezo.pay.e;

import android.content.Context;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.UrlParamBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.NetAddressUriSetting;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 平台接口请求：C设置接口编号，b把参数以表单提交到该接口并返回结果文本
 */
public class a {
    protected final Context mContext;
    private String urlKey;

    public a(Context context) {
        this.mContext = context;
    }

    /**
     * Must be called before b, since b passes urlKey straight to request; subclasses call it in
     * their constructor.
     */
    public void C(String urlKey) {
        this.urlKey = urlKey;
    }

    /**
     * Each element must be a NameValuePair or the cast throws ClassCastException; the request is
     * always a POST with no extra headers.
     */
    public Object b(List<Object> paramList) throws BaseException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (Object param : paramList) {
            params.add((NameValuePair) param);
        }
        return request(mContext, urlKey, new ArrayList<NameValuePair>(), params, true);
    }

    /**
     * 以表单提交nameValues（依次为参数名和值），返回平台接口的data；code不为1时抛出异常
     */
    public static String requestData(Context context, String urlKey, String... nameValues) throws BaseException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Reads the varargs as pairs, so an odd count throws ArrayIndexOutOfBoundsException; for
        // example ("UserID", "7") yields the single pair UserID=7.
        for (int i = 0; i < nameValues.length; i += 2) {
            params.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1]));
        }
        ResultWrapper wrapper = HttpToolkit.dataSwitch(request(context, urlKey, new ArrayList<NameValuePair>(), params, true), ResultWrapper.class);
        // Any code other than 1 becomes a BaseException carrying the server's msg.
        if (wrapper.getCode() != 1) {
            throw new BaseException(wrapper.getMsg(), null);
        }
        return wrapper.getData();
    }

    /**
     * 向urlKey对应的地址发送请求：headers作为请求头，params以表单提交（isPost为false时拼在地址后GET）
     */
    public static String request(Context context, String urlKey, List<NameValuePair> headers, List<NameValuePair> params, boolean isPost) throws BaseException {
        try {
            String url = NetAddressUriSetting.getInstance(context).loadKey(urlKey);
            String query = new UrlParamBuilder(context).build(new ArrayList<NameValuePair>(), params);
            HttpURLConnection connection = (HttpURLConnection) new URL(isPost ? url : url + query).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            for (NameValuePair header : headers) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            if (isPost) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    // The body is the built query without its first character, while GET appends
                    // the whole string to the URL.
                    out.write(query.substring(1).getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request and waits for the status, bounded by the 15-second
            // connect and read timeouts set above.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new BaseException("请求失败:" + connection.getResponseCode(), null);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies 4 KB at a time until read returns -1, so a body of any length is kept
                // whole.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (BaseException e) {
            throw e;
        } catch (Exception e) {
            throw new BaseException("网络请求异常:" + e.getMessage(), e);
        }
    }
}
