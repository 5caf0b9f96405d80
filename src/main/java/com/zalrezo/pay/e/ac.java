/*
 * Creates orders: the constructor fixes the endpoint key to 95, and b turns a map of fields into
 * form pairs posted through a.b.
 */
package com.zalrezo.pay.e;

import android.content.Context;

import com.zalrezo.pay.base.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 创建订单接口
 */
public class ac extends a {
    public ac(Context context) {
        super(context);
        C("95");
    }

    /**
     * HashMap iteration order is unspecified, so the form fields go out in no fixed order; the
     * List<Object> call resolves to the inherited b.
     */
    public Object b(HashMap<String, String> map) throws BaseException {
        List<Object> params = new ArrayList<Object>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return b(params);
    }
}
