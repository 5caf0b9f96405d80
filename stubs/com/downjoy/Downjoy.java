/* Stand-in for the Downjoy SDK (com.downjoy), a sign-in and billing service that is not rebuilt here. */
package com.downjoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Plain dialogs in place of the SDK's: 2000 success, 2001 failure, 2002 cancel. A payment answers
 * unpaid unless a test's own call set it to paid.
 */
public class Downjoy {
    private static Downjoy instance;
    private static boolean paid;

    private LogoutListener logoutListener;
    private boolean showIconAfterLogin;
    private int initLocation;
    private boolean paused;
    private boolean destroyed;

    private Downjoy() {
    }

    /**
     * Every argument but the listener is ignored, and onInitComplete fires at once on the calling
     * thread; the real SDK is set up with these merchant and app values.
     */
    public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum,
            String appKey, InitListener initListener) {
        if (instance == null) {
            instance = new Downjoy();
        }
        initListener.onInitComplete();
        return instance;
    }

    /** Only a test calls this. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void showDownjoyIconAfterLogined(boolean show) {
        showIconAfterLogin = show;
    }

    public void setInitLocation(int location) {
        initLocation = location;
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    /** Opens on the activity's main thread, whatever thread calls it. */
    public void openLoginDialog(final Activity activity, final CallbackListener<LoginInfo> listener) {
        activity.runOnUiThread(() -> showLoginDialog(activity, listener));
    }

    private void showLoginDialog(Activity activity, final CallbackListener<LoginInfo> listener) {
        final EditText account = new EditText(activity);
        account.setHint("账号");
        new AlertDialog.Builder(activity).setTitle("当乐登录").setView(account)
                .setPositiveButton("登录", (d, w) -> {
                    String name = account.getText().toString().trim();
                    listener.callback(name.isEmpty() ? 2001 : 2000, new LoginInfo(name));
                })
                .setNegativeButton("取消", (d, w) -> listener.callback(2002, new LoginInfo("")))
                .show();
    }

    /**
     * The Pay button answers 2000 only after setPaid(true) and 2001 otherwise, whatever the money
     * or order; the real SDK reports the outcome of an actual charge.
     */
    public void openPaymentDialog(Activity activity, float money, String productName, String body, final String orderId,
            String ext, String zoneId, String zoneName, String roleId, String roleName,
            final CallbackListener<String> listener) {
        new AlertDialog.Builder(activity).setTitle("当乐支付")
                .setMessage(money + "元\n" + productName + "\n" + body)
                .setPositiveButton("支付", (d, w) -> listener.callback(paid ? 2000 : 2001, orderId))
                .setNegativeButton("取消", (d, w) -> listener.callback(2002, orderId))
                .show();
    }

    public void openExitDialog(Activity activity, final CallbackListener<String> listener) {
        new AlertDialog.Builder(activity).setTitle("退出游戏")
                .setPositiveButton("退出", (d, w) -> listener.callback(2000, ""))
                .setNegativeButton("取消", (d, w) -> listener.callback(2002, ""))
                .show();
    }

    public void logout(Context context) {
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        }
    }

    public void submitGameRoleData(String zoneId, String zoneName, String roleId, String roleName, String roleCTime,
            String roleLevelMTime, String roleLevel, ResultListener listener) {
        listener.onResult(Boolean.TRUE);
    }

    public void pause() {
        paused = true;
    }

    public void resume(Activity activity) {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
