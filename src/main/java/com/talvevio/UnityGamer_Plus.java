/*
 * Connects a Unity game to social login, sharing and payment setup on Android. Unity passes each
 * social platform as a type string, which Social.getSocialType_c2e turns into a SHARE_MEDIA value.
 * Much of the work is posted to the activity's UI thread. Results go back through getUnitySender()
 * as messages to the "_OSCallBack" object under loginDone, getTopFriend and isOauthed. Sharing
 * depends on binding: Sns_Share falls back to Sns_Bind for a platform that is not authorized, and
 * a successful bind calls sendSns2Ser. initSns calls ISnsor.init with the WeChat app ID and share
 * URL, and the other methods use ISnsor's static login, share and controller_Login members.
 */
package com.talvevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.plato.common.Net_Util;

import com.google.gson.Gson;
import com.talvevio.ycmpay.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.UMSsoHandler;
import com.talvevio.analysis.Analysisor;
import com.talvevio.analysis.CustomEventId;
import com.talvevio.pay.PayTrigger;
import com.talvevio.pay.ui.IReflusher;
import com.talvevio.social.ISnsor;
import com.talvevio.social.Snsor_Weibo;
import com.talvevio.social.umeng.FriendsListener;
import com.talvevio.social.umeng.LoginListener;
import com.talvevio.social.umeng.Social;

import java.util.List;

public abstract class UnityGamer_Plus extends IUnityGamer_Plus {

	public UnityGamer_Plus(Activity activity) {
		super(activity);
	}

	@Override
	public boolean onCreate(Bundle savedInstanceState) {
		return super.onCreate(savedInstanceState);
	}

	@Override
	public String getTalkingGameId() {
		return null;
	}

	@Override
	public String getTalkingChannleId() {
		return null;
	}

	/**
	 * Returns null here, but the bind, friend-list, share and isOauth paths call UnitySendMessage
	 * on this result, so they need a subclass that returns a real sender.
	 */
	@Override
	public IReflusher.UnitySender getUnitySender() {
		return null;
	}
	
	@Override
	public void initPay_R() {
	}
	
	@Override
	public void initPay(IReflusher.UnitySender unitySender) {
		// Each call builds a new PayTrigger for the activity and replaces any earlier one in
		// payTrigger.
		payTrigger = new PayTrigger(activity);
		payTrigger.init(unitySender);
	}
	
	@Override
	public void initSns() {

		ISnsor.init(activity, getAppID_WeiXin(), getShareURL_WeiXin());

		if (Net_Util.isConnected(activity)) {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm.getLine1Number();
			String swo = (number == null) ? "null" : (number.length() > 0) ? number : "NULL_resturn";
		}
	}

	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// The SSO handler is looked up by requestCode, so only results that belong to a registered
		// handler are forwarded; any other result is ignored here.
		UMSsoHandler sinaHandler = ISnsor.controller_Login
				.getConfig().getSsoHandler(requestCode);
		if (sinaHandler != null) {
			sinaHandler.authorizeCallBack(requestCode, resultCode, data);
			return;
		}
	}

	/**
	 * 发送
	 */
	@Override
	public void sendSns2Ser() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// A new Snsor_Weibo is created for every upload, and failures are only
					// printed, so callers never learn that an upload failed.
					ISnsor sns = new Snsor_Weibo();
					sns.upload(activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void Open_Tel() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (Net_Util.isConnected(activity)) {
					TelephonyManager tm = (TelephonyManager) activity
							.getSystemService(Context.TELEPHONY_SERVICE);
					String number = tm.getLine1Number();

					// A non-null, non-empty line number binds the phone at once; null or "" starts
					// Tel_Activity instead.
					if ((number != null) && (number.length() > 0)) {
						Sns_Bind("SOCIALTYPE_Tel", null);
						return;
					} else {
						Intent intent = new Intent(activity, Tel_Activity.class);
						activity.startActivity(intent);
					}
				} else {
					Toast.makeText(activity.getApplicationContext(),
							activity.getString(R.string.toast_noConnect),
							Toast.LENGTH_SHORT).show();
					Analysisor.getInstance().sendEvent(
							CustomEventId.Event_BangDingLianXiRen_noConnect);
				}
			}
		});
	}


	/** 绑定账号 **/
	@Override
	public void Sns_Bind(final String SnsType, final String txt4Weixin) {
		try {
			final SHARE_MEDIA sm = Social.getSocialType_c2e(SnsType);

			Runnable runWeiXin = new Runnable() {

				@Override
				public void run() {
					try {
						shareWeiXin(txt4Weixin);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			Runnable runUserLogin = new Runnable() {

				@Override
				public void run() {
					try {
						ISnsor.login.userLogin(sm, new LoginListener() {

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onComplete(int status, SocializeEntity entity) {
								try {
									super.onComplete(status, entity);
									// Only status 200 counts as bound; any other status does
									// nothing here beyond what LoginListener.onComplete does.
									if (status == 200) { // 绑定成功
										sendSns2Ser();
										getUnitySender().UnitySendMessage("_OSCallBack", "loginDone", SnsType);
										Toast.makeText(activity.getApplicationContext(),
												activity.getString(R.string.bingedSucc), Toast.LENGTH_SHORT).show();
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			// WEIXIN_CIRCLE shares through WeChat with txt4Weixin, SMS binds locally with no
			// login, and every other platform, including plain WEIXIN, goes through the login
			// flow.
			if (sm == SHARE_MEDIA.WEIXIN_CIRCLE) {
				activity.runOnUiThread(runWeiXin);
			} else if (sm == SHARE_MEDIA.SMS) {
				// Unlike the other two branches, this one runs on the caller's thread. It records
				// the bind as the boolean "SOCIALTYPE_Tel" in the preferences named by
				// Config.gameId, and commit() writes it synchronously before Unity is told.
				sendSns2Ser();
				SharedPreferences sp = activity.getSharedPreferences(Config.gameId, Activity.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("SOCIALTYPE_Tel", true);
				edit.commit();
				// Unity always receives "SOCIALTYPE_Tel" here, whatever string SnsType held.
				getUnitySender().UnitySendMessage("_OSCallBack", "loginDone", "SOCIALTYPE_Tel");
				// 绑定成功
				Toast.makeText(activity.getApplicationContext(),
						activity.getString(R.string.bingedSucc),
						Toast.LENGTH_SHORT).show();
				Analysisor.getInstance().sendEvent(
						CustomEventId.Event_BangDingLianXiRen_Sucess);
			} else {
				activity.runOnUiThread(runUserLogin);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 退出登录平台 **/
	public void Sns_loginOut(String SnsType) {
		try {
			final SHARE_MEDIA sm = Social.getSocialType_c2e(SnsType);

			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						ISnsor.login.userLoginOut(sm);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获得个人信息 **/
	public String Sns_PlatformInfo() {
		// Runs on the caller's thread with no catch, so any exception reaches the caller.
		return ISnsor.login.getPlatformInfo();
	}

	/** 获得好友列表 **/
	@Override
	public void Sns_getTopFriend(String SnsType) {
		try {
			final SHARE_MEDIA sm = Social.getSocialType_c2e(SnsType);

			// Unity gets the friends as JSON on _OSCallBack/getTopFriend.
			ISnsor.login.getFriendList(sm, new FriendsListener() {

				@Override
				public void onStart() {
				}

				@Override
				protected void onComplete_Error(int status) {
				}

				@Override
				protected void onComplete_200(List<UMFriend> data) {
					super.onComplete_200(data);
					getUnitySender().UnitySendMessage("_OSCallBack", "getTopFriend", new Gson().toJson(data));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 分享消息 **/
	@Override
	public void Sns_Share(final String SnsType, String shareURL, final String share_txt, final String game_url) {
		try {
			// The bitmap is set before the authorization check, so it is already in place for
			// every branch, including the fallback bind.
			ISnsor.share.setShareInfo_Bitmap(shareURL);

			final SHARE_MEDIA sm = Social.getSocialType_c2e(SnsType);
			boolean oauthed = ISnsor.login.isOauthed(sm);

			if (oauthed) {

				Runnable runnable = new Runnable() {

					@Override
					public void run() {
						try {

							if (sm == SHARE_MEDIA.SMS) {
								ISnsor.share.share(sm, getUnitySender());
							} else if ((sm == SHARE_MEDIA.WEIXIN)
									|| (sm == SHARE_MEDIA.WEIXIN_CIRCLE)) {
								// Through Sns_Bind, WEIXIN_CIRCLE shares share_txt via WeChat,
								// while WEIXIN matches neither special case there and starts a
								// login.
								Sns_Bind(SnsType, share_txt);
							} else {

								// Other platforms share only after the friend list loads; on an
								// error status onComplete_Error does nothing, so nothing is
								// shared.
								ISnsor.login.getFriendList(sm, new FriendsListener() {

									@Override
									public void onStart() {
									}

									@Override
									protected void onComplete_Error(int status) {
									}

									@Override
									protected void onComplete_200(List<UMFriend> data) {
										super.onComplete_200(data);
										// shareToSome must run first so that the friend-naming
										// content is set before share sends it.
										shareToSome(share_txt, game_url, data);
										ISnsor.share.share(sm, getUnitySender());
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				activity.runOnUiThread(runnable);

			} else {
				// When the platform is not authorized, the share is not retried after the bind
				// completes.
				Sns_Bind(SnsType, share_txt);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * data must hold at least one friend. With 0 friends, last is -1, first truncates to 0 and
	 * get(0) throws. Example: 5 friends gives last=4 and first in 0..3; first=3 names friends 3 and
	 * 4 and leaves the third slot empty.
	 */
	protected void shareToSome(final String share_txt, String game_url,
			List<UMFriend> data) {

		int last = data.size() - 1;
		// The cast truncates, so first is 0..last-1 when last>0 and 0 when last is 0. The last
		// friend only appears as a following name.
		int first = (int) (Math.random() * last);

		String n_1 = String.format(toOne, data.get(first).getName());

		String n_2 = "";
		if (first + 1 <= last) {
			n_2 = String.format(toOne, data.get(first + 1).getName());
		}

		String n_3 = "";
		if (first + 2 <= last) {
			n_3 = String.format(toOne, data.get(first + 2).getName());
		}

		// Argument order is share_txt, up to three names, then game_url; with only 2 friends and
		// first=0, n_3 stays "".
		String content = String.format(shareTo, share_txt, n_1, n_2, n_3, game_url);

		ISnsor.share.setShareInfo_Content(content);
	}

	@Override
	public void Sns_isOauth(final String SnsType) {
		try {
			final SHARE_MEDIA sm = Social.getSocialType_c2e(SnsType);
			// Answers synchronously on the caller's thread: "1" when authorized, otherwise "0".
			boolean oauthed = ISnsor.login.isOauthed(sm);
			if (oauthed) {
				getUnitySender().UnitySendMessage("_OSCallBack", "isOauthed", "1");
			} else {
				getUnitySender().UnitySendMessage("_OSCallBack", "isOauthed", "0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void openLogin() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
}
