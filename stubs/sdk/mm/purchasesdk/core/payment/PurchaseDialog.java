// Stand-in for the China Mobile MM billing SDK's payment step: no money moves, it answers unpaid
// (the player cancelled) unless a test's own call to setPaid(true) makes it answer paid.
package mm.purchasesdk.core.payment;

import android.content.Context;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;
import mm.purchasesdk.core.state.PurchaseState;

public class PurchaseDialog {

	private static boolean paid;

	private HashMap<String, String> params;

	public static void setPaid(boolean value) {
		paid = value;
	}

	public PurchaseDialog(Context context, HashMap<String, String> params, OnPurchaseListener listener) {
		this.params = params;
	}

	/** Bills once and hands the outcome to the listener. */
	public void show(Context context, OnPurchaseListener listener) {
		PurchaseState.setHandled(true);
		listener.onBillingFinish(paid ? Purchase.BILL_ORDER_OK : Purchase.BILL_CANCEL_FAIL, params);
	}

}
