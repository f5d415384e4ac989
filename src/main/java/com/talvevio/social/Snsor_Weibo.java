package com.talvevio.social;

import android.app.Activity;
import android.util.Log;

import cn.plato.common.SIMCardInfo;

import com.google.gson.Gson;
import com.talvevio.Config;
import com.talvevio.IUnityGamer_Plus;
import com.talvevio.social.umeng.Social;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the player's bindings: the phone number and the authorised platforms.
 */
public class Snsor_Weibo extends ISnsor {

	@Override
	public void upload(Activity activity) {
		List<String> sns = new ArrayList<String>();
		for (String type : Social.TYPES) {
			if (login.isOauthed(Social.getSocialType_c2e(type))) {
				sns.add(type);
			}
		}
		Map<String, Object> bindings = new LinkedHashMap<String, Object>();
		bindings.put("gameId", Config.gameId);
		bindings.put("playerID", Config.playerID);
		bindings.put("tel", (Config.tel != null) ? Config.tel : new SIMCardInfo(activity).getNativePhoneNumber());
		bindings.put("sns", sns);
		final String json = new Gson().toJson(bindings);
		final String url = IUnityGamer_Plus.Url_SnsSubmit;
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(json.getBytes("UTF-8"));
					out.close();
					Log.i("Snsor_Weibo", url + " " + conn.getResponseCode());
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
