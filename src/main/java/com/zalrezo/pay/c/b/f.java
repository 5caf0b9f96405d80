/*
 * Typical use chains i(context).x(text), assigns mU, then calls customShow. The dialog message
 * falls back to a default when the text is empty, and 继续支付 only closes the dialog.
 */
package com.zalrezo.pay.c.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 取消支付确认框：放弃时回调mU.onExit()，继续支付时关闭
 */
public class f {
    /**
     * Must be assigned before the user taps 放弃, since onExit is called on it directly.
     */
    public a mU;
    private final Context mContext;
    /**
     * Starts empty, so customShow uses the default message when x is never called; x(null) also
     * gets the default because TextUtils.isEmpty treats null as empty.
     */
    private String content = "";

    private f(Context context) {
        this.mContext = context;
    }

    public static f i(Context context) {
        return new f(context);
    }

    /**
     * 设置提示内容，为空时使用默认提示
     */
    public f x(String content) {
        this.content = content;
        return this;
    }

    public void customShow() {
        new AlertDialog.Builder(mContext)
                .setMessage(TextUtils.isEmpty(content) ? "支付尚未完成，确定要放弃支付吗?" : content)
                .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mU.onExit();
                    }
                })
                .setNegativeButton("继续支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public interface a {
        void onExit();
    }
}
