/*
 * Keeps a cached view of device connectivity and passes each change to registered listeners.
 * startListen registers one inner BroadcastReceiver for the connectivity-change action on the
 * application context. Each broadcast refreshes mNetworkInfo and mConnected, then calls every
 * listener, either at once or 500 ms later on the main looper, depending on mDelayNotify. Nothing
 * is updated until startListen has run, and stopListen unregisters the same receiver. Listeners
 * live in a set guarded by mMutex, while start and stop synchronize on the manager itself;
 * getInstance hands out one shared instance.
 */
package com.jalsalia.vswxk.commons.utils;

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

public class NetworkMgr {

    /**
     * Receives the connected flag and the NetworkInfo it was derived from; a null info always
     * arrives together with false.
     */
    public interface INetworkListener {
        void onNetworkChanged(boolean isConnected, NetworkInfo info);
    }

    /**
     * Non-static so onReceive can write the enclosing manager's cached fields directly.
     */
    public final class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                final NetworkMgr mgr = NetworkMgr.this;
                // 当网络状态发生变化时，设置相对应的网络信息.
                mgr.mNetworkInfo = SDK >= 14 ? getActiveNetworkInfo(context) : mgr.getNetworkInfo(intent);
                // A null info counts as disconnected.
                mgr.mConnected = mgr.mNetworkInfo != null && mgr.mNetworkInfo.isConnected();
                // Listeners are called on every broadcast, even when the connected state is the
                // same as after the previous one.
                mgr.notifyINetworkListener(context, mgr.mConnected, mgr.mNetworkInfo);
                final boolean isConnected = mgr.mConnected;
            }
        }
    }

    /**
     * Milliseconds each listener callback waits on the handler while mDelayNotify is on.
     */
    private static final int DELAY_NOTIFY_INTERVAL = 500; // 增加延时

    private static final boolean DBG = false;
    private static NetworkMgr gInstance = null;
    /**
     * Platform API level, compared with 14 in onReceive to choose where the NetworkInfo comes
     * from.
     */
    private static final int SDK = Integer.parseInt(android.os.Build.VERSION.SDK);

    /**
     * Resolves the service through the application context; an exception from getActiveNetworkInfo
     * is swallowed and gives null, as does having no active network.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        if (cm != null) {
            return info;
        }
        return null;
    }

    /**
     * Double-checked locking, so only the first caller's context is used to build the instance and
     * later arguments are ignored; the public constructor still allows separate instances.
     */
    public static NetworkMgr getInstance(Context context) {
        if (gInstance == null) {
            synchronized (NetworkMgr.class) {
                if (gInstance == null) {
                    gInstance = new NetworkMgr(context);
                }
            }
        }
        return gInstance;
    }

    private static String getLocalIpAddressInner() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) { // 匹配本地ip地址.
                        if (inetAddress instanceof Inet4Address) { // 使用ipv4地址.
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (final SocketException ex) {
            VSLog.error("getLocalIpAddressInner", ex);
        }
        return null;
    }

    /**
     * One receiver object, so stopListen unregisters exactly what startListen registered.
     */
    private final NetworkReceiver mNetworkReceiver = new NetworkReceiver();

    private final Context mContext;
    private final Handler mHandler;
    /**
     * A set, so adding the same listener twice keeps one entry and gives one callback per
     * broadcast.
     */
    private final Set<INetworkListener> mListener = new HashSet<INetworkListener>(5);
    /**
     * Guards mListener only; startListen, stopListen and isListening use the instance monitor
     * instead.
     */
    private final Object mMutex = new Object();
    private NetworkInfo mNetworkInfo;
    private volatile boolean mIsListening;

    public boolean isConnected() {
        return mConnected;
    }

    private boolean mConnected = false;

    public void setDelayNotify(boolean mDelayNotify) {
        this.mDelayNotify = mDelayNotify;
    }

    private boolean mDelayNotify = true;

    /**
     * Keeping the application context means the manager does not retain a passed-in Activity;
     * delayed callbacks run on the main thread.
     */
    public NetworkMgr(Context context) {
        mContext = context.getApplicationContext();
        mHandler = new Handler(context.getMainLooper());
    }

    /**
     * Returns this so add and remove calls can be chained.
     */
    public NetworkMgr addNetworkListener(INetworkListener listener) {
        synchronized (mMutex) {
            mListener.add(listener);
        }
        return this;
    }

    private NetworkInfo getNetworkInfo(Intent intent) {
        return (NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
    }

    /**
     * Flag and info are captured as finals, so a delayed callback reports the state of its own
     * broadcast even if a newer one has arrived, and runnables already posted still run after
     * their listener is removed. In direct mode callbacks run on the receiver's thread while
     * mMutex is held.
     */
    private void notifyINetworkListener(Context context, final boolean isConnected, final NetworkInfo networkInfo) {
        synchronized (mMutex) {
            if (mListener.isEmpty()) {
                return;
            }
            for (final INetworkListener listener : mListener) {
                if (mDelayNotify) {
                    mHandler.postDelayed(new Runnable() {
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

    /**
     * Null until the first connectivity broadcast after startListen.
     */
    public NetworkInfo getNetworkInfo() {
        return mNetworkInfo;
    }

    public synchronized boolean isListening() {
        return mIsListening;
    }

    public NetworkMgr removeNetworkListener(INetworkListener listener) {
        synchronized (mMutex) {
            mListener.remove(listener);
        }
        return this;
    }

    /**
     * The flag keeps the receiver from being registered twice; a failure from registerReceiver is
     * swallowed and leaves the flag set.
     */
    public synchronized void startListen() {
        if (!mIsListening) {
            mIsListening = true;
            try {
                final IntentFilter intent = new IntentFilter();
                intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                this.mContext.registerReceiver(mNetworkReceiver, intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only unregisters while listening; an exception from unregisterReceiver is swallowed after
     * the flag has been cleared.
     */
    public synchronized void stopListen() {
        if (mIsListening) {
            mIsListening = false;
            try {
                this.mContext.unregisterReceiver(mNetworkReceiver);
            } catch (Exception e) {
            }
        }
    }
}
