/*
 * Connects an Android activity that hosts a Unity player to the shared game base class. It shows
 * the player view, fills the inherited upDataInfo from string resources, and routes sharing,
 * analytics IDs and payment through this package's classes. Every share path takes its URL from
 * getGameUrl, which reads the share URL that startWithOutUpdateCheck stores. Messages back to the
 * game go through UnityPlayer.UnitySendMessage.
 */
package com.talvevio.pnm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.talvevio.UnityGamer_Plus;
import com.talvevio.pay.Pay_R;
import com.talvevio.pay.ui.IReflusher;
import com.talvevio.social.ISnsor;

public class UnityGamer_Run extends UnityGamer_Plus {

	private UnityPlayer mUnityPlayer = null;

	public UnityGamer_Run(Activity activity, UnityPlayer mUnityPlayer) {
		super(activity);
		this.mUnityPlayer = mUnityPlayer;
		Url_SnsSubmit = activity.getString(R.string.sns_Url);
	}

	public void saveNotifyInfo(String titleString, String contentString,
			String urlString) {
		SharedPreferences prefs = activity.getSharedPreferences(
				NotifyReceiver4Pusher.BROADCAST_RECEIVER_NOTIFY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor saveInfos = prefs.edit();
		saveInfos.putString(
				NotifyReceiver4Pusher.BROADCAST_RECEIVER_NOTIFY_TITLE,
				titleString);
		saveInfos.putString(
				NotifyReceiver4Pusher.BROADCAST_RECEIVER_NOTIFY_CONTENT,
				contentString);
		saveInfos.putString(
				NotifyReceiver4Pusher.BROADCAST_RECEIVER_NOTIFY_URL, urlString);
		// commit writes synchronously, so the three values are stored when this returns, replacing
		// earlier values under the same keys.
		saveInfos.commit();
	}

	@Override
	public IReflusher.UnitySender getUnitySender() {
		// Each call builds a new sender that logs the target object, method and payload, then
		// passes them to Unity unchanged.
		return new IReflusher.UnitySender() {

			@Override
			public void UnitySendMessage(String aimGameObj, String funcName,
					String data) {
				Log.i("UnitySendMessage",
						String.format("%s,%s : %s", aimGameObj, funcName, data));
				UnityPlayer.UnitySendMessage(aimGameObj, funcName, data);
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Replaces the activity's content view, so it must run on the UI thread. Afterwards it stores
	 * the installed versionCode and the resource URLs in upDataInfo, so the share text below can
	 * embed the stored share URL.
	 */
	public void startWithOutUpdateCheck() throws PackageManager.NameNotFoundException {
		View playerView = mUnityPlayer.getView();
		activity.setContentView(playerView);
		playerView.requestFocus();

		upDataInfo.setCode(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
		upDataInfo.setResSerivce(activity.getString(R.string.settings_reserivce));
		upDataInfo.setServerIp(activity.getString(R.string.settings_serverip));
		upDataInfo.setShareUrl(activity.getString(R.string.settings_shareurl));
		upDataInfo.setUrl(activity.getString(R.string.settings_dlurl));
		String gameUrl = getGameUrl();
		// 分享内容
		String infoStr = String.format(activity.getString(R.string.str_share), activity.getString(R.string.share_txt), gameUrl);
		// The text is the str_share format filled with share_txt and then the game URL, kept on
		// the static ISnsor.share for later shares.
		ISnsor.share.setShareInfo_Content(infoStr);
	}

	@Override
	public String getAppID_WeiXin() {
		return activity.getString(R.string.appid_weixin);
	}

	@Override
	public String getShareURL_WeiXin() {
		return getGameUrl();
	}

	@Override
	public void Sns_Share(String SnsType, String shareURL, String share_txt, String game_url) {
		// The caller's game_url is ignored; the URL from upDataInfo always replaces it.
		super.Sns_Share(SnsType, shareURL, share_txt, getGameUrl());
	}
	
	private String getGameUrl() {
		String gameUrl = null;
		if (upDataInfo != null) {
			gameUrl = upDataInfo.getShareUrl();
		}
		return gameUrl;
	}

	@Override
	public void shareWeiXin(String share_txt) {
		// The text goes through a static field rather than the intent, so it must be set before
		// startActivity for WeiXinActivity to read it.
		WeiXinActivity.txt = share_txt;
		Intent intent = new Intent(activity, WeiXinActivity.class);
		intent.putExtra("weixinAppId", getAppID_WeiXin());
		intent.putExtra("weixinShareUrl", getShareURL_WeiXin());
		activity.startActivity(intent);
	}

	/**
	 * Reads the manifest meta-data entry keyed by the tdga_APPID resource, and returns null if the
	 * package lookup fails or the entry is absent.
	 */
	@Override
	public String getTalkingGameId() {
		String TD_APPID = null;
		try {
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			TD_APPID = appInfo.metaData.getString(activity.getString(R.string.tdga_APPID));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return TD_APPID;
	}

	@Override
	public String getTalkingChannleId() {
		String CHANNELID = null;
		try {
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			CHANNELID = appInfo
					.metaData.getString(activity.getString(R.string.tdga_CHANNELID));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return CHANNELID;
	}

	@Override
	public void initPay(IReflusher.UnitySender unitySender) {
		payTrigger = new PayTrigger_Pnm(activity, getChannel());
		payTrigger.init(unitySender);
	}

	@Override
	public void initPay_R() {
		try {
			// The static appinfo_MM and appinfo_Alipay values are read after this call and
			// registered under the chinamobile key and the AliPay pay type. An exception is only
			// printed and skips the remaining puts.
			PayTrigger_Pnm.getAppInfo(activity, getChannel());
			Pay_R.appInfo.put("chinamobile", PayTrigger_Pnm.appinfo_MM);
			Pay_R.appInfo.put(Pay_R.PayType_AliPay, PayTrigger_Pnm.appinfo_Alipay);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Always uses PayType_PhonePay_MM; for example, startPay(2, 1) becomes startPay(2,
	 * PayType_PhonePay_MM, 1).
	 */
	@Override
	public void startPay(int waresIndex, int buyCount) {
		try {
			startPay(waresIndex, Pay_R.PayType_PhonePay_MM, buyCount);
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, activity.getString(R.string.str_payerror), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void startPay(final int waresIndex, final String payType, final int buyCount) {
		try {
			// Failures from the base flow never reach the caller; they become a str_payerror
			// toast, posted through runOnUiThread from any thread.
			super.startPay(waresIndex, payType, buyCount);
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, activity.getString(R.string.str_payerror), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

}
