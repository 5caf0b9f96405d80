/*
 * Lazily created singleton that loads the properties file from assets once and resolves endpoint
 * keys to addresses.
 */
package com.zalrezo.pay.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 接口地址配置，读取assets中的kp_net_setting.properties。以"/"开头的值拼接在服务器地址之后；
 * 服务器地址可由系统属性kp.server.address指定。
 */
public class NetAddressUriSetting {
    private static NetAddressUriSetting instance;
    private final Properties setting = new Properties();

    private NetAddressUriSetting(Context context) {
        try (InputStream in = context.getAssets().open("kp_net_setting.properties")) {
            setting.load(in);
        } catch (Exception e) {
            LogUtil.e("读取接口配置失败:" + e.getMessage());
        }
    }

    public static NetAddressUriSetting getInstance(Context context) {
        if (instance == null) {
            instance = new NetAddressUriSetting(context);
        }
        return instance;
    }

    public String loadKey(String key) {
        // An absent key yields the default value rather than null, so callers never receive null
        // here.
        String value = setting.getProperty(key, "");
        if (value.startsWith("/")) {
            // The system property is read on every call, so it overrides the address property even
            // after loading; for example, value /pay with address H gives H/pay.
            return System.getProperty("kp.server.address", setting.getProperty("address")) + value;
        }
        return value;
    }
}
