/*
 * Robolectric tests that drive the adapter's host-facing classes and check the results only
 * through what they leave behind: callback tags collected in calls, log lines, toasts and the
 * dialogs they open. setUp clears the adapter's static state before every test, so tests can run
 * in any order. Most tests follow the same pattern: start a flow, resolve its dialog with answer,
 * then assert.
 */
package com.telmerio.downjoysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.downjoy.Downjoy;
import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UpLoadData;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    private Activity activity;
    /**
     * Callbacks append short tags, so one string shows both which callbacks fired and in what
     * order.
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        // These statics outlive a test, so they are reset by reflection. The field whose name
        // starts with "has" gets false, and the other gets null.
        for (String name : new String[] {"dangleInstance", "hasUpdateRoleInfo"}) {
            Field f = DownJoySDKSDK.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.startsWith("has") ? false : null);
        }
        // Together with the next two lines, this starts every test logged out, with no logout
        // listener and with Downjoy's paid flag false.
        DownJoySDKSDK.isLogin = false;
        KPSuperCallBackManager.getIncetance().setKPLogoutCallBack(null);
        Downjoy.setPaid(false);
        // setup() takes the activity through create, start and resume before the adapter's
        // onCreate hook receives it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new DownJoySDKOther().onCreate(activity);
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Returning an empty string when nothing was logged lets assertEquals report a mismatch
        // instead of the test throwing.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    private static boolean logged(String tag, String msg) {
        // Matches exactly anywhere in the tag's history, for lines that later messages push out of
        // last place.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    private static AlertDialog answer(String account, int button) {
        // Idling first lets a dialog posted by the preceding call appear before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // When an account is given, the dialog's custom view must be an EditText. Null skips
        // typing, for dialogs without input.
        if (account != null) {
            ((EditText) shadowOf(dialog).getView()).setText(account);
        }
        dialog.getButton(button).performClick();
        // The second idle runs work posted by the click, so callbacks have fired before the caller
        // asserts. The dialog is returned for identity checks.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private KPLoginCallBack loginCallBack() {
        return new KPLoginCallBack() {
            // The tag is "success:", then the user id, ":" and the token, so a test that cannot
            // predict the token cuts at the last colon.
            public void onLoginSuccess(UserInfo u) { calls.append("success:" + u.getUserid() + ":" + u.getToken()); }
            public void onLoginFailed() { calls.append("failed"); }
            public void onLoginCanceled() { calls.append("canceled"); }
        };
    }

    private KPPayCallBack payCallBack() {
        return new KPPayCallBack() {
            // Trailing spaces keep several pay results readable when one test collects them, as in
            // "failed paid cancel ".
            public void onPaySuccess() { calls.append("paid "); }
            public void onPayFailed() { calls.append("failed "); }
            public void onPayCancel() { calls.append("cancel "); }
        };
    }

    @Test
    public void testScreenShowsItsButtonsAndForwardsLifecycle() {
        // Goes through MainActivity's buttons instead of the adapter classes and checks the log
        // lines each button leaves.
        assertEquals("授权", ((Button) activity.findViewById(R.id.auth)).getText().toString());
        activity.findViewById(R.id.auth).performClick();
        assertEquals("授权成功.....", lastLog("auth"));
        // A second activity taken through pause and destroy checks lifecycle forwarding. Its last
        // lifecycle line must be the destroy line, and a pause line must have been logged before
        // it.
        Robolectric.buildActivity(MainActivity.class).setup().pause().destroy();
        assertEquals("onDestroy.................", lastLog("lifecycle:"));
        assertTrue(logged("lifecycle:", "onPause.................DownJoy不为空"));
        activity.findViewById(R.id.login).performClick();
        answer("bob", AlertDialog.BUTTON_POSITIVE);
        assertEquals("登录成功", lastLog("login"));
        activity.findViewById(R.id.pay).performClick();
        assertTrue(logged("pay", "商品描述body:12.25游戏充值金钱"));
        // Pressing positive without setting Downjoy's paid flag is expected to log the pay-failure
        // message.
        answer(null, AlertDialog.BUTTON_POSITIVE);
        assertEquals("支付失败", lastLog("pay"));
    }

    @Test
    public void authBuildsDownjoyAndReportsSuccess() {
        new DownJoySDKAuth().auth(activity, new com.kaopu.supersdk.callback.KPAuthCallBack() {
            public void onAuthSuccess() { calls.append("auth"); }
            public void onAuthFailed() { calls.append("authFailed"); }
        });
        // Auth must report success synchronously, because this check follows without idling.
        assertEquals("auth", calls.toString());
        assertEquals("初始化完成", lastLog("downjoy"));
    }

    @Test
    public void missingConfigFailsAuthLoginAndPayWithoutCrashing() {
        // An activity backed by the system resources cannot reach the app's own resource values,
        // so every call below has to fail without throwing.
        Activity noConfig = new Activity() {
            @Override
            public Resources getResources() {
                return Resources.getSystem();
            }
        };
        DownJoySDKSDK sdk = new DownJoySDKSDK();
        sdk.auth(noConfig, new com.kaopu.supersdk.callback.KPAuthCallBack() {
            public void onAuthSuccess() { calls.append("auth "); }
            public void onAuthFailed() { calls.append("authFailed "); }
        });
        sdk.login(noConfig, loginCallBack());
        sdk.pay(noConfig, new PayParams(), payCallBack());
        sdk.exitGame(() -> calls.append("exit"));
        sdk.logoutAccount();
        // Trace: auth adds "authFailed ", login adds "failed" with no space, and pay adds "failed
        // ". Exit and logout add nothing, which gives "authFailed failedfailed ".
        assertEquals("authFailed failedfailed ", calls.toString());
    }

    @Test
    public void loginMapsEachDialogAnswerAndFollowsIsLogin() {
        DownJoySDKLogin login = new DownJoySDKLogin();
        login.Login(activity, loginCallBack());
        answer("alice", AlertDialog.BUTTON_POSITIVE);
        // The expected user id is the account's String.hashCode with the sign bit masked off, so
        // it is never negative. The substring drops the token after the last colon.
        assertEquals("success:" + ("alice".hashCode() & 0x7fffffff), calls.substring(0, calls.lastIndexOf(":")));
        assertTrue(login.isLogin() && login.isLogged(activity));
        calls.setLength(0);
        // An empty account through LoginDefault must report failure and leave the user logged out.
        login.LoginDefault(activity, loginCallBack());
        answer("", AlertDialog.BUTTON_POSITIVE);
        assertFalse(login.isLogin());
        login.Login(activity, loginCallBack());
        // Negative reports canceled. Because calls was cleared earlier, it now holds exactly the
        // failure tag followed by the cancel tag.
        answer(null, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("failedcanceled", calls.toString());
        assertFalse(login.isLogged(activity));
    }

    @Test
    public void logoutTellsTheRegisteredCallbackAndReopensLogin() throws Exception {
        // The shared SDK instance is authorized first. Its callbacks are not needed here.
        DownJoySDKSDK.getInstance().auth(activity, new com.kaopu.supersdk.callback.KPAuthCallBack() {
            public void onAuthSuccess() { }
            public void onAuthFailed() { }
        });
        DownJoySDKLogin login = new DownJoySDKLogin();
        login.Login(activity, loginCallBack());
        AlertDialog first = answer("carol", AlertDialog.BUTTON_POSITIVE);
        // Registered after login, so the only logout this listener can see is the one triggered
        // next.
        login.registerLogoutCallBack(success -> calls.append("logout:" + success));
        login.logoutAccount();
        assertFalse(login.isLogin());
        assertTrue(calls.toString().endsWith("logout:false"));
        // A real-time wait, because the next login dialog is expected to appear on its own after
        // logout. A different dialog object shows it is a new one.
        Thread.sleep(1500);
        AlertDialog again = answer("carol", AlertDialog.BUTTON_POSITIVE);
        assertNotSame(first, again);
        assertTrue(login.isLogin());
    }

    @Test
    public void payMapsEachAnswerWithDefaultsAndSmallAmountToast() {
        // Worked case: amount 0.01 with proportion 10 gives the body "0.1钻石", and the empty
        // currency name falls back to "钻石". This amount also raises the toast checked below.
        PayParams params = new PayParams();
        params.setAmount(0.01);
        params.setProportion(10);
        params.setCurrencyname("");
        new DownJoySDKPay().Pay(activity, params, payCallBack());
        assertEquals("您支付的金额小于0.01元，请重新输入充值金额", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("pay", "商品名称productName:钻石") && logged("pay", "商品描述body:0.1钻石"));
        // The fifth pay log line carries the order JSON. With no role name set, rolename is
        // expected as "001".
        assertTrue(ShadowLog.getLogsForTag("pay").get(4).msg.contains("\"rolename\":\"001\",\"productname\":\"钻石\""));
        answer(null, AlertDialog.BUTTON_POSITIVE);
        params.setAmount(6);
        // A custom text replaces the computed body, as the "60钻石" check shows.
        params.setCustomText("60钻石");
        params.setRolename("hero");
        new DownJoySDKPay().Pay(activity, params, payCallBack());
        assertTrue(logged("pay", "商品描述body:60钻石"));
        // Setting the paid flag before answering makes the same positive button report success.
        // The third pay is declined and reports cancel.
        Downjoy.setPaid(true);
        answer(null, AlertDialog.BUTTON_POSITIVE);
        new DownJoySDKPay().Pay(activity, params, payCallBack());
        answer(null, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("failed paid cancel ", calls.toString());
    }

    @Test
    public void exitConfirmReportsExitSuccess() {
        // Only the positive answer of the exit dialog should call exitSuccess.
        new DownJoySDKOther().exitGame(activity, () -> calls.append("exit"));
        answer(null, AlertDialog.BUTTON_POSITIVE);
        assertEquals("exit", calls.toString());
    }

    @Test
    public void idsAreEmptyOnKaopuAndFromConfigOtherwise() {
        DownJoySDKOther other = new DownJoySDKOther();
        // The channel passed to setUp decides the ids. Under "kaopu" all three are empty strings.
        // Under "downjoy" the game id comes from configuration, and the user id stays null before
        // any login.
        KPSuperSDK.setUp("kaopu", "9");
        assertEquals("", other.getGameId() + other.getUserId() + other.getSessionId());
        KPSuperSDK.setUp("downjoy", "9");
        assertEquals("2002", other.getGameId());
        assertNull(other.getUserId());
    }

    @Test
    public void addictionInfoIsMinusOne() {
        // The addiction status must be reported at once as -1.
        new DownJoySDKOther().getAddictionInfo(activity, status -> calls.append(status));
        assertEquals("-1", calls.toString());
    }

    @Test
    public void lifecycleHooksKeepTheActivityAndForward() {
        DownJoySDKOther other = new DownJoySDKOther();
        // The second activity is built but never set up. onStart alone must make it the adapter's
        // stored activity.
        Activity second = Robolectric.buildActivity(MainActivity.class).get();
        other.onStart(second);
        assertSame(second, DownJoySDKSDK.getInstance().getActivityInstance());
        other.onResume(activity);
        assertEquals("onResume.................", lastLog("lifecycle:"));
        other.onStop(second);
        other.onPause(activity);
        other.onRestart(activity);
        // After onStop with the second activity and pause and restart with the first, the first
        // activity must be the stored one again.
        assertSame(activity, DownJoySDKSDK.getInstance().getActivityInstance());
        other.onDestroy(second);
        assertTrue(logged("lifecycle:", "onDestroy.................DownJoy不为空"));
        // Key code 4 is KEYCODE_BACK, and the adapter is expected not to consume it.
        assertFalse(other.onKeyDown(4, null));
    }

    @Test
    public void roleDataGoesOutOnceWithTimeRulesAndDefaults() throws Exception {
        // Creating the Downjoy instance first is part of the sequence this test expects before a
        // role upload.
        DownJoySDKSDK.getInstance().getDownJoyInstance(activity);
        DownJoySDKGetInfo info = new DownJoySDKGetInfo();
        String time = "2020-01-02 03:04:05";
        // Expected seconds: the millisecond value of the parsed time cut to its first 10 digits.
        // This equals dividing by 1000 while that value has 13 digits.
        String seconds = String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()).substring(0, 10);
        // With the four text fields empty, the JSON is expected to hold "1" for both ids and "001"
        // for both names, with level 3 kept as a number.
        info.setUserGameRole(activity, new UpLoadData("", "", "", "", 3, time, time), 1);
        assertEquals("{\"roleCTime\":\"" + seconds + "\",\"roleLevelMTime\":\"" + seconds
                + "\",\"roleId\":\"1\",\"roleName\":\"001\",\"roleLevel\":3,\"zoneId\":\"1\",\"zoneName\":\"001\"}",
                lastLog("setUserGameRole"));
        assertEquals("update success", lastLog("submitGameRoleData"));
        // A second upload in the same run is refused once hasUpdateRoleInfo is true, so the log
        // shows the flag instead of a JSON body.
        info.setUserGameRole(activity, new UpLoadData("s", "n", "r", "m", 4, "1234567", "7654321"), 2);
        assertEquals("hasUpdateRoleInfo:true", lastLog("setUserGameRole"));
        // Running setUp again clears that flag, so the next upload goes through.
        setUp();
        DownJoySDKSDK.getInstance().getDownJoyInstance(activity);
        // Seven-digit timestamps must raise the short-timestamp toast and be padded with three
        // zeros, so "1234567" becomes "1234567000".
        info.setUserGameRole(activity, new UpLoadData("s", "n", "r", "m", 4, "1234567", "7654321"), 2);
        assertEquals("角色时间数据有误，时间戳小于10位", ShadowToast.getTextOfLatestToast());
        assertTrue(lastLog("setUserGameRole").startsWith("{\"roleCTime\":\"1234567000\",\"roleLevelMTime\":\"7654321000\",\"roleId\":\"r\""));
    }

    @Test
    public void floatViewAndAppProxyHooksRun() {
        // The float view calls only have to run without throwing.
        new DownJoynSDKFloatView().showFloatView(activity);
        new DownJoynSDKFloatView().closeFloatView(activity);
        DownJoySDKApp app = new DownJoySDKApp();
        app.onProxyAttachBaseContext(RuntimeEnvironment.getApplication());
        app.onProxyCreate();
        app.onProxyConfigurationChanged(activity.getResources().getConfiguration());
        // The proxy hooks must log the multidex install and leave the application as the proxy's
        // base context.
        assertEquals("install done", lastLog("MultiDex"));
        assertSame(RuntimeEnvironment.getApplication(), app.getBaseContext());
    }
}
