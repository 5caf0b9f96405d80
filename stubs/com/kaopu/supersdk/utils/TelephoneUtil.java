/* Stand-in for the host SDK (com.kaopu.supersdk), which loads this adapter as a plug-in; not the real SDK. */
package com.kaopu.supersdk.utils;

import android.content.Context;
import android.os.Build;

public class TelephoneUtil {
    /** True on the TianTian or KaoPu emulator, as android.os.Build names it. */
    public static boolean isTianTianOrKaoPu(Context context) {
        String build = (Build.MANUFACTURER + " " + Build.MODEL + " " + Build.PRODUCT).toLowerCase();
        return build.contains("tiantian") || build.contains("kaopu");
    }
}
