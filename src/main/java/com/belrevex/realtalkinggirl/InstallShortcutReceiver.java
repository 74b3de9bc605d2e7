/*
 * Receives broadcasts, but onReceive has an empty body, so nothing happens on receipt.
 */
package com.belrevex.realtalkinggirl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallShortcutReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
