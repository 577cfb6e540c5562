/*
 * Tracks device connectivity and passes each change on to registered listeners. startListen
 * registers a NetworkReceiver for CONNECTIVITY_ACTION on the application context. Each broadcast
 * refreshes mNetworkInfo, recomputes mConnected and hands both to every listener, by default
 * through a main-looper Handler after a 500 ms delay. getNetworkInfo and isConnected return the
 * values from the latest broadcast, so isConnected stays false until the first one arrives. The
 * listener set is guarded by mMutex, while startListen and stopListen are synchronized on the
 * instance and use mIsListening so that repeated calls do nothing.
 */
package com.synerel.vcsp.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class VCSPNetworkMgr {
	private final static boolean DBG = false;

	/**
	 * Build.VERSION.SDK holds the API level as a string; it is parsed once so onReceive can
	 * compare it with 14.
	 */
	private static final int SDK = Integer.parseInt(Build.VERSION.SDK);

	private static VCSPNetworkMgr gInstance = null;

	private final static int DELAY_NOTIFY_INTERVAL = 500;

	/**
	 * Lazily creates one shared instance with double-checked locking; only the context from the
	 * first call is used, and contexts passed later are ignored.
	 */
	public static VCSPNetworkMgr getInstance(final Context context) {
		if (gInstance == null) {
			synchronized (VCSPNetworkMgr.class) {
				if (gInstance == null) {
					gInstance = new VCSPNetworkMgr(context);
				}
			}
		}

		return gInstance;
	}

	private boolean mDelayNotify;
	private boolean mConnected;
	private volatile boolean mIsListening;

	private final Context mContext;
	private final Handler mHandler;
	private final Set<INetworkListener> mListener;
	private final Object mMutex;
	private final NetworkReceiver mNetworkReceiver;
	private NetworkInfo mNetworkInfo;

	public VCSPNetworkMgr(final Context context) {
		// The receiver is registered and unregistered on this application context, not on the
		// context passed in.
		mContext = context.getApplicationContext();
		mDelayNotify = true;
		// Delayed notifications are posted to this main-looper handler, so they run on the main
		// thread.
		mHandler = new Handler(context.getMainLooper());
		// A set, so adding the same listener twice stores it once and it is notified once per
		// change.
		mListener = new HashSet<INetworkListener>(5);
		mMutex = new Object();
		mNetworkReceiver = new NetworkReceiver();
		mConnected = false;
	}
	/**
	 * SDKVER >= 14
	 */
	public static NetworkInfo getActiveNetworkInfo(final Context context) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = null;
		try {
			networkInfo = connectivityManager.getActiveNetworkInfo();
		} catch (Exception e) {
		}
		// Any failure in the lookup, including a null manager, leaves the result null, which
		// onReceive treats as disconnected.
		return (connectivityManager != null ? networkInfo : null);
	}

	private static String getLocalIpAddressInner() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface networkInterface = interfaces.nextElement();
				Enumeration<InetAddress> addresses = networkInterface
						.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress inetAddress = addresses.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						// Return the first non-loopback IPv4 address
						if (inetAddress instanceof Inet4Address) {
							final String ipAddr = (inetAddress
									.getHostAddress()).toString();
							return ipAddr;
						}
					}
				}
			}
		} catch (SocketException ex) {
			VCSPMyLog.error(VCSPNetworkMgr.class, "getLocalIpAddressInner", ex);
		}
		return null;
	}

	/**
	 * SDKVER < 14
	 */
	private NetworkInfo getNetworkInfo(Intent intent) {
		NetworkInfo info = intent
				.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		return info;
	}


	private void notifyINetworkListener(final Context context,
			final boolean isConnected, final NetworkInfo networkInfo) {
		synchronized (mMutex) {
			if (mListener.isEmpty()) {
				return;
			}

			for (final INetworkListener listener : mListener) {
				// With delay on, each listener gets its own Runnable holding this broadcast's
				// values, so a listener removed within the 500 ms still receives that callback.
				// Without delay, listeners are called directly while mMutex is held.
				if (mDelayNotify) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							listener.onNetworkChanged(isConnected, networkInfo);
						}
					}, DELAY_NOTIFY_INTERVAL);
				} else {
					listener.onNetworkChanged(isConnected, networkInfo);
				}
			}
		}
	}

	public VCSPNetworkMgr addNetworkListener(INetworkListener listener) {
		synchronized (mMutex) {
			mListener.add(listener);
		}
		return this;
	}

	public NetworkInfo getNetworkInfo() {
		return mNetworkInfo;
	}

	/**
	 * 判断网络是否可用
	 */
	public boolean isConnected() {
		return mConnected;
	}
	
	public synchronized boolean isListening() {
		return mIsListening;
	}

	public VCSPNetworkMgr removeNetworkListener(INetworkListener listener) {
		synchronized (mMutex) {
			mListener.remove(listener);
		}
		return this;
	}

	public void setDelayNotify(final boolean delay) {
		mDelayNotify = delay;
	}

	public synchronized void startListen() {
		// Stops the same receiver from being registered twice.
		if (mIsListening) {
			return;
		}
		mIsListening = true;

		try {
			final IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mContext.registerReceiver(mNetworkReceiver, intentFilter);
		} catch (Exception e) {
		}

	}

	public synchronized void stopListen() {
		if (!mIsListening) {
			return;
		}
		mIsListening = false;
		try {
			mContext.unregisterReceiver(mNetworkReceiver);
		} catch (Exception e) {
		}
	}

	public static interface INetworkListener {

		public void onNetworkChanged(boolean isConnected, NetworkInfo info);

	}

	public final class NetworkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (null == intent || null == intent.getAction()) {
				return;
			}

			final String action = intent.getAction();

			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				// API level 14 and above query ConnectivityManager for the active network; older
				// levels read the NetworkInfo carried in the broadcast extra.
				if (SDK >= 14) {
					mNetworkInfo = getActiveNetworkInfo(context);
				} else {
					mNetworkInfo = getNetworkInfo(intent);
				}
				mConnected =  (mNetworkInfo != null && mNetworkInfo
						.isConnected());

				notifyINetworkListener(context, mConnected, mNetworkInfo);
			}
		}
	}

}
