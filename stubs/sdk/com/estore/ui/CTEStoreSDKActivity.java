// Stand-in for the China Telecom e-store pay screen (billing is not rebuilt; nothing starts it).
package com.estore.ui;

import android.app.Activity;

public class CTEStoreSDKActivity extends Activity {
}
