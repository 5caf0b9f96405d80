/*
 * Gift list adapter: each row shows a gift's name and content and opens an AlertDialog on tap. The
 * dialog's 领取 button starts a background request through base k that claims the gift for the
 * logged-in user and toasts either the returned gift code or the failure. A dismiss listener set
 * through a is attached to each dialog when it is built.
 */
package com.zalrezo.pay.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.k;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.util.UserUtil;
import com.kaopu.supersdk.utils.ToastUtil;
import com.kaopu.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;

/**
 * 礼包列表适配器：点击礼包弹出详情，可领取礼包；详情关闭时回调设置的监听
 */
public class j extends ListAdapter<GiftInfo> {
    /**
     * Read each time a dialog is built, so a(listener) affects only dialogs opened afterwards;
     * null means no dismiss callback.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public j(ArrayList<GiftInfo> list, Context context) {
        super(list, context);
    }

    public void a(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Captured as final so the click listener opens the dialog for this row's gift.
        final GiftInfo gift = list.get(position);
        View view = ReflectResource.getInstance(mContext).getLayoutView("kp_item_gift");
        ((TextView) ReflectResource.getInstance(mContext).getWidgetView(view, "kp_gift_name")).setText(gift.getName());
        ((TextView) ReflectResource.getInstance(mContext).getWidgetView(view, "kp_gift_content")).setText(gift.getContent());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftDialog(gift);
            }
        });
        return view;
    }

    private void showGiftDialog(final GiftInfo gift) {
        new AlertDialog.Builder(mContext).setTitle(gift.getName()).setMessage(gift.getContent())
                .setPositiveButton("领取", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        receive(gift);
                    }
                })
                .setNegativeButton("关闭", null)
                .setOnDismissListener(onDismissListener)
                .show();
    }

    /**
     * 领取礼包，成功时提示礼包码
     */
    private void receive(final GiftInfo gift) {
        new k(new com.zalrezo.pay.base.j() {
            @Override
            public void onSuccess(Object result) {
                // The response text is parsed as a JSON object, and its code field is read as a
                // string for the toast.
                ToastUtil.showToast("领取成功，礼包码：" + JsonParser.parseString((String) result).getAsJsonObject().get("code").getAsString(), mContext);
            }

            @Override
            public void onfailure(Object result) {
                // result is the BaseException message passed on by base k, or null when the
                // request returned null without an exception.
                ToastUtil.showToast("领取失败：" + result, mContext);
            }

            @Override
            public Object doInBackground() throws BaseException {
                // Runs on a worker thread; it reads the logged-in user's id at claim time and
                // sends it with the gift id.
                return com.zalrezo.pay.e.a.requestData(mContext, "114", "UserID", UserUtil.getLoginResult().getUcuid(), "GiftID", gift.getGiftid());
            }
        }, mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
