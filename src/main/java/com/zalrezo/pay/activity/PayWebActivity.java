/*
 * Shows a payment page in a WebView and reports its outcome to the pay listener. onCreate reads
 * the order, optional voucher and pay type from the intent, then loadUrl turns them into header
 * and query lists. initWebView builds the address from the "102" (no order id, coin top-up) or
 * "103" (order payment) base, and setActiveInterface loads it. Pages on the same scheme and
 * authority as that address call back through the "kaopu" JavaScript bridge to close, show records
 * or report success or failure. payOver records whether success or failure was reported, so
 * onDestroy can report a cancel otherwise.
 */
package com.zalrezo.pay.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalrezo.pay.base.UrlParamBuilder;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayManager;
import com.zalrezo.pay.manager.UserManager;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.util.Utils;
import com.kaopu.supersdk.utils.ScreenUtils;
import com.kaopu.supersdk.utils.ToastUtil;
import com.kaopu.supersdk.utils.resloader.ReflectResource;
import com.reyun.sdk.TrackingIO;

import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 支付WebView页
 */
@SuppressLint("JavascriptInterface")
public class PayWebActivity extends BaseActivity
{
	private View contentView;

	/**
	 * WebView控件
	 */
	private WebView mWebView;

	/**
	 * 支付方式
	 */
	private int paytype;
	/**
	 * 代金卷
	 */
	private VouchersResult vouchersResult;

	/* 支付地址 */
	private String pay_url = null;
	//充值类型
	private String reyunPayType;
	//是否支付流程结束标识
	private boolean payOver = false;

	/**
	 * Result codes for the caller: RESULT_SUCCESS is set by default in onCreate, and RESULT_CANCLE
	 * replaces it when the page asks to go back.
	 */
	public static final int RESULT_SUCCESS = 81;
	public static final int RESULT_CANCLE = 80;
	private AlertDialog progressDialog;
	private TextView pay_return;
	/**
	 * Read from the intent. An empty order id means a coin top-up, and that decides the query
	 * fields, the base address and whether the listener is notified.
	 */
	private PayOrder mPayOrder;
	private int width = 768;
	/* 当前页面地址，只有支付地址所在站点的页面可以调用kaopu接口 */
	private volatile String pageUrl;

	/**
	 * Call when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		reyunPayType = "web";
		contentView = ReflectResource.getInstance(this).getLayoutView("pay_activity_web_layout");
		setContentView(contentView);
		int padding = ScreenUtils.dip2px(this, 16);
		getWindow().getDecorView().setPadding(padding, padding, padding, padding);

		width = getWindowManager().getDefaultDisplay().getWidth();

		// The default result stands unless returnBussiness or returnPayCenter sets RESULT_CANCLE
		// before finishing.
		setResult(RESULT_SUCCESS);

		// Order matters: loadUrl needs mWebView from initUI and mPayOrder, paytype and
		// vouchersResult from initIntentExtras.
		initUI();
		initIntentExtras();
		loadUrl();
	}

	private void initUI()
	{
		/** WebView控件 */
		mWebView = (WebView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_wb");

		pay_return = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_return");
		pay_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 接收从前一个页面传入的意向参数
	 */
	public void initIntentExtras()
	{
		Intent _intent = getIntent();
		// Without the extra the type is 0, which falls into none of the special pay-type branches
		// in loadUrl.
		paytype = _intent.getIntExtra("pay_type_key", 0);
		mPayOrder = (PayOrder) _intent.getSerializableExtra("pay_order_key");
		// Null means no voucher is used. loadUrl then sends the full amount as DirectAmount.
		vouchersResult = (VouchersResult) _intent.getSerializableExtra("voucher_data");
	}

	/**
	 * 设置WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setActiveInterface()
	{
		/** 禁止越界滚动，滚动条覆盖在网页上 */
		mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mWebView.setVerticalScrollbarOverlay(true);
		/** 重写一个WebViewClient类用来监听WebView控件的事件 */
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());

		/** webView的相关动作设置 */
		WebSettings _WebSetting = mWebView.getSettings();
		/** 允许JavaScript执行 */
		_WebSetting.setJavaScriptEnabled(true);
		// With no cache, each load fetches the page again.
		_WebSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		_WebSetting.setDomStorageEnabled(true);
		//以概览模式加载页面
		_WebSetting.setLoadWithOverviewMode(true);

		/** 把焦点显示到网页上 */
		mWebView.requestFocus();
		/** requestFocus 将当前视图上请求获得焦点,如果该控件可以获得焦点则会返回true */
		mWebView.requestFocusFromTouch();
		// Exposes every @JavascriptInterface method of this activity as "kaopu". Each one returns
		// early unless isPayPage holds.
		mWebView.addJavascriptInterface(this, "kaopu");
		/** 装载url */
		if (!TextUtils.isEmpty(pay_url))
		{
			// pageUrl is set before loading, so bridge calls are accepted from the start of the
			// first page.
			pageUrl = pay_url;
			mWebView.loadUrl(pay_url);
		}
	}

	/**
	 * Returns the voucher's deduction in yuan. Type 1 is a discount rate capped by the
	 * most-discount value; other types are a fixed balance capped at the order amount.
	 */
	private double getVouchersPay(VouchersResult vouchersResult_) {
		double vouchersAmount = 0.0;
		if (vouchersResult_.getVouchertype() == 1) {
			BigDecimal b1 = new BigDecimal(mPayOrder.getAmount());
			BigDecimal b2 = new BigDecimal(Double.valueOf(vouchersResult_.getResidual()) * mPayOrder.getAmount());
			// Example: amount 10 and residual "0.8" give 10 - 8 = 2.00 off.
			double amount =  b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); //折扣金额
			double mostDiscount = Double.valueOf(vouchersResult_.getMostdiscount());
			// A most-discount of 0 means no cap. With "1.5" in the example above, 2.00 is cut to
			// 1.5.
			if (amount >= mostDiscount) {
				if (mostDiscount != 0) {
					amount = mostDiscount;
				}
			}
			vouchersAmount = amount;
		} else {
			// Fixed-balance voucher: residual 30 on a 20 order deducts 20; residual 5 deducts 5.
			if (Double.parseDouble(vouchersResult_.getResidual()) >= mPayOrder.getAmount()) {
				vouchersAmount = mPayOrder.getAmount();
			} else if (Double.parseDouble(vouchersResult_.getResidual()) < mPayOrder.getAmount()) {
				vouchersAmount = Double.parseDouble(vouchersResult_.getResidual());
			}
		}
		return vouchersAmount;
	}

	/**
	 * 加载WebView地址
	 */
	private void loadUrl()
	{
		// Any exception here, including a JSON error, only shows a toast. initWebView is then
		// never called, so no page loads.
		try
		{
			List<NameValuePair> headerList = new ArrayList<NameValuePair>();
			headerList.add(new BasicNameValuePair("SourceIdentity", PayConstants.IMEI));
			headerList.add(new BasicNameValuePair("LoginType", "3"));

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
			BigDecimal b = new BigDecimal(mPayOrder.getAmount());
			BigDecimal b1 = new BigDecimal("100");
			b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
			// Yuan to cents: 12.5 becomes 12.50, then 1250. It is sent as "1250.0" because a
			// double is appended to a string.
			double amountDouble = b1.multiply(b).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
			params.add(new BasicNameValuePair("Amount", amountDouble+""));
			params.add(new BasicNameValuePair("SDKVersion", PayConstants.JAR_VERSION));
			// Coin top-up: no order exists, so flat fields are sent instead of a ChargeData JSON.
			if (TextUtils.isEmpty(mPayOrder.getOrderid()))
			{
				params.add(new BasicNameValuePair("BusSysTag", "1000"));
				params.add(new BasicNameValuePair("BusSysType", PayConstants.GAME_NAME));
				params.add(new BasicNameValuePair("DefrayAmount", amountDouble + ""));
				params.add(new BasicNameValuePair("Kpb", Utils.double2int(mPayOrder.getAmount()) + ""));
				params.add(new BasicNameValuePair("Rebate", "1"));
				params.add(new BasicNameValuePair("RechargeType", "" + paytype));
			}
			else
			{
				params.add(new BasicNameValuePair("OrderID", mPayOrder.getOrderid()));
				params.add(new BasicNameValuePair("GameID", PayConstants.GAME_ID));
				params.add(new BasicNameValuePair("GameName", PayConstants.GAME_NAME));
				params.add(new BasicNameValuePair("SDKVersion", PayConstants.JAR_VERSION));
				
				// ChargeData holds the order payment split. Amount fields are in cents, except
				// KPCoinNumber.
				JSONObject chargeDataJson = new JSONObject();
				chargeDataJson.put("KPCoinNumber", "0");
				chargeDataJson.put("OnlinePayType", paytype);
				if (vouchersResult != null)
				{
					chargeDataJson.put("VoucherType", vouchersResult.getVouchertype());
					double amount = 0;
					if(vouchersResult.getVouchertype() == 1)	{
						amount = getVouchersPay(vouchersResult);
						BigDecimal b2 = new BigDecimal(amount);
						BigDecimal b3 = new BigDecimal(mPayOrder.getAmount()+"");
						b2 = b3.subtract(b2);
						// Type 1 example: order 10 with 2 deducted leaves 8, sent as 800.0.
						double directAmount =  new BigDecimal("100").multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); //支付的金额
						chargeDataJson.put("DirectAmount", directAmount);
						chargeDataJson.put("DefrayDirectAmount", directAmount);
					}else {
						// The voucher covers the whole order, so nothing is paid directly.
						if(Double.parseDouble(vouchersResult.getResidual()) >= mPayOrder.getAmount())	{
							amount = mPayOrder.getAmount();
							chargeDataJson.put("DirectAmount", 0);
							chargeDataJson.put("DefrayDirectAmount", 0);
						}	else if(Double.parseDouble(vouchersResult.getResidual()) < mPayOrder.getAmount())	{
							amount = Double.parseDouble(vouchersResult.getResidual());
							BigDecimal b2 = new BigDecimal(vouchersResult.getResidual());
							BigDecimal b3 = new BigDecimal(mPayOrder.getAmount()+"");
							b2 = b3.subtract(b2);
							// Example: residual "5" on an order of 20 gives 1500.0. Unlike the
							// type 1 branch, no setScale is applied here.
							double directAmount =  new BigDecimal("100").multiply(b2).doubleValue(); //支付的金额
							chargeDataJson.put("DirectAmount", directAmount);
							chargeDataJson.put("DefrayDirectAmount", directAmount);
						}
					}

					chargeDataJson.put("ChannelKey", PayConstants.CHANNEL_KEY);
					// VoucherAmount is the deduction in cents, e.g. 2 yuan becomes 200.0.
					BigDecimal b2 = new BigDecimal(amount + "");
					chargeDataJson.put("VoucherAmount", new BigDecimal("100").multiply(b2).doubleValue());
					chargeDataJson.put("Vouchers", vouchersResult.getVcode());
				}
				else
				{
					chargeDataJson.put("DirectAmount", amountDouble);
					chargeDataJson.put("DefrayDirectAmount", amountDouble);
					chargeDataJson.put("ChannelKey", PayConstants.CHANNEL_KEY);
					chargeDataJson.put("VoucherAmount", 0);
					chargeDataJson.put("Vouchers", null);
				}
				//订单金额减去代金券抵用金额
				double kpcoin = 0.0d;
				if(vouchersResult != null){
					BigDecimal b2 = new BigDecimal(getVouchersPay(vouchersResult) + "");
					BigDecimal b3 = new BigDecimal(mPayOrder.getAmount()+"");
					kpcoin= b3.subtract(b2).doubleValue();
				}
				//靠谱币支付
				if(paytype == PayConstants.PAY_TYPE_COIN){
					reyunPayType = "kpcoin";
					LogUtil.d("csl_payweb","靠谱币支付");
					chargeDataJson.put("OnlinePayType", 0);
					chargeDataJson.put("DirectAmount", 0);
					chargeDataJson.put("DefrayDirectAmount", 0);
					//有代金券参与支付
					if(vouchersResult != null){
						double amount_ = getVouchersPay(vouchersResult);
						//代金券金额
						BigDecimal b2_ = new BigDecimal(amount_ + "");
						chargeDataJson.put("VoucherAmount", new BigDecimal("100").multiply(b2_).doubleValue());
						chargeDataJson.put("Vouchers", vouchersResult.getVcode());
						chargeDataJson.put("KPCoinNumber", kpcoin);
					}else{
						chargeDataJson.put("VoucherAmount", 0);
						chargeDataJson.put("Vouchers", null);
						// Without a voucher, coins cover the whole order amount in yuan.
						chargeDataJson.put("KPCoinNumber", mPayOrder.getAmount());
					}
				}	else if(paytype == PayConstants.PAY_TYPE_ONLIRECHARE){
					// Voucher-only payment: the voucher is sent as covering the full amount in
					// cents.
					reyunPayType = "voucher";
					LogUtil.d("csl_payweb", "代金券支付");

					chargeDataJson.put("OnlinePayType", 0);
					chargeDataJson.put("DirectAmount", 0);
					chargeDataJson.put("DefrayDirectAmount", 0);
					//代金券金额
					chargeDataJson.put("VoucherAmount", amountDouble);
					chargeDataJson.put("Vouchers", vouchersResult.getVcode());
					chargeDataJson.put("KPCoinNumber", 0);
				}else if(paytype == PayConstants.PAY_TYPE_ALIPAY_CODE)	{
					reyunPayType = "alipay_code";
					chargeDataJson.put("OnlinePayType", PayConstants.PAY_TYPE_ALIPAY_CODE);
				}	else if(paytype == PayConstants.PAY_TYPE_WEIXIN_CODE)	{
					reyunPayType = "wechat_code";
					chargeDataJson.put("OnlinePayType", PayConstants.PAY_TYPE_WEIXIN_CODE);
				}
				chargeDataJson.put("Rebate", "1");
				// The whole JSON goes in as one string parameter.
				params.add(new BasicNameValuePair("ChargeData", chargeDataJson.toString()));
			}

			params.add(new BasicNameValuePair("IMEI", PayConstants.IMEI));

			// Only reached if every step above succeeded.
			initWebView(headerList, params);
		}
		catch (Exception e)
		{
			ToastUtil.showToast("支付页面加载失败", this);
		}
	}

	private void initWebView(List<NameValuePair> headerList, List<NameValuePair> paramsList)
	{
		try
		{
			// UrlParamBuilder turns both lists into the string that is appended directly after the
			// base address.
			String params = new UrlParamBuilder(this).build(headerList, paramsList);
			if (TextUtils.isEmpty(mPayOrder.getOrderid()))
			{
				LogUtil.d("csl_payweb","无订单号, 冲靠谱币");
				pay_url = NetAddressUriSetting.getInstance(this).loadKey("102")
						+ params;
			}
			else
			{
				LogUtil.d("csl_payweb","有订单号, 普通充值");
				pay_url = NetAddressUriSetting.getInstance(this).loadKey("103")
						+ params;
			}
			LogUtil.d("csl_payweb","type:"+ paytype);
			LogUtil.out("网页参数拼接 ：  " + params);
			LogUtil.out("网页支付地址 ：  " + pay_url);
		}
		catch (Exception e)
		{
			ToastUtil.showToast("支付页面加载失败", this);
		}
		// Called even if building failed. pay_url then stays null and setActiveInterface loads
		// nothing.
		setActiveInterface();
	}

	/**
	 * 当前页面是否与支付地址同一站点
	 */
	private boolean isPayPage()
	{
		// Null means no page has started loading yet, so bridge calls are refused.
		if (pageUrl == null)
			return false;
		Uri page = Uri.parse(pageUrl), pay = Uri.parse(pay_url);
		return TextUtils.equals(page.getScheme(), pay.getScheme()) && TextUtils.equals(page.getAuthority(), pay.getAuthority());
	}

	/**
	 * 展示充值记录
	 */
	@JavascriptInterface
	public void showPayRecard()
	{
		if (!isPayPage())
			return;
		/** 调用主线程处理UI */
		runOnUiThread(new Runnable() {

			@Override
			public void run()
			{
				DialogManager.getInstance().showPayRecardDialog(PayWebActivity.this, true);
			}
		});
	}

	/**
	 * 回到充值页
	 */
	@JavascriptInterface
	public void returnBussiness()
	{
		if (!isPayPage())
			return;
		setResult(RESULT_CANCLE);
		finish();
	}

	/**
	 * 回到充值页
	 */
	@JavascriptInterface
	public void returnPayCenter()
	{
		if (!isPayPage())
			return;
		setResult(RESULT_CANCLE);
		finish();
	}

	/**
	 * 支付成功
	 */
	@JavascriptInterface
	public void onPaySuccess()
	{
		if (!isPayPage())
			return;
		// Marks the flow as ended so onDestroy does not also report a cancel.
		payOver = true;
		if (mPayOrder != null) {
			try {
				// Reports the payment to TrackingIO, with reyunPayType as chosen in loadUrl. A
				// failure is only logged.
				TrackingIO.setPayment("" + mPayOrder.getOrderid(), "" + reyunPayType, "CNY", (float) mPayOrder.getAmount());
			} catch (Exception e) {
				LogUtil.out("热云上报支付完成失败");
			}
		}
		// Coin top-ups, which have no order id, never notify the listener.
		if (PayManager.getInstance().getPayListener() != null && !TextUtils.isEmpty(mPayOrder.getOrderid()))
		{
			PayManager.getInstance().getPayListener().onPaySuccess();
		}
	}

	/**
	 * 查看靠谱币充值记录
	 */
	@JavascriptInterface
	public void showKpbPayRecard()
	{
		if (!isPayPage())
			return;
		LogUtil.d("csl_payResult","查看靠谱币充值记录");
		/** 调用主线程处理UI */
		runOnUiThread(new Runnable() {

			@Override
			public void run()
			{
				DialogManager.getInstance().showPayRecardDialog(PayWebActivity.this, true);
			}
		});
	}

	@JavascriptInterface
	public void goToUserCenter()
	{
		if (!isPayPage())
			return;
		// Closes the coin dialog and logs out before finishing. goToGame does the same.
		runOnUiThread(new Runnable() {

			@Override
			public void run()
			{
				DialogManager.getInstance().closeKaopuCoinPayDialog();
				UserManager.getInstance().logout();
				finish();
			}
		});
	}

	@JavascriptInterface
	public void goToGame()
	{
		if (!isPayPage())
			return;
		runOnUiThread(new Runnable() {

			@Override
			public void run()
			{
				DialogManager.getInstance().closeKaopuCoinPayDialog();

				UserManager.getInstance().logout();
				finish();
			}
		});
	}

	@JavascriptInterface
	public void onPayFailed()
	{
		if (!isPayPage())
			return;
		// Like onPaySuccess, this suppresses the cancel report in onDestroy.
		payOver = true;
		if (PayManager.getInstance().getPayListener() != null && !TextUtils.isEmpty(mPayOrder.getOrderid()))
		{
			PayManager.getInstance().getPayListener().onPayFailed();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		DialogManager.getInstance().closeProgressDialog();
		// Refreshes the coin balance shown in the account dialog after any exit.
		DialogManager.getInstance().refreshAccountCenterDialogKPCoin();
		progressDialog = null;
		// A page that never reported success or failure counts as a cancel, but only for orders
		// with an id.
		if(!payOver)
			if (PayManager.getInstance().getPayListener() != null && !TextUtils.isEmpty(mPayOrder.getOrderid()))
			{
				PayManager.getInstance().getPayListener().onPayCancel();
			}
	}

	/**
	 * 重载WebViewClient方法
	 */
	public class MyWebViewClient extends WebViewClient
	{

		/**
		 * 通知parent应用内的某个页面的URL将要被加载。为了加载一个新的URL，返回false，在webview内部。可以在shouldOverrideUrlLoading里执行任何加载URL
		 * 返回ture的时候，webview不再执行loadUrl。 如果传递的参数含有js脚本，并且该返回true，脚本将不执行。
		 * 调用这个回调函数。并且返回ture，或者是false，在shouldOverrideUrlLoading之后
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// 支付宝WAP支付
			if (url.startsWith("alipays") && url.contains("startApp")){  
	        	// The Alipay wallet launch link only closes the loading dialog. The method then
	        	// returns false so the WebView handles it.
	        	try{
		            DialogManager.getInstance().closeProgressDialog();
		            progressDialog = null;
				}catch(Exception e){}
	        }  
			// 非intent链接且为合法URL时在WebView内加载
			else if (!url.startsWith("intent:")){
				try {
					// A string that java.net.URL rejects, including intent: and other app schemes,
					// is left to the WebView by returning false.
					new URL(url);
				} catch (Exception e) {
					return false;
				}
				// Parseable links are loaded into this WebView, so onPageStarted updates pageUrl
				// for the new page.
				mWebView.loadUrl(url);
				return true;
	        }  
			
			return false;
		}

		/**
		 * 通知主程序页面开始加载 在load开始之前调用，该函数在UI线程内调用
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// Every navigation updates pageUrl, so bridge access is re-checked against the page
			// currently showing.
			pageUrl = url;
			try {
				/** 显示“正在加载” */
				progressDialog = DialogManager.getInstance().showProgressDialog("", PayWebActivity.this);
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						// Cancelling the loading dialog stops the page and detaches this client,
						// so no further callbacks touch the finishing activity.
						mWebView.stopLoading();
						mWebView.setWebViewClient(null);
						finish();
					}
				});
			}catch (Exception e){

			}
		}

		/**
		 * 通知主程序页面结束加载 儿UI线程调用，最好只做JavaScript触发
		 */
		@Override
		public void onPageFinished(WebView view, String url)
		{
			try {
				DialogManager.getInstance().closeProgressDialog();
				progressDialog = null;
			}catch (Exception e){

			}
		}

		/**
		 * SSL证书校验出错时取消加载
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
			// Any certificate error cancels the load instead of continuing.
			handler.cancel();
		}

	}

	/**
	 * Installed by setActiveInterface. Its progress callback does nothing.
	 */
	public class MyWebChromeClient extends WebChromeClient
	{
		/**
		 * 加载进度回调
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
		}
	}

}
