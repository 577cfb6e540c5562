/*
 * Wraps one LocalBroadcastManager, created lazily from AdShareHelper's context, so in-process
 * broadcasts can be registered, unregistered and sent through static calls. AdShareHelper must
 * hold a context before the first call, since initManager reads it. Register calls ignore a null
 * receiver or empty filters or actions; send calls ignore a null intent or an empty action.
 */
package app.share;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 通用广播接收器助手类
 * <p>
 * 调用方式如下
 * 替换context.registerReceiver(receiver, filter);为
 * BroadcastHelper.registerReceiver(receiver,filter);
 * <p>
 * 替换context.unregisterReceiver(receiver);为
 * BroadcastHelper.unregisterReceiver(receiver);
 * <p>
 * 发送广播
 * BroadcastHelper.sendAction("action");
 * BroadcastHelper.sendIntent(new Intent("action"));
 * <p>
 * 其他方式
 * IntentFilter filter=new IntentFilter("action1");
 * filter.addAction("action2");
 * <p>
 * BroadcastHelper.registerActions(receiver,"action1","action2","action3");
 */
public class BroadcastHelper {
    private static LocalBroadcastManager localBroadcastManager;

    private BroadcastHelper() {
    }

    /**
     * Synchronized so concurrent first callers create only one manager; once set, it is reused for
     * the life of the process.
     */
    private static synchronized void initManager() {
        if (localBroadcastManager == null)
            localBroadcastManager = LocalBroadcastManager.getInstance(AdShareHelper.getContext());
    }

    /**
     * 解除注册的广播，一般置放在onDestroy中使用
     */
    public static void unregisterReceiver(BroadcastReceiver receiver) {
        initManager();
        // Any exception is swallowed, so unregistering a receiver twice, or one that was never
        // registered, does nothing visible.
        try {
            localBroadcastManager.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * 注册广播，receiver或filters为空时不注册
     */
    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter... filters) {
        if (receiver == null)
            return;
        if (filters == null || filters.length == 0)
            return;
        initManager();
        // Each filter is registered separately, so one receiver can hold several registrations
        // through a single call.
        for (int i = 0; i < filters.length; i++)
            localBroadcastManager.registerReceiver(receiver, filters[i]);
    }

    /**
     * 默认action注册监听广播
     */
    public static void registerActions(BroadcastReceiver receiver, String... action) {
        if (receiver == null)
            return;
        if (action == null || action.length == 0)
            return;
        // All actions go into one filter, giving a single registration that matches any of them.
        IntentFilter filter = new IntentFilter();
        for (int i = 0; i < action.length; i++)
            filter.addAction(action[i]);
        registerReceiver(receiver, filter);
    }

    /**
     * 发送广播的Intent
     */
    public static void sendIntent(Intent intent) {
        if (intent == null)
            return;
        initManager();
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送action广播
     */
    public static void sendAction(String action) {
        if (TextUtils.isEmpty(action))
            return;
        initManager();
        localBroadcastManager.sendBroadcast(new Intent(action));
    }
}
