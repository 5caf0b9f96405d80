/*
 * Shared helpers for the pay tests, plus one printed walk through the main flows. host must run
 * before open: it starts PlatformServer, switches AsyncTask to inline execution, and installs the
 * user, listener and PayConstants values the screens read. order builds the pay center intent,
 * open and click drive screens, text reads them, and idle lets queued work finish.
 */
package com.zalrezo.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.zalrezo.pay.activity.PayCenterActivity;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.PayManager;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/** Plays a game's host: starts the server stand-in, sets the user and the listener, and opens the pay center. */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
    static void idle() throws InterruptedException {
        // Ten rounds of draining the main looper with 50 ms pauses give off-thread replies about
        // half a second to post back; the final drain runs whatever they posted last.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, String name) {
        View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
        // A hidden view gives the fixed hidden marker; a visible view that is not a TextView fails
        // the cast.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "(隐藏)";
    }

    static void click(Activity activity, String name) throws InterruptedException {
        activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
        // Idles after the click so the loads and dialogs it triggers have settled before the
        // caller reads the screen.
        idle();
    }

    static PayCenterActivity open(Intent intent) throws InterruptedException {
        // setup runs create, start and resume, and idle then lets the config load fill the screen.
        PayCenterActivity activity = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static Intent order(double amount) {
        PayOrder order = new PayOrder();
        order.setAmount(amount);
        // nanoTime keeps order ids distinct, which savedOrderIdIsReusedByARecreatedScreen relies
        // on to tell the saved id from the new one.
        order.setOrderid("cp-" + System.nanoTime());
        order.setGamename("星海传说");
        order.setRolename("hero");
        order.setGameserver("s1");
        order.setGameGoodsid("diamond_60");
        PaySetting setting = new PaySetting();
        // Proportion 10 turns an amount of 30 into 300 units of the currency name in the title.
        setting.setProportion(10);
        setting.setCurrencyname("钻石");
        return new Intent(RuntimeEnvironment.getApplication(), PayCenterActivity.class)
                .putExtra("pay_order_key", order).putExtra("pay_setting_key", setting);
    }

    static void host(String userJson, KPPayCallBack listener) throws Exception {
        // Started first, because the screens opened later send their requests to it.
        PlatformServer.start();
        // Inline execution runs AsyncTask work on the calling thread instead of a pool, so idle
        // only has to drain the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        UserUtil.setLoginResult(new Gson().fromJson(userJson, LoginResult.class));
        // Every pay center built afterwards reports to this listener through PayManager.
        PayManager.getInstance().setPayListener(listener);
        PayConstants.GAME_NAME = "星海传说";
        PayConstants.CHANNEL_KEY = "kaopu";
        // This IMEI reappears as SourceIdentity in the web recharge URL.
        PayConstants.IMEI = "860000000000001";
        PayConstants.CURRENT_SCREEN_TYPE = com.zalrezo.pay.model.ScreenType.SCREEN_PORT;
    }

    @Test
    public void pay() throws Exception {
        host("{\"ucuid\":\"10001\",\"email\":\"10001@sdk-mail.example\",\"tele\":\"\"}", new KPPayCallBack() {
            public void onPaySuccess() { System.out.println("回调: onPaySuccess"); }
            public void onPayFailed() { System.out.println("回调: onPayFailed"); }
            public void onPayCancel() { System.out.println("回调: onPayCancel"); }
        });
        PayCenterActivity activity = open(order(30));
        System.out.println("支付中心: " + text(activity, "kaopu_pay_title") + " " + text(activity, "kaopu_pay_price")
                + " 应付" + text(activity, "kaopu_pay_totao_price") + " 代金券" + text(activity, "kaopu_pay_voucher_num")
                + " " + text(activity, "kaopu_pay_voucher_use_price") + " 绑定提示:" + text(activity, "kp_bind_tips_tv"));
        click(activity, "kaopu_pay_kaopu_coin");
        System.out.println("靠谱币余额:" + text(activity, "kaopu_pay_check_kaopu_number"));
        // With the USER1 balance of 30 and 24 coins due after the voucher, this order leaves the
        // server's unpaid answer in the toast.
        click(activity, "kaopu_pay_create_order");
        System.out.println("靠谱币支付: " + ShadowToast.getTextOfLatestToast());
        activity = open(order(30));
        click(activity, "kaopu_pay_create_order");
        // An extra pause before idling gives the alipay flow more time before the latest toast is
        // read.
        Thread.sleep(300);
        idle();
        System.out.println("支付宝支付: " + ShadowToast.getTextOfLatestToast());
        android.content.pm.PackageInfo weixin = new android.content.pm.PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        activity = open(order(30));
        click(activity, "kaopu_pay_weixin");
        click(activity, "kaopu_pay_create_order");
        System.out.println("微信支付: 界面已关闭=" + activity.isFinishing());
        activity = open(order(30));
        click(activity, "kaopu_pay_bank");
        click(activity, "kaopu_pay_create_order");
        System.out.println("网页支付: " + shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        // kp_coin_data opens the pay center for buying 6 coins instead of paying an order.
        activity = open(new Intent(RuntimeEnvironment.getApplication(), PayCenterActivity.class).putExtra("kp_coin_data", 6));
        System.out.println("购买靠谱币: " + text(activity, "kaopu_pay_title"));
        click(activity, "kaopu_pay_create_order");
        Thread.sleep(300);
        idle();
        System.out.println("购买靠谱币 支付宝: " + ShadowToast.getTextOfLatestToast());
    }
}
