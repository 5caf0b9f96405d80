/* Stand-in for the host SDK (com.kaopu.supersdk), which loads this adapter as a plug-in; not the real SDK. */
package com.kaopu.supersdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding, Base64 text) of the platform protocol: one key for the pay config's
 * data, one for the user-centre pay data. The server side uses encode and encodeUC.
 */
public class DesUtil {
    private static final String KEY = "kp#cfg01";
    private static final String UC_KEY = "kp#uc002";

    public static String decode(String data) throws Exception {
        return new String(run(Cipher.DECRYPT_MODE, KEY, Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static String decodeUC(String data) throws Exception {
        return new String(run(Cipher.DECRYPT_MODE, UC_KEY, Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static String encode(String text) throws Exception {
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, KEY, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String encodeUC(String text) throws Exception {
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, UC_KEY, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static byte[] run(int mode, String key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher.doFinal(input);
    }
}
