/*
 * Reads a server JSON reply with "code" and "msg" fields, shows msg as a toast and returns whether
 * the reply counts as a success.
 */
package com.zaltavan.gift.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.im.android.api.JMessageClient;

import com.zaltavan.gift.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseJson {
	public static boolean parse(Context context, String result) {
		JSONObject json;
		String code = "";
		String msg = "";
		try {
			json = new JSONObject(result);
			code = json.optString("code");
			msg = json.optString("msg");
			// optString turns a missing msg into "", which shows nothing. The not-logged-in
			// message is shown as a re-login prompt instead.
			if (!"".equals(msg)) {
				if("未登录，请先登录".equals(msg)){
					ToastUitls.showShortToast(context, "账号在其他设备登录或已过期,请重新登录");
				}else {
					ToastUitls.showShortToast(context, msg);
				}
			}
			// Code "1" and any unlisted code return true, while "0", "-1" and unparsable JSON
			// return false.
			if ("1".equals(code)) {
				return true;
			} else if ("0".equals(code)) {
				return false;
			} else if ("-1".equals(code)) {
				if(msg.equals("未登录，请先登录")){
					// These three values are read before clear and written back after it, so
					// logout keeps them, wipes everything else and sets the first-entry flag.
					String mobile = (String) SPUtils.get(context,"mobile","");
					String music = (String) SPUtils.get(context,"music","");
					String pay = (String) SPUtils.get(context,"pay","");
					SPUtils.clear(context);
					JMessageClient.logout();
					SPUtils.put(context, "is_first_enter_app", "1");
					SPUtils.put(context,"mobile",mobile);
					SPUtils.put(context,"music",music);
					SPUtils.put(context,"pay",pay);
					Intent intent = new Intent(context,MainActivity.class);
					// NEW_TASK lets a non-activity context start MainActivity. CLEAR_TASK drops
					// the old stack so MainActivity starts fresh with login set to "1".
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Bundle mBundle = new Bundle();
					mBundle.putString("login","1");
					intent.putExtras(mBundle);
					context.startActivity(intent);
				}
				return false;
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
