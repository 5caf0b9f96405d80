/*
 * Checks the pay center, web pay, voucher picker and success screens end to end against
 * PlatformServer under Robolectric. setUp hosts USER1 with a listener that appends each callback
 * word to calls. It also resets the server to unpaid, PayTask to status 4000 and WechatPayPlugin
 * to code 01, so payments fail unless a test changes them. Tests open screens through PayExample
 * and click rows by resource name. They then read toasts, started intents, alert dialogs and the
 * PlatformServer log lines found by lastRequest. Re-hosting with currentListener keeps appending
 * to the same calls, so some tests clear it first.
 */
package com.zalrezo.pay;

import static com.zalrezo.pay.PayExample.click;
import static com.zalrezo.pay.PayExample.idle;
import static com.zalrezo.pay.PayExample.open;
import static com.zalrezo.pay.PayExample.order;
import static com.zalrezo.pay.PayExample.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.zalrezo.pay.activity.PayCenterActivity;
import com.zalrezo.pay.activity.PayWebActivity;
import com.zalrezo.pay.activity.RechargeSuccessActivity;
import com.zalrezo.pay.activity.SelectVouchersActivity;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UCRechargeResult;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.UserUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PayCenterTest {
    /**
     * USER1 has an email and an empty tele, while USER2 has a phone number;
     * bindTipOpensAccountSafetyAndCloses expects the bind tip only for USER1.
     */
    static final String USER1 = "{\"ucuid\":\"10001\",\"email\":\"10001@sdk-mail.example\",\"tele\":\"\"}";
    static final String USER2 = "{\"ucuid\":\"10002\",\"email\":\"moon@example.com\",\"tele\":\"13800000000\"}";
    /**
     * Callback record: each word ends in a space, so a success followed by a failure reads
     * "success failed ".
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        PayExample.host(USER1, new KPPayCallBack() {
            public void onPaySuccess() { calls.append("success "); }
            public void onPayFailed() { calls.append("failed "); }
            public void onPayCancel() { calls.append("cancel "); }
        });
        // These defaults end every payment unpaid or failed. Status 4000 gives the failure toast
        // and onPayFailed, and respCode 01 maps to onPayFailed, as the alipay and ipaynow tests
        // show.
        PlatformServer.setPaid(false);
        PayTask.setResultStatus("4000");
        WechatPayPlugin.setRespCode("01");
    }

    private static boolean visible(Activity activity, String name) {
        return view(activity, name).getVisibility() == View.VISIBLE;
    }

    private static View view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private static String lastRequest(String path) {
        // Scans a copy of the log from the newest entry back, so the latest request to path wins.
        // With no match it returns an empty string, making the contains checks fail instead of
        // throwing.
        List<ShadowLog.LogItem> logs = new ArrayList<>(ShadowLog.getLogsForTag("PlatformServer"));
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.contains(path)) {
                return logs.get(i).msg;
            }
        }
        return "";
    }

    private static String loadedUrl(Dialog dialog) {
        return shadowOf((WebView) dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier("kp_web_view", "id", dialog.getContext().getPackageName()))).getLastLoadedUrl();
    }

    private static PayWebActivity web(Activity payCenter) {
        // getNextStartedActivity takes the intent off the started queue, so each started web
        // screen can be built from it only once.
        return Robolectric.buildActivity(PayWebActivity.class, shadowOf(payCenter).getNextStartedActivity()).setup().get();
    }

    private static String webUrl(PayWebActivity activity) {
        return shadowOf((WebView) view(activity, "kaopu_pay_wb")).getLastLoadedUrl();
    }

    /**
     * Clicks a button of the newest alert dialog, then idles so the work its handler starts
     * completes.
     */
    private static void answer(int button) throws InterruptedException {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void openShowsTitlePriceAndConfiguredMethods() throws Exception {
        PayCenterActivity activity = open(order(30));
        // Amount 30 at proportion 10 gives 300 units of the currency name in the title, followed
        // by the price of 30.
        assertEquals("购买300钻石 ¥ 30", text(activity, "kaopu_pay_title") + " " + text(activity, "kaopu_pay_price"));
        assertTrue(visible(activity, "kaopu_pay_alipay") && visible(activity, "kaopu_pay_weixin") && visible(activity, "kaopu_pay_bank")
                && visible(activity, "kaopu_pay_kaopu_coin") && visible(activity, "kaopu_pay_alipay_code") && visible(activity, "kaopu_pay_voucher"));
        // Outside the emulator case the app row shows and the code row stays hidden.
        assertFalse(visible(activity, "kaopu_pay_weixin_code"));
        assertTrue(((RadioButton) view(activity, "kaopu_pay_check_alipay")).isChecked());
        Intent custom = order(6);
        ((com.zalrezo.pay.model.PaySetting) custom.getSerializableExtra("pay_setting_key")).setCustomPrice(true);
        ((com.zalrezo.pay.model.PaySetting) custom.getSerializableExtra("pay_setting_key")).setCustomText("月卡");
        // A custom price makes the title use the custom text alone, with no amount or currency.
        assertEquals("购买月卡", text(open(custom), "kaopu_pay_title"));
    }

    @Test
    public void configFailureAndEmptyListCancel() throws Exception {
        activityCancels(() -> {
            // Port 1 makes the config request fail, so the screen cancels; PlatformServer.start
            // below is called so later opens reach the server again.
            System.setProperty("kp.server.address", "http://127.0.0.1:1");
            return open(order(30));
        }, "支付失败，请返回重新尝试！");
        PlatformServer.start();
        activityCancels(() -> {
            PayCenterActivity activity = open(order(30));
            // A list holding only an empty name leaves no method to show.
            activity.showPayViewByConfig(new String[] {""}, null);
            return activity;
        }, "无可用支付方式，请联系客服人员！");
    }

    /**
     * Lets activityCancels clear calls before the opening code runs.
     */
    interface Opener {
        Activity open() throws Exception;
    }

    private void activityCancels(Opener opener, String toast) throws Exception {
        // Cleared first so only the cancel caused by this opening is counted.
        calls.setLength(0);
        Activity activity = opener.open();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("cancel ", calls.toString());
    }

    @Test
    public void payConfigFollowsVmstatusOnEmulatorAndPhonestatusElsewhere() throws Exception {
        // With this model the expected rows swap relative to
        // openShowsTitlePriceAndConfiguredMethods: the app row hides and the code row shows.
        ShadowBuild.setModel("TianTian");
        PayCenterActivity activity = open(order(30));
        assertFalse(visible(activity, "kaopu_pay_weixin"));
        assertTrue(visible(activity, "kaopu_pay_weixin_code"));
    }

    @Test
    public void choosingAMethodChecksItsRadioAndKpCoinLoadsBalance() throws Exception {
        PayCenterActivity activity = open(order(30));
        String[] rows = {"alipay", "bank", "weixin", "kaopu_coin", "alipay_code"};
        for (String row : rows) {
            click(activity, "kaopu_pay_" + row);
            for (String other : rows) {
                // After each click exactly one radio is checked, the one whose row was clicked.
                assertEquals(other.equals(row), ((RadioButton) view(activity, "kaopu_pay_check_" + other)).isChecked());
            }
        }
        // The balance text has been filled because the coin row was clicked during the loop.
        assertEquals("  (余额￥30)", text(activity, "kaopu_pay_check_kaopu_number"));
        // alipay_code was clicked last, so the order goes to a screen started for result with pay
        // type 6.
        click(activity, "kaopu_pay_create_order");
        assertEquals(6, shadowOf(activity).getNextStartedActivityForResult().intent.getIntExtra("pay_type_key", 0));
    }

    @Test
    public void vouchersCountAutoPickSelectAndClear() throws Exception {
        PayCenterActivity activity = open(order(30));
        // Two vouchers apply and one worth 6.0 is picked automatically, so 30 becomes 24.0.
        assertEquals("2张可用 已抵用¥6.0 ¥ 24.0", text(activity, "kaopu_pay_voucher_num") + " "
                + text(activity, "kaopu_pay_voucher_use_price") + " " + text(activity, "kaopu_pay_totao_price"));
        assertTrue(visible(activity, "kp_tv_pay_autovoucher"));
        click(activity, "kaopu_pay_voucher");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker receives the current voucher code and the full order price, not the
        // discounted one.
        assertEquals("D8 30.0", pick.getStringExtra("vcode") + " " + pick.getStringExtra("orderprice"));
        SelectVouchersActivity select = Robolectric.buildActivity(SelectVouchersActivity.class, pick).setup().get();
        idle();
        View list = view(select, "kp_vouchers_list");
        assertEquals(2, ((android.view.ViewGroup) list).getChildCount());
        ((android.view.ViewGroup) list).getChildAt(0).performClick();
        // Picking a row answers result code 9, which is then handed back to the pay center as its
        // result.
        assertEquals(9, shadowOf(select).getResultCode());
        shadowOf(activity).receiveResult(pick, 9, shadowOf(select).getResultIntent());
        // The first listed voucher is worth 5, so 30 − 5 = 25.0, and the count text switches to
        // the selected marker.
        assertEquals("已选择 已抵用¥5 ¥ 25.0", text(activity, "kaopu_pay_voucher_num") + " "
                + text(activity, "kaopu_pay_voucher_use_price") + " " + text(activity, "kaopu_pay_totao_price"));
        select = Robolectric.buildActivity(SelectVouchersActivity.class, pick).setup().get();
        // Choosing none returns the pay center to the full price of 30.0.
        click(select, "kp_vouchers_none");
        shadowOf(activity).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("已抵用¥0 ¥ 30.0", text(activity, "kaopu_pay_voucher_use_price") + " " + text(activity, "kaopu_pay_totao_price"));
    }

    @Test
    public void cappedDiscountAndCoveringCashVoucherPrices() throws Exception {
        // At 50 the auto-picked discount is capped at 10, leaving 40.0; each text is read from its
        // own newly opened screen.
        assertEquals("已抵用¥10.0 ¥ 40.0", text(open(order(50)), "kaopu_pay_voucher_use_price") + " " + text(open(order(50)), "kaopu_pay_totao_price"));
        PayCenterActivity activity = open(order(60));
        // At 60 a cash voucher covers the whole price: 60.0 is used and 0 is left to pay.
        assertEquals("已选择 已抵用¥60.0 ¥ 0", text(activity, "kaopu_pay_voucher_num") + " "
                + text(activity, "kaopu_pay_voucher_use_price") + " " + text(activity, "kaopu_pay_totao_price"));
    }

    @Test
    public void kpCoinPayChecksBalanceAndAnswersUnpaidOrPaid() throws Exception {
        PayCenterActivity activity = open(order(50));
        click(activity, "kaopu_pay_kaopu_coin");
        click(activity, "kaopu_pay_create_order");
        // At 50 the coin cost after the 10 discount is 40, above the balance of 30, so ordering
        // stops at this toast.
        assertEquals("靠谱币不足支付", ShadowToast.getTextOfLatestToast());
        activity = open(order(30));
        click(activity, "kaopu_pay_kaopu_coin");
        click(activity, "kaopu_pay_create_order");
        // At 30 the 6 discount leaves 24 coins, sent with OnlinePayType 0; the server still
        // reports unpaid, so the screen stays open.
        assertTrue(lastRequest("/uc/order/recharge").contains("\"OnlinePayType\":0") && lastRequest("/uc/order/recharge").contains("\"KPCoinNumber\":24"));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Re-hosting with the same listener keeps appending to calls; with the server now paid,
        // the order of 10 reaches the success page.
        PayExample.host(USER2, currentListener());
        PlatformServer.setPaid(true);
        activity = open(order(10));
        click(activity, "kaopu_pay_kaopu_coin");
        click(activity, "kaopu_pay_create_order");
        assertSuccessPage(activity, false);
    }

    private KPPayCallBack currentListener() {
        return com.zalrezo.pay.manager.PayManager.getInstance().getPayListener();
    }

    private void assertSuccessPage(Activity activity, boolean isKPCoinPay) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeSuccessActivity.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so expecting false passes only when the pay
        // center writes false explicitly.
        assertEquals(isKPCoinPay, next.getBooleanExtra("isKPCoinPay", true));
        assertTrue(activity.isFinishing());
        // A success callback is expected only when isKPCoinPay is false; with true, calls must
        // still be empty.
        assertEquals(isKPCoinPay ? "" : "success ", calls.toString());
    }

    @Test
    public void voucherAlonePaysByRechargeTypeTwo() throws Exception {
        PayCenterActivity activity = open(order(60));
        click(activity, "kaopu_pay_create_order");
        // At 60 the voucher covers everything and is sent as VoucherAmount 6000, the price in
        // hundredths.
        assertTrue(lastRequest("/uc/order/recharge").contains("\"VoucherAmount\":6000"));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        PayExample.host(USER2, currentListener());
        PlatformServer.setPaid(true);
        activity = open(order(3));
        click(activity, "kaopu_pay_create_order");
        assertSuccessPage(activity, false);
    }

    @Test
    public void alipayMapsEachResultStatusAndSendsThePayArray() throws Exception {
        PayCenterActivity activity = open(order(30));
        click(activity, "kaopu_pay_create_order");
        // The pay array lists the voucher (paytype 2, discount 600 from 6.00, code D8) and then
        // the remaining 2400 under paytype 5.
        assertTrue(lastRequest("/api/order/create").contains(
                "pay=[{\"paytype\":2,\"payprice\":0,\"discount\":600,\"code\":\"D8\"},{\"payprice\":2400,\"paytype\":5}]"));
        assertTrue(lastRequest("/uc/order/recharge").contains("\"OnlinePayType\":5"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("failed ", calls.toString());
        PayTask.setResultStatus("8000");
        activity = open(order(30));
        click(activity, "kaopu_pay_create_order");
        // Status 8000 shows the confirming toast; calls is cleared before the 9000 run so
        // assertSuccessPage sees only that run's success.
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        calls.setLength(0);
        PayTask.setResultStatus("9000");
        activity = open(order(30));
        click(activity, "kaopu_pay_create_order");
        assertSuccessPage(activity, false);
    }

    @Test
    public void weixinPaysThroughThePluginOrOffersTheDownload() throws Exception {
        PayCenterActivity activity = open(order(30));
        click(activity, "kaopu_pay_weixin");
        click(activity, "kaopu_pay_create_order");
        // Without the com.tencent.mm package installed, ordering by the weixin row asks first, and
        // confirming opens the /page/weixin address.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/page/weixin"));
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        activity = open(order(30));
        click(activity, "kaopu_pay_weixin");
        click(activity, "kaopu_pay_create_order");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("pay_order");
        // With the package present, an order id of KP plus eight digits is logged under pay_order,
        // and respCode 01 from setUp ends the screen with failed.
        assertTrue(logs.get(logs.size() - 1).msg.matches(".*kporder:KP\\d{8}"));
        assertTrue(activity.isFinishing());
        assertEquals("failed ", calls.toString());
    }

    @Test
    public void ipaynowRespCodesMapToSuccessCancelAndFailure() throws Exception {
        String[] codes = {"00", "02", "01", "03", "99"};
        for (String code : codes) {
            PayCenterActivity activity = open(order(30));
            ResponseParams params = new ResponseParams();
            params.respCode = code;
            // Codes map as 00 success, 02 cancel, and 01, 03 and 99 failure; every code finishes
            // the screen.
            activity.onIpaynowTransResult(params);
            assertTrue(activity.isFinishing());
        }
        assertEquals("success cancel failed failed failed ", calls.toString());
    }

    @Test
    public void webPayLoadsTheRechargePageWithChargeDataAndBridge() throws Exception {
        PayCenterActivity activity = open(order(30));
        click(activity, "kaopu_pay_bank");
        click(activity, "kaopu_pay_create_order");
        PayWebActivity web = web(activity);
        String url = webUrl(web);
        // Amount 3000.0 is the price of 30 in hundredths; SourceIdentity and UserID come from
        // PayExample.host and USER1.
        assertTrue(url.startsWith(System.getProperty("kp.server.address") + "/uc/order/recharge?SourceIdentity=860000000000001&LoginType=3&UserID=10001&Amount=3000.0"));
        JSONObject charge = new JSONObject(android.net.Uri.parse(url).getQueryParameter("ChargeData"));
        // Bank pay sends type 4, voucher type 1, 2400 direct plus a 600 voucher, and code D8.
        assertEquals("4 1 2400 600 D8", charge.get("OnlinePayType") + " " + charge.get("VoucherType") + " "
                + charge.get("DirectAmount") + " " + charge.get("VoucherAmount") + " " + charge.get("Vouchers"));
        WebView page = (WebView) view(web, "kaopu_pay_wb");
        // While a foreign page is current, returnPayCenter does not finish the screen and the
        // success call is not reported, since calls ends with only one success.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://other.example/pay", null);
        web.onPaySuccess();
        web.returnPayCenter();
        assertFalse(web.isFinishing());
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        // Back on the recharge page, the record dialog opens, success and failure are both
        // reported, and returnPayCenter sets RESULT_CANCLE.
        web.showPayRecard();
        idle();
        assertTrue(loadedUrl(ShadowDialog.getLatestDialog()).endsWith("/page/payrecord?UserID=10001"));
        web.onPaySuccess();
        web.onPayFailed();
        web.returnPayCenter();
        assertEquals(PayWebActivity.RESULT_CANCLE, shadowOf(web).getResultCode());
        assertEquals("success failed ", calls.toString());
        activity = open(order(30));
        click(activity, "kaopu_pay_alipay_code");
        click(activity, "kaopu_pay_voucher");
        // Result -1 with an empty intent drops the voucher, so all 3000 is direct and
        // VoucherAmount is 0 under type 6.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, -1, new Intent());
        click(activity, "kaopu_pay_create_order");
        org.robolectric.android.controller.ActivityController<PayWebActivity> controller =
                Robolectric.buildActivity(PayWebActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup();
        charge = new JSONObject(android.net.Uri.parse(webUrl(controller.get())).getQueryParameter("ChargeData"));
        assertEquals("6 3000 0", charge.get("OnlinePayType") + " " + charge.get("DirectAmount") + " " + charge.get("VoucherAmount"));
        // goToUserCenter clears the login result and finishes the web screen; destroying it
        // afterwards reports cancel.
        controller.get().goToUserCenter();
        idle();
        assertNull(UserUtil.getLoginResult());
        assertTrue(controller.get().isFinishing());
        calls.setLength(0);
        controller.destroy();
        assertEquals("cancel ", calls.toString());
    }

    @Test
    public void kpCoinWebPayTakesTheDiscountVoucherOffTheCoins() throws Exception {
        PayCenterActivity activity = open(order(30));
        click(activity, "kaopu_pay_bank");
        click(activity, "kaopu_pay_create_order");
        // Replacing pay_type_key with 1 makes the web screen pay by coin: type 0, a 600 voucher
        // and 24 coins left to spend.
        Intent coin = shadowOf(activity).getNextStartedActivity().putExtra("pay_type_key", 1);
        PayWebActivity web = Robolectric.buildActivity(PayWebActivity.class, coin).setup().get();
        JSONObject charge = new JSONObject(android.net.Uri.parse(webUrl(web)).getQueryParameter("ChargeData"));
        assertEquals("0 600 24", charge.get("OnlinePayType") + " " + charge.get("VoucherAmount") + " " + charge.get("KPCoinNumber"));
    }

    @Test
    public void kpCoinModeOrdersThroughKey102AndWebPayWithoutOrderId() throws Exception {
        // kp_coin_data switches the pay center to buying 6 coins, which hides the voucher and
        // coin-pay rows.
        Intent coin = new Intent(RuntimeEnvironment.getApplication(), PayCenterActivity.class).putExtra("kp_coin_data", 6);
        PayCenterActivity activity = open(coin);
        assertEquals("购买6靠谱币", text(activity, "kaopu_pay_title"));
        assertFalse(visible(activity, "kaopu_pay_voucher") || visible(activity, "kaopu_pay_kaopu_coin"));
        click(activity, "kaopu_pay_create_order");
        // The default method sends RechargeType 5 to the coin endpoint, and status 4000 yields the
        // failure toast.
        assertTrue(lastRequest("/uc/kpcoin/recharge").contains("RechargeType=5"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        activity = open(coin);
        click(activity, "kaopu_pay_bank");
        click(activity, "kaopu_pay_create_order");
        String url = webUrl(web(activity));
        // Bank pay in this mode loads the coin recharge page with type 4 and no OrderID, and the
        // listener is never called in either run.
        assertTrue(url.contains("/uc/kpcoin/recharge?") && url.contains("Kpb=6&Rebate=1&RechargeType=4") && !url.contains("OrderID"));
        assertEquals("", calls.toString());
    }

    @Test
    public void successPageShowsTipAndReportsSuccess() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeSuccessActivity.class);
        RechargeSuccessActivity page = Robolectric.buildActivity(RechargeSuccessActivity.class, intent).setup().get();
        // Without isKPCoinPay the voucher tip shows; with the flag set true it hides.
        assertTrue(visible(page, "kaopu_voucher_tip_ly"));
        click(page, "kaopu_pay_recard");
        assertTrue(loadedUrl(ShadowDialog.getLatestDialog()).endsWith("/page/payrecord?UserID=10001"));
        click(page, "kaopu_pay_return");
        assertTrue(page.isFinishing());
        page = Robolectric.buildActivity(RechargeSuccessActivity.class, intent.putExtra("isKPCoinPay", true)).setup().get();
        assertFalse(visible(page, "kaopu_voucher_tip_ly"));
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Each page reports success once, the first through the return button and the second
        // through the back key.
        assertEquals("success success ", calls.toString());
    }

    @Test
    public void cancelAsksThenGivesUpOrGoesOn() throws Exception {
        PayCenterActivity activity = open(order(30));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back asks before leaving; the negative answer keeps the screen, while the positive
        // answer after btn_back finishes it with cancel.
        assertEquals("支付尚未完成，是否放弃本次优惠?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        click(activity, "btn_back");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals("cancel ", calls.toString());
    }

    @Test
    public void bindTipOpensAccountSafetyAndCloses() throws Exception {
        PayCenterActivity activity = open(order(30));
        assertTrue(visible(activity, "kp_bind_tips_ly"));
        click(activity, "kp_bind_tips_tv");
        assertTrue(loadedUrl(ShadowDialog.getLatestDialog()).endsWith("/page/accountsafe?UserID=10001"));
        click(activity, "kp_bind_close_iv");
        assertFalse(visible(activity, "kp_bind_tips_ly"));
        PayExample.host(USER2, currentListener());
        // USER2 has a phone number, so a new screen shows no bind tip.
        assertFalse(visible(open(order(30)), "kp_bind_tips_ly"));
    }

    @Test
    public void savedOrderIdIsReusedByARecreatedScreen() throws Exception {
        Intent first = order(30);
        Bundle saved = new Bundle();
        // setup followed by saveInstanceState stores the first intent's order id under
        // gameOrderID.
        Robolectric.buildActivity(PayCenterActivity.class, first).setup().saveInstanceState(saved);
        String cpOrderId = ((com.zalrezo.pay.model.PayOrder) first.getSerializableExtra("pay_order_key")).getOrderid();
        assertEquals(cpOrderId, saved.getString("gameOrderID"));
        // The new intent carries a different order id, yet the restored state makes the create
        // request use the saved one.
        PayCenterActivity activity = Robolectric.buildActivity(PayCenterActivity.class, order(30)).setup(saved).get();
        idle();
        click(activity, "kaopu_pay_create_order");
        assertTrue(lastRequest("/api/order/create").contains("orderid=" + cpOrderId));
    }

    @Test
    public void envelopesParseAndATamperedReplyFailsItsSign() throws Exception {
        com.zalrezo.pay.e.a api = new com.zalrezo.pay.e.a(RuntimeEnvironment.getApplication());
        api.C("94");
        String reply = (String) api.b(new ArrayList<Object>());
        // The reply parses into a ResultWrapper whose sign checks out and whose data holds the buy
        // list.
        ResultWrapper wrapper = HttpToolkit.dataSwitchAndDecodeData(reply, ResultWrapper.class);
        assertTrue(HttpToolkit.checkSign(wrapper, RuntimeEnvironment.getApplication()));
        assertTrue(wrapper.getData().contains("\"buy\":\"5, 3, 1, 2, 4, 6, 7\""));
        // Changing code from 1 to 2 leaves the sign as it was, so checkSign rejects the altered
        // reply.
        ResultWrapper tampered = HttpToolkit.dataSwitchAndDecodeData(reply.replace("\"code\":1", "\"code\":2"), ResultWrapper.class);
        assertFalse(HttpToolkit.checkSign(tampered, RuntimeEnvironment.getApplication()));
        // ucDataSwitch reads the Success, ErrorCode and ErrorMessage envelope and turns Data into
        // the requested UCRechargeResult type.
        UCResultWrapper uc = HttpToolkit.ucDataSwitch("{\"Success\":true,\"ErrorCode\":0,\"ErrorMessage\":\"\",\"Data\":{\"WechatData\":\"a=1&mhtOrderNo=K9\"}}", UCRechargeResult.class);
        assertEquals("a=1&mhtOrderNo=K9", ((UCRechargeResult) uc.getData()).getWechatData());
    }
}
