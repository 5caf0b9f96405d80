/*
 * Turns platform response text into model objects with Gson and checks their signatures. Plain
 * responses use default field names. User-center responses go through UC_GSON, whose upper-camel
 * policy maps a field such as errorCode to the JSON key ErrorCode. dataSwitchAndDecodeData
 * replaces data with the result of DesUtil.decode, and checkSign hashes whatever getData returns,
 * so the order of these calls decides which text is signed.
 */
package com.zalrezo.pay.http;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.kaopu.supersdk.utils.DesUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 接口返回数据解析与签名校验
 */
public class HttpToolkit {
    private static final Gson GSON = new Gson();
    /** 用户中心接口的字段为大驼峰 */
    private static final Gson UC_GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();

    public static <T> T dataSwitch(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * 解析后将加密的data解密，签名按解密后的data校验
     */
    public static ResultWrapper dataSwitchAndDecodeData(String json, Class<ResultWrapper> cls) throws Exception {
        ResultWrapper wrapper = dataSwitch(json, cls);
        // Decoding is skipped when there is no data, so a null or data-less response comes back
        // unchanged.
        if (wrapper != null && wrapper.getData() != null) {
            wrapper.setData(DesUtil.decode(wrapper.getData()));
        }
        return wrapper;
    }

    public static <T> UCResultWrapper<T> ucDataSwitch(String json, Class<T> dataCls) {
        // TypeToken.getParameterized builds UCResultWrapper<dataCls> at run time so that Gson
        // fills data with the requested class instead of a map.
        return UC_GSON.fromJson(json, TypeToken.getParameterized(UCResultWrapper.class, dataCls).getType());
    }

    /**
     * 签名为 md5(code + msg + data + 签名密钥) 的小写十六进制
     */
    public static boolean checkSign(ResultWrapper wrapper, Context context) throws Exception {
        String key = NetAddressUriSetting.getInstance(context).loadKey("sign_key");
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest((wrapper.getCode() + wrapper.getMsg() + wrapper.getData() + key).getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, …) reads the digest as positive, and %032x left-pads with zeros to 32
        // lowercase hex digits. A null msg or data enters the hashed text as "null", and the
        // comparison is case-sensitive.
        return String.format("%032x", new BigInteger(1, digest)).equals(wrapper.getSign());
    }
}
