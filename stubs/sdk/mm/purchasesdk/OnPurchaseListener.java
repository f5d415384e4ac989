// Stand-in for the China Mobile MM billing SDK's result listener (billing is not rebuilt).
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

	/** Keys of the map that onBillingFinish gets. */
	String ORDERID = "OrderId";
	String PAYCODE = "Paycode";

	void onBillingFinish(int code, HashMap params);

}
