/*
 * Base for the per-channel reflushers stored in each Vo_App. A caller sets the bill and uf_Reflush
 * reports its outcome to Unity, while uf_Try2Reflush settles a saved order by asking the check
 * server on a thread of its own.
 */
package com.talvevio.pay.ui;

import android.app.Activity;
import android.content.Context;

import cn.plato.common.Net_Util;

import com.talvevio.pay.OrderUtil;
import com.talvevio.pay.Pay_R;
import com.talvevio.pay.vo.Vo_App;
import com.talvevio.pay.vo.Vo_Check;
import com.talvevio.pay.vo.Vo_PayBill;

import java.net.URL;
import java.net.URLEncoder;

/**
 * Tells Unity the outcome of a payment channel's bills, and asks the channel's check server
 * about orders saved by an earlier run.
 */
public abstract class IReflusher {

	/**
	 * Sends data to a named function on a named Unity object; the gamer supplies the
	 * implementation.
	 */
	public interface UnitySender {
		void UnitySendMessage(String aimGameObj, String funcName, String data);
	}

	protected Activity context;
	protected Vo_App app;
	protected String checkUrl;
	protected UnitySender unitySender;
	/**
	 * Null until setBill. uf_Reflush(true) reads its ware index, so a success report needs a bill
	 * set first.
	 */
	protected Vo_PayBill bill;

	public IReflusher(Activity context, Vo_App app, String checkUrl,
			UnitySender unitySender) {
		this.context = context;
		this.app = app;
		this.checkUrl = checkUrl;
		this.unitySender = unitySender;
	}

	/** The bill whose outcome comes next. */
	public void setBill(Vo_PayBill bill) {
		this.bill = bill;
	}

	/** Tells Unity the outcome of the bill set last. */
	public void uf_Reflush(boolean paid) {
		if (paid) {
			unitySender.UnitySendMessage(Pay_R.UNITYKEY_CALLBACKOBJ,
					Pay_R.UnityKey_ON_PAY_SUCCESS, String.valueOf(bill.getWaresIndex()));
		} else {
			unitySender.UnitySendMessage(Pay_R.UNITYKEY_CALLBACKOBJ,
					Pay_R.UnityKey_ON_PAY_FAIL, Pay_R.UnityValue_ON_PAY_FAIL);
		}
	}

	/**
	 * Asks the check server, off the main thread, whether the saved order was paid: paid gives
	 * Unity the order's ware and deletes the order; an expired or unknown order is deleted and
	 * Unity gets its number; any other answer keeps it for the next start.
	 */
	public void uf_Try2Reflush(final Context context, final Vo_Check check) {
		new Thread() {
			public void run() {
				try {
					String exorderno = check.getExorderno();
					// The query value is Pay_R.id_channel filled with the order number and
					// channel, URL-encoded, and appended to checkUrl under
					// Pay_R.notifyParam_Check.
					String param = String.format(Pay_R.id_channel, exorderno, check.getChannel());
					String answer = Net_Util.getStringFromUrl_android(new URL(checkUrl + "?"
							+ Pay_R.notifyParam_Check + "=" + URLEncoder.encode(param, "UTF-8")));
					if ("1".equals(answer)) {
						String info = context.getSharedPreferences(OrderUtil.infoKey,
								Context.MODE_PRIVATE).getString(exorderno, "");
						// The ware id is the text before the first # of the order's saved info.
						// Missing info gives "", and an id no ware has gives index -1, which Unity
						// still receives.
						int index = app.getWaresIndex(info.split("#")[0]);
						OrderUtil.delExorderno(context, exorderno);
						unitySender.UnitySendMessage(Pay_R.UNITYKEY_CALLBACKOBJ,
								Pay_R.UnityKey_ON_PAY_SUCCESS, String.valueOf(index));
					} else if (answer != null && (answer.startsWith(Pay_R.Pay_OverTime_B)
							|| answer.startsWith(Pay_R.Pay_NoExites_C))) {
						OrderUtil.delExorderno(context, exorderno);
						unitySender.UnitySendMessage(Pay_R.UNITYKEY_CALLBACKOBJ,
								Pay_R.UnityKey_DEL_EXORDERNO, exorderno);
					}
				} catch (Exception e) {
					// Any network or parse failure is only printed, and the order stays saved for
					// a later try.
					e.printStackTrace();
				}
			}
		}.start();
	}

}
