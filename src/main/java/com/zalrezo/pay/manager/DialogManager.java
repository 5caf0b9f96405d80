/*
 * Singleton that shows the SDK's dialogs: a single tracked progress dialog, user-center web pages,
 * an advert or download web page and a daily sign-in prompt. User-center URLs come from
 * NetAddressUriSetting plus the logged-in user's ID. Only the progress, sign-in and account-center
 * dialogs are kept in fields, so only those can later be closed or refreshed; the other web
 * dialogs are shown and then forgotten.
 */
package com.zalrezo.pay.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zalrezo.pay.activity.WebDialog;
import com.zalrezo.pay.util.KPSDKParams;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.UserUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 对话框管理：加载框和用户中心各页面的网页对话框
 */
public class DialogManager {
    private static DialogManager instance;
    private AlertDialog progressDialog;
    /** 账户中心，靠谱币在此购买 */
    private WebDialog accountCenterDialog;
    private AlertDialog signInDialog;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public AlertDialog showProgressDialog(String msg, Context context) {
        // Any earlier dialog is dismissed first so the field always points at the only open
        // progress dialog.
        closeProgressDialog();
        // A null or empty msg falls back to the default loading text.
        progressDialog = new AlertDialog.Builder(context).setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg).create();
        progressDialog.show();
        return progressDialog;
    }

    public void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so a second close does nothing.
            progressDialog = null;
        }
    }

    /**
     * 打开用户中心页面，地址为接口编号对应的地址加上用户ID
     */
    private WebDialog showWebDialog(Context context, String title, String urlKey, boolean cancelable, String extra) {
        // Example: key 106 with extra "&Tab=2" and user ID 123 gives the configured address
        // followed by ?UserID=123&Tab=2, so extra must begin with & to add further parameters.
        String url = NetAddressUriSetting.getInstance(context).loadKey(urlKey) + "?UserID=" + UserUtil.getLoginResult().getUcuid() + extra;
        WebDialog dialog = new WebDialog(context, title, url);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public void showPayRecardDialog(Context context, boolean cancelable) {
        showWebDialog(context, "充值记录", "104", cancelable, "");
    }

    public void showAccountSafeDialog(Context context) {
        showWebDialog(context, "账号安全", "105", true, "");
    }

    /**
     * 账户中心，tab为打开的标签页
     */
    public WebDialog showAccountCenterDialog(Context context, int tab) {
        // Kept so the refresh and close methods below can reach it; each call replaces the
        // previous reference.
        accountCenterDialog = showWebDialog(context, "账户中心", "106", true, "&Tab=" + tab);
        return accountCenterDialog;
    }

    public void showVipCenterDialog(Context context, boolean cancelable) {
        showWebDialog(context, "VIP中心", "107", cancelable, "");
    }

    public void showmGiftPackageCenterDialog(Context context, boolean cancelable) {
        showWebDialog(context, "礼包中心", "108", cancelable, "");
    }

    public void showVIPActivityCenterDialog(Context context, boolean cancelable) {
        showWebDialog(context, "活动中心", "109", cancelable, "");
    }

    public void showAdvertWebDialog(Context context, String url, String title) {
        // Opens url exactly as given, with no configured address or user ID added.
        new WebDialog(context, title, url).show();
    }

    /**
     * 签到框：签到记录今天的日期
     */
    public void showAccountSignInDialog(final Context context, DialogInterface.OnDismissListener onDismissListener) {
        signInDialog = new AlertDialog.Builder(context).setTitle("每日签到").setMessage("签到领取今日奖励")
                .setPositiveButton("签到", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores today's date in the device's default time zone using the pattern
                        // yyyy-MM-dd; the click also dismisses the dialog, which fires
                        // onDismissListener.
                        KPSDKParams.getInstance(context).setSignDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    }
                })
                .setNegativeButton("关闭", null)
                .setOnDismissListener(onDismissListener)
                .show();
    }

    public void closeAccountSignInDialog() {
        if (signInDialog != null) {
            // The field is not cleared, so a later call dismisses the same dialog again, which
            // does nothing once it is closed.
            signInDialog.dismiss();
        }
    }

    public void refreshAccountCenterDialogKPCoin() {
        // The isShowing check skips a dialog that was opened and has since been dismissed.
        if (accountCenterDialog != null && accountCenterDialog.isShowing()) {
            accountCenterDialog.reload();
        }
    }

    public void closeKaopuCoinPayDialog() {
        if (accountCenterDialog != null) {
            accountCenterDialog.dismiss();
        }
    }
}
