/* Stand-in for the viewbadger library's BadgeView (no registry serves it): a TextView shown over a corner of its target. */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
    /**
     * With no gravity or margin set yet, the badge starts flush top left, unlike viewbadger's top
     * right.
     */
    private final FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /** Puts the target and the badge together in a frame that takes the target's place in its parent. */
    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setVisibility(GONE);
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        FrameLayout frame = new FrameLayout(context);
        parent.removeView(target);
        parent.addView(frame, index, target.getLayoutParams());
        frame.addView(target);
        frame.addView(this, params);
    }

    public void setBadgeBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** 1 top left, 2 top right, 3 bottom left, 4 bottom right. */
    public void setBadgePosition(int position) {
        // A position of 5 lands bottom left here, where viewbadger centres the badge.
        params.gravity = (position <= 2 ? Gravity.TOP : Gravity.BOTTOM) | (position % 2 == 1 ? Gravity.START : Gravity.END);
        setLayoutParams(params);
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        params.setMargins(horizontal, vertical, horizontal, vertical);
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
