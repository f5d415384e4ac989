// Stand-in for the China Mobile MM billing SDK's billing view: a plain dialog with one button.
package mm.purchasesdk.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class PurchaseView extends Dialog {

	/** The order being billed. */
	public static class Info {
		private final HashMap<String, String> params;

		Info(HashMap<String, String> params) {
			this.params = params;
		}

		public HashMap<String, String> getParams() {
			return params;
		}
	}

	public final Context mContext;
	public final Info purchaseInfo;
	public final OnPurchaseListener purchaseListener;

	public PurchaseView(Context context, HashMap<String, String> params, OnPurchaseListener listener) {
		super(context);
		mContext = context;
		purchaseInfo = new Info(params);
		purchaseListener = listener;
		Button button = new Button(context);
		button.setId(android.R.id.button1);
		button.setText("OK");
		button.setOnClickListener(new ButtonClickListener(this));
		setContentView(button);
	}

	/** Called after a click has billed and closed the view. */
	void onButtonClick(View v) {
	}

}
