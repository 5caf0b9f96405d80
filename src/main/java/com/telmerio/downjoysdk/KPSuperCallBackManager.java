/*
 * Holds one process-wide KP logout callback: registerLogoutCallBack stores it here, and the global
 * Downjoy logout listener reads it and skips notification while it is null.
 */
package com.telmerio.downjoysdk;

import com.kaopu.supersdk.callback.KPLogoutCallBack;

public class KPSuperCallBackManager {
	private static KPSuperCallBackManager callBackManager;
	private KPLogoutCallBack kpLogoutCallBack;
	private KPSuperCallBackManager() {
		
	}
	/**
	 * Created on the first call; the private constructor keeps every caller on this one instance.
	 */
	public static KPSuperCallBackManager getIncetance(){
		if (callBackManager==null) {
			callBackManager=new KPSuperCallBackManager();
		}
		return callBackManager;
	}
	
	public KPLogoutCallBack getKPLogoutCallBack() {
		return kpLogoutCallBack;
	}
	public void setKPLogoutCallBack(KPLogoutCallBack kpLogoutCallBack) {
		this.kpLogoutCallBack = kpLogoutCallBack;
	}
}
