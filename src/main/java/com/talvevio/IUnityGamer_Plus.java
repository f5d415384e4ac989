/*
 * An abstract Unity bridge over UnityGamer that adds a startup gate, payment and analytics calls,
 * and social hooks. onCreate first scans installed packages for three package names taken from
 * resources; a match opens a dialog that ends the process, otherwise the base onCreate runs and,
 * on success, initSns, a retention report and a one-time network-state event follow. Most public
 * methods move their work to the UI thread with activity.runOnUiThread and send results back to
 * Unity through getUnitySender() to the "_OSCallBack" object. Subclasses supply social login,
 * binding, sharing and the WeiXin parameters.
 */
package com.talvevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.plato.common.Net_Util;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TalkingDataGA;
import com.talvevio.Vo.Vo_UpdataInfo;
import com.talvevio.Vo.Vo_version;
import com.talvevio.analysis.Analysisor;
import com.talvevio.analysis.CustomEventId;
import com.talvevio.social.vo.Vo_Location_s;
import com.talvevio.talkingGame.TGCustomEvent;
import com.talvevio.ycmpay.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供更多接口的抽象公共类，需要调用unity接口的游戏需要继承
 * 
 */
public abstract class IUnityGamer_Plus extends UnityGamer {
	/**
	 * Static, so one value is shared by every instance; nothing shown here assigns it.
	 */
	public static String Url_SnsSubmit = null;

	protected Vo_UpdataInfo upDataInfo = new Vo_UpdataInfo();

	public abstract void Sns_Bind(String id, String param);

	public abstract void Sns_Share(String meiID, String title, String message, String url);

	public abstract void openLogin();

	public abstract void shareWeiXin(String message);

	/**
	 * 获取微信分享的URL<br />
	 */
	public abstract String getShareURL_WeiXin();

	/**
	 * 获取微信的AppID<br />
	 */
	public abstract String getAppID_WeiXin();

	public abstract void sendSns2Ser();// 向服务器上传

	public abstract void initSns();// sns数据初始化

	public IUnityGamer_Plus(Activity activity) {
		super(activity);
	}

	@Override
	public boolean onCreate(Bundle savedInstanceState) {
		// Any exception from detection or startup is printed and turned into false, so the caller
		// sees the same result as a failed base onCreate.
		try {
			if (!detectCheat()) {
				if (super.onCreate(savedInstanceState)) {
					initSns();

					// Runs only after the base onCreate succeeds, so a failed start reports no new
					// user and no network state.
					Analysisor.getInstance().sendRetained();// 新用户增加
					// The preferences file name is gameId plus "netWorkState", so the first-run
					// marker is kept for each game separately.
					sendNetWorkState(CustomEventId.Evt_NetWorkStateFirst, Config.gameId
							+ "netWorkState");
					return true;
				} else {
					return false;
				}
			} else {
				openCheatDialog();
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 调试用onCreate，不做作弊检测和sns初始化 */
	public boolean onCreate_Debug(Bundle savedInstanceState) {
		return super.onCreate(savedInstanceState);
	}

	/** 检测游戏作弊软件 */
	private boolean detectCheat() {
		// Only packageName is read; the GET_PERMISSIONS flag also asks for permission data that is
		// not used.
		List<PackageInfo> packageInfos = activity.getPackageManager()
				.getInstalledPackages(PackageManager.GET_PERMISSIONS);
		for (PackageInfo info : packageInfos) {
			boolean u = info.packageName.equals(activity
					.getString(R.string.bmsq_packname));
			boolean h = info.packageName.equals(activity
					.getString(R.string.huluxia_packname));
			// The first two matches are folded into u so that h can be reused for the third name;
			// a match on any of the three returns true.
			u = u || h;
			h = info.packageName.equals(activity
					.getString(R.string.shaobing_packname));
			if (u || h) {
				// The detection event is sent before returning, so it is reported even though the
				// dialog then ends the process.
				TGCustomEvent.CustomEvent1(TGCustomEvent.detectCheat, null,
						null);
				return true;
			}
		}
		return false;
	}

	/**
	 * 无网时弹出窗口
	 */
	public void detectConnected() {
		final AlertDialog.Builder ad = new AlertDialog.Builder(activity)
				.setMessage(activity.getString(R.string.toast_noConnect))
				.setPositiveButton(activity.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
								int which) {
							// Pressing OK ends the whole process, not only the activity.
							System.exit(0); 
						}
					});
		// The builder is created on the calling thread, but show and the offline event run on the
		// UI thread; the event is logged each time this is called.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ad.show();
				TGCustomEvent.CustomEvent1(TGCustomEvent.offLine, null,
						null);
			}
		});
	}

	private void openCheatDialog() {
		AlertDialog.Builder ad = new AlertDialog.Builder(activity)
				.setMessage(activity.getString(R.string.zuobiTS))
				.setPositiveButton(activity.getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								System.exit(0); 
							}
						});
		// show is called directly, so this must run on the UI thread; here it is reached only from
		// onCreate.
		ad.show();
	}

	public String getVerCode() throws PackageManager.NameNotFoundException {
		// The int versionCode is joined with "" to make a String.
		return activity.getPackageManager().getPackageInfo(
				activity.getPackageName(), 0).versionCode
				+ "";
	}

	public void getPackVersion() throws PackageManager.NameNotFoundException {
		String pnString = activity.getPackageName();
		Vo_version vo = new Vo_version();
		vo.setVersionName(activity.getPackageManager().getPackageInfo(pnString,
				0).versionName);
		vo.setVersionCode(activity.getPackageManager().getPackageInfo(pnString,
				0).versionCode);

		Gson gSon = new Gson();
		String json = gSon.toJson(vo);
		// Sends a JSON object with the version name and code to Unity's getVersion callback.
		getUnitySender().UnitySendMessage("_OSCallBack", "getVersion", json);
	}

	public String getServerIP() {
		return upDataInfo.getServerIp();
	}

	public String getResService() {
		return upDataInfo.getResSerivce();
	}

	public void startPay(final int waresIndex, final int buyCount) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Unlike the overload with PayType, this one sends no analytics events.
				payTrigger.startPay(waresIndex, Config.playerID,
						getChannel(), buyCount);
			}
		});
	}

	public void startPay(final int waresIndex,
			final String PayType, final int buyCount) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both start events are logged, then payment starts, then the select event is
				// sent, in that order on the UI thread.
				TGCustomEvent.CustomEvent4StartPay(activity, waresIndex, buyCount);
				payTrigger.startPay(waresIndex, Config.playerID, getChannel(), PayType, buyCount);
				Analysisor.getInstance().sendPayEvt(waresIndex, CustomEventId.Evt_Pay_Select);
			}
		});

	}

	public void tryPayAtStart() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				payTrigger.tryPayAtStart();
			}
		});
	}

	// 事件打点
	public void sendEvt(final String evtID) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Analysisor.getInstance().sendEvent(evtID);
				TalkingDataGA.onEvent(evtID, null);
			}
		});
	}

	// 事件打点
	public void sendEvt(final String evtID, final String param) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Analysisor.getInstance().sendEvent(evtID, param);

				// The map is always empty, so param reaches only Analysisor, not TalkingDataGA.
				Map<String, Object> map = new HashMap<String, Object>();
				TalkingDataGA.onEvent(evtID, map);
			}
		});
	}

	// 首次启动时上报网络状态
	public void sendNetWorkState(final String evtID,
			final String SharedPreferencesKey) {
		SharedPreferences sps = activity.getSharedPreferences(
				SharedPreferencesKey, Activity.MODE_PRIVATE);
		// Only whether "data" is null matters; the stored text is just a marker that this report
		// was already sent.
		String spsData = sps.getString("data", null);
		if (spsData == null) {
			// The event is posted to the UI thread while the marker is committed at once, so the
			// marker is written even if the event later fails.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Analysisor.getInstance().sendEvent(evtID,
							Net_Util.getNetWorkState(activity));
				}
			});

			SharedPreferences.Editor data = activity.getSharedPreferences(
					SharedPreferencesKey, Activity.MODE_PRIVATE).edit();
			data.putString("data", "hello getSharedPreferences");
			data.commit();
		}
	}

	public void Sns_Location() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Wraps UnityGamer's location field; any exception is printed and Unity then
					// gets no getLocation callback.
					Vo_Location_s loca = new Vo_Location_s(
							IUnityGamer_Plus.this.location);
					Gson gSon = new Gson();
					String json = gSon.toJson(loca);
					getUnitySender().UnitySendMessage("_OSCallBack",
							"getLocation", json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	public abstract void Sns_isOauth(String oauthID);

	public abstract void Sns_getTopFriend(String oauthID);

}
