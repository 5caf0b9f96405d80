/*
 * Screen for choosing a voucher. On create it reads the order price and the currently chosen
 * voucher code from the intent. It then fetches the vouchers usable for that price on a worker
 * thread via s.usable and adds one row per voucher to a LinearLayout. Tapping a row returns
 * RESULT_SELECT with the voucher under voucher_data; tapping the none option returns RESULT_OK,
 * which is -1, with an empty intent.
 */
package com.zalrezo.pay.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.j;
import com.zalrezo.pay.base.k;
import com.zalrezo.pay.control.s;
import com.zalrezo.pay.model.response.VouchersResult;
import com.kaopu.supersdk.utils.ToastUtil;
import com.kaopu.supersdk.utils.resloader.ReflectResource;

import java.util.List;

/**
 * 选择代金券：列出对订单金额可用的代金券，选中的返回9并带上"voucher_data"，不使用代金券返回-1
 */
public class SelectVouchersActivity extends BaseActivity {
    /**
     * Result code the caller checks to know a voucher was picked, distinct from RESULT_OK (-1) for
     * no voucher.
     */
    public static final int RESULT_SELECT = 9;
    private View contentView;
    private LinearLayout lyVouchers;
    private String vcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(this).getLayoutView("kp_select_vouchers_layout");
        setContentView(contentView);
        // Code of the voucher already applied; when the extra is absent, no row starts checked.
        vcode = getIntent().getStringExtra("vcode");
        // orderprice must be present as a numeric string, or parseDouble throws during onCreate.
        final double price = Double.parseDouble(getIntent().getStringExtra("orderprice"));
        lyVouchers = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "kp_vouchers_list");
        ReflectResource.getInstance(this).getWidgetView(contentView, "kp_vouchers_none").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 不使用代金券
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        new k(new j() {
            @Override
            public void onSuccess(Object result) {
                showVouchers((List<VouchersResult>) result);
            }

            @Override
            public void onfailure(Object result) {
                ToastUtil.showToast("代金券加载失败", SelectVouchersActivity.this);
            }

            @Override
            public Object doInBackground() throws BaseException {
                // Only page 1 with up to 100 entries is loaded, so at most 100 rows appear.
                return s.usable(SelectVouchersActivity.this, price, 1, 100);
            }
        }, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showVouchers(List<VouchersResult> vouchers) {
        for (final VouchersResult voucher : vouchers) {
            View item = ReflectResource.getInstance(this).getLayoutView("kp_vouchers_item");
            ((TextView) ReflectResource.getInstance(this).getWidgetView(item, "kp_voucher_name")).setText(voucher.getName());
            ((TextView) ReflectResource.getInstance(this).getWidgetView(item, "kp_voucher_value")).setText(voucher.getValueText());
            ((RadioButton) ReflectResource.getInstance(this).getWidgetView(item, "kp_voucher_check")).setChecked(voucher.getVcode().equals(vcode));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // putExtra accepts the voucher, so VouchersResult is Serializable or
                    // Parcelable; the caller reads it back under the same key.
                    setResult(RESULT_SELECT, new Intent().putExtra("voucher_data", voucher));
                    finish();
                }
            });
            lyVouchers.addView(item);
        }
    }
}
