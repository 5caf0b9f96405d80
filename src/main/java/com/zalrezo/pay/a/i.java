/*
 * Adapter for new-game rows: each getView inflates kp_item_game through ReflectResource and fills
 * its name and description text views from the item at that position.
 */
package com.zalrezo.pay.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.model.response.NewGameInfo;
import com.kaopu.supersdk.utils.resloader.ReflectResource;

import java.util.List;

/**
 * 新游戏列表适配器
 */
public class i extends ListAdapter<NewGameInfo> {
    public i(List<NewGameInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a new row.
        View view = ReflectResource.getInstance(mContext).getLayoutView("kp_item_game");
        ((TextView) ReflectResource.getInstance(mContext).getWidgetView(view, "kp_game_name")).setText(list.get(position).getName());
        ((TextView) ReflectResource.getInstance(mContext).getWidgetView(view, "kp_game_desc")).setText(list.get(position).getDesc());
        return view;
    }
}
