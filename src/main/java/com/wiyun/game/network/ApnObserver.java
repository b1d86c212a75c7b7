/*
 * Passes content-change notifications to the network monitor: any change under the observed URI
 * makes it re-read the proxy settings.
 */
package com.wiyun.game.network;

import android.database.ContentObserver;
import android.os.Handler;

class ApnObserver extends ContentObserver {
	final NetworkInfo monitor;

	ApnObserver(NetworkInfo monitor, Handler handler) {
		super(handler);
		this.monitor = monitor;
	}

	@Override
	public void onChange(boolean selfChange) {
		this.monitor.updateProxy();
	}
}
