/*
 * Adapts the Downjoy channel SDK to KPSuperSDK-style callbacks for auth, login, pay, logout, exit
 * and role reporting. getDownJoyInstance builds one Downjoy object lazily from four keys in the
 * kaopu_DeepChannel_config.json asset and caches it in a field. Each entry point first obtains
 * that object and reports failure, or returns, when it is null. Login, pay and exit open Downjoy
 * dialogs and map their state codes (2000 success, 2001 failure, 2002 cancel) onto the KP
 * callbacks. The static isLogin flag is shared by all instances, and the global logout listener
 * exists only after auth has run.
 */
package com.telmerio.downjoysdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.InitListener;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;
import com.downjoy.ResultListener;
import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UpLoadData;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class DownJoySDKSDK{
	private Context mContext;
	/**
	 * Static, so every instance, including ones made with new instead of getInstance, reads and
	 * writes the same login state; the login dialog result sets it and logoutAccount clears it.
	 */
	public static boolean isLogin=false;
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static DownJoySDKSDK dangleInstance;
	/**
	 * Static, so each login call replaces the callback stored by any earlier call, for all
	 * instances.
	 */
	private static KPLoginCallBack kploginCallBack;
	/**
	 * Cached by getDownJoyInstance; it stays null until the config yields all four keys, so later
	 * calls read the asset again.
	 */
	private Downjoy downjoy;

	/**配置参数*/
	private static String MERCHANT_ID="";       //公司id
	private static String APP_ID = "";   //游戏id
	private static String APP_KEY =""; //游戏apiKey
	private static String SERVER_SEQ_NUM = "1";   //游戏区服编号
	private String mServerID;
	private String mServerName;
	private String mRoleId;
	private String mRoleName;
	private String mRoleCTime;
	private String mRoleLevelMTime;
	private int mRoleLevel;
	/**
	 * Static one-shot guard: after the first setUserGameRole call, later calls on any instance
	 * return at once for the life of the process.
	 */
	private static boolean hasUpdateRoleInfo=false;
	
	
	public static DownJoySDKSDK getInstance() {
		if (dangleInstance == null) {
			dangleInstance = new DownJoySDKSDK();
		}
		return dangleInstance;
	}
	
	/**
	 * Casts the stored context, so it throws ClassCastException if auth stored a Context that is
	 * not an Activity.
	 */
	public Activity getActivityInstance() {
		return (Activity) mContext;
	}
	public void setActivityInstance(Activity activity) {
		this.mContext = activity;
	}
	/**
	 * 初始化SDK时会先调用该方法获取权限
	 */
	public void auth(final Context context, KPAuthCallBack kpauthCallBack) {
		mContext=context;
		CLog.d("auth", "开始授权.....");
		// This returns null when the config file is missing or lacks any of the four required keys.
		downjoy=getDownJoyInstance((Activity) context);
		CLog.d("auth", "downjoy"+downjoy);
		if (downjoy == null) {
			kpauthCallBack.onAuthFailed();
			return;
		}
		downjoy.showDownjoyIconAfterLogined(true);
		downjoy.setInitLocation(4);
		/**初始化全局监听器*/
        downjoy.setLogoutListener(new LogoutListener() {
            @Override
            public void onLogoutSuccess() {
            	CLog.d("logout", "全局注销成功");
            	// Both notifications are skipped until registerLogoutCallBack has stored a
            	// callback; the Deep listener is notified after the KP callback.
            	if(KPSuperCallBackManager.getIncetance().getKPLogoutCallBack()!=null){
            		KPSuperCallBackManager.getIncetance().getKPLogoutCallBack().onLogout(false);
            		DeepCallBackManager.getIncetance().getLogoutListener().onLogoutSuccess();
            	}   
            }

            @Override
            public void onLogoutError(String msg) {
            	CLog.d("logout", "注销失败回调->"+msg);
            }
        });
		kpauthCallBack.onAuthSuccess();//授权成功，可以通知游戏继续进行登录
		CLog.d("auth", "授权成功.....");
	}
	
	/**
	 * 游戏中的登录或切换账号按钮需要调用此方法
	 */
	public void login(Activity context,final KPLoginCallBack kploginCallBack) {	
		CLog.d("login", "开始准备登陆");
		this.mContext=context;
		// This assigns the static field; the dialog listener below reads the final parameter, not
		// this field.
		this.kploginCallBack=kploginCallBack;
		downjoy=getDownJoyInstance(context);
		if (downjoy == null) {
			kploginCallBack.onLoginFailed();
			return;
		}
		 downjoy.openLoginDialog(context, new CallbackListener<LoginInfo>() { // 登录回调
				@Override
				public void callback(int state, LoginInfo data) {
					if (kploginCallBack==null){
						return;
					}
					// Each branch needs non-null data; any other state, or null data, is dropped
					// without a callback.
					if (state == 2000 && null != data) {/**登录成功**/
						isLogin=true;
						UserInfo userInfo=new UserInfo();
						userInfo.setToken(data.getToken());
						// The Downjoy umid becomes the KP user id.
						userInfo.setUserid(data.getUmid());
						CLog.d("login", "Token:"+userInfo.getToken());
						kploginCallBack.onLoginSuccess(userInfo);
						CLog.d("login", "登录成功");	
					} else if (state == 2001 && null != data) {/**登录失败**/
						isLogin=false;
						kploginCallBack.onLoginFailed();
						CLog.d("login", "登录失败");	
		            } else if (state == 2002 && null != data) {/**取消登录**/
		            	isLogin=false;
		            	kploginCallBack.onLoginCanceled();
		            	CLog.d("login", "用户登录取消");	
		            }
				}

			});
	}
	
	/**
	 * 游戏中的支付按钮需要调用此方法
	 */
	public void pay(Activity context, PayParams payParams,final KPPayCallBack kppayCallBack) {
		CLog.d("pay", "开始准备支付");
		this.mContext=context;
		// Reuses the cached object, so pay works without an earlier auth or login as long as the
		// config is valid.
		if (downjoy == null){
			downjoy=getDownJoyInstance(context);
		}
		if (downjoy == null) {
			kppayCallBack.onPayFailed();
			return;
		}
		String productName=payParams.getCurrencyname();
		// An empty currency name falls back to a default product name, used by the description too.
		if (TextUtils.isEmpty(productName)) {
			productName="钻石";
		}
		String body="";
		if (payParams.isCustomPrice()) {//自定义商品描述
			body=payParams.getCustomText();
		}else{
			// Quantity is proportion times amount, computed with BigDecimal from the decimal
			// strings. For example, proportion 10 and amount 6 give 60.0, which double2int renders
			// as "60", so with the default name the body is "60钻石".
			BigDecimal proportion=new BigDecimal(String.valueOf(payParams.getProportion()));
			BigDecimal Amount=new BigDecimal(String.valueOf(payParams.getAmount()));
			String commodity=double2int(proportion.multiply(Amount).doubleValue());//商品数量
			body=commodity+productName;
		}
		String  rolename=payParams.getRolename();
		if (TextUtils.isEmpty(rolename)) {
			rolename="001";
		}
		// ext carries the KP app id, a fixed channel key, the order id, the role name and the
		// product name as a JSON string; a JSONException is only printed, and any keys already put
		// are kept.
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("appid", KPSuperSDK.getKPAppId());
			jsonObject.put("channelkey", "dangle");
			jsonObject.put("orderid", payParams.getOrderid());
			jsonObject.put("rolename", rolename);
			jsonObject.put("productname", productName);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		String ext=jsonObject.toString();
		// Narrowed to float for openPaymentDialog; for example, 12.25 is exact in float.
		float money=(float)payParams.getAmount();
		if (money<=0.01f) {//金额过小时仅提示，不中断支付
			CLog.d("pay", "支付小于0.01元");
			Toast.makeText(context, "您支付的金额小于0.01元，请重新输入充值金额", Toast.LENGTH_SHORT).show();
		}
		CLog.d("pay", "商品名称productName:"+productName);
		CLog.d("pay", "商品描述body:"+body);
		CLog.d("pay", "ext:"+ext+" length:"+ext.length());
		CLog.d("pay", "支付金额:"+money+"元");
		// The zone and role ids passed to the dialog are fixed values here and do not come from
		// payParams.
		String zoneId="1";
		String zoneName="001";
		String roleId="1";
		downjoy.openPaymentDialog(context, money,productName, body, payParams.getOrderid(), ext, zoneId, zoneName, roleId, rolename, new CallbackListener<String>() {

			@Override
			public void callback(int state, String data) {
				// States other than 2000, 2001 and 2002 produce no callback.
				if (state == 2000) { // 支付成功
	                CLog.d("pay", "支付成功");
	                kppayCallBack.onPaySuccess();
	            } else if (state == 2001) { // 支付失败
	                CLog.d("pay", "支付失败");
	                kppayCallBack.onPayFailed();
	            } else if (state == 2002) { // 支付取消
	                CLog.d("pay", "支付取消");
	                kppayCallBack.onPayCancel();
	            }
			}
		});
	}
	

	/**
	 * 登出当前账号
	 */
	public void logoutAccount() {
		// Uses the context from the latest auth, login, pay or setActivityInstance call; the cast
		// requires that context to be an Activity.
		if (downjoy == null){
			downjoy=getDownJoyInstance((Activity) mContext);
		}
		if (downjoy == null) {
			return;
		}
		downjoy.logout(mContext);//注销
		// Cleared as soon as logout is requested, without waiting for the global logout listener.
		isLogin=false;
		CLog.d("loginout", "注销成功");
	}
	
	/**
	 * 展示浮标
	 */
	public void showFloatView(Context context) {
		
	}
	
	/**
	 * 关闭浮标
	 */
	public void closeFloatView(Context context) {
		
	}
	
	public void release() {
		

	}
	
	/**
	 * 当前状态是否为登陆状态。true：是；false：否
	 */
	public boolean isLogin() {
		CLog.d("islogin", "调用的islogin为"+isLogin);
		return isLogin;

	}
	

	/**
	 * Reads APP_ID straight from the config asset on each call; if the key is missing, the
	 * exception is printed and null is returned.
	 */
	public String getGameId() {
		String appID=null;
		JSONObject jsonObject=AssetsReader.readJson(mContext, "kaopu_DeepChannel_config.json");
		try {
			appID=jsonObject.getString("APP_ID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CLog.d("getGameId", "appID:"+appID);
		return appID;
	}
	
	public String getUserId() {
		return null;
	}
	
	public String getSessionId() {
		return null;
	}
	
	/**
	 * Stored in the shared manager, where the global logout listener set up in auth reads it.
	 */
	public void registerLogoutCallBack(KPLogoutCallBack kpLogoutCallBack){
		KPSuperCallBackManager.getIncetance().setKPLogoutCallBack(kpLogoutCallBack);
	}
	/**
	 * 获取Downjoy对象实例
	 * @param activity
	 * @return
	 */
	public Downjoy getDownJoyInstance(Activity activity){		
		// Builds only once: after a successful build, later calls return the cached object and
		// ignore the activity argument.
		if (downjoy == null) {
			JSONObject jsonObject=AssetsReader.readJson(activity, "kaopu_DeepChannel_config.json");
			String merchantId="";
			String appId="";
			String serverSeqNum="";
			String appKey="";
			try {
				// A null JSON object or a missing key throws here and leaves the remaining strings
				// empty; the emptiness check below then turns that into a null result.
				merchantId=jsonObject.getString("MERCHANT_ID");
				appId=jsonObject.getString("APP_ID");
				appKey=jsonObject.getString("APP_KEY");
				serverSeqNum=jsonObject.getString("SERVER_SEQ_NUM");		
			} catch (Exception e) {
				e.printStackTrace();	
				CLog.d("downjoy", "解析json数据异常");
			}
            CLog.d("downjoy", "MERCHANT_ID:"+merchantId);
            CLog.d("downjoy", "APP_ID:"+appId);
            // Logs only whether the key is present, never its value.
            CLog.d("downjoy", "APP_KEY:"+(TextUtils.isEmpty(appKey)?"":"***"));
            CLog.d("downjoy", "SERVER_SEQ_NUM:"+serverSeqNum);
            // All four values must be non-empty; otherwise null is returned and nothing is cached,
            // so the next call reads the asset again.
            if(TextUtils.isEmpty(merchantId)||TextUtils.isEmpty(appId)||TextUtils.isEmpty(appKey)||TextUtils.isEmpty(serverSeqNum) ){
            	CLog.d("downjoy", "json参数异常");
            	return null;
            }
            // In the SDK's argument order, the server sequence number comes before the app key.
            downjoy = Downjoy.getInstance(activity,merchantId,appId, serverSeqNum,appKey,new InitListener() {
                @Override
                public void onInitComplete() {   
                    CLog.d("downjoy", "初始化完成");
                }
            });
		}	
		return downjoy;	
	}
	/**
	 * 整数值去掉小数部分后转为字符串
	 */
	  public static String double2int(Double numDouble) {
          String str_returnStr = "";
        
          if (numDouble.intValue() == numDouble.doubleValue())
          {
              str_returnStr = numDouble.intValue() + "";
           }
          else
          {
              str_returnStr=numDouble+"";
           }
          return str_returnStr;
      }
	  /**
	   * 退出游戏框
	   */
	  public void exitGame(final KPExitCallBack kpExitCallBack) {
		  // This local variable shadows the field but holds the same cached object.
		  Downjoy downjoy = getDownJoyInstance((Activity)mContext);
		  if (downjoy == null) {
			  return;
		  }
		  downjoy.openExitDialog((Activity)mContext, new CallbackListener<String>() {

		      @Override
		      public void callback(int statusCode, String data) {
		          // Only 2000 is handled; other codes never call the exit callback.
		          switch (statusCode) {          
			          case 2000:/**退出游戏成功**/
				CLog.dd("exitGame", "退出游戏成功");
				kpExitCallBack.exitSuccess();
				              break;
		          }
		      } 

		  }
		          );
	  }
	  /**
	   * 更新游戏内角色数据
	   */
	  public void setUserGameRole(Context context,UpLoadData upLoadData,int roleDataType) {
		  CLog.d("setUserGameRole", "数据类型"+roleDataType);
		  CLog.d("setUserGameRole", "hasUpdateRoleInfo:"+hasUpdateRoleInfo);
		  if (hasUpdateRoleInfo) {
			return;
		}	  
		  // Set before the work, so a parse or submit failure below still blocks every later call.
		  hasUpdateRoleInfo=true;
		  try {
			JSONObject jsonObject=new JSONObject();
			mRoleCTime=upLoadData.getRoleCTime();
			CLog.d("setUserGameRole",mRoleCTime);
			mRoleLevelMTime=upLoadData.getRoleLevelMTime();
			CLog.d("setUserGameRole",mRoleLevelMTime);
			// A '-', ':' or space marks a date-time string, which is parsed with the yyyy-MM-dd
			// HH:mm:ss pattern into epoch milliseconds. Only roleCTime is tested, but both fields
			// are converted.
			if (mRoleCTime.contains("-")||mRoleCTime.contains(":")||mRoleCTime.contains(" ")) {
				SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				mRoleCTime=String.valueOf(simpleDateFormat.parse(mRoleCTime).getTime());
				mRoleLevelMTime=String.valueOf(simpleDateFormat.parse(mRoleLevelMTime).getTime());
			}	
			// Normalizes by roleCTime's length only: shorter values get "000" appended, and longer
			// values are cut to their first 10 characters, so a 13-digit millisecond value becomes
			// its 10-digit seconds prefix. roleLevelMTime gets the same change whatever its own
			// length.
			if (mRoleCTime.length()<10) {
				Toast.makeText(context, "角色时间数据有误，时间戳小于10位", Toast.LENGTH_SHORT).show();
				mRoleCTime=mRoleCTime+"000";
				mRoleLevelMTime=mRoleLevelMTime+"000";
			}else if (mRoleCTime.length()>10) {
				mRoleCTime=mRoleCTime.substring(0, 10);
				mRoleLevelMTime=mRoleLevelMTime.substring(0, 10);
			}
			jsonObject.put("roleCTime", mRoleCTime);//角色创建时间
			jsonObject.put("roleLevelMTime", mRoleLevelMTime);//角色等级修改时间
			// Empty fields fall back to "1" for ids and "001" for names; the JSON built here is
			// only logged, and the submit call takes the same values as arguments.
			mRoleId=TextUtils.isEmpty(upLoadData.getRoleId())?"1":upLoadData.getRoleId();
			jsonObject.put("roleId", mRoleId);//角色id
			mRoleName=TextUtils.isEmpty(upLoadData.getRoleName())?"001":upLoadData.getRoleName();
			jsonObject.put("roleName", mRoleName);//角色名字
			mRoleLevel=upLoadData.getRoleLevel();
			jsonObject.put("roleLevel", mRoleLevel);// 角色等级
			mServerID=TextUtils.isEmpty(upLoadData.getServerID())?"1":upLoadData.getServerID();
			jsonObject.put("zoneId", mServerID);//区服id
			mServerName=TextUtils.isEmpty(upLoadData.getServerName())?"001":upLoadData.getServerName();
			jsonObject.put("zoneName", mServerName);//区服名字
			CLog.d("setUserGameRole", jsonObject.toString());
			// Uses the field set by auth, login or pay; a null downjoy, a null time string or a
			// parse failure throws and is caught and printed below.
			downjoy.submitGameRoleData(TextUtils.isEmpty(mServerID)?"1":mServerID, TextUtils.isEmpty(mServerName)?"001":mServerName, mRoleId, mRoleName, mRoleCTime, 
					mRoleLevelMTime, mRoleLevel+"", new ResultListener() {		
				@Override
				public void onResult(Object obj) {
	                CLog.d("submitGameRoleData", "update success");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
