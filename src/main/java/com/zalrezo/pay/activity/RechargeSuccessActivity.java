/*
 * Shows a recharge-success screen. Its record button opens the recharge-record dialog, and both
 * its return button and the back key report success to the pay listener. A boolean extra marks a
 * coin top-up, which hides the voucher tip.
 */
package com.zalrezo.pay.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayManager;
import com.kaopu.supersdk.utils.ScreenUtils;
import com.kaopu.supersdk.utils.resloader.ReflectResource;

/**
 * 充值成功
 *
 */
public class RechargeSuccessActivity extends BaseActivity implements View.OnClickListener {

	/** 支付返回键 */
	private TextView tvReturn;
	/** 充值记录 */
	private TextView tvRecard;
	/** 提示语 */
	private LinearLayout lyTip;
	/** 根view */
	private View contentView;
	/** 是否是靠谱币充值 */
	private boolean isKPCoinPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		contentView = ReflectResource.getInstance(this).getLayoutView("pay_vouchers_success_layout");
		setContentView(contentView);

		int padding = ScreenUtils.dip2px(this, 16);
		getWindow().getDecorView().setPadding(padding, padding, padding, padding);

		initData();
		initView();
		initListener();
    }

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Missing extra counts as an order payment, so the tip is shown.
		isKPCoinPay = getIntent().getBooleanExtra("isKPCoinPay", false);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		tvReturn = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_return");
		tvRecard = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_recard");
		lyTip = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_voucher_tip_ly");
		if (isKPCoinPay) {
			lyTip.setVisibility(View.GONE);
		} else {
			lyTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 注册监听事件
	 */
	private void initListener() {
		tvReturn.setOnClickListener(this);
		tvRecard.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == tvReturn.getId()) { // 返回
			// The listener is notified after finish() is requested. The activity stays usable
			// until the method returns.
			finish();
			if (PayManager.getInstance().getPayListener() != null) {
				PayManager.getInstance().getPayListener().onPaySuccess();
			}
		} else if (id == tvRecard.getId()) { // 充值记录
			DialogManager.getInstance().showPayRecardDialog(RechargeSuccessActivity.this, true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any back-key press reports success, even when a subclass or the system does not finish
		// the activity. Default handling still follows.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (PayManager.getInstance().getPayListener() != null) {
				PayManager.getInstance().getPayListener().onPaySuccess();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    
}
