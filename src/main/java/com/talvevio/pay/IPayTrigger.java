/*
 * Routes an in-game purchase to carrier billing or Alipay, based on the SIM's provider name, a
 * requested pay type and the item's price. init builds each configured channel's IReflusher from
 * Pay_R.appInfo and sets up the shared carrier purchase object and the Alipay result handler, so
 * it must run after Pay_R.init and before any pay call. Each purchase saves a fresh bill id,
 * builds a Vo_PayBill and reports the request to analytics. It then hands the bill to the chosen
 * channel. Orders placed on the "chinamobile" path are saved through OrderUtil so tryPayAtStart
 * can recheck them on a later launch.
 */
package com.talvevio.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.plato.common.Net_Util;
import cn.plato.common.SIMCardInfo;

import com.estore.ui.CTEStoreSDKActivity;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.unicom.dcLoader.Utils;
import com.talvevio.pay.MM.IAPHandler;
import com.talvevio.pay.MM.IAPListener;
import com.talvevio.pay.MM.Reflusher_MM;
import com.talvevio.pay.alipay.Handler_Alipay;
import com.talvevio.pay.alipay.Reflusher_Alipay;
import com.talvevio.pay.ui.IReflusher;
import com.talvevio.pay.up.Reflusher_UP;
import com.talvevio.pay.up.UicomPayResultListener;
import com.talvevio.pay.vo.Vo_App;
import com.talvevio.pay.vo.Vo_Check;
import com.talvevio.pay.vo.Vo_PayBill;
import com.talvevio.pay.vo.Vo_Ware;
import com.talvevio.talkingGame.TGCustomEvent;
import com.talvevio.ycmpay.R;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import mm.purchasesdk.Purchase;

public abstract class IPayTrigger {

	/**
	 * Built in the constructor; its getProvidersName result is used as a key into Pay_R.appInfo,
	 * and the value "nocard" skips all carrier setup in init.
	 */
	protected SIMCardInfo scInfo = null;

	public Activity context = null;
	public Handler mHandler = null;
	/**
	 * Static, so it is shared by every instance; only init_CHINAMOBILE assigns it, and
	 * onCHINAMOBILE orders through it, so that init must have run first.
	 */
	public static Purchase purchase;
	public static String CNY="CNY";	
	/**
	 * Created in init_CHINAMOBILE and passed both to purchase.init and to every purchase.order
	 * call.
	 */
	protected IAPListener mListener;

	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException.
	 */
	public IPayTrigger(Context context) {
		super();
		scInfo = new SIMCardInfo(context);
		this.context = (Activity)context;
	}
	
	/**
	 * For any SIM other than "nocard", the "chinamobile" channel is set up whatever the provider,
	 * then "ct" or "chinaunicom" too when the provider name matches and has config. Separate try
	 * blocks keep one channel's failure from stopping the next. Example: provider "chinaunicom"
	 * sets up chinamobile, then unicom, then Alipay. Alipay is set up even with no SIM.
	 */
	public void init(IReflusher.UnitySender unitySender) {

		String name = scInfo.getProvidersName();
		Vo_App appinfo;
		if (name.compareTo("nocard") != 0) {
			try {
				appinfo = Pay_R.appInfo.get("chinamobile");
				init_CHINAMOBILE(appinfo, unitySender);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				appinfo = Pay_R.appInfo.get(name);
				if (appinfo != null) {
					if (name.compareTo("ct") == 0) {
						init_CT(appinfo, unitySender);
					} else if (name.compareTo("chinaunicom") == 0) {
						init_CHINAUNICOM(appinfo, unitySender);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		appinfo = Pay_R.appInfo.get(Pay_R.PayType_AliPay);
		init_Alipay(appinfo, unitySender);
	}

	/**
	 * The "ct" and "chinaunicom" channels share Reflusher_UP and differ only in the check URL
	 * resource.
	 */
	public void init_CT(Vo_App appinfo, IReflusher.UnitySender unitySender) {
		appinfo.setiReflusher(new Reflusher_UP(context, appinfo, context
				.getString(R.string.ctPay_url_check), unitySender));
	}

	public void init_CHINAUNICOM(Vo_App appinfo, IReflusher.UnitySender unitySender) {
		appinfo.setiReflusher(new Reflusher_UP(context, appinfo, context
				.getString(R.string.uniComPay_url_check), unitySender));
	}

	/**
	 * Replaces mListener and the static purchase on each call; the app id and key are set before
	 * purchase.init runs with the listener.
	 */
	public void init_CHINAMOBILE(Vo_App appinfo, IReflusher.UnitySender unitySender) {
		Log.i("PayTrigger", "init_CHINAMOBILE()");
		IAPHandler iapHandler = new IAPHandler(context);
		mListener = new IAPListener(context, iapHandler,unitySender);
		purchase = Purchase.getInstance();
		purchase.setAppInfo(appinfo.getAppID(), appinfo.getAppKey());
		purchase.init(context, mListener);
		appinfo.setiReflusher(new Reflusher_MM(context, appinfo, context
				.getString(R.string.pnm_mmPay_url_check), unitySender));
	}

	/**
	 * 
	 * 重要：阿里返回的支付结果通知在此进行处理
	 */
	@SuppressLint("HandlerLeak")
	public void init_Alipay(Vo_App appinfo, IReflusher.UnitySender unitySender) {

		Log.i("PayTrigger", "init_Alipay()");
		// mHandler is assigned only here; PayTrigger.onAliPay sends the SDK result string to it.
		if (appinfo != null) {
			appinfo.setiReflusher(new Reflusher_Alipay(context, appinfo,
					context.getString(R.string.aliPay_url_check), unitySender));
			mHandler = new Handler_Alipay(this.context,appinfo.getChannel());
		}

	}

	/**
	 * 选择支付
	 */
	public void startPay(int waresIndex, String playerId, String payType,
			int count) {

		// Passing PayType_Auto makes getPayName keep the SIM provider name, so startPay_Auto
		// chooses the channel by price.
		startPay(waresIndex, playerId, payType, Pay_R.PayType_Auto, count);
	}
	
	public boolean startPayByUiSelect(int waresIndex, String playerId, String payType,
			 String selectType,int count) {

		// No price rule applies here: the selected type alone picks the channel. Returns true only
		// when config exists and the name is "chinamobile" or "chinaunicom", or the selected type
		// is alipay. Example: PayType_PhonePay_UN maps to "chinaunicom" and starts onCHINAUNICOM.
		// A "ct" SIM with PayType_Auto returns false, but only after reporting the charge request.
		String name = getPayName(selectType);

		String tel = scInfo.getNativePhoneNumber();
		// The UUID is saved by getPayBill and sent to analytics, but it is not stored in the
		// Vo_PayBill itself.
		String billId = UUID.randomUUID().toString();
		Vo_PayBill pb = getPayBill(waresIndex, playerId, payType, tel, billId);
		
		Vo_App appinfo = Pay_R.appInfo.get(name);

		if (appinfo != null) {
			float price = Float.parseFloat(appinfo.getWaresData()
					.get(waresIndex).getPrice());
			TGCustomEvent.CustomEvent1(TGCustomEvent.PayRequest,
					String.valueOf(waresIndex), String.valueOf(waresIndex));
			TDGAVirtualCurrency.onChargeRequest(billId, String.valueOf(waresIndex),
					price, CNY, count, selectType);
			
			if(name.equals("chinamobile")){
				this.onCHINAMOBILE(appinfo, pb, context);
				return  true;
			}else if(name.equals("chinaunicom")){
				this.onCHINAUNICOM(appinfo, pb, context);
				return  true;
			}else if(selectType.equals(Pay_R.PayType_AliPay)){
				startPay_Alipay(pb);
				return  true;
			}
		}
		return false;
		
	}

	/**
	 * A null name or "chinamobile" always uses carrier billing, with no price limit. Other names
	 * go through startPay_Auto. A blank name, or a name with no config, starts nothing; so does
	 * carrier billing with no "chinamobile" config.
	 */
	public void startPay(int waresIndex, String playerId, String payType,
			String payCode,int count) {

		String name = getPayName(payCode);

		String tel = scInfo.getNativePhoneNumber();
		String billId = UUID.randomUUID().toString();
		Vo_PayBill pb = getPayBill(waresIndex, playerId, payType, tel, billId);
		if (name == null || name.compareTo("chinamobile") == 0) {
			Vo_App appinfo = Pay_R.appInfo.get("chinamobile");
			if (appinfo != null) {
				tg_Evt_Pay(waresIndex, payCode, count, billId, appinfo);
				onCHINAMOBILE(appinfo, pb, context);
			}

		} else {
			if (name != null && name.trim().length() > 0) {

				Vo_App appinfo = Pay_R.appInfo.get(name);
				if (appinfo != null) {

					float price = tg_Evt_Pay(waresIndex, payCode, count,
							billId, appinfo);

					// The price comes from the same channel's ware entry and decides
					// startPay_Auto's carrier limit.
					startPay_Auto(payCode, name, pb, appinfo, price);
				}
			}
		}
	}

	protected float tg_Evt_Pay(int waresIndex, String payCode, int count,
			String billId, Vo_App appinfo) {
		// The price string is read from this channel's own ware table, so the same index can cost
		// differently per channel. A missing ware or an unparsable price throws to the caller
		// before anything is reported.
		float price = Float.parseFloat(appinfo.getWaresData().get(waresIndex)
				.getPrice());
		
		Log.e("price", ""+price);
		
		TGCustomEvent.CustomEvent1(TGCustomEvent.PayRequest,
				String.valueOf(waresIndex), String.valueOf(waresIndex));
		TDGAVirtualCurrency.onChargeRequest(billId,
				String.valueOf(waresIndex), price, CNY, count, payCode);
		return price;
	}

	/**
	 * 获取支付方式的名称
	 * 
	 * @param PayType
	 *            - 支付的种类
	 */
	private String getPayName(String PayType) {
		// 存放SimCard的信息
		String name = scInfo.getProvidersName();
		// Starts from the SIM provider name; only the three explicit pay types override it. Any
		// other type, such as PayType_Auto or PayType_PhonePay, keeps the provider name. Example:
		// PayType_PhonePay_MM on a "ct" SIM gives "chinamobile". A null PayType throws.
		if (PayType.compareTo(Pay_R.PayType_AliPay) == 0) {
			name = Pay_R.PayType_AliPay;
		}
		if (PayType.compareTo(Pay_R.PayType_PhonePay_MM) == 0) {
			name = "chinamobile";
		}
		if (PayType.compareTo(Pay_R.PayType_PhonePay_UN) == 0) {
			name = "chinaunicom";
		}
		return name;
	}

	/**
	 * 取得需要支付的Bill
	 * 
	 * @param waresIndex
	 *            唯一标识
	 * @param playerId
	 *            玩家的ID
	 * @param payType
	 *            支付的方式/渠道
	 * @param tel
	 *            支付的电话号码
	 * @return
	 */
	protected Vo_PayBill getPayBill(int waresIndex, String playerId,
			String payType, String tel, String billId) {

		// Each call overwrites the previous bill id under the same key, so only the latest one is
		// kept; commit writes synchronously.
		SharedPreferences spf = this.context.getSharedPreferences(context
				.getResources().getString(R.string.yzm_key),Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString(context.getResources().getString(R.string.billId),
				billId);
		editor.commit();

		Vo_PayBill pb = new Vo_PayBill(waresIndex, playerId, payType, tel);
		return pb;
	}

	/**
	 * 开始支付 自动
	 * 
	 * @param name
	 *            支付方式（空则使用支付宝）
	 * @param pb
	 *            支付数据
	 * @param appinfo
	 *            配置数据
	 * @param price
	 *            商品价格（30元以下走运营商支付）
	 */
	private void startPay_Auto(String PayType, String name, Vo_PayBill pb,
			Vo_App appinfo, float price) {

		// A carrier path is possible only when the name has config and is not "nocard". With
		// PayType_Auto, a price of 30 or less tries carrier billing and a higher price goes to
		// Alipay. For example, 30 on "chinaunicom" calls onCHINAUNICOM, 30.5 calls Alipay, and 30
		// on "ct" falls back to Alipay. Types starting with PayType_PhonePay fall back the same
		// way. Any other type, such as "uucun", starts nothing.
		boolean canPhonePay = name != null
				&& Pay_R.appInfo.containsKey(name)
				&& name.compareTo("nocard") != 0;

		if (canPhonePay) {
			if (PayType.compareTo(Pay_R.PayType_Auto) == 0) {
				if (price <= Pay_R.maxPayByTel) {
					if (onPhonePay(name, pb, appinfo) == false) {
						startPay_Alipay(pb);
					}
				} else {
					startPay_Alipay(pb);
				}
			} else if (PayType.startsWith(Pay_R.PayType_PhonePay)) {
				if (onPhonePay(name, pb, appinfo) == false) {
					startPay_Alipay(pb);
				}
			} else if (PayType.compareTo(Pay_R.PayType_AliPay) == 0) {
				startPay_Alipay(pb);
			}
		} else {
			startPay_Alipay(pb);
		}
	}

	/**
	 * 开始支付 支付宝
	 * 
	 * @param pb
	 *            支付数据
	 */
	private void startPay_Alipay(Vo_PayBill pb) {
		// Offline, only an error toast is shown; no bill reaches the Alipay reflusher.
		if (Net_Util.isConnected(context)) {
			Vo_App appinfo = Pay_R.appInfo.get(Pay_R.PayType_AliPay);
			onAliPay(appinfo, pb, context);
		} else {
			Toast
					.makeText(context,
							context.getString(R.string.aliPay_err_net), 1000)
					.show();
		}
	}

	/**
	 * 开始支付 电话
	 * 
	 * @param name
	 *            支付的渠道
	 * @param pb
	 *            支付数据
	 * @param appinfo
	 *            配置信息
	 */
	private boolean onPhonePay(String name, Vo_PayBill pb, Vo_App appinfo) {
		// Returns false for "ct" and any unknown name so the caller falls back to Alipay. True
		// means a carrier flow was started, not that payment succeeded.
		boolean result = false;
		if (appinfo != null) {
			// 电信不走话费支付
			if (name.compareTo("ct") != 0) {
				if (name.compareTo("chinaunicom") == 0) {
					onCHINAUNICOM(appinfo, pb, context);
					result = true;
				} else if (name.compareTo("chinamobile") == 0) {
					onCHINAMOBILE(appinfo, pb, context);
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * startPay_Alipay passes the config stored under PayType_AliPay, which is null if no Alipay
	 * file was loaded.
	 */
	protected abstract void onAliPay(Vo_App appinfo, Vo_PayBill pBill,
			Activity context);

	protected void onCT(Vo_App appinfo, Vo_PayBill pBill, Activity context) {
		try {
			// Any exception, such as a missing ware, is only printed, and the bill is then never
			// registered with the reflusher.
			Vo_Ware vo = appinfo.getWaresData().get(pBill.getWaresIndex());

			Intent intent = new Intent();
			intent.setClass(context, CTEStoreSDKActivity.class); // 必须设置此处
			Bundle bundle = new Bundle();
			bundle.putString("appcode", vo.getWaresid()); // 必选字段
			bundle.putString("channelId", "2234"); // 必选字段
			bundle.putBoolean("ScreenHorizontal", false); // 横竖屏选中 false
															// false竖屏 true 横屏
			bundle.putString("chargeName", vo.getWaresName()); // 商品名称
			bundle.putInt("priceType", 0); // 价格模式 为0：慢充模式 不填默认为0
			bundle.putString("price", vo.getPrice()); // 价格
			// A UUID with its dashes removed gives a 32-character hex request id.
			bundle.putString("requestId", UUID.randomUUID().toString()
					.replaceAll("-", ""));// 随机串 r 不可以为空
			intent.putExtras(bundle);
			// 请求页面，返回参数 requestCode
			context.startActivityForResult(intent, 0);

			// 准备处理支付回调
			appinfo.getiReflusher().setBill(pBill);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Yields a 14-digit timestamp; it is used only inside onCHINAUNICOM's UI-thread runnable,
	 * which keeps this non-thread-safe formatter on one thread.
	 */
	private Format format = new SimpleDateFormat("yyyyMMddHHmmss");

	protected void onCHINAUNICOM(final Vo_App appinfo, final Vo_PayBill pBill,
			final Activity context) {
		try {
			// The unicom SDK is re-initialised before every purchase, and init and pay each get
			// their own UicomPayResultListener. setBill runs right after the runnable is posted,
			// before it has run.
			final Vo_Ware vo = appinfo.getWaresData().get(pBill.getWaresIndex());
			// chargeCode 计费点 3个9位数字长度 不是让随意填的，请开发人员按照要求填写数据 product
			
			context.runOnUiThread(new Runnable() {
				
			@Override
			public void run() {
				
				///////////////////////// 初始化/////////////////////////////////////////
				
				Utils.getInstances().init(context,
						appinfo.getAppID(), 
						appinfo.getAppKey(),  
						appinfo.getCpId(), 
						appinfo.getCompanyName(),
						appinfo.getTel(),
						appinfo.getGameName(), 
						"uid", new UicomPayResultListener(context,appinfo.getChannel()));
				/////////////////////////////////////////////////////////////////////


				Utils.getInstances().setBaseInfo(context,
						false, // 是否显示基地图标 true 显示 false 不显示，默认不显示
						true,
						""); // 加速后是否能返回游戏 trun 可以返回 false 默认 不填 默认false

				Utils.getInstances().pay(context,
						vo.getWaresid(), // 计费代码
						"",
						vo.getWaresName(),
						vo.getPrice(),
						format.format(new Date()),
						new UicomPayResultListener(context,appinfo.getChannel()));

			}
		});

			// 准备处理支付回调
			appinfo.getiReflusher().setBill(pBill);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	protected void onCHINAMOBILE(final Vo_App appinfo, final Vo_PayBill pBill,
			final Activity context) {

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					// A null or "NA" ware id skips the order with no message. purchase.order is
					// called with quantity 1, while its returned order id is stored on the bill
					// and saved with PRODUCT_NUM. Any exception shows the pay_Failure toast.
					Vo_Ware vo = appinfo.getWaresData().get(
							pBill.getWaresIndex());

					String produId = vo.getWaresid();
					if (produId != null && !(produId.equals("NA"))) {

						pBill.setExorderno(purchase.order(context, produId, 1,
								mListener));
						
						
						OrderUtil.addExorderno(context,pBill.getExorderno(),produId,Pay_R.PRODUCT_NUM);

					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context,
							context.getString(R.string.pay_Failure),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	

	public void tryPayAtStart(){
		// Each saved order id is rechecked through the reflusher of the current SIM provider's
		// config, tagged with that config's channel. Nothing is removed here. If the provider has
		// no config, nothing happens; init must have run so the reflusher exists.
		Set<String> exordernos = OrderUtil.getExordernos(context);
		if(exordernos == null || exordernos.size() <= 0){
			return;
		}
		for (String e: exordernos) {
			String pName = scInfo.getProvidersName();
			Vo_App app = Pay_R.appInfo.get(pName);
			if(app != null){
				IReflusher iReflusher = app.getiReflusher();
				Vo_Check checkInfo = new Vo_Check(e,app.getChannel());
				iReflusher.uf_Try2Reflush(context, checkInfo);
			}
		}
		
		
	}
	
	
	protected void onCT_RE(Vo_App appinfo, String exorderno,
			Activity context) {
	}
	
	protected void onCHINAUNICOM_RE(Vo_App appinfo, String exorderno,
			final Activity context){
	}
	
	protected void onCHINAMOBILE_RE(final Vo_App appinfo, final String exorderno,
			final Activity context) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

}
