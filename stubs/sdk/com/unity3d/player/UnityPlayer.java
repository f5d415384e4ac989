// Stand-in for the Unity engine's player (the host program that loads this plug-in).
package com.unity3d.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

	public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

	private View view;

	public UnityPlayer(Context context) {
		view = new FrameLayout(context);
		view.setFocusable(true);
	}

	public View getView() {
		return view;
	}

	/**
	 * Only printed and recorded here; Unity calls the named method on the named scene object.
	 */
	public static void UnitySendMessage(String obj, String method, String data) {
		System.out.println("UnitySendMessage " + obj + "." + method + ": " + data);
		messages.add(new String[] { obj, method, data });
	}
}
