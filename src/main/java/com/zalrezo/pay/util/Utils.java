/*
 * Static helpers: formatting a double without a trailing ".0", checking whether one fixed package
 * is installed, and testing the running API level.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class Utils {
    /**
     * 整数值去掉小数部分后转为字符串，如120.0为"120"，122.5为"122.5"
     */
    public static String double2int(double number) {
        // The comparison only holds for whole values inside int range. A value such as 3e10
        // truncates to 2147483647, fails the check and is returned as "3.0E10".
        if ((int) number == number) {
            return (int) number + "";
        }
        return number + "";
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // A NameNotFoundException from this lookup is the only signal that the package is
            // absent.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
