/* Stand-in for the host SDK (com.kaopu.supersdk), which loads this adapter as a plug-in; not the real SDK. */
package com.kaopu.supersdk.face;

import android.content.Context;

import com.kaopu.supersdk.model.UpLoadData;

public interface IGetInfo {
    void setUserGameRole(Context context, UpLoadData data, int type);

    void setUserGameRole(Context context, String serviceName, String roleName, String uOpenid, int level);
}
