/*
 * Voucher list adapter: each getView inflates kp_item_voucher through ReflectResource and fills
 * the name and value text from the voucher at that position.
 */
package com.zalrezo.pay.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.model.response.VouchersResult;
import com.kaopu.supersdk.utils.resloader.ReflectResource;

import java.util.List;

/**
 * 代金券列表适配器
 */
public class k extends ListAdapter<VouchersResult> {
    public k(List<VouchersResult> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View view = ReflectResource.getInstance(mContext).getLayoutView("kp_item_voucher");
        ((TextView) ReflectResource.getInstance(mContext).getWidgetView(view, "kp_voucher_name")).setText(list.get(position).getName());
        ((TextView) ReflectResource.getInstance(mContext).getWidgetView(view, "kp_voucher_value")).setText(list.get(position).getValueText());
        return view;
    }
}
