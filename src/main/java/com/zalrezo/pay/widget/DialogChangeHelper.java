/*
 * Reports orientation switches for one view. getDefault attaches the helper as a layout listener,
 * and each layout pass compares the current configuration with the last orientation seen. The
 * listener is called once per switch, not once per layout.
 */
package com.zalrezo.pay.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * 监听对话框内容的横竖屏切换：内容重新布局时方向变了就回调
 */
public class DialogChangeHelper implements View.OnLayoutChangeListener {
    private final Context mContext;
    private final OnScreenChangeListener listener;
    private boolean isLand;

    private DialogChangeHelper(Context context, OnScreenChangeListener listener) {
        this.mContext = context;
        this.listener = listener;
        // The starting orientation is captured at construction, so a first layout in the same
        // orientation fires nothing.
        this.isLand = isLand();
    }

    public static DialogChangeHelper getDefault(Context context, View view, OnScreenChangeListener listener) {
        DialogChangeHelper helper = new DialogChangeHelper(context, listener);
        view.addOnLayoutChangeListener(helper);
        return helper;
    }

    private boolean isLand() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layouts without an orientation change are ignored. Any orientation other than landscape
        // counts as false. The stored flag is flipped before the callback, so the listener
        // receives the new state.
        if (isLand() != isLand) {
            isLand = !isLand;
            listener.onScreenChange(isLand);
        }
    }

    public interface OnScreenChangeListener {
        void onScreenChange(boolean isLand);
    }
}
