/*
 * Handles a click on a purchase-view button by reopening the billing dialog unless the purchase is
 * already handled, then resetting that flag and closing the view.
 */
package mm.purchasesdk.core.ui;

import android.view.View;
import mm.purchasesdk.core.payment.PurchaseDialog;
import mm.purchasesdk.core.state.PurchaseState;

/**
 * ButtonClickListener     计费界面按钮的点击事件
 */
class ButtonClickListener implements View.OnClickListener {
    final PurchaseView owner;

    ButtonClickListener(PurchaseView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // 尚未处理时重新发起计费
        if (!PurchaseState.isHandled()) {
            new PurchaseDialog(owner.mContext, owner.purchaseInfo.getParams(), owner.purchaseListener).show(owner.mContext, owner.purchaseListener);
        }
        // Cleared on every click, so the next click opens the billing dialog again unless
        // something sets the handled flag first.
        PurchaseState.setHandled(false);
        owner.dismiss();
        owner.onButtonClick(v);
    }
}
