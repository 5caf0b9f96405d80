/*
 * Test activity whose buttons run auth, login and a sample payment, and which forwards pause,
 * resume and destroy to the cached Downjoy object. Each button builds a new DownJoySDKSDK with
 * new, so it does not share the Downjoy field held by the getInstance singleton. Static state such
 * as the login flag and login callback is still shared.
 */
package com.telmerio.downjoysdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
	
	/**
	 * Dispatches on the clicked view's id; ids other than auth, login and pay do nothing.
	 */
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.auth:/**授权**/
			// A fresh object has no cached Downjoy, so auth reads the config asset again; the
			// callbacks here ignore the result.
			DownJoySDKSDK downJoyAuth=new DownJoySDKSDK();
			downJoyAuth.auth(MainActivity.this, new KPAuthCallBack() {
				@Override
				public void onAuthSuccess() {
					
				}
				
				@Override
				public void onAuthFailed() {
					
				}
			});
			break;
		case R.id.login:/**登陆**/
			DownJoySDKSDK downJoyLogin=new DownJoySDKSDK();
			downJoyLogin.login(MainActivity.this, new KPLoginCallBack() {
				@Override
				public void onLoginSuccess(UserInfo userInfo) {
					
				}
				
				@Override
				public void onLoginFailed() {
					
				}
				
				@Override
				public void onLoginCanceled() {
					
				}
			});
			break;
		case R.id.pay:/**支付**/
			DownJoySDKSDK downJoyPay=new DownJoySDKSDK();
			// Only the amount and currency name are set; other PayParams fields keep whatever
			// defaults PayParams gives them.
			PayParams payParams=new PayParams();
			payParams.setAmount(12.25);
			payParams.setCurrencyname("游戏充值金钱");
			downJoyPay.pay(MainActivity.this, payParams , new KPPayCallBack() {
				
				@Override
				public void onPaySuccess() {
					
					
				}
				
				@Override
				public void onPayFailed() {
					
				}
				
				@Override
				public void onPayCancel() {
					
				}
			});
			break;

		default:
			break;
		}
	}
	
	  @Override
	    protected void onPause() {
	        super.onPause();
	        // On the singleton, getDownJoyInstance builds the Downjoy object on first use, so a
	        // lifecycle callback can be what first reads the config; once built, both calls return
	        // the same cached object.
	        if (DownJoySDKSDK.getInstance().getDownJoyInstance(this)!=null) {
	        	CLog.d("lifecycle:", "onPause.................DownJoy不为空");
	            DownJoySDKSDK.getInstance().getDownJoyInstance(this).pause();
			}
	        
	        CLog.d("lifecycle:", "onPause.................");
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        if (DownJoySDKSDK.getInstance().getDownJoyInstance(this)!=null) {
	          	CLog.d("lifecycle:", "onResume.................DownJoy不为空");
	            DownJoySDKSDK.getInstance().getDownJoyInstance(this).resume(this);
			}
	        
	        CLog.d("lifecycle:", "onResume.................");
	    }

	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // The singleton keeps its reference after destroy(), so later getDownJoyInstance calls
	        // return the object destroy() was called on.
	        if (DownJoySDKSDK.getInstance().getDownJoyInstance(this)!=null) {
	        	CLog.d("lifecycle:", "onDestroy.................DownJoy不为空");
	            DownJoySDKSDK.getInstance().getDownJoyInstance(this).destroy();
			}
	        CLog.d("lifecycle:", "onDestroy.................");
	    }
}
