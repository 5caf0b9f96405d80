/*
 * Opens an installed companion app on a given page. When the app is missing it can instead show a
 * download page in a web dialog, depending on showDownload. Both the package name and the download
 * address come from NetAddressUriSetting.
 */
package com.zalrezo.pay.manager;

import android.content.Context;
import android.content.Intent;

import com.zalrezo.pay.util.NetAddressUriSetting;

/**
 * 助手应用：已安装时打开它的指定页面（0游戏，1礼包，4代金券），未安装时按需打开下载页
 */
public class b {
    private static b instance;

    public static b ar() {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    public void a(Context context, boolean showDownload, int page, String extra) {
        NetAddressUriSetting setting = NetAddressUriSetting.getInstance(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(setting.loadKey("assistant_package"));
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        if (intent != null) {
            intent.putExtra("page", page);
            intent.putExtra("extra", extra);
            // Needed because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (showDownload) {
            DialogManager.getInstance().showAdvertWebDialog(context, setting.loadKey("121"), "下载助手");
        }
    }
}
