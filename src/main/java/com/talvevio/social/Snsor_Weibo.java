/*
 * Finds which social types the player has authorised and packs them into JSON with the game id,
 * the player id and a phone number. The JSON is posted to the bindings address on a new thread, so
 * the caller never waits on the network.
 */
package com.talvevio.social;

import android.app.Activity;
import android.util.Log;

import cn.plato.common.SIMCardInfo;

import com.google.gson.Gson;
import com.talvevio.Config;
import com.talvevio.IUnityGamer_Plus;
import com.talvevio.analysis.Sender_Analysisor;
import com.talvevio.social.umeng.Social;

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
			// ISnsor.init must have run first, since login comes from it; the list keeps the order
			// of Social.TYPES.
			if (login.isOauthed(Social.getSocialType_c2e(type))) {
				sns.add(type);
			}
		}
		Map<String, Object> bindings = new LinkedHashMap<String, Object>();
		bindings.put("gameId", Config.gameId);
		bindings.put("playerID", Config.playerID);
		// The SIM is read only when Config.tel is null.
		bindings.put("tel", (Config.tel != null) ? Config.tel : new SIMCardInfo(activity).getNativePhoneNumber());
		bindings.put("sns", sns);
		final String json = new Gson().toJson(bindings);
		final String url = IUnityGamer_Plus.Url_SnsSubmit;
		new Thread() {
			@Override
			public void run() {
				// The log line holds the address and the server's reply.
				Log.i("Snsor_Weibo", url + " " + Sender_Analysisor.postJson(json, url));
			}
		}.start();
	}
}
