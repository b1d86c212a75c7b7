/*
 * Tracks Wi-Fi connection state from network-state broadcasts, writing it into the monitor's
 * connected field and calling the listener only when the state flips.
 */
package com.wiyun.game.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

class NetworkChangeReceiver extends BroadcastReceiver {
	final NetworkInfo monitor;

	NetworkChangeReceiver(NetworkInfo monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		android.net.NetworkInfo ni = (android.net.NetworkInfo) intent
				.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		// A missing extra counts as disconnected.
		boolean connected = (ni != null) && (ni.isConnected());
		// A broadcast that repeats the current state does nothing.
		if (monitor.connected != connected) {
			monitor.connected = connected;
			if (connected) {
				if (monitor.listener != null)
					monitor.listener.onConnected();
			} else if (monitor.listener != null)
				monitor.listener.onDisconnected();
		}
	}
}
