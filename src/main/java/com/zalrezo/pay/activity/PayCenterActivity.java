/*
 * Runs a payment screen for either a game purchase or a KP coin top-up. It fetches a payment
 * configuration, shows only the payment rows that configuration enables, and lets the user pick
 * one method and optionally a voucher. It then creates an order and hands off to a server-side
 * recharge, the Alipay SDK, the WeChat pay plugin or PayWebActivity. onCreate must run initData
 * before initViews, because the views read mPayOrder, mPaySetting and isKPCoinPay. The click
 * handlers write PAY_TYPE_VALUE, the checked radio buttons, vouchersResult and totalPrice, and the
 * network callbacks read them later; outcomes reach the game through d.au().aF() only when
 * isKPCoinPay is false, while top-ups refresh the account center instead.
 */
package com.zalrezo.pay.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zalrezo.pay.a.a;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.j;
import com.zalrezo.pay.base.k;
import com.zalrezo.pay.base.m;
import com.zalrezo.pay.c.b.f;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.control.r;
import com.zalrezo.pay.control.s;
import com.zalrezo.pay.e.ac;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.d;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PayResult;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.PayType;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UCRechargeResult;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.util.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.KPSDKParams;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.StatusHelper;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.util.Utils;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;
import com.kaopu.supersdk.utils.DesUtil;
import com.kaopu.supersdk.utils.ScreenUtils;
import com.kaopu.supersdk.utils.TelephoneUtil;
import com.kaopu.supersdk.utils.ToastUtil;
import com.kaopu.supersdk.utils.resloader.ReflectResource;
import com.reyun.sdk.TrackingIO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付中心界面。
 * <p/>
 * <P>
 * 用户在支付界面点击系统返回键或取消按钮，都表示放弃购买。当放弃购买时，会触发支付回调的onPayCancel
 * 方法
 */
public class PayCenterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ReceivePayResult {
    /**
     * Request code for PayWebActivity when gotoPayWeb waits for a result. onActivityResult closes
     * this screen for any result other than PayWebActivity.RESULT_CANCLE. Voucher selection uses
     * request code 0, so this value is what tells the two apart.
     */
    public static final int REQUEST_CODE_PAYWEB = 98;// 使用页面跳转支付
    private TextView pay_return_bt;
    private RadioButton btAlipay;
    private RadioButton btBank;
    private RadioButton btWeiXin;
    private RadioButton btCoin;
    private RadioButton btnAlipayCode;
    private RadioButton btnWeiXinCode;
    /**
     * In landscape these row fields are looked up with the same ids as the radio buttons, so a row
     * and its button are one view; in portrait they are separate containers. Either way
     * initListener gives them click handling, and they start hidden until showPayViewByConfig
     * reveals them.
     */
    private View lyAlipay;
    private View lyBank;
    private View lyWeiXin;
    private View lyPayTitle;
    private View lyCoin;
    private View lyAlipayCode;
    private View lyWeiXinCode;
    private View tvAutoVoucher;
    private View btnCloseAutoVoucher;
    private View lyLandPay;
    /**
     * 标识当前选中哪种支付方式的
     */
    private int PAY_TYPE_VALUE = PayConstants.PAY_TYPE_ALIPAY;
    /**
     * Holds the selection that was in force before createOrderCallBack switches PAY_TYPE_VALUE to
     * PAY_TYPE_ONLIRECHARE for a voucher-only payment, so rechargeCallBack can put it back when
     * that recharge fails.
     */
    private int PAY_TYPE_VALUE_LAST = PAY_TYPE_VALUE;
    private LinearLayout lyVoucher;
    private TextView tvWeiXinTip, tvKPCoinNumber;
    private TextView tvVoucher;
    private TextView tvUsePrice;
    private TextView tvDescription;
    private TextView tvDescriptionPrice;
    private TextView tvTotalPrice;
    private TextView tvVoucherTitle;
    private ImageView imgVoucherLoading;
    private Button btPay;
    /**
     * Each request keeps its task in a field, so starting the request again first cancels a run
     * that has not reached FINISHED. The matching callbacks are built once in initData and reused
     * for every run.
     */
    private j rechargeCallBack;
    private m rechargeTask;
    private k createOrderTask;
    private j createOrderCallBack;
    private m getWeiXinOrderTask;
    private j getWeiXinOrderCallBack;
    private m getAlipayOrderTask;
    private j getAlipayOrderCallBack;
    private PayOrder mPayOrder;
    /**
     * Comes from the intent for game purchases. A KP coin top-up gets a fresh PaySetting, whose
     * values initViews never reads because that path titles the screen with the coin amount
     * instead.
     */
    private PaySetting mPaySetting;
    /**
     * 配置下发的可用支付方式列表
     */
    private String[] payTypeList;
    /**
     * 当前选中的优惠券码
     */
    private String vcode;
    /**
     * 当前选中的优惠券
     */
    private VouchersResult vouchersResult;

    /**
     * Built in initData and attached to every new voucher-count request that getUseVoucherNum
     * makes.
     */
    private s.a getVoucherListener;
    /**
     * 总金额。使用优惠券之后显示的金额为实际支付的金额。当纯优惠券支付时，使用该字段判断是否使用了商务支付和直接调用充值接口。
     */
    private double totalPrice;
    /**
     * Also watched by the progress dialog's cancel listener: cancelling the dialog while this task
     * is RUNNING cancels the task and closes the screen.
     */
    private k getPayConfigTask;
    private j getPayConfigCallBack;
    /**
     * Game-side order id sent as "orderid" when the order is created. onSaveInstanceState stores
     * it and initData prefers the stored value, so a recreated activity keeps the id it had
     * before.
     */
    private String cpOrderId = "";
    /**
     * 标识当前是否是使用KP币支付
     */
    private boolean isKPCoinPay = false;
    /**
     * Balance request pair. Its callback updates coinNum, the balance label and
     * isKPCoinNumberLoadSuccess.
     */
    private j getKPCoinNumberCallBack;
    private m getKPCoinNumberTask;
    /**
     * Set only after a balance response parses with ErrorCode 0 and Success true. While it is
     * false, the config callback and several row clicks request the balance again for game orders.
     */
    private boolean isKPCoinNumberLoadSuccess = false;
    /**
     * Replaced on each voucher-count request. D is called on the old one before it is replaced, on
     * the pay click when its task is unfinished, and in onDestroy.
     */
    private s getVoucherNumControl;
    private LinearLayout kpBindTipsLy;
    private TextView kpBindTipsTv;
    private ImageView kpBindTipsCloseIv;
    /**
     * The startup progress dialog shown while the configuration loads. Its dismiss listener nulls
     * this field, so the field is non-null only while that dialog is up.
     */
    private Dialog dialog = null;
    private View contentView;

    /**
     * Tag for the message that payToAlipay's worker thread posts to mHandler; the handler ignores
     * any other what value.
     */
    private final int ALIPAY_SDK_PAY_FLAG = 1;
    /**
     * Balance parsed from the last successful balance response, in the same unit as the displayed
     * total. It stays 0 until a balance arrives, so pay() refuses KP coin payment for any positive
     * total before then.
     */
    private float coinNum = 0;

    /**
     * 处理支付宝SDK返回的支付结果
     */
    private Handler mHandler = new Handler() {

        // The Handler is created while the activity is constructed on the main thread, so it is
        // bound to the main looper. This method therefore runs on the UI thread, where finish,
        // toasts and views may be used, even though the SDK call ran on a worker thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Success marks the order as paid by Alipay and passes it to a.b.a before
                    // finishing. Only game orders notify the game callback; KP coin top-ups
                    // refresh the account center's coin display instead.
                    if (TextUtils.equals(resultStatus, "9000")) {// 支付成功
                        mPayOrder.setPaytype("alipay");
                        a.b.a(PayCenterActivity.this, mPayOrder, mPayOrder.getOrderid(), isKPCoinPay);
                        finish();
                        if (d.au().aF() != null && !isKPCoinPay) {
                            d.au().aF().onPaySuccess();
                        }
                        if (isKPCoinPay) {
                            DialogManager.getInstance().refreshAccountCenterDialogKPCoin();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {// 支付结果确认中
                        Toast.makeText(PayCenterActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // Every other status, including a missing one, counts as failure: the
                        // screen closes and game orders receive onPayFailed.
                        LogUtil.i("resultStatus:" + resultStatus + "  resultInfo:" + resultInfo);
                        finish();
                        if (d.au().aF() != null && !isKPCoinPay) {
                            d.au().aF().onPayFailed();
                        }
                        LogUtil.out("支付宝交易状态:失败");
                        Toast.makeText(PayCenterActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen from the global screen type. initViews later branches on the same
        // value because the two layouts use different ids and structures.
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND)
            contentView = ReflectResource.getInstance(this).getLayoutView("pay_center_layout_land");
        else
            contentView = ReflectResource.getInstance(this).getLayoutView("pay_center_layout_port");

        setContentView(contentView);

        // 16dp on every side of the window; on a screen with density 2.0 this becomes 32 pixels.
        int padding = ScreenUtils.dip2px(this, 16);
        getWindow().getDecorView().setPadding(padding, padding, padding, padding);

        CLog.d("pay_order", "onCreate  ");

        // Must come before initViews, which reads the mPayOrder, mPaySetting and isKPCoinPay
        // values set here.
        initData(savedInstanceState);

        initViews();

        initListener();

        // Shown while the configuration loads; getPayConfigCallBack closes it through
        // DialogManager on every outcome.
        dialog = DialogManager.getInstance().showProgressDialog("", this);
        dialog.setCancelable(true);
        // Cancelling the dialog with back closes the screen only while the configuration task is
        // still running. If the task already finished, the dialog just goes away and the screen
        // stays.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DialogManager.getInstance().closeProgressDialog();
                if (getPayConfigTask != null && getPayConfigTask.getStatus() == AsyncTask.Status.RUNNING) {
                    getPayConfigTask.onCancel();
                    getPayConfigTask = null;
                    finish();
                }
            }
        });
        // Dropping the listener and the field once the dialog goes away keeps a later cancel from
        // reaching this screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                PayCenterActivity.this.dialog.setOnCancelListener(null);
                PayCenterActivity.this.dialog = null;
            }
        });
        // Nothing can be selected until this request answers: initViews hid every payment row, and
        // only the configuration callback shows them.
        getPayConfig();
        WechatPayPlugin.getInstance().init(this);
        // Records, for the usage statistics, that the payment view was opened.
        UserStatsParams.getUserStatsParams(this).saveReyunAct(UserStatsParams.ReyunUserAct.EVENT_PAYVIEW);
    }

    private void initViews() {
        pay_return_bt = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "btn_back");

        btAlipay = (RadioButton) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_check_alipay");
        btBank = (RadioButton) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_check_bank");
        btWeiXin = (RadioButton) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_check_weixin");
        btCoin = (RadioButton) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_check_kaopu_coin");
        btnAlipayCode = (RadioButton) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_check_alipay_code");
        btnWeiXinCode = (RadioButton) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_check_weixin_code");
        lyPayTitle = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_msg_title");
        tvWeiXinTip = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_alipay_tip");
        tvAutoVoucher = ReflectResource.getInstance(this).getWidgetView(contentView, "kp_tv_pay_autovoucher");
        // Hidden until getAutoUseVoucher applies a voucher; onActivityResult also hides it before
        // handling any result.
        tvAutoVoucher.setVisibility(View.GONE);
        btnCloseAutoVoucher = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_btn_tip_close");

        // 由于区分横竖屏，所以在此处理
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            // In landscape the row fields are the radio buttons themselves, and the button labels
            // are set here in code. tvKPCoinNumber is never looked up in this branch, so
            // setKPCoinNumber writes the landscape balance into btCoin's label instead.
            lyAlipay = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_check_alipay");
            lyBank = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_check_bank");
            lyWeiXin = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_check_weixin");
            lyCoin = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_kaopu_coin_ly");
            lyAlipayCode = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_check_alipay_code");
            lyWeiXinCode = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_check_weixin_code");
            lyLandPay = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_content");
            btAlipay.setText("支付宝支付");
            btBank.setText("银行卡支付");
            btWeiXin.setText("微信支付");
            btCoin.setText("靠谱币支付");
        } else {
            lyAlipay = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_alipay");
            lyBank = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_bank");
            lyWeiXin = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_weixin");
            lyCoin = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_kaopu_coin");
            lyAlipayCode = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_alipay_code");
            lyWeiXinCode = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_weixin_code");
            // Portrait shows a WeChat version hint, drawn grey and at 0.7 of normal size over its
            // whole length.
            SpannableStringBuilder spannableString = new SpannableStringBuilder("  仅支持6.1以上版本微信");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#89000000")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvWeiXinTip.setText(spannableString);
            tvKPCoinNumber = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_check_kaopu_number");
        }

        // 天天、靠谱模拟器。
        if (TelephoneUtil.isTianTianOrKaoPu(this)) {
            // On the emulators detected here, the two scan-code rows move to the top of their
            // shared parent. Adding the WeChat row at index 0 and then the Alipay row at index 0
            // leaves Alipay code first and WeChat code second. Both rows must share one parent for
            // this to work.
            ViewGroup viewParent = (ViewGroup) lyAlipayCode.getParent();
            viewParent.removeView(lyAlipayCode);
            viewParent.removeView(lyWeiXinCode);
            viewParent.addView(lyWeiXinCode, 0);
            viewParent.addView(lyAlipayCode, 0);
        }

        lyVoucher = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_voucher");
        tvVoucherTitle = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_voucher_title");
        tvVoucher = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_voucher_num");
        tvUsePrice = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_voucher_use_price");
        imgVoucherLoading = (ImageView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_voucher_loading");
        tvDescription = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_title");
        tvDescriptionPrice = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_price");
        tvTotalPrice = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_totao_price");
        btPay = (Button) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_create_order");
        kpBindTipsLy = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "kp_bind_tips_ly");
        kpBindTipsTv = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kp_bind_tips_tv");
        kpBindTipsCloseIv = (ImageView) ReflectResource.getInstance(this).getWidgetView(contentView, "kp_bind_close_iv");

        // Display form of the order amount, used for the coin-purchase title and for both price
        // labels.
        String intPrice = Utils.double2int(mPayOrder.getAmount());
        if (isKPCoinPay) {
            tvDescription.setText("购买" + intPrice + "靠谱币");
        } else {
            if (mPaySetting.isCustomPrice()) {
                tvDescription.setText("购买" + mPaySetting.getCustomText());
            } else {
                // The amount in game currency is proportion times order amount. Both are
                // multiplied as BigDecimals built from strings to avoid binary error: a proportion
                // of 10 and an amount of 6 give 60 before double2int formats it.
                String kpbPrice = Utils.double2int(new BigDecimal("" + mPaySetting.getProportion()).multiply(new BigDecimal("" + mPayOrder.getAmount())).doubleValue());
                tvDescription.setText("购买" + kpbPrice + mPaySetting.getCurrencyname());
            }
        }
        tvDescriptionPrice.setText("¥ " + intPrice);

        tvTotalPrice.setText("¥ " + intPrice);

        // Every payment row and the voucher area start hidden. showPayViewByConfig reveals only
        // the configured ones, and whether the voucher row is visible later decides whether
        // voucher requests are made at all.
        lyAlipay.setVisibility(View.GONE);
        lyBank.setVisibility(View.GONE);
        lyWeiXin.setVisibility(View.GONE);
        lyCoin.setVisibility(View.GONE);
        lyAlipayCode.setVisibility(View.GONE);
        lyWeiXinCode.setVisibility(View.GONE);
        tvVoucherTitle.setVisibility(View.GONE);
        lyVoucher.setVisibility(View.GONE);
        // INVISIBLE keeps the hint's space in the layout while hiding it.
        tvWeiXinTip.setVisibility(View.INVISIBLE);

        // Starting with Alipay unchecked matters because showPayViewByConfig picks a default by
        // looking at which buttons are already checked.
        btAlipay.setChecked(false);

        kpBindTipsLy.setVisibility(View.GONE);
        // The binding tip appears only for a logged-in user who has no phone number and whose
        // email is empty or ends in the generated-address suffix. With no login result it stays
        // hidden.
        if (UserUtil.getLoginResult() != null && (TextUtils.isEmpty(UserUtil.getLoginResult().getEmail()) || UserUtil.getLoginResult().getEmail().endsWith("@sdk-mail.example"))
                && TextUtils.isEmpty(UserUtil.getLoginResult().getTele())) {// 如果用户没有邮箱或者邮箱是系统生成的邮箱，并且用户没有绑定手机
            kpBindTipsLy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows get click handling and buttons get checked-change handling. In landscape a row is its
     * button, so one tap reaches both onClick and onCheckedChanged.
     */
    private void initListener() {
        pay_return_bt.setOnClickListener(this);
        lyAlipay.setOnClickListener(this);
        lyBank.setOnClickListener(this);
        lyWeiXin.setOnClickListener(this);
        lyCoin.setOnClickListener(this);
        lyAlipayCode.setOnClickListener(this);
        lyWeiXinCode.setOnClickListener(this);
        lyVoucher.setOnClickListener(this);
        btPay.setOnClickListener(this);
        btAlipay.setOnCheckedChangeListener(this);
        btBank.setOnCheckedChangeListener(this);
        btWeiXin.setOnCheckedChangeListener(this);
        btCoin.setOnCheckedChangeListener(this);
        btnAlipayCode.setOnCheckedChangeListener(this);
        btnWeiXinCode.setOnCheckedChangeListener(this);
        kpBindTipsTv.setOnClickListener(this);
        kpBindTipsCloseIv.setOnClickListener(this);

        btnCloseAutoVoucher.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvAutoVoucher.setVisibility(View.GONE);
            }
        });

    }

    /**
     * There are two entry modes. An intent with "kp_coin_data" means a KP coin top-up of that
     * integer amount; otherwise "pay_order_key" and "pay_setting_key" must carry the game order
     * and its settings.
     */
    @SuppressWarnings("deprecation")
    private void initData(Bundle savedInstanceState) {
        isKPCoinNumberLoadSuccess = false;
        // For a top-up the order is new, so cpOrderId takes whatever order id a fresh PayOrder
        // holds. This path never creates a game order later.
        if (getIntent().hasExtra("kp_coin_data")) {// 从靠谱币进入支付
            isKPCoinPay = true;
            mPayOrder = new PayOrder();
            int coinAmount = getIntent().getIntExtra("kp_coin_data", 0);
            mPayOrder.setAmount(coinAmount);
            cpOrderId = mPayOrder.getOrderid();
            CLog.d("pay_order", "靠谱币初始化支付数据 : " + cpOrderId);
            mPaySetting = new PaySetting();
        } else {
            isKPCoinPay = false;
            // getOrderid is called on the extra directly, so the game path expects "pay_order_key"
            // to be present.
            mPayOrder = (PayOrder) getIntent().getSerializableExtra("pay_order_key");
            cpOrderId = mPayOrder.getOrderid();
            // After recreation the saved id wins over the one in the intent, but only when it is
            // non-empty.
            if (savedInstanceState != null) {
                String _cpOrderId = savedInstanceState.getString("gameOrderID", "");
                if (!TextUtils.isEmpty(_cpOrderId)) {
                    cpOrderId = _cpOrderId;
                    CLog.d("pay_order", "存在上一次异常销毁的orderid:" + _cpOrderId);
                }
            }

            CLog.d("pay_order", "初始化支付数据 : " + cpOrderId + ";;" + mPayOrder);
            mPaySetting = (PaySetting) getIntent().getSerializableExtra("pay_setting_key");
        }

        // totalPrice starts as the full order amount, and only onActivityResult lowers it once a
        // voucher is chosen. A value of zero later selects the voucher-only path.
        totalPrice = mPayOrder.getAmount();
        // A count never overwrites the label once a voucher is chosen, because
        // setVoucherCode("已选择") produces text containing "已选". On failure both the label and the
        // spinner are hidden, which the voucher row's click reads as a signal to ask again.
        getVoucherListener = new s.a() {// 请求可用优惠券数量监听

            @Override
            public void onGetSuccess(String count) {
                if (!tvVoucher.getText().toString().contains("已选")) {
                    setVoucherCode(count + "张可用");
                }
            }

            @Override
            public void onGetFail() {
                tvVoucher.setVisibility(View.GONE);
                imgVoucherLoading.setVisibility(View.GONE);
            }
        };

        // Handles the order-creation result: checkCode and then checkSign must both pass before
        // data.orderid is used. The gameid from the response goes into PayConstants.GAME_ID, which
        // recharge sends afterwards, so this assignment must happen before recharge.
        createOrderCallBack = new j() {// 创建订单

            @Override
            public void onSuccess(Object result) {
                String str = (String) result;
                ResultWrapper wrapper = null;
                try {
                    wrapper = HttpToolkit.dataSwitch(str, ResultWrapper.class);
                    if (CheckUtil.checkCode(wrapper, PayCenterActivity.this)) {
                        if (HttpToolkit.checkSign(wrapper, PayCenterActivity.this)) {
                            JSONObject jsonObject = new JSONObject(str);
                            JSONObject orderObj = jsonObject.optJSONObject("data");
                            String orderId = orderObj.getString("orderid");
                            PayConstants.GAME_ID = orderObj.optString("gameid", "");
                            LogUtil.d("createOrder", "创建订单获取到的gameid:" + orderObj.optString("gameid"));
                            // 创建成功，调用充值接口
                            if (totalPrice == 0) {
                                // 优惠券支付
                                recharge(orderId, PayConstants.PAY_TYPE_ONLIRECHARE);
                                // Voucher-only orders recharge at once with PAY_TYPE_ONLIRECHARE,
                                // and the progress dialog stays up until rechargeCallBack closes
                                // it. The previous selection is saved here so a failed recharge
                                // can restore it.
                                PAY_TYPE_VALUE_LAST = PAY_TYPE_VALUE;
                                PAY_TYPE_VALUE = PayConstants.PAY_TYPE_ONLIRECHARE;
                            } else {
                                // 直接通过对应的支付方式充值
                                if (btAlipay.isChecked()) {
                                    // The checked button picks the route. Alipay and WeChat close
                                    // the dialog and recharge, except Alipay on the detected
                                    // emulators, which goes to the web page like bank card. KP
                                    // coin recharges with the dialog still up, and both scan-code
                                    // methods open the web page and wait for its result.
                                    if (TelephoneUtil.isTianTianOrKaoPu(PayCenterActivity.this))
                                        gotoPayWeb(orderId, false);
                                    else {
                                        DialogManager.getInstance().closeProgressDialog();
                                        recharge(orderId, PayConstants.PAY_TYPE_ALIPAY);
                                    }
                                } else if (btWeiXin.isChecked()) {
                                    DialogManager.getInstance().closeProgressDialog();
                                    recharge(orderId, PayConstants.PAY_TYPE_WEIXIN);
                                } else if (btCoin.isChecked()) {
                                    recharge(orderId, PayConstants.PAY_TYPE_COIN);
                                } else if (btBank.isChecked()) {
                                    gotoPayWeb(orderId, false);
                                } else if (btnAlipayCode.isChecked()) {
                                    gotoPayWeb(orderId, true);
                                } else if (btnWeiXinCode.isChecked()) {
                                    gotoPayWeb(orderId, true);
                                } else {
                                    DialogManager.getInstance().closeProgressDialog();
                                }
                            }

                        } else {
                            ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_msg_data_check_err"), PayCenterActivity.this);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or dispatching closes the dialog. The server's
                    // message is shown when the wrapper was parsed and carries one; otherwise a
                    // generic order error is shown.
                    DialogManager.getInstance().closeProgressDialog();
                    if (wrapper == null || TextUtils.isEmpty(wrapper.getMsg()))
                        ToastUtil.showToast("创建订单异常", PayCenterActivity.this);
                    else
                        ToastUtil.showToast(wrapper.getMsg(), PayCenterActivity.this);
                }
            }

            @Override
            public void onfailure(Object result) {
                DialogManager.getInstance().closeProgressDialog();
                ToastUtil.showToast("创建订单异常", PayCenterActivity.this);
            }

            @Override
            public void onCancle(Object result) {
                DialogManager.getInstance().closeProgressDialog();
                ToastUtil.showToast("创建订单异常", PayCenterActivity.this);
            }

            // Builds the order form. "pay" is a JSON array of up to two entries, an optional
            // voucher entry and an entry for the remaining amount with the chosen paytype, and
            // every money value in it is in cents.
            @Override
            public Object doInBackground() throws BaseException {
                ac orderApi = new ac(PayCenterActivity.this);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("amount", mPayOrder.getAmount() + "");
                CLog.d("pay_order", "创建订单时orderid:" + cpOrderId);
                map.put("orderid", cpOrderId);
                map.put("gamename", mPayOrder.getGamename());
                map.put("rolename", mPayOrder.getRolename());
                map.put("gameserver", mPayOrder.getGameserver());
                map.put("gamegoodsid", mPayOrder.getGameGoodsid());
                try {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject object = new JSONObject();
                    double allPayPrice = 0;
                    // Discount vouchers (vouchertype 1) report their deduction in "discount" and
                    // leave "payprice" at 0; cash vouchers report theirs in "payprice" and leave
                    // "discount" at 0. Discount example: amount 100, residual "0.8" and
                    // mostdiscount "10" give disPrice 80 and deductAmount 20.00, capped to 10, so
                    // discount is 1000 and the remainder entry carries 9000. With mostdiscount "0"
                    // there is no cap: discount is 2000 and the remainder 8000.
                    if (vouchersResult != null) {// 使用优惠券，计算支付金额
                        JSONObject tempObj = new JSONObject();
                        tempObj.put("paytype", Integer.parseInt(PayType.TYPE_VOUCHERS));
                        double useVoucherPrice = 0;
                        double useVoucherPayPrice = 0;
                        double useDiscountPrice = 0;
                        BigDecimal orderAmount = new BigDecimal(mPayOrder.getAmount());
                        BigDecimal disPrice = new BigDecimal(Double.valueOf(vouchersResult.getResidual()) * mPayOrder.getAmount());
                        // disPrice is built from a double product, so rounding it to two places
                        // with HALF_UP is what trims the binary tail before the cap comparison.
                        double deductAmount = orderAmount.subtract(disPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                        double mostdis = Double.valueOf(vouchersResult.getMostdiscount()).doubleValue();

                        if (vouchersResult.getVouchertype() == 1) {// 折扣
                            if (mostdis != 0 && deductAmount >= mostdis) {
                                deductAmount = mostdis;
                            }
                            BigDecimal discount = new BigDecimal(deductAmount);
                            BigDecimal discountPrice = new BigDecimal("100").multiply(discount);
                            useDiscountPrice = discountPrice.doubleValue();
                        } else {
                            // Cash vouchers cover at most the order amount. With amount 30,
                            // residual "50" gives payprice 3000 and a remainder of 0, while
                            // residual "10" gives payprice 1000 and a remainder of 2000.
                            if (Double.parseDouble(vouchersResult.getResidual()) >= mPayOrder.getAmount()) {
                                useVoucherPrice = mPayOrder.getAmount();
                            } else if (Double.parseDouble(vouchersResult.getResidual()) < mPayOrder.getAmount()) {
                                useVoucherPrice = Double.parseDouble(vouchersResult.getResidual());
                            }
                            LogUtil.i("usePrice:" + useVoucherPrice);
                            BigDecimal vcodePrice = new BigDecimal(useVoucherPrice);
                            BigDecimal sprice = new BigDecimal("100").multiply(vcodePrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                            useVoucherPayPrice = sprice.doubleValue();
                        }
                        tempObj.put("payprice", useVoucherPayPrice);
                        tempObj.put("discount", useDiscountPrice);
                        tempObj.put("code", vouchersResult.getVcode());

                        BigDecimal bigTotalAmt = new BigDecimal(mPayOrder.getAmount());
                        BigDecimal bigPayPrice = new BigDecimal(useVoucherPrice);

                        jsonArray.put(tempObj);

                        if (vouchersResult.getVouchertype() == 1) {// 折扣
                            if (mostdis != 0 && deductAmount >= mostdis) {
                                allPayPrice = new BigDecimal("100").multiply(orderAmount.subtract(new BigDecimal(vouchersResult.getMostdiscount()).setScale(2, BigDecimal.ROUND_HALF_UP))).doubleValue();
                            } else {
                                allPayPrice = new BigDecimal("100").multiply(disPrice.setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue();
                            }
                        } else {
                            BigDecimal allPrice = new BigDecimal("" + bigTotalAmt.subtract(bigPayPrice).doubleValue());
                            allPayPrice = new BigDecimal("100").multiply(allPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        }

                        // A remainder of zero or less adds no payment entry, so a fully covered
                        // order sends only the voucher entry and no paytype.
                        if (allPayPrice > 0) {
                            object.put("payprice", allPayPrice);
                        }
                    } else {
                        BigDecimal allPrice = new BigDecimal("" + mPayOrder.getAmount());
                        object.put("payprice", new BigDecimal("100").multiply(allPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    }

                    // The remainder's paytype follows the checked button; if none is checked, the
                    // entry is still added without a paytype.
                    if (object.has("payprice")) {
                        if (btAlipay.isChecked()) {
                            object.put("paytype", Integer.parseInt(PayType.TYPE_ALIPAY));
                        } else if (btBank.isChecked()) {
                            object.put("paytype", Integer.parseInt(PayType.TYPE_BANK_CARD));
                        } else if (btWeiXin.isChecked()) {
                            object.put("paytype", Integer.parseInt(PayType.TYPE_WEIXIN));
                        } else if (btCoin.isChecked()) {
                            object.put("paytype", Integer.parseInt(PayType.TYPE_KP_COIN));
                        } else if (btnAlipayCode.isChecked()) {
                            object.put("paytype", Integer.parseInt(PayType.TYPE_ALIPAY_CODE));
                        } else if (btnWeiXinCode.isChecked()) {
                            object.put("paytype", Integer.parseInt(PayType.TYPE_WEIXIN_CODE));
                        }
                        jsonArray.put(object);
                    }
                    map.put("pay", jsonArray.toString());
                } catch (Exception e) {
                    // 忽略
                }
                // Reached even when building the pay JSON threw, since that exception is
                // swallowed; the request then goes out without a "pay" key.
                return orderApi.b(map);
            }

            @Override
            public void onPreExecute() {
            }
        };

        // Used only by createAlipayOrder on the top-up path. Success needs ErrorCode 0 and Success
        // true plus a non-empty pay string, which goes to payToAlipay. Every failure closes the
        // dialog and shows a toast, leaving the screen open for another try.
        getAlipayOrderCallBack = new j() {

            @Override
            public void onSuccess(Object result) {
                DialogManager.getInstance().closeProgressDialog();
                String str = (String) result;

                try {
                    UCResultWrapper wrapper = HttpToolkit.ucDataSwitch(str, UCRechargeResult.class);
                    if (wrapper.getErrorCode() == 0 && wrapper.getSuccess()) {// 请求成功
                        if (!TextUtils.isEmpty(((UCRechargeResult) wrapper.getData()).getPayData())) {// 获取订单号成功，调用支付宝支付
                            payToAlipay(((UCRechargeResult) wrapper.getData()).getPayData());
                        } else {
                            ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_get_alipay_orderid_err"), PayCenterActivity.this);
                        }
                    } else {// 请求失败
                        if (!TextUtils.isEmpty(wrapper.getErrorMessage())) {
                            ToastUtil.showToast(wrapper.getErrorMessage(), PayCenterActivity.this);
                        } else {
                            ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_get_alipay_orderid_err_sdk"), PayCenterActivity.this);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_get_alipay_orderid_err_sdk"), PayCenterActivity.this);
                }
            }

            @Override
            public void onfailure(Object result) {
                DialogManager.getInstance().closeProgressDialog();
                ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_get_alipay_orderid_err_sdk"), PayCenterActivity.this);
            }

            @Override
            public void onCancle(Object result) {
                DialogManager.getInstance().closeProgressDialog();
                ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_get_alipay_orderid_err_sdk"), PayCenterActivity.this);
            }

            @Override
            public Object doInBackground() throws BaseException {
                return null;
            }

            @Override
            public void onPreExecute() {
            }
        };

        // The WeChat counterpart of getAlipayOrderCallBack, used by createWeiXinOrder. A non-empty
        // wechat string goes to payToWeiXin together with the full result; failures keep the
        // screen open with a toast.
        getWeiXinOrderCallBack = new j() {

            @Override
            public void onSuccess(Object result) {
                DialogManager.getInstance().closeProgressDialog();
                String str = (String) result;
                try {
                    UCResultWrapper wrapper = HttpToolkit.ucDataSwitch(str, UCRechargeResult.class);
                    if (wrapper.getErrorCode() == 0 && wrapper.getSuccess()) {// 请求成功
                        if (!TextUtils.isEmpty(((UCRechargeResult) wrapper.getData()).getWechatData())) {// 获取订单号成功，调用微信支付
                            payToWeiXin(((UCRechargeResult) wrapper.getData()).getWechatData(), (UCRechargeResult) wrapper.getData());
                        } else {
                            ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_get_weixin_orderid_err"), PayCenterActivity.this);
                        }
                    } else {// 请求失败
                        if (!TextUtils.isEmpty(wrapper.getErrorMessage())) {
                            ToastUtil.showToast(wrapper.getErrorMessage(), PayCenterActivity.this);
                        } else {
                            ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_get_weixin_orderid_err_sdk"), PayCenterActivity.this);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_get_weixin_orderid_err_sdk"), PayCenterActivity.this);
                }
            }

            @Override
            public void onfailure(Object result) {
                DialogManager.getInstance().closeProgressDialog();
                ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_get_weixin_orderid_err_sdk"), PayCenterActivity.this);
            }

            @Override
            public void onCancle(Object result) {
                DialogManager.getInstance().closeProgressDialog();
                ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_get_weixin_orderid_err_sdk"), PayCenterActivity.this);
            }

            @Override
            public Object doInBackground() throws BaseException {
                return null;
            }

            @Override
            public void onPreExecute() {
            }
        };

        // Handles the request that recharge() sends, and closes the dialog first on every outcome.
        // On success, a zero totalPrice means the voucher paid for everything, so the purchase is
        // reported at once; otherwise the checked button decides the next step.
        rechargeCallBack = new j() {// 直接充值

            @Override
            public void onSuccess(Object result) {
                DialogManager.getInstance().closeProgressDialog();
                String str = (String) result;
                LogUtil.d("csl_resultPay", "recharge成功:" + str + "; 消失dialog");
                try {
                    UCResultWrapper wrapper = HttpToolkit.ucDataSwitch(str, UCRechargeResult.class);
                    if (wrapper.getErrorCode() == 0 && wrapper.getSuccess()) {
                        if (totalPrice == 0) {// 使用优惠券支付，直接调用充值成功
                            if (d.au().aF() != null && !isKPCoinPay) {
                                d.au().aF().onPaySuccess();
                            }
                            mPayOrder.setPaytype("voucher");
                            a.b.a(PayCenterActivity.this, mPayOrder, mPayOrder.getOrderid(), isKPCoinPay);
                            finish();
                        } else {
                            // 这里判断使用哪种支付方式
                            if (btWeiXin.isChecked()) {
                                // WeChat and Alipay hand the returned data to their payment
                                // libraries and wait for those results. KP coin needs no further
                                // step, so a successful recharge is itself the successful payment.
                                // Bank card does nothing here because createOrderCallBack sends
                                // bank card to the web page instead of recharging.
                                payToWeiXin(((UCRechargeResult) wrapper.getData()).getWechatData(), (UCRechargeResult) wrapper.getData());
                            } else if (btCoin.isChecked()) {// 使用KP币支付，充值成功则代表支付成功
                                if (d.au().aF() != null && !isKPCoinPay) {
                                    d.au().aF().onPaySuccess();
                                }
                                mPayOrder.setPaytype("kpcoin");
                                a.b.a(PayCenterActivity.this, mPayOrder, mPayOrder.getOrderid(), isKPCoinPay);
                                finish();
                            } else if (btAlipay.isChecked()) {
                                payToAlipay(((UCRechargeResult) wrapper.getData()).getPayData());
                            } else if (btBank.isChecked()) {
                                // 使用银行卡支付
                            }
                        }
                    } else {// 充值失败
                        // Only the voucher-only path switched PAY_TYPE_VALUE before recharging, so
                        // only that path is rolled back.
                        if (totalPrice == 0) {
                            PAY_TYPE_VALUE = PAY_TYPE_VALUE_LAST;
                        }
                        if (!TextUtils.isEmpty(wrapper.getErrorMessage())) {
                            ToastUtil.showToast(wrapper.getErrorMessage(), PayCenterActivity.this);
                        } else {
                            ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_pay_fail"), PayCenterActivity.this);
                        }
                    }
                } catch (Exception e) {
                    if (totalPrice == 0) {
                        PAY_TYPE_VALUE = PAY_TYPE_VALUE_LAST;
                    }
                    ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_pay_fail"), PayCenterActivity.this);
                }
            }

            @Override
            public void onfailure(Object result) {
                DialogManager.getInstance().closeProgressDialog();
                ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_pay_fail"), PayCenterActivity.this);
                LogUtil.d("csl_resultPay", "支付失败:" + result);
            }

            @Override
            public void onCancle(Object result) {
                DialogManager.getInstance().closeProgressDialog();
                ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_pay_fail"), PayCenterActivity.this);
                LogUtil.d("csl_resultPay", "取消支付:" + result);
            }

            @Override
            public Object doInBackground() throws BaseException {
                return null;
            }

            @Override
            public void onPreExecute() {
            }
        };

        // Reads Success, ErrorCode and Data.Coin from the balance response. Landscape and portrait
        // format the label differently because landscape writes into btCoin's two-line label. If
        // Coin does not parse as a float, coinNum keeps its old value but the load still counts as
        // a success.
        getKPCoinNumberCallBack = new j() {

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject object = new JSONObject((String) result);
                    boolean success = object.getBoolean("Success");
                    if (object.getInt("ErrorCode") == 0 && success) {// 获取成功
                        JSONObject data = object.getJSONObject("Data");
                        String coinBalance = data.getString("Coin");
                        try {// 设置当前的靠谱币余额
                            PayCenterActivity.this.coinNum = Float.parseFloat(coinBalance);
                        } catch (Exception e) {
                        }
                        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
                            setKPCoinNumber("  余额￥" + coinBalance);
                        } else {
                            setKPCoinNumber("  (余额￥" + coinBalance + ")");
                        }
                        isKPCoinNumberLoadSuccess = true;
                    } else {
                        isKPCoinNumberLoadSuccess = false;
                        setKPCoinNumber("");
                    }
                } catch (JSONException e) {
                    // A malformed response clears the flag but leaves the label as it was.
                    isKPCoinNumberLoadSuccess = false;
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onfailure(Object result) {
                isKPCoinNumberLoadSuccess = false;
                setKPCoinNumber("");
            }

            @Override
            public void onCancle(Object result) {
                isKPCoinNumberLoadSuccess = false;
                setKPCoinNumber("");
            }

            @Override
            public Object doInBackground() throws BaseException {
                return null;
            }

            @Override
            public void onPreExecute() {
            }
        };

        // The configuration response is checked, then its data field is decoded with
        // DesUtil.decode and parsed as JSON. Emulators read per-method on/off switches from
        // vmstatus, phones from phonestatus. A top-up uses the "pay" list and a game order the
        // "buy" list; spaces are stripped before splitting on commas, so "x, y" becomes ["x",
        // "y"].
        getPayConfigCallBack = new j() {

            @Override
            public void onSuccess(Object result) {
                DialogManager.getInstance().closeProgressDialog();

                try {
                    String str = (String) result;
                    ResultWrapper wrapper = HttpToolkit.dataSwitchAndDecodeData(str, ResultWrapper.class);
                    if (CheckUtil.checkCode(wrapper, PayCenterActivity.this)) {
                        if (HttpToolkit.checkSign(wrapper, PayCenterActivity.this)) {
                            if (wrapper.getCode() == 1) {
                                JSONObject jobj = new JSONObject(str);
                                String data = jobj.getString("data");
                                String decodedData = DesUtil.decode(data);
                                JSONObject obj = new JSONObject(decodedData);
                                JSONObject statusObj = null;
                                if (TelephoneUtil.isTianTianOrKaoPu(PayCenterActivity.this)) {
                                    statusObj = obj.optJSONObject("vmstatus");
                                } else {
                                    statusObj = obj.optJSONObject("phonestatus");
                                }
                                if (isKPCoinPay) {
                                    String[] configArray = obj.getString("pay").replaceAll(" ", "").split(",");
                                    showPayViewByConfig(configArray, statusObj);
                                } else {
                                    String[] configArray = obj.getString("buy").replaceAll(" ", "").split(",");
                                    showPayViewByConfig(configArray, statusObj);
                                }
                                // 选择支付方式之后
                                if (lyVoucher.getVisibility() == View.VISIBLE) {
                                    // Voucher requests run only after showPayViewByConfig, because
                                    // they depend on whether the configuration made the voucher
                                    // row visible.
                                    getUseVoucherNum();
                                    getAutoUseVoucher();
                                }

                                if (!isKPCoinPay && !isKPCoinNumberLoadSuccess) {// 获取靠谱币
                                    getKPCoinNum();
                                }
                            } else {
                                // A code other than 1, a failed signature, an exception or a
                                // failed request all close the screen and report the purchase to
                                // the game as cancelled.
                                if (TextUtils.isEmpty(wrapper.getMsg()))
                                    ToastUtil.showToast("支付失败，请返回重新尝试！", PayCenterActivity.this);
                                else
                                    ToastUtil.showToast(wrapper.getMsg(), PayCenterActivity.this);
                                finish();
                                if (!isKPCoinPay && d.au().aF() != null) {
                                    d.au().aF().onPayCancel();
                                }
                            }
                        } else {
                            ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_msg_data_check_err"), PayCenterActivity.this);
                            finish();
                            if (!isKPCoinPay && d.au().aF() != null) {
                                d.au().aF().onPayCancel();
                            }
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast("支付失败，请返回重新尝试！", PayCenterActivity.this);
                    finish();
                    if (!isKPCoinPay && d.au().aF() != null) {
                        d.au().aF().onPayCancel();
                    }
                }
            }

            @Override
            public void onfailure(Object result) {
                DialogManager.getInstance().closeProgressDialog();
                ToastUtil.showToast("支付失败，请返回重新尝试！", PayCenterActivity.this);
                finish();
                if (!isKPCoinPay && d.au().aF() != null) {
                    d.au().aF().onPayCancel();
                }
            }

            @Override
            public void onCancle(Object result) {
                DialogManager.getInstance().closeProgressDialog();
                ToastUtil.showToast("支付失败，请返回重新尝试！", PayCenterActivity.this);
                finish();
                if (!isKPCoinPay && d.au().aF() != null) {
                    d.au().aF().onPayCancel();
                }
            }

            @Override
            public Object doInBackground() throws BaseException {
                com.zalrezo.pay.e.a api = new com.zalrezo.pay.e.a(PayCenterActivity.this);
                api.C("94");
                List<Object> paramList = new ArrayList<Object>();
                return api.b(paramList);
            }

            @Override
            public void onPreExecute() {
            }
        };
    }

    /**
     * Also stores the list in payTypeList, which createOrder reads. "".split(",") yields a single
     * empty string, so a missing list arrives as [""] and is treated as having no methods: the
     * screen closes and game orders get onPayCancel.
     */
    public void showPayViewByConfig(String[] configArray, JSONObject statusObj) {
        payTypeList = configArray;
        if (configArray == null || configArray.length == 0 || (configArray.length == 1 && configArray[0].equals(""))) {
            ToastUtil.showToast("无可用支付方式，请联系客服人员！", PayCenterActivity.this);
            finish();
            if (!isKPCoinPay && d.au().aF() != null) {
                d.au().aF().onPayCancel();
            }
            return;
        }
        // Listeners are already attached, so each setChecked here runs onCheckedChanged and
        // unchecks the others. A method is checked only when no higher one is checked, and a later
        // higher one takes over. The default therefore follows Alipay, bank card, WeChat, KP coin,
        // Alipay code, WeChat code whatever the list order: a list naming bank card before Alipay
        // still ends with Alipay checked.
        for (String payType : configArray) {
            // 状态为0的支付方式不显示
            if (statusObj != null) {
                // A status of 0 blanks the entry so it matches no type and its row stays hidden.
                // Methods missing from the status object count as 1 and are shown.
                if (statusObj.optInt(payType, 1) == 0) {
                    payType = "";
                }
            }
            if (payType.equals(PayType.TYPE_ALIPAY)) {
                lyAlipay.setVisibility(View.VISIBLE);
                // 支付宝为默认
                btAlipay.setChecked(true);
            } else if (payType.equals(PayType.TYPE_BANK_CARD)) {
                lyBank.setVisibility(View.VISIBLE);
                if (!btAlipay.isChecked())
                    btBank.setChecked(true);
            } else if (payType.equals(PayType.TYPE_WEIXIN)) {
                lyWeiXin.setVisibility(View.VISIBLE);
                if (!btAlipay.isChecked() && !btBank.isChecked())
                    btWeiXin.setChecked(true);
            } else if (payType.equals(PayType.TYPE_KP_COIN)) {
                lyCoin.setVisibility(View.VISIBLE);
                if (!btAlipay.isChecked() && !btBank.isChecked() && !btWeiXin.isChecked())
                    btCoin.setChecked(true);
            } else if (payType.equals(PayType.TYPE_VOUCHERS)) {
                tvVoucherTitle.setVisibility(View.VISIBLE);
                lyVoucher.setVisibility(View.VISIBLE);
            } else if (payType.equals(PayType.TYPE_ALIPAY_CODE)) {
                lyAlipayCode.setVisibility(View.VISIBLE);
                if (!btAlipay.isChecked() && !btBank.isChecked() && !btWeiXin.isChecked() && !btCoin.isChecked())
                    btnAlipayCode.setChecked(true);
            }
            if (payType.equals(PayType.TYPE_WEIXIN_CODE)) {
                lyWeiXinCode.setVisibility(View.VISIBLE);
                if (!btAlipay.isChecked() && !btBank.isChecked() && !btWeiXin.isChecked() && !btCoin.isChecked() && !btnAlipayCode.isChecked())
                    btnWeiXinCode.setChecked(true);
            }
        }

        // A configuration that offers only vouchers hides the method title, and in landscape the
        // whole method area. This check reads the raw list, so a voucher entry switched off by the
        // status object still counts.
        if (configArray.length == 1 && configArray[0].equals(PayType.TYPE_VOUCHERS)) {
            lyPayTitle.setVisibility(View.GONE);
            if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND)
                lyLandPay.setVisibility(View.GONE);
        }
    }

    private boolean getStatus(String s) {
        boolean status;

        if (s.matches("86")) {
            System.out.println("匹配成功");
            status = true;
        } else {
            status = false;
            System.out.println("匹配失败");
        }

        return status;
    }

    /**
     * Views are matched by id. In landscape a row and its button share an id, so the row branches
     * also handle taps on the buttons.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == pay_return_bt.getId()) {
            cancelPay();
        } else if (v.getId() == lyVoucher.getId()) {
            // The count is requested again only when neither the label nor the spinner is showing,
            // which is the state a failed or stopped count request leaves behind. The picker then
            // opens with request code 0, the current code and the order amount.
            if (tvVoucher.getVisibility() == View.GONE && imgVoucherLoading.getVisibility() == View.GONE) {
                getUseVoucherNum();
            }
            UserStatsParams.getUserStatsParams(this).saveReyunAct(UserStatsParams.ReyunUserAct.BTN_PAY_MYVOUCHER);

            Intent newIntent = new Intent(PayCenterActivity.this, SelectVouchersActivity.class);
            newIntent.putExtra("vcode", vcode);
            newIntent.putExtra("orderprice", String.valueOf(mPayOrder.getAmount()));
            startActivityForResult(newIntent, 0);
        } else if (v.getId() == lyBank.getId()) {
            // 银行卡
            btBank.setChecked(true);
            PAY_TYPE_VALUE = PayConstants.PAY_TYPE_CARDPAY;
        } else if (v.getId() == lyAlipay.getId()) {
            // 支付宝
            btAlipay.setChecked(true);
            PAY_TYPE_VALUE = PayConstants.PAY_TYPE_ALIPAY;
        } else if (v.getId() == lyWeiXin.getId()) {
            // 微信
            btWeiXin.setChecked(true);
            PAY_TYPE_VALUE = PayConstants.PAY_TYPE_WEIXIN;
        } else if (v.getId() == lyCoin.getId()) {
            // 靠谱币
            btCoin.setChecked(true);
            // Picking KP coin, or either scan-code method, loads the balance for a game order if
            // it has not loaded yet.
            PAY_TYPE_VALUE = PayConstants.PAY_TYPE_COIN;
            if (!isKPCoinPay && !isKPCoinNumberLoadSuccess) {
                getKPCoinNum();
            }
        } else if (v.getId() == lyAlipayCode.getId()) {
            // 支付宝扫码支付
            btnAlipayCode.setChecked(true);
            PAY_TYPE_VALUE = PayConstants.PAY_TYPE_ALIPAY_CODE;
            if (!isKPCoinPay && !isKPCoinNumberLoadSuccess) {
                getKPCoinNum();
            }
        } else if (v.getId() == lyWeiXinCode.getId()) {
            // 微信扫码支付
            btnWeiXinCode.setChecked(true);
            PAY_TYPE_VALUE = PayConstants.PAY_TYPE_WEIXIN_CODE;
            if (!isKPCoinPay && !isKPCoinNumberLoadSuccess) {
                getKPCoinNum();
            }
        } else if (v.getId() == btPay.getId()) {
            // A voucher count still in flight is stopped and its indicators are hidden before
            // paying.
            if (getVoucherNumControl != null && getVoucherNumControl.C() != null && getVoucherNumControl.C().getStatus() != AsyncTask.Status.FINISHED) {
                tvVoucher.setVisibility(View.GONE);
                imgVoucherLoading.setVisibility(View.GONE);
                getVoucherNumControl.D();
            }
            pay();
        } else if (v.getId() == kpBindTipsCloseIv.getId()) {
            kpBindTipsLy.setVisibility(View.GONE);
        } else if (v.getId() == kpBindTipsTv.getId()) {
            DialogManager.getInstance().showAccountSafeDialog(PayCenterActivity.this);
        }
    }

    /**
     * Back always routes through cancelPay's confirmation and is consumed, so the system never
     * finishes the screen on its own.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键消失该界面
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            CLog.d("payback", "支付界面返回事件");
            cancelPay();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the exit confirmation. Its text is set only when a voucher is chosen, to warn that the
     * discount will be given up. Only confirming the exit reports onPayCancel to the game and
     * closes the screen.
     */
    private void cancelPay() {
        CLog.d("cancel", "调用取消支付界面");
        final f cancelDialog = f.i(this);
        String content = "";
        if (vouchersResult != null) {
            content = "支付尚未完成，是否放弃本次优惠?";
        }
        cancelDialog.x(content);
        cancelDialog.mU = new f.a() {

            @Override
            public void onExit() {
                if (d.au().aF() != null && !isKPCoinPay) {
                    d.au().aF().onPayCancel();
                }
                PayCenterActivity.this.finish();
            }
        };
        cancelDialog.customShow();
    }

    /**
     * Mutual exclusion is done by hand. Only the checked=true event acts; unchecking the other
     * buttons re-enters this method with false, which is ignored, so there is no recursion.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.getId() == btAlipay.getId()) {
                PAY_TYPE_VALUE = PayConstants.PAY_TYPE_ALIPAY;
                btBank.setChecked(false);
                btWeiXin.setChecked(false);
                btCoin.setChecked(false);
                btnAlipayCode.setChecked(false);
                btnWeiXinCode.setChecked(false);
            } else if (buttonView.getId() == btBank.getId()) {
                PAY_TYPE_VALUE = PayConstants.PAY_TYPE_CARDPAY;
                btAlipay.setChecked(false);
                btWeiXin.setChecked(false);
                btCoin.setChecked(false);
                btnAlipayCode.setChecked(false);
                btnWeiXinCode.setChecked(false);
            } else if (buttonView.getId() == btWeiXin.getId()) {
                PAY_TYPE_VALUE = PayConstants.PAY_TYPE_WEIXIN;
                btAlipay.setChecked(false);
                btBank.setChecked(false);
                btCoin.setChecked(false);
                btnAlipayCode.setChecked(false);
                btnWeiXinCode.setChecked(false);
            } else if (buttonView.getId() == btCoin.getId()) {
                PAY_TYPE_VALUE = PayConstants.PAY_TYPE_COIN;
                btAlipay.setChecked(false);
                btBank.setChecked(false);
                btWeiXin.setChecked(false);
                btnAlipayCode.setChecked(false);
                btnWeiXinCode.setChecked(false);
            } else if (buttonView.getId() == btnAlipayCode.getId()) {
                btCoin.setChecked(false);
                btAlipay.setChecked(false);
                btBank.setChecked(false);
                btWeiXin.setChecked(false);
                btnWeiXinCode.setChecked(false);
                PAY_TYPE_VALUE = PayConstants.PAY_TYPE_ALIPAY_CODE;
            } else if (buttonView.getId() == btnWeiXinCode.getId()) {
                btCoin.setChecked(false);
                btAlipay.setChecked(false);
                btBank.setChecked(false);
                btWeiXin.setChecked(false);
                btnAlipayCode.setChecked(false);
                PAY_TYPE_VALUE = PayConstants.PAY_TYPE_WEIXIN_CODE;
            }
        }
    }

    /**
     * Also called directly by getAutoUseVoucher with request code 0, which is why the auto-voucher
     * tip is hidden first and then shown again by that caller. For the web page, any result except
     * RESULT_CANCLE closes this screen. Other results without data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        tvAutoVoucher.setVisibility(View.GONE);
        if (requestCode == REQUEST_CODE_PAYWEB) {
            if (resultCode != PayWebActivity.RESULT_CANCLE) {
                finish();
            }
        } else if (data != null) {
            CLog.d("voucher_result", "收到代金券result:" + resultCode);
            if (resultCode == SelectVouchersActivity.RESULT_SELECT) {
                vouchersResult = (VouchersResult) data.getSerializableExtra("voucher_data");
                vcode = vouchersResult.getVcode();
                UserStatsParams.getUserStatsParams(this).saveReyunAct(UserStatsParams.ReyunUserAct.BTN_PAY_SELECTVOUCHER);

                // Discount voucher example: amount 100, residual "0.8" and mostdiscount "0" give
                // payPrice 80.00 and deductAmount 20.00, so the labels show a deduction of 20.0
                // and a total of 80.0. When deductAmount reaches a nonzero mostdiscount, the
                // labels show the cap and the amount minus the cap.
                if (vouchersResult.getVouchertype() == 1) {// 折扣卷
                    BigDecimal orderAmount = new BigDecimal(mPayOrder.getAmount());
                    BigDecimal disPrice = new BigDecimal(Double.valueOf(vouchersResult.getResidual()).doubleValue() * mPayOrder.getAmount());
                    BigDecimal MostPrice = new BigDecimal(Double.valueOf(vouchersResult.getMostdiscount()).doubleValue());
                    double payPrice = disPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double deductAmount = orderAmount.subtract(disPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double mostdiscount = Double.valueOf(vouchersResult.getMostdiscount()).doubleValue();
                    LogUtil.i("payPrice:" + payPrice + " mostdiscount:" + mostdiscount);
                    LogUtil.i("vouchersResult:" + vouchersResult.toString());
                    this.totalPrice = payPrice;
                    if (mostdiscount == 0 || deductAmount < mostdiscount) {
                        LogUtil.i("deductAmount:" + deductAmount + "  totalPrice:" + this.totalPrice);
                        tvUsePrice.setText("已抵用¥" + deductAmount);
                        tvTotalPrice.setText("¥ " + this.totalPrice);

                    } else {
                        LogUtil.i("mostdiscount:" + mostdiscount + "  deductAmount:" + deductAmount);
                        // 不可超过最大抵用
                        double cappedPayPrice = orderAmount.subtract(MostPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        tvUsePrice.setText("已抵用¥" + mostdiscount);
                        tvTotalPrice.setText("¥ " + cappedPayPrice);
                    }
                } else if (Double.parseDouble(vouchersResult.getResidual()) >= mPayOrder.getAmount()) {
                    // A cash voucher worth at least the order has its residual clamped to the
                    // order amount, and totalPrice becomes 0, which sends the next createOrder
                    // down the voucher-only recharge. Example: amount 30 with residual "50" gives
                    // residual "30.0" and a total of 0.
                    vouchersResult.setResidual(mPayOrder.getAmount() + "");
                    tvUsePrice.setText("已抵用¥" + mPayOrder.getAmount());
                    tvTotalPrice.setText("¥ 0");
                    this.totalPrice = 0;
                    setVoucherCode("已选择");
                } else if (Double.parseDouble(vouchersResult.getResidual()) < mPayOrder.getAmount()) {
                    // A smaller cash voucher leaves the difference to pay: amount 30 with residual
                    // "10" gives totalPrice 20.0.
                    tvUsePrice.setText("已抵用¥" + vouchersResult.getResidual());
                    BigDecimal bigResidual = new BigDecimal(vouchersResult.getResidual());
                    double fixPrice = new BigDecimal("" + mPayOrder.getAmount()).subtract(bigResidual).doubleValue();
                    this.totalPrice = fixPrice;
                    tvTotalPrice.setText("¥ " + fixPrice);
                    setVoucherCode("已选择");
                }
            } else if (resultCode == RESULT_OK) {// 不使用优惠券
                // RESULT_OK from the picker means no voucher. The selection is cleared, the full
                // amount restored and the available count fetched again.
                vouchersResult = null;
                vcode = "";
                tvUsePrice.setText("已抵用¥0");
                this.totalPrice = new BigDecimal("" + mPayOrder.getAmount()).doubleValue();
                tvTotalPrice.setText("¥ " + this.totalPrice);
                tvVoucher.setVisibility(View.GONE);
                tvVoucher.setText("");
                getUseVoucherNum();
            }
        }
    }

    /**
     * 支付
     */
    private void pay() {
        // Two checks come first. WeChat needs the client installed. KP coin needs the displayed
        // total, with the currency sign removed (parseFloat ignores the surrounding spaces), not
        // to exceed coinNum; a total that does not parse skips the balance check.
        CLog.dNoFile("pay", "支付");
        if (!btWeiXin.isChecked() || Utils.isWeixinAvilible(this)) {
            if (btCoin.isChecked()) {
                String price = tvTotalPrice.getText().toString().replace("¥", "");
                try {
                    if (Float.parseFloat(price) > coinNum) {
                        ToastUtil.showToast("靠谱币不足支付", this);
                        return;
                    }
                } catch (Exception e) {

                }
            }
            if (isKPCoinPay) {// 如果是从靠谱币进入，则创建订单的时候直接传充值类型
                // Top-ups skip order creation. WeChat, and Alipay except on detected emulators,
                // create their own recharge order; everything else goes to the web page without an
                // order id.
                if (btWeiXin.isChecked()) {
                    createWeiXinOrder();
                } else if (btAlipay.isChecked() && !TelephoneUtil.isTianTianOrKaoPu(this)) {
                    createAlipayOrder();
                } else {
                    gotoPayWeb(null, false);
                }
            } else {
                CLog.dNoFile("pay", "noKP,开始创建订单");
                // Game orders always go through createOrder, whose callback picks the route.
                createOrder();
            }
        } else {
            showWeiXinInitDialog();
        }
    }

    /**
     * 充值
     *
     * @param orderId      订单号
     * @param rechargeType 充值类型：1:靠谱币,2:优惠券,3:微信,5:支付宝,9
     *                     其中：
     *                     VoucherType：使用的优惠券类型；VoucherAmount：表示用优惠券支付的金额 【单位：分】；
     *                     Vouchers:优惠券Code；DirectAmount：直通车金额【单位：分】
     */
    private void recharge(final String orderId, int rechargeType) {
        // All amounts sent are in cents. Amount is always the full order, and each branch fills
        // ChargeData for one recharge type. With a voucher, the direct amount is recomputed from
        // getVouchersPay rather than taken from totalPrice: amount 100 with a cash voucher of
        // residual "30" gives VoucherAmount 3000.0 and DirectAmount 7000.0.
        StatusHelper.getInstance(this).saveBooleanKey("pay_interface_status", false);
        // The server-side order id replaces the order's id here, so later calls such as a.b.a
        // receive it.
        mPayOrder.setOrderid(orderId);
        try {
            // A recharge still in progress is cancelled before a new one starts.
            if (rechargeTask != null && rechargeTask.getStatus() != AsyncTask.Status.FINISHED) {
                rechargeTask.onCancel();
            }
            List<NameValuePair> headerList = new ArrayList<NameValuePair>();
            headerList.add(new BasicNameValuePair("LoginType", "3"));
            List<NameValuePair> paramList = new ArrayList<NameValuePair>();
            paramList.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
            // 充值金额,统一单位：分
            BigDecimal bigOrderAmount = new BigDecimal("" + mPayOrder.getAmount());
            double amount = new BigDecimal("100").multiply(bigOrderAmount).doubleValue();

            // 支付金额，统一单位：分
            BigDecimal bigPayAmount = new BigDecimal("" + totalPrice);
            double payAmount = new BigDecimal("100").multiply(bigPayAmount).doubleValue();

            paramList.add(new BasicNameValuePair("Amount", "" + amount));
            paramList.add(new BasicNameValuePair("OrderID", orderId));
            paramList.add(new BasicNameValuePair("GameID", PayConstants.GAME_ID));
            paramList.add(new BasicNameValuePair("GameName", PayConstants.GAME_NAME));
            paramList.add(new BasicNameValuePair("SDKVersion", PayConstants.JAR_VERSION));

            JSONObject object = new JSONObject();

            // KPCoinNumber is in yuan, not cents. With a voucher it is the amount left after the
            // deduction, and that remainder is also written back to totalPrice.
            if (rechargeType == PayConstants.PAY_TYPE_COIN) {// 靠谱币:需要传靠谱币数量
                object.put("OnlinePayType", 0);
                object.put("DirectAmount", 0);
                object.put("DefrayDirectAmount", 0);
                if (vouchersResult != null) {
                    double vouchersDiscount = getVouchersPay(vouchersResult);
                    BigDecimal bigVouchersDiscount = new BigDecimal("" + vouchersDiscount);
                    double usePrice = new BigDecimal("100").multiply(bigVouchersDiscount).doubleValue();
                    totalPrice = bigOrderAmount.subtract(bigVouchersDiscount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    object.put("VoucherAmount", usePrice);
                    object.put("Vouchers", vouchersResult.getVcode());
                    object.put("KPCoinNumber", totalPrice);
                    object.put("VoucherType", vouchersResult.getVouchertype());
                } else {
                    object.put("VoucherAmount", 0);
                    object.put("Vouchers", null);
                    object.put("KPCoinNumber", mPayOrder.getAmount());
                }
            } else if (rechargeType == PayConstants.PAY_TYPE_ONLIRECHARE) {// 优惠券支付
                // Voucher-only: the voucher covers the full amount in cents and nothing is paid
                // directly.
                object.put("OnlinePayType", 0);
                object.put("DirectAmount", 0);
                object.put("DefrayDirectAmount", 0);
                object.put("VoucherAmount", amount);
                object.put("Vouchers", vouchersResult.getVcode());
                object.put("KPCoinNumber", 0);
                object.put("VoucherType", vouchersResult.getVouchertype());
            } else if (rechargeType == PayConstants.PAY_TYPE_WEIXIN) {// 微信支付
                if (vouchersResult != null) {
                    double vouchersDiscount = getVouchersPay(vouchersResult);
                    BigDecimal bigVouchersDiscount = new BigDecimal("" + vouchersDiscount);
                    double usePrice = new BigDecimal("100").multiply(bigVouchersDiscount).doubleValue();
                    payAmount = bigOrderAmount.subtract(bigVouchersDiscount).setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).doubleValue();
                    object.put("VoucherAmount", usePrice);
                    object.put("Vouchers", vouchersResult.getVcode());
                    object.put("VoucherType", vouchersResult.getVouchertype());
                } else {
                    object.put("VoucherAmount", 0);
                    object.put("Vouchers", null);
                }
                object.put("OnlinePayType", PayConstants.PAY_TYPE_WEIXIN);
                object.put("KPCoinNumber", 0);
                object.put("DirectAmount", payAmount);
                object.put("DefrayDirectAmount", payAmount);
            } else if (rechargeType == PayConstants.PAY_TYPE_ALIPAY) {// 支付宝
                if (vouchersResult != null) {
                    double vouchersDiscount = getVouchersPay(vouchersResult);
                    BigDecimal bigVouchersDiscount = new BigDecimal("" + vouchersDiscount);
                    double usePrice = new BigDecimal("100").multiply(bigVouchersDiscount).doubleValue();
                    payAmount = bigOrderAmount.subtract(bigVouchersDiscount).setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).doubleValue();
                    object.put("VoucherAmount", usePrice);
                    object.put("Vouchers", vouchersResult.getVcode());
                    object.put("VoucherType", vouchersResult.getVouchertype());
                } else {
                    object.put("VoucherAmount", 0);
                    object.put("Vouchers", null);
                }
                object.put("OnlinePayType", PayConstants.PAY_TYPE_ALIPAY);
                object.put("KPCoinNumber", 0);
                object.put("DirectAmount", payAmount);
                object.put("DefrayDirectAmount", payAmount);
            } else if (rechargeType == 9) {
                if (vouchersResult != null) {
                    double vouchersDiscount = getVouchersPay(vouchersResult);
                    BigDecimal bigVouchersDiscount = new BigDecimal("" + vouchersDiscount);
                    double usePrice = new BigDecimal("100").multiply(bigVouchersDiscount).doubleValue();
                    payAmount = bigOrderAmount.subtract(bigVouchersDiscount).setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).doubleValue();
                    object.put("VoucherAmount", usePrice);
                    object.put("Vouchers", vouchersResult.getVcode());
                    object.put("VoucherType", vouchersResult.getVouchertype());
                } else {
                    object.put("VoucherAmount", 0);
                    object.put("Vouchers", null);
                }
                object.put("OnlinePayType", rechargeType);
                object.put("KPCoinNumber", 0);
                object.put("DirectAmount", payAmount);
                object.put("DefrayDirectAmount", payAmount);
            }

            // 返点
            object.put("Rebate", "1");

            paramList.add(new BasicNameValuePair("ChargeData", object.toString()));
            paramList.add(new BasicNameValuePair("ChannelKey", PayConstants.CHANNEL_KEY));
            paramList.add(new BasicNameValuePair("IMEI", PayConstants.IMEI));

            rechargeTask = new m(headerList, paramList, rechargeCallBack, PayCenterActivity.this, "103", true, true);
            rechargeTask.t();
        } catch (Exception e) {
            // Any failure while building the request, including a null login result, closes the
            // dialog and shows a payment-failure toast.
            DialogManager.getInstance().closeProgressDialog();
            ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_pay_fail"), PayCenterActivity.this);
        }
    }

    /**
     * 获取代金卷支付的金额
     *
     * @param vouchersResult
     * @return 抵用金额【单位：元】
     */
    private double getVouchersPay(VouchersResult vouchersResult) {
        // Follows the same rule as onActivityResult and the order form. Example: amount 100,
        // residual "0.8" and mostdiscount "10" give 100 − 80 = 20.00, capped to 10, so it returns
        // 10.0. A cash voucher with residual "50" on an amount of 30 returns 30.0.
        double usePrice = 0;
        if (vouchersResult.getVouchertype() == 1) {
            BigDecimal bigVouchersDiscount = new BigDecimal(mPayOrder.getAmount()).subtract(new BigDecimal(Double.valueOf(vouchersResult.getResidual()).doubleValue() * mPayOrder.getAmount())).setScale(2,
                    BigDecimal.ROUND_HALF_UP);
            double mostdiscount = Double.valueOf(vouchersResult.getMostdiscount()).doubleValue();
            if (bigVouchersDiscount.doubleValue() >= mostdiscount && mostdiscount != 0) {
                bigVouchersDiscount = new BigDecimal(mostdiscount);
            }
            usePrice = bigVouchersDiscount.doubleValue();
        } else {
            if (Double.parseDouble(vouchersResult.getResidual()) >= mPayOrder.getAmount()) {
                usePrice = mPayOrder.getAmount();
            } else if (Double.parseDouble(vouchersResult.getResidual()) < mPayOrder.getAmount()) {
                usePrice = Double.parseDouble(vouchersResult.getResidual());
            }
        }
        return usePrice;
    }

    /**
     * 前往使用页面内部跳转支付
     *
     * @param orderId      如果不是从靠谱币进入，则传入orderId
     * @param acceptResult 是否需要接收返回参数
     */
    private void gotoPayWeb(String orderId, boolean acceptResult) {
        // The web page gets a fresh order that copies the amount, names, server and paytype, plus
        // PAY_TYPE_VALUE and any chosen voucher. When a result is wanted this screen waits for it;
        // otherwise the page starts in a new task and this screen closes at once.
        try {
            // The analytics call is wrapped so that an exception from it never stops the payment.
            TrackingIO.setPaymentStart(orderId, "web", "CNY", (float) mPayOrder.getAmount());// 热云
        } catch (Exception e1) {
            LogUtil.out("热云开始支付记录失败");
        }
        Log.d("csl_pay", "使用web支付:" + PAY_TYPE_VALUE + ";" + vouchersResult);
        PayOrder payOrder = new PayOrder();
        // 当从靠谱币进入的时候不需要传orderid
        if (!isKPCoinPay)
            payOrder.setOrderid(orderId);
        payOrder.setAmount(mPayOrder.getAmount());
        payOrder.setGamename(mPayOrder.getGamename());
        payOrder.setRolename(mPayOrder.getRolename());
        payOrder.setGameserver(mPayOrder.getGameserver());
        payOrder.setPaytype(mPayOrder.getPaytype());
        int type = PAY_TYPE_VALUE;
        VouchersResult voucher = vouchersResult;
        StatusHelper.getInstance(this).saveBooleanKey("pay_interface_status", false);
        Intent intent = new Intent(PayCenterActivity.this, PayWebActivity.class);
        intent.putExtra("pay_type_key", type);
        intent.putExtra("pay_order_key", payOrder);
        if (voucher != null) {
            intent.putExtra("voucher_data", voucher);
        }
        if (acceptResult) {
            startActivityForResult(intent, REQUEST_CODE_PAYWEB);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 请求微信支付接口
     */
    private void payToWeiXin(String wechatData, UCRechargeResult charge) {
        // The order id is replaced by the mhtOrderNo taken from the WeChat data, and this activity
        // is registered as the receiver, so the outcome arrives in onIpaynowTransResult.
        try {
            TrackingIO.setPaymentStart(mPayOrder.getOrderid(), "weixin", "CNY", (float) mPayOrder.getAmount());// 热云
        } catch (Exception e1) {
            LogUtil.out("热云开始支付记录失败");
        }
        mPayOrder.setOrderid(getWeiXinOderID(wechatData));
        LogUtil.d("csl_payCenter", "charge:" + charge);
        WechatPayPlugin.getInstance().setCallResultReceiver(this).pay(wechatData);
    }

    /**
     * The data is an &-separated list of key=value pairs: "a=1&mhtOrderNo=X9&b=2" gives "X9". The
     * first pair containing the key wins, and every occurrence of the key text in that pair is
     * removed. Null data, or no such pair, gives "".
     */
    private String getWeiXinOderID(String wechatData) {
        if (wechatData != null) {
            String[] orderInfos = wechatData.split("&");
            for (String orderInfo : orderInfos) {
                if (orderInfo.contains("mhtOrderNo=")) {
                    return orderInfo.replace("mhtOrderNo=", "");
                }
            }
            return "";
        }
        return "";
    }

    /**
     * 请求支付宝接口，在子线程中调用支付宝SDK，结果通过mHandler返回。
     */
    private void payToAlipay(String alipayData) {
        // The pay string is decoded with DesUtil.decodeUC first; a decode failure shows the
        // order-error toast and starts nothing. PayTask.pay blocks until the Alipay flow ends, so
        // it runs on a plain thread and hands its result string to mHandler.
        try {
            TrackingIO.setPaymentStart("" + mPayOrder.getOrderid(), "alipay", "CNY", (float) mPayOrder.getAmount());// 热云
        } catch (Exception e1) {
            LogUtil.out("热云开始支付记录失败");
        }
        try {
            final String orderInfo = DesUtil.decodeUC(alipayData);
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayCenterActivity.this);
                    String result = alipay.pay(orderInfo, true);
                    Message msg = new Message();
                    msg.what = ALIPAY_SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            // 解密失败，提示获取订单失败
            ToastUtil.showToast(ReflectResource.getInstance(PayCenterActivity.this).getString("kaopu_get_alipay_orderid_err"), PayCenterActivity.this);
        }
    }

    /**
     * 单独创建支付宝订单
     */
    private void createAlipayOrder() {
        // Used only for KP coin top-ups. It requests an Alipay recharge (RechargeType 5) of the
        // full amount in cents, with Kpb carrying the coin count. Any unfinished earlier request
        // is cancelled first, and getAlipayOrderCallBack closes the progress dialog shown here.
        DialogManager.getInstance().showProgressDialog("", this);
        if (getAlipayOrderTask != null && getAlipayOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
            getAlipayOrderTask.onCancel();
        }
        List<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("LoginType", "3"));
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
        BigDecimal bigOrderAmount = new BigDecimal("" + mPayOrder.getAmount());
        double amount = new BigDecimal("100").multiply(bigOrderAmount).doubleValue();
        paramList.add(new BasicNameValuePair("Amount", amount + ""));
        paramList.add(new BasicNameValuePair("BusSysTag", "1000"));
        paramList.add(new BasicNameValuePair("BusSysType", PayConstants.GAME_NAME));
        paramList.add(new BasicNameValuePair("DefrayAmount", "" + amount));
        paramList.add(new BasicNameValuePair("Kpb", Utils.double2int(mPayOrder.getAmount())));
        paramList.add(new BasicNameValuePair("Rebate", "1"));
        paramList.add(new BasicNameValuePair("RechargeType", "5"));
        paramList.add(new BasicNameValuePair("IMEI", PayConstants.IMEI));
        paramList.add(new BasicNameValuePair("GameID", PayConstants.GAME_ID));
        paramList.add(new BasicNameValuePair("GameName", PayConstants.GAME_NAME));
        paramList.add(new BasicNameValuePair("SDKVersion", PayConstants.JAR_VERSION));
        getAlipayOrderTask = new m(headerList, paramList, getAlipayOrderCallBack, PayCenterActivity.this, "102", true, true);
        getAlipayOrderTask.t();
    }

    /**
     * 单独创建微信订单
     */
    private void createWeiXinOrder() {
        // The WeChat twin of createAlipayOrder, using RechargeType 3, with getWeiXinOrderCallBack
        // handling the answer.
        DialogManager.getInstance().showProgressDialog("", this);
        if (getWeiXinOrderTask != null && getWeiXinOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
            getWeiXinOrderTask.onCancel();
        }
        List<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("LoginType", "3"));
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
        BigDecimal bigOrderAmount = new BigDecimal("" + mPayOrder.getAmount());
        double amount = new BigDecimal("100").multiply(bigOrderAmount).doubleValue();
        paramList.add(new BasicNameValuePair("Amount", amount + ""));
        paramList.add(new BasicNameValuePair("BusSysTag", "1000"));
        paramList.add(new BasicNameValuePair("BusSysType", PayConstants.GAME_NAME));
        paramList.add(new BasicNameValuePair("DefrayAmount", "" + amount));
        paramList.add(new BasicNameValuePair("Kpb", Utils.double2int(mPayOrder.getAmount())));
        paramList.add(new BasicNameValuePair("Rebate", "1"));
        paramList.add(new BasicNameValuePair("RechargeType", "3"));
        paramList.add(new BasicNameValuePair("IMEI", PayConstants.IMEI));
        paramList.add(new BasicNameValuePair("GameID", PayConstants.GAME_ID));
        paramList.add(new BasicNameValuePair("GameName", PayConstants.GAME_NAME));
        paramList.add(new BasicNameValuePair("SDKVersion", PayConstants.JAR_VERSION));
        getWeiXinOrderTask = new m(headerList, paramList, getWeiXinOrderCallBack, PayCenterActivity.this, "102", true, true);
        getWeiXinOrderTask.t();
    }

    /**
     * 获取支付配置
     */
    private void getPayConfig() {
        // From Honeycomb on, AsyncTask.execute runs tasks one at a time, so the thread pool
        // executor is named explicitly to let this request run alongside other tasks.
        if (getPayConfigTask != null && getPayConfigTask.getStatus() != AsyncTask.Status.FINISHED) {
            getPayConfigTask.onCancel();
        }
        getPayConfigTask = new k(getPayConfigCallBack, PayCenterActivity.this);

        if (Utils.hasHoneycomb()) {
            getPayConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            getPayConfigTask.execute();
        }
    }

    /**
     * 获取靠谱币数量
     */
    private void getKPCoinNum() {
        // A balance request already in flight is cancelled before a new one starts; the user id
        // goes in the Ucid header.
        if (getKPCoinNumberTask != null && getKPCoinNumberTask.getStatus() != AsyncTask.Status.FINISHED) {
            getKPCoinNumberTask.onCancel();
        }
        LogUtil.d("csl_getPoint", "开始获取靠谱币余额");
        List<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid()));
        headerList.add(new BasicNameValuePair("Logintype", "3"));
        getKPCoinNumberTask = new m(headerList, getKPCoinNumberCallBack, this, "68", true);
        getKPCoinNumberTask.t();
    }

    /**
     * 获取可用代金券数量
     */
    private void getUseVoucherNum() {
        // The spinner is shown first, so the label stays hidden until the new count arrives
        // through getVoucherListener.
        setLoadUseVoucherStatus();
        if (getVoucherNumControl != null) {
            getVoucherNumControl.D();
        }
        getVoucherNumControl = new s(this);
        getVoucherNumControl.a(getVoucherListener);
        getVoucherNumControl.a(mPayOrder);
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        // When vouchers are the only configured method, the chosen voucher's residual must cover
        // the whole amount, otherwise nothing is sent: residual "20" on an amount of 30 is
        // refused. This reads payTypeList, so the configuration must have arrived first.
        if (payTypeList.length == 1 && payTypeList[0].equals(PayType.TYPE_VOUCHERS)) {
            if (vouchersResult == null || vouchersResult != null && Double.parseDouble(vouchersResult.getResidual()) < mPayOrder.getAmount()) {
                ToastUtil.showToast("代金券余额不足", this);
                return;
            }
        }
        DialogManager.getInstance().showProgressDialog("", this);
        // A previous order request that is still running is cancelled before the new one starts.
        if (createOrderTask != null && createOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
            createOrderTask.onCancel();
        }
        createOrderTask = new k(createOrderCallBack, PayCenterActivity.this);
        if (Utils.hasHoneycomb()) {
            createOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            createOrderTask.execute();
        }
    }

    /**
     * 设置获取代金券数量状态
     */
    private void setLoadUseVoucherStatus() {
        tvVoucher.setVisibility(View.GONE);
        imgVoucherLoading.setVisibility(View.VISIBLE);
        // The cast assumes the loading drawable is an animation; start is needed because an
        // AnimationDrawable does not run on its own.
        imgVoucherLoading.setImageDrawable(ReflectResource.getInstance(this).getDrawable("ani_loading_s"));
        ((AnimationDrawable) imgVoucherLoading.getDrawable()).start();
    }

    /**
     * 显示可用代金券数量
     *
     * @param code
     */
    private void setVoucherCode(String code) {
        // Shows the text and hides the spinner. The voucher row's click treats "both hidden" as
        // needing a reload, so this must leave one of them visible.
        tvVoucher.setVisibility(View.VISIBLE);
        imgVoucherLoading.setVisibility(View.GONE);
        tvVoucher.setText(code);
    }

    /**
     * 显示靠谱币数量
     *
     * @param text
     */
    private void setKPCoinNumber(String text) {
        // Empty text resets the label. In landscape the balance becomes a second line under
        // "靠谱币支付" on the button, styled from the end of that label to the end of the text; in
        // portrait it fills tvKPCoinNumber entirely.
        if (TextUtils.isEmpty(text)) {
            if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
                btCoin.setText("靠谱币支付");
            } else {
                tvKPCoinNumber.setText("");
            }
        } else {
            if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
                SpannableStringBuilder builder = new SpannableStringBuilder("靠谱币支付" + "\n" + text);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#89000000")), "靠谱币支付".length(), builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(0.7f), "靠谱币支付".length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                btCoin.setText(builder);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#89000000")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(0.7f), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvKPCoinNumber.setText(builder);
            }
        }
    }

    /**
     * Releases the WeChat plugin and cancels the voucher-count, order, WeChat order and balance
     * requests that are still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WechatPayPlugin.getInstance().onActivityDestroy();
        if (getVoucherNumControl != null) {
            getVoucherNumControl.D();
        }

        if (createOrderTask != null && createOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
            createOrderTask.onCancel();
            createOrderTask = null;
        }

        if (getWeiXinOrderTask != null && getWeiXinOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
            getWeiXinOrderTask.onCancel();
        }

        if (getKPCoinNumberTask != null && getKPCoinNumberTask.getStatus() != AsyncTask.Status.FINISHED) {
            getKPCoinNumberTask.onCancel();
        }

    }

    /**
     * 给用户一个不能加载微信的提示，并提供下载链接
     */
    @SuppressWarnings("deprecation")
    public void showWeiXinInitDialog() {
        // Shown when WeChat is chosen but not installed. The download link is read from
        // NetAddressUriSetting, and any failure opening it is swallowed, so the dialog just
        // closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(PayCenterActivity.this);
        builder.setMessage("请安装微信客户端");
        builder.setTitle("提示");
        builder.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String weixinUrl = NetAddressUriSetting.getInstance(PayCenterActivity.this).loadKey("111");
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(weixinUrl));
                    startActivity(i);
                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Saves cpOrderId so initData can restore it when the activity is recreated, for example after
     * a rotation.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CLog.d("pay_order", "触发横竖屏切换:");
        outState.putString("gameOrderID", cpOrderId);
    }

    /**
     * 微信支付后返回事件。
     */
    @Override
    public void onIpaynowTransResult(ResponseParams responseParams) {
        // Only "00" counts as paid: the order is reported with paytype "wechat", the screen
        // closes, and game orders get onPaySuccess while top-ups refresh the account center. "02"
        // reports a cancel, and every other code, known or not, reports a failure. A null response
        // only logs and leaves the screen open.
        if (responseParams == null) {
            LogUtil.i("微信回调responseParams对象为空！");
        } else {
            String respCode = responseParams.respCode;
            String errorCode = responseParams.errorCode;
            String respMsg = responseParams.respMsg;

            CLog.d("pay_order", "onIpaynowResult, cporderID:" + cpOrderId + "; kporder:" + mPayOrder.getOrderid());

            if (respCode.equals("00")) {
                mPayOrder.setPaytype("wechat");
                a.b.a(PayCenterActivity.this, mPayOrder, mPayOrder.getOrderid(), isKPCoinPay);
                finish();
                if (d.au().aF() != null && !isKPCoinPay) {
                    d.au().aF().onPaySuccess();
                }
                if (isKPCoinPay) {
                    DialogManager.getInstance().refreshAccountCenterDialogKPCoin();
                }
                LogUtil.out("微信交易状态:支付成功");

            } else if (respCode.equals("02")) {
                finish();
                if (d.au().aF() != null && !isKPCoinPay) {
                    d.au().aF().onPayCancel();
                }
                LogUtil.out("微信交易状态:退出支付");
            } else if (respCode.equals("01")) {
                finish();
                if (d.au().aF() != null && !isKPCoinPay) {
                    d.au().aF().onPayFailed();
                }
                System.out.println("微信交易状态:失败 , 错误码:  " + errorCode + "原因:" + respMsg);
                LogUtil.out("微信交易状态:失败 , 错误码:  " + errorCode + "原因:" + respMsg);
            } else if (respCode.equals("03")) {// 未知
                finish();
                if (d.au().aF() != null && !isKPCoinPay) {
                    d.au().aF().onPayFailed();
                }
                LogUtil.out("微信交易状态:未知 , 错误码:  " + errorCode + "原因:" + respMsg);
            } else {
                finish();
                if (d.au().aF() != null && !isKPCoinPay) {
                    d.au().aF().onPayFailed();
                }
            }
        }
    }

    /**
     * Runs only when the autouse_voucher preference is on, which is the default. A voucher
     * delivered to onGetSuccess is fed to onActivityResult with result code 9, as if the user had
     * picked it, and the auto-use tip is shown; no voucher keeps the tip hidden.
     */
    private void getAutoUseVoucher() {
        if (KPSDKParams.getInstance(this).loadBooleanKey("autouse_voucher", true)) {
            r autoControl = new r(PayCenterActivity.this);
            autoControl.a(mPayOrder, 1, 100);
            autoControl.a(new r.a() {

                @Override
                public void onGetSuccess(VouchersResult voucher) {
                    CLog.d("auto_voucher", "自动使用的代金券:" + voucher);
                    if (voucher != null) {
                        Intent intent = new Intent();
                        Bundle extras = new Bundle();
                        extras.putSerializable("voucher_data", voucher);
                        intent.putExtras(extras);
                        onActivityResult(0, 9, intent);
                        tvAutoVoucher.setVisibility(View.VISIBLE);
                    } else {
                        tvAutoVoucher.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 实现类似于Toast的弹窗
     */
    private void showPopUp(View tip) {
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(Color.GRAY);
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams mLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(mLayoutParams2);
        textView.setText("I'm a pop -----------------------------!");
        textView.setTextColor(Color.WHITE);
        layout.addView(textView);
        PopupWindow popup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(layout);
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);

        popup.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];

        tip.getLocationOnScreen(location);

        popup.showAtLocation(tip, Gravity.NO_GRAVITY, location[0], location[1] - popup.getHeight());
        popup.showAtLocation(tip, Gravity.NO_GRAVITY, location[0], location[1]);
    }

}
