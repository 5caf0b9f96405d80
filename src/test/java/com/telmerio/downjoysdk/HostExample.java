/*
 * Plays one whole host session in order, printing a line per step and asserting nothing. The steps
 * are: proxy hooks, lifecycle, auth, login, pay, role upload, addiction query, float view, logout
 * and re-login, exit, then pause and destroy. Every dialog is resolved by
 * MainActivityExample.answer, which always presses positive. Nothing sets Downjoy's paid flag, so
 * pay is expected to print its failure line.
 */
package com.telmerio.downjoysdk;

import android.app.Activity;

import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UpLoadData;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays the host SDK: it loads the adapter's classes and calls their interface methods. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void host() throws Exception {
        // The "downjoy" channel makes getGameId and getUserId read configuration instead of
        // returning empty strings, as AdapterTest checks.
        KPSuperSDK.setUp("downjoy", "10086");
        DownJoySDKApp app = new DownJoySDKApp();
        app.onProxyAttachBaseContext(RuntimeEnvironment.getApplication());
        app.onProxyCreate();
        System.out.println("app: 代理钩子已运行");
        // A plain Activity is enough, because the adapter is driven directly rather than through
        // MainActivity's buttons.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownJoySDKOther other = new DownJoySDKOther();
        other.onCreate(activity);
        other.onResume(activity);
        new DownJoySDKAuth().auth(activity, new KPAuthCallBack() {
            public void onAuthSuccess() { System.out.println("auth: onAuthSuccess"); }
            public void onAuthFailed() { System.out.println("auth: onAuthFailed"); }
        });
        DownJoySDKLogin login = new DownJoySDKLogin();
        // Registered before login, so the logout near the end is reported to it.
        login.registerLogoutCallBack(success -> System.out.println("logout: onLogout(" + success + ")"));
        login.Login(activity, new KPLoginCallBack() {
            public void onLoginSuccess(UserInfo u) { System.out.println("login: 成功 userid=" + u.getUserid() + " token=" + u.getToken()); }
            public void onLoginFailed() { System.out.println("login: 失败"); }
            public void onLoginCanceled() { System.out.println("login: 取消"); }
        });
        // Typing an account and pressing positive completes login before the state is printed.
        MainActivityExample.answer("host-player");
        System.out.println("isLogin=" + login.isLogin() + " gameId=" + other.getGameId() + " userId=" + other.getUserId());
        PayParams params = new PayParams();
        params.setAmount(6);
        params.setProportion(10);
        params.setCurrencyname("钻石");
        params.setRolename("hero");
        params.setOrderid("order-1");
        new DownJoySDKPay().Pay(activity, params, new KPPayCallBack() {
            public void onPaySuccess() { System.out.println("pay: 成功"); }
            public void onPayFailed() { System.out.println("pay: 失败 (未付款)"); }
            public void onPayCancel() { System.out.println("pay: 取消"); }
        });
        MainActivityExample.answer(null);
        // Role data goes out at most once per run, so only this call uploads.
        new DownJoySDKGetInfo().setUserGameRole(activity, new UpLoadData("1", "s1", "r1", "hero", 7, "2024-05-01 10:00:00", "2024-05-02 10:00:00"), 1);
        System.out.println("role: 已提交角色数据");
        other.getAddictionInfo(activity, status -> System.out.println("addiction: " + status));
        new DownJoynSDKFloatView().showFloatView(activity);
        login.logoutAccount();
        System.out.println("logout: isLogin=" + login.isLogin());
        // Sleeping on the real clock, as AdapterTest does, lets the login dialog that follows
        // logout appear before it is answered.
        Thread.sleep(1200);
        MainActivityExample.answer("host-player");
        System.out.println("relogin: isLogin=" + login.isLogin());
        // The positive answer on the exit dialog is what calls exitSuccess.
        other.exitGame(activity, () -> System.out.println("exit: exitSuccess"));
        MainActivityExample.answer(null);
        other.onPause(activity);
        other.onDestroy(activity);
    }
}
