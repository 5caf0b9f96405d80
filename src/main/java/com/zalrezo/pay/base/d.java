/*
 * Dialog base that records the view passed to setContentView in mContentView and defers any
 * dismiss that arrives while show is running.
 */
package com.zalrezo.pay.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 对话框基类：保存上下文和内容视图。onCreate中调用dismiss时对话框还未显示，在显示后关闭。
 */
public abstract class d extends Dialog {
    protected Context mContext;
    protected View mContentView;
    private boolean showing;
    private boolean dismissAfterShow;

    public d(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on first show, so a dismiss from there only sets
        // dismissAfterShow, and the dialog closes right after super.show returns.
        showing = true;
        super.show();
        showing = false;
        if (dismissAfterShow) {
            dismissAfterShow = false;
            super.dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (showing) {
            dismissAfterShow = true;
        } else {
            super.dismiss();
        }
    }

    public abstract View getContentView();
}
