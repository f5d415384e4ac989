// Stand-in for the China Mobile MM billing SDK's entry point (billing is not rebuilt).
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

import mm.purchasesdk.core.ui.PurchaseView;

public class Purchase {

	/** The billing codes: paid, and cancelled by the player. */
	public static final int BILL_ORDER_OK = 102;
	public static final int BILL_CANCEL_FAIL = 401;

	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
	}

	/** Shows the billing view for the pay code and returns the new order's number. */
	public String order(Context context, String paycode, int count, OnPurchaseListener listener) {
		String orderId = UUID.randomUUID().toString().replace("-", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(OnPurchaseListener.ORDERID, orderId);
		params.put(OnPurchaseListener.PAYCODE, paycode);
		new PurchaseView(context, params, listener).show();
		return orderId;
	}

}
