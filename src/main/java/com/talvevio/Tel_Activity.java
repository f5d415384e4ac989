/*
 * Runs the phone-binding screen. One button asks for a code on a background thread, another checks
 * the typed code and binds, and back cancels; each step logs an analytics event.
 */
package com.talvevio;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talvevio.analysis.Analysisor;
import com.talvevio.analysis.CustomEventId;
import com.talvevio.ycmpay.R;

/**
 * 手机号绑定：获取验证码，输入后确认绑定
 */
public class Tel_Activity extends Binding_Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_tel);
		// Created on the main thread so that the request thread's post runs its success event on
		// the main looper.
		handler = new Handler();
		final EditText editTel = (EditText) findViewById(R.id.editTel);
		final EditText edityzm = (EditText) findViewById(R.id.edityzm);
		Analysisor.getInstance().sendEvent(CustomEventId.Event_BangDingLianXiRen_Start);

		findViewById(R.id.btn_get_yzm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request runs off the main thread. The result of send is used only to log
				// success, and "0" is the only value counted as sent.
				new Thread() {
					@Override
					public void run() {
						if ("0".equals(send(editTel))) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									Analysisor.getInstance().sendEvent(CustomEventId.Event_BangDingLianXiRen_sendTelNumberSucess);
								}
							});
						}
					}
				}.start();
			}
		});

		findViewById(R.id.btn_set_yzm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A matching code binds the tel type through the current gamer, which must
				// implement IUnityGamer_Plus, and then closes the screen. A wrong code keeps the
				// screen open for another try.
				if (verificationSuc(edityzm.getText().toString())) {
					((IUnityGamer_Plus) UnityGamer.currentGamer).Sns_Bind("SOCIALTYPE_Tel", null);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.toast_wrong), Toast.LENGTH_SHORT).show();
					Analysisor.getInstance().sendEvent(CustomEventId.Event_BangDingLianXiRen_Fail);
				}
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analysisor.getInstance().sendEvent(CustomEventId.Event_BangDingLianXiRen_Cancel);
				finish();
			}
		});
	}
}
