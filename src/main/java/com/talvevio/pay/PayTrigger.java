/*
 * Runs the Alipay payment on a background thread and posts the SDK's result string to mHandler as
 * a message with what 1.
 */
package com.talvevio.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.talvevio.pay.vo.Vo_AliPayOrder;
import com.talvevio.pay.vo.Vo_App;
import com.talvevio.pay.vo.Vo_PayBill;
import com.talvevio.pay.vo.Vo_Ware;
import com.talvevio.talkingGame.TGCustomEvent;

public class PayTrigger extends IPayTrigger {

	public PayTrigger(Context context) {
		super(context);
	}

	@Override
	protected void onAliPay(Vo_App appinfo, final Vo_PayBill pBill, final Activity context) {
		// The order is built from the ware at the bill's index in the Alipay config. The bill is
		// registered before the thread starts, so the result handling can find it.
		Vo_Ware vo = appinfo.getWaresData().get(pBill.getWaresIndex());
		
		final Vo_AliPayOrder  aliPayOrder = new Vo_AliPayOrder("ALIPAY_PARTNER_ID",vo.getWaresName(),
				vo.getDesc(), Float.parseFloat(vo.getPrice()),pBill.getWaresIndex());
		
		// 准备处理支付回调
		appinfo.getiReflusher().setBill(pBill);
		// The SDK call runs on a new thread, not the caller's. The analytics event fires only
		// after the result is sent; any exception is only printed.
		new Thread() {
			public void run() {
				try {
					
					AliPay alipay = new AliPay(context, mHandler);
					String result = alipay.pay(aliPayOrder.toOrderStr_Rsa());
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					mHandler.sendMessage(msg);
					
					TGCustomEvent.CustomEvent4StartPay_AliPay(context, pBill.getWaresIndex(), 1);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}.start();
	}

}
