/*
 * Application that serves the KP super SDK's IApp proxy hooks by forwarding each one to the
 * matching Application method.
 */
package com.telmerio.downjoysdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.kaopu.supersdk.face.IApp;

public class DownJoySDKApp extends Application implements IApp {
    @Override
    public void onProxyCreate() {
        super.onCreate();
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed after the base context is attached, so that classes from secondary dex files
        // can be loaded.
        MultiDex.install(base);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
