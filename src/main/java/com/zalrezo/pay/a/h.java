/*
 * Adapter for activity rows: each getView inflates kp_item_activity through ReflectResource and
 * fills its title and time text views from the item at that position.
 */
package com.zalrezo.pay.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.model.kpresponse.ActivityInfo;
import com.kaopu.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;

/**
 * 活动列表适配器
 */
public class h extends ListAdapter<ActivityInfo> {
    public h(ArrayList<ActivityInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a new row.
        View view = ReflectResource.getInstance(mContext).getLayoutView("kp_item_activity");
        ((TextView) ReflectResource.getInstance(mContext).getWidgetView(view, "kp_act_title")).setText(list.get(position).getTitle());
        ((TextView) ReflectResource.getInstance(mContext).getWidgetView(view, "kp_act_time")).setText(list.get(position).getTime());
        return view;
    }
}
