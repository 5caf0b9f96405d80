package com.zalrezo.pay.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.activity.WebDialog;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.UserUtil;

/**
 * 对话框管理：加载框和用户中心各页面的网页对话框
 */
public class DialogManager {
    private static DialogManager instance;
    private AlertDialog progressDialog;
    /** 账户中心，靠谱币在此购买 */
    private WebDialog accountCenterDialog;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public AlertDialog showProgressDialog(String msg, Context context) {
        closeProgressDialog();
        progressDialog = new AlertDialog.Builder(context).setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg).create();
        progressDialog.show();
        return progressDialog;
    }

    public void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 打开用户中心页面，地址为接口编号对应的地址加上用户ID
     */
    private WebDialog showWebDialog(Context context, String title, String urlKey, boolean cancelable, String extra) {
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

    public void refreshAccountCenterDialogKPCoin() {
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
