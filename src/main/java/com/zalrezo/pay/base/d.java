package com.zalrezo.pay.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 对话框基类：保存上下文和内容视图
 */
public abstract class d extends Dialog {
    protected Context mContext;
    protected View mContentView;

    public d(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
    }

    public abstract View getContentView();
}
