/*
 * Bridges the KP super SDK's other hooks to DownJoySDKSDK. The onCreate, onStart, onRestart,
 * onResume, onStop and onDestroy hooks store the current activity in DownJoySDKSDK, and
 * DeepCallBackManager later reads it to reopen the login dialog. Pause, resume and destroy are
 * also forwarded to the DownJoy instance for that activity when one exists. The identity getters
 * return empty strings on the "kaopu" deep channel and delegate on any other.
 */
package com.telmerio.downjoysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPGetAddictInfoListener;
import com.kaopu.supersdk.face.IOther;

public class DownJoySDKOther implements IOther {
    @Override
    public void exitGame(Activity context, KPExitCallBack exitCallBack) {
        // The activity argument is not passed on; only the exit callback reaches DownJoySDKSDK.
        DownJoySDKSDK.getInstance().exitGame(exitCallBack);
    }

    @Override
    public void release() {

    }

    @Override
    public String getGameId() {
        // On the "kaopu" deep channel the ID is empty, and any other channel gets DownJoySDKSDK's
        // value; getUserId and getSessionId follow the same rule.
        if (KPSuperSDK.getDeepChannel().equals("kaopu")) {
            return "";
        } else {
            return DownJoySDKSDK.getInstance().getGameId();
        }

    }

    @Override
    public String getUserId() {
        if (KPSuperSDK.getDeepChannel().equals("kaopu")) {
            return "";
        } else {
            return DownJoySDKSDK.getInstance().getUserId();
        }


    }

    @Override
    public String getSessionId() {
        if (KPSuperSDK.getDeepChannel().equals("kaopu")) {
            return "";
        } else {
            return DownJoySDKSDK.getInstance().getSessionId();
        }


    }

    @Override
    public void getAddictionInfo(Context context, KPGetAddictInfoListener addictInfoListener) {
        // Always answers -1 at once, without querying the SDK.
        addictInfoListener.onGetAddictInfo(-1);
    }

    @Override
    public void onPause(Activity context) {
        // Pause is forwarded only when a DownJoy instance exists for this activity; the instance
        // is fetched again for the call itself.
        if (DownJoySDKSDK.getInstance().getDownJoyInstance(context) != null) {
            CLog.d("lifecycle:", "onPause.................DownJoy不为空");
            DownJoySDKSDK.getInstance().getDownJoyInstance(context).pause();

        }
        CLog.d("lifecycle:", "onPause.................");
    }
    @Override
    public void onResume(Activity context) {
        // The activity is stored before resuming, so the activity held by DownJoySDKSDK is current
        // when a later callback, such as the delayed login dialog, reads it.
        DownJoySDKSDK.getInstance().setActivityInstance(context);
        if (DownJoySDKSDK.getInstance().getDownJoyInstance(context) != null) {
            CLog.d("lifecycle:", "onResume.................DownJoy不为空");
            DownJoySDKSDK.getInstance().getDownJoyInstance(context).resume(context);
        }
        CLog.d("lifecycle:", "onResume.................");
    }
    @Override
    public void onNewIntent(Intent intent) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStart(Activity context) {
        DownJoySDKSDK.getInstance().setActivityInstance(context);
    }

    @Override
    public void onRestart(Activity context) {
        DownJoySDKSDK.getInstance().setActivityInstance(context);
    }

    @Override
    public void onStop(Activity context) {
        DownJoySDKSDK.getInstance().setActivityInstance(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key event unhandled by this bridge.
        return false;
    }

    @Override
    public void onDestroy(Activity context) {
        DownJoySDKSDK.getInstance().setActivityInstance(context);
        // Destroy is forwarded only when a DownJoy instance exists; the log line below is written
        // either way.
        if (DownJoySDKSDK.getInstance().getDownJoyInstance(context)!= null) {
            CLog.d("lifecycle:", "onDestroy.................DownJoy不为空");
            DownJoySDKSDK.getInstance().getDownJoyInstance(context).destroy();
        }
        CLog.d("lifecycle:", "onDestroy.................");
    }
    @Override
    public void onCreate(Activity context) {
        DownJoySDKSDK.getInstance().setActivityInstance(context);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
