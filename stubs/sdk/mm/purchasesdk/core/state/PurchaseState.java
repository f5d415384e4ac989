// Stand-in for the China Mobile MM billing SDK's billing state (billing is not rebuilt).
package mm.purchasesdk.core.state;

public class PurchaseState {

	private static boolean handled;

	public static boolean isHandled() {
		return handled;
	}

	public static void setHandled(boolean value) {
		handled = value;
	}

}
