// Stand-in for the TalkingData game analytics SDK: records and prints.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Events are printed and listed, not sent to TalkingData's service.
 */
public class TalkingDataGA {

	public static String appId, channelId;
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void init(Context context, String appId, String channelId) {
		TalkingDataGA.appId = appId;
		TalkingDataGA.channelId = channelId;
		System.out.println("TalkingDataGA.init " + appId + " " + channelId);
	}

	public static void onEvent(String id, Map<String, Object> map) {
		System.out.println("TalkingDataGA.onEvent " + id + " " + map);
		events.add(id);
	}
}
