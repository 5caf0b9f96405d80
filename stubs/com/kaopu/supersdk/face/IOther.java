/* Stand-in for the host SDK (com.kaopu.supersdk), which loads this adapter as a plug-in; not the real SDK. */
package com.kaopu.supersdk.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPGetAddictInfoListener;

public interface IOther {
    void exitGame(Activity context, KPExitCallBack exitCallBack);

    void release();

    String getGameId();

    String getUserId();

    String getSessionId();

    void getAddictionInfo(Context context, KPGetAddictInfoListener addictInfoListener);

    void onPause(Activity context);

    void onResume(Activity context);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart(Activity context);

    void onRestart(Activity context);

    void onStop(Activity context);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onDestroy(Activity context);

    void onCreate(Activity context);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
