/*
 * Reports game role data: the overload taking UpLoadData and a type forwards to DownJoySDKSDK,
 * while the five-argument overload has an empty body.
 */
package com.telmerio.downjoysdk;

import android.content.Context;

import com.kaopu.supersdk.face.IGetInfo;
import com.kaopu.supersdk.model.UpLoadData;

public class DownJoySDKGetInfo implements IGetInfo {
    @Override
    public void setUserGameRole(Context context, UpLoadData data,int type) {
        DownJoySDKSDK.getInstance().setUserGameRole(context,data,type);
    }

    @Override
    public void setUserGameRole(Context context,String SerivceName,String Rolename,String UOpenid,int level) {

    }

}
