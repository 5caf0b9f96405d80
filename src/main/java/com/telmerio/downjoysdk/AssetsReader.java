/*
 * Reads configuration from two sources: a JSON asset file parsed into a JSONObject, and string
 * entries from the app manifest's meta-data.
 */
package com.telmerio.downjoysdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class AssetsReader {

//读取json
		public  static JSONObject readJson(Context c, String file) {
			JSONObject json=null;
			try (InputStreamReader fr = new InputStreamReader(c.getResources().getAssets().open(file));
					BufferedReader br = new BufferedReader(fr)) {
				String line = "";
				String Result = "";
				while ((line = br.readLine()) != null) {
					Result += line;
				}
				json = new JSONObject(Result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

	public  static  String readMeta(Context context,String key) throws  PackageManager.NameNotFoundException {
		ApplicationInfo appInfo = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);

		// Bundle.getString gives null when the key is absent or its value is not a String.
		String msg=appInfo.metaData.getString(key);

		return msg;
	}

}
