/*
 * Holds one LogoutListener for the DownJoy SDK, reached through a lazily created singleton. After
 * a successful logout, if a KP logout callback has been registered, it clears
 * DownJoySDKSDK.isLogin. One second later it reopens the DownJoy login dialog on the activity
 * stored in DownJoySDKSDK, and sets isLogin from the dialog's result code.
 */
package com.telmerio.downjoysdk;

import com.downjoy.CallbackListener;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;

import java.util.Timer;
import java.util.TimerTask;

public class DeepCallBackManager {

    private static DeepCallBackManager callBackManager;

    private LogoutListener mLogoutListener = new LogoutListener() {
        @Override
        public void onLogoutSuccess () {
            CLog.d("logout","全局注销成功");
                // If no KP logout callback is registered, nothing happens here and no login dialog
                // is reopened.
                if(KPSuperCallBackManager.getIncetance().getKPLogoutCallBack()!=null){
                    // 注销后延迟一秒重新打开登录框
                    Timer t = new Timer();
                    t.schedule(new TimerTask() {
                        public void run() {
                            // Cancelling inside run ends the one-shot Timer's thread once its
                            // single task has started.
                            t.cancel();
                            DownJoySDKSDK.getInstance().getDownJoyInstance(DownJoySDKSDK.getInstance().getActivityInstance()).openLoginDialog(DownJoySDKSDK.getInstance().getActivityInstance(), new CallbackListener<LoginInfo>() {
                                @Override
                                public void callback(int code, LoginInfo result) {
                                    // Code 2000 sets isLogin true, and 2001 or 2002 set it false;
                                    // a null result or any other code leaves the flag as it is.
                                    if (null != result && code == 2000) {
                                        DownJoySDKSDK.isLogin=true;
                                        CLog.d("login1","登录成功");
                                    } else if (null != result && code == 2001) {
                                        DownJoySDKSDK.isLogin=false;
                                        CLog.d("login1","登录失败");
                                    } else if (null != result && code == 2002) {
                                        DownJoySDKSDK.isLogin=false;
                                        CLog.d("login1","用户登录取消");
                                    }
                                }
                            });
                        }
                    }, 1000);
                    // This runs right after scheduling, so isLogin is already false during the
                    // one-second wait.
                    DownJoySDKSDK.isLogin=false;
                }
        }
        @Override
        public void onLogoutError (String s) {
            CLog.d("logout","注销失败回调->" + s);
        }
    };

    public LogoutListener getLogoutListener() {

        return mLogoutListener;
    }

    private DeepCallBackManager() {

    }



    /**
     * Created on the first call and reused afterwards.
     */
    public static DeepCallBackManager getIncetance() {
        if (null == callBackManager) {
            callBackManager = new DeepCallBackManager();
        }
        return callBackManager;
    }
}
