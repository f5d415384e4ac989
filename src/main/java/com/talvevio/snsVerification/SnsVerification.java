/*
 * Sends a verification code by SMS on a background thread. run passes the code to sendSms, which
 * builds a gateway URL, fetches it and reports the result with a toast on the main thread. The URL
 * carries the name resource, an MD5 signature over name, pwd and the verification time, the time
 * itself, the message text and the phone number, each URL-encoded.
 */
package com.talvevio.snsVerification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.plato.common.Net_Util;
import cn.plato.common.secret.MD5;

import com.talvevio.Vo.Vo_Verification;
import com.talvevio.ycmpay.R;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 短信验证
 */
public class SnsVerification extends Thread {

	private Context context;

	/**
	 * 手机号
	 */
	private String phoneId;

	/**
	 * 短信下发接口
	 */
	private String smsUrl;

	private Vo_Verification vo_vf;

	/**
	 * Bound to the main looper, so toasts posted from this thread appear on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private static final String UTF_8 = "UTF-8";

	public SnsVerification(Context context, String phoneId, Vo_Verification vo) {
		this.context = context;
		this.phoneId = phoneId;
		this.vo_vf = vo;
		this.smsUrl = context.getString(R.string.sms_url);
	}

	@Override
	public void run() {
		sendSms(context, phoneId, vo_vf.getVerificationId());
	}

	/**
	 * 发送短信
	 * 
	 * @param context
	 *            上下文引用
	 * @param phoneId
	 *            手机号
	 * @param yzm
	 *            验证码
	 */
	public void sendSms(Context context, String phoneId, String yzm) {
		// With no connection nothing is sent and no toast is shown; a response other than "0" is
		// also silent.
		if (Net_Util.isConnected(context)) {
			try {
				String msg_url = makeURL(phoneId, yzm);
				String data = Net_Util.getStringFromUrl_android(new URL(msg_url));
				Log.e("result", data);
				if (data.equals("0")) {
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	/**
	 * 拼接地址
	 * 
	 * @param phoneId
	 *            手机号
	 * @param yzm
	 *            验证码
	 * @return 拼接好的URL
	 */
	public String makeURL(String phoneId, String yzm) {
		String msg_url_all = null;
		try {
			String msg_info = String.format(context.getResources().getString(R.string.text), yzm);
			// Fills smsUrl in this order: name, signature, time, message, phone. Any exception
			// leaves the result null.
			msg_url_all = String.format(smsUrl, context.getResources().getString(R.string.name),
					encoder_utf8(md5_pwd(vo_vf.getTime())), encoder_utf8(vo_vf.getTime() + ""),
					encoder_utf8(msg_info), encoder_utf8(phoneId));
		} catch (Exception e2) {
		}

		return msg_url_all;
	}

	/**
	 * 对用户名 密码MD5加密
	 * 
	 * @param time
	 *            时间
	 * @return 对验证密码加密
	 */
	private String md5_pwd(long time) {
		// The signature input is a plain concatenation: name "a", pwd "b" and time 5 give "ab5",
		// hashed over the default-charset bytes.
		String src = context.getResources().getString(R.string.name) + context.getResources().getString(R.string.pwd)
				+ time;
		return MD5.getMD5(src.getBytes());
	}

	/**
	 * utf_8编码
	 * 
	 * @param str
	 * @return 百分比编码
	 */
	private String encoder_utf8(String str) {
		String result_str = null;
		try {
			result_str = URLEncoder.encode(str, UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result_str;
	}
}
