/*
 * Keeps a process-wide record of whether Wi-Fi is connected and whether the preferred APN needs an
 * HTTP proxy. init builds the single instance. That instance registers NetworkChangeReceiver for
 * Wi-Fi state broadcasts and ApnObserver for carrier-table changes, and both write back into its
 * fields. The static query methods read those fields and return false or null when no instance
 * exists. destroy unregisters both callbacks so that init can later build a fresh instance.
 */
package com.wiyun.game.network;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Telephony;
import android.text.TextUtils;

import org.apache.http.HttpHost;

public class NetworkInfo {
	public interface ConnectionListener {
		void onConnected();

		void onDisconnected();
	}

	/**
	 * Package-visible so NetworkChangeReceiver can notify it; destroy clears it.
	 */
	ConnectionListener listener;

	private BroadcastReceiver receiver = new NetworkChangeReceiver(this);

	/**
	 * Created on the thread that builds the instance, which therefore needs a Looper;
	 * ApnObserver's callbacks run on it.
	 */
	private Handler handler = new Handler();

	private ContentObserver apnObserver = new ApnObserver(this, handler);

	private static final Uri APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	private Context context;

	private static NetworkInfo instance;

	/**
	 * Written by NetworkChangeReceiver after the initial supplicant-state check.
	 */
	boolean connected;

	private String proxyHost;

	private int proxyPort;

	private NetworkInfo(Context context, ConnectionListener callback) {
		// Keeps the application context rather than the caller's, because the registrations last
		// as long as the singleton.
		this.context = context.getApplicationContext();
		this.listener = callback;

		IntentFilter filter = new IntentFilter(
				WifiManager.NETWORK_STATE_CHANGED_ACTION);

		this.context.registerReceiver(this.receiver, filter);
		ContentResolver cr = this.context.getContentResolver();
		cr.registerContentObserver(
				Telephony.Carriers.CONTENT_URI, true,
				this.apnObserver);
		// Sets the starting state before any broadcast arrives; the listener is not called for
		// this initial value.
		this.connected = isWifiConnected(context);
		updateProxy();
	}

	public static void destroy() {
		if (instance != null) {
			Context ctx = instance.context;
			ctx.unregisterReceiver(instance.receiver);
			ctx.getContentResolver().unregisterContentObserver(
					instance.apnObserver);
			instance.context = null;
			instance.handler = null;
			instance.listener = null;
			instance = null;
		}
	}

	public static void init(Context context, ConnectionListener callback) {
		// Later calls are ignored, including their listener, until destroy runs.
		if (instance == null) {
			instance = new NetworkInfo(context, callback);
		}
	}

	private boolean isWifiConnected(Context context) {
		boolean connected = false;

		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (wm != null) {
			WifiInfo info = wm.getConnectionInfo();
			// Counts as connected only when the supplicant state is COMPLETED.
			if ((info != null)
					&& (info.getSupplicantState() == SupplicantState.COMPLETED))
				connected = true;
		}
		return connected;
	}

	public static boolean isWifi() {
		return instance == null ? false : instance.connected;
	}

	public static boolean isProxyNetwork() {
		return instance == null ? false : !TextUtils.isEmpty(instance.proxyHost);
	}

	public static HttpHost getProxy() {
		return instance == null ? null : new HttpHost(instance.proxyHost, instance.proxyPort);
	}

	/**
	 * Re-reads the preferred APN. Any exception, an empty result or another APN name clears
	 * proxyHost, which isProxyNetwork treats as no proxy; proxyPort is left unchanged when it is
	 * cleared.
	 */
	final void updateProxy() {
		ContentResolver cr = this.context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = cr.query(APN_URI, new String[] { "apn" }, null, null, null);
			if (cursor.moveToFirst()) {
				String apn = cursor.getString(0);
				// the cmwap access point needs the carrier's WAP gateway as HTTP proxy
				if ("cmwap".equalsIgnoreCase(apn)) {
					this.proxyHost = "10.0.0.172";
					this.proxyPort = 80;
				} else
					this.proxyHost = null;
			} else {
				this.proxyHost = null;
			}
		} catch (Exception e) {
			this.proxyHost = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
