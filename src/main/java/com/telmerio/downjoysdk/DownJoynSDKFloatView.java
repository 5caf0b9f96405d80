/*
 * Implements IFloatView by forwarding show and close requests, with their context, to the shared
 * DownJoySDKSDK instance.
 */
package com.telmerio.downjoysdk;

import android.content.Context;

import com.kaopu.supersdk.face.IFloatView;

public class DownJoynSDKFloatView implements IFloatView {
	@Override
	public void showFloatView(Context context) {
		DownJoySDKSDK.getInstance().showFloatView(context);
		
	}

	@Override
	public void closeFloatView(Context context) {
		DownJoySDKSDK.getInstance().closeFloatView(context);
	}

}
