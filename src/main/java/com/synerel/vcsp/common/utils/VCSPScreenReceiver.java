/*
 * Tracks whether the screen is on and whether the keyguard is showing, and notifies registered
 * listeners when the screen turns on or off or the user unlocks. getInstance creates one shared
 * receiver seeded from PowerManager and KeyguardManager. startListen registers it for screen-off,
 * screen-on and user-present broadcasts; onReceive updates the two flags and calls the listeners;
 * stopListen unregisters it and drops the shared instance. Listeners live in a synchronized set
 * and are notified from a copy.
 */
package com.synerel.vcsp.common.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 屏幕亮屏/黑屏的相关处理，包括锁屏与解锁
 * BroadcastReceiver for handling ACTION_SCREEN_OFF, ACTION_SCREEN_ON and ACTION_USER_PRESENT.
 */
public class VCSPScreenReceiver extends BroadcastReceiver {
    // Screen状态变更事件通知器（观察者的概念）
    public static interface EventListener {

        /**
         * 由Screen状态变更事件引起的通知，例如从OFF变更为ON或从ON变更为OFF
         *
         * @param sender Screen状态发布器
         */
        void onScreen(VCSPScreenReceiver sender);

        /**
         * 由解锁事件引起的通知，例如从ON+Locking（锁屏状态）变更为ON+Unlocking（用户已解锁）
         *
         * @param sender Screen状态发布器
         */
        void onUnlocking(VCSPScreenReceiver sender);
    }
    /**
     * Screen状态变更通知器（观察者的概念）
     */
    private final Set<EventListener> mListeners = Collections.synchronizedSet(new HashSet<EventListener>());

	private final Context mContext; // context
	private boolean mScreenOn;		// screen on or not
	private boolean mLocking;		// locking his screen or not

	/**
	 * Shared instance, guarded by the class monitor that both getInstance and stopListen lock.
	 */
	private static VCSPScreenReceiver gInstance = null;
	public VCSPScreenReceiver(Context context)
	{
	    // Keeps the application context so that startListen and stopListen register and unregister
	    // against the same context, which outlives any Activity passed in.
	    mContext = context.getApplicationContext(); //getApplicationContext
	}
	
	public static synchronized VCSPScreenReceiver getInstance(Context context)
	{
	    if (gInstance == null)
	    {
	        gInstance = new VCSPScreenReceiver(context);
			
			// State is sampled only when the instance is created. Later changes arrive through
			// onReceive after startListen, so an instance that never listens keeps these first
			// values.
			gInstance.mScreenOn = isScreeenOn(context);
			gInstance.mLocking = isLocking(context);
			if (VCSPCommonsConfig.isDebug()) {
				VCSPMyLog.info(VCSPScreenReceiver.class, new StringBuilder().append("getInstance:ScreenOn=")
						.append(gInstance.mScreenOn).append(",  Locking=").append(gInstance.mLocking).toString());
			}
	    }
	    
	    return gInstance;
	}
	
	private static boolean isLocking(Context context)
	{
	    boolean nowLocking = false;
	    try
	    {
	        // inKeyguardRestrictedInputMode is true while the lock screen restricts input; a
	        // missing service or any exception reports not locked.
	        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
	        nowLocking = km.inKeyguardRestrictedInputMode();
	    }
	    catch(Exception ex)
	    {
	        nowLocking = false;
	    }
	    
	    return nowLocking;
	}

	private static boolean isScreeenOn(Context context)
	{
	    // Build.VERSION.SDK is the API level as a string; levels below 7 are reported as screen
	    // on.
	    if (Integer.valueOf(Build.VERSION.SDK) < 7)
	    {
	        return true; // isScreenOn is unavailable below API level 7
	    }
	    
	    // Check whether the device is capable of power management or not
	    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

	    try
	    {
    		// API Level 7
    		// Check whether the screen on or not
    		final Class[] classParameter = new Class[0];
    		// getDeclaredMethod throws rather than returning null, so a lookup or invoke failure
    		// falls through to the final true.
    		final Method isScreenOnMethod = PowerManager.class.getDeclaredMethod("isScreenOn", classParameter);
    		if (isScreenOnMethod != null)
    		{
    	        if (!isScreenOnMethod.isAccessible())
    	        {
    	            isScreenOnMethod.setAccessible(true);
    	        }
    	        final Object result = isScreenOnMethod.invoke(pm);
    	        if (result != null && result instanceof Boolean)
    	        {
    	            return (Boolean)result;
    	        }
    	        // A result that is not a Boolean counts as screen off.
    	        return false;
    		}		
	    }
	    catch (NoSuchMethodException e)
	    {
	        // Do Nothing
	    }
	    catch(InvocationTargetException e)
	    {
	        // Do Nothing
	    }
	    catch(IllegalAccessException e)
	    {
	        // Do Nothing
	    }
	    
	    // Any reflection failure defaults to screen on.
	    return true;
	}
	
	private void raiseOnScreen(Context context)
	{
        if (mListeners != null)
        {
            // Iterates over an array copy, so a listener may add or remove listeners during its
            // callback without disturbing the loop.
            for (EventListener listener : mListeners.toArray(new EventListener[0]))
            {
                listener.onScreen(this);
            }
        }
	}
	
	private void raiseOnUnlocking(Context context)
	{
        if (mListeners != null)
        {
            for (EventListener listener : mListeners.toArray(new EventListener[0]))
            {
                listener.onUnlocking(this);
            }
        }
	}
	
	public VCSPScreenReceiver addListener(EventListener listener)
	{
        // A listener already present is not added twice; returning this allows chained calls.
        if (!mListeners.contains(listener))
        {
            mListeners.add(listener);
        }
        
        return this;
	}
	
	public boolean isLocking()
	{
	    return mLocking;
	}
	
	public boolean isScreenOn()
	{
	    return mScreenOn;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
	    // Null intents, null actions and unlisted actions change nothing and notify no one.
	    if (intent == null)
	    {
	        return;
	    }
	    
	    final String action = intent.getAction();
	    if (action == null)
	    {
	        return;
	    }

		if (VCSPCommonsConfig.isDebug()) {
			VCSPMyLog.info(VCSPScreenReceiver.class, "onReceive--action=" + action);
		}
	    
	    // Screen-off and screen-on set mScreenOn from the action itself and notify through
	    // onScreen; user-present notifies through onUnlocking only.
	    if(action.equals(Intent.ACTION_SCREEN_OFF))
	    {
	        mScreenOn = false;
	        mLocking = isLocking(context);
	        raiseOnScreen(context);
	    }
	    else if(action.equals(Intent.ACTION_SCREEN_ON))
	    {
	        mScreenOn = true;
	        mLocking = isLocking(context);
	        raiseOnScreen(context);
	    }
	    else if(action.equals(Intent.ACTION_USER_PRESENT))
	    {
	        // user_present means the user has unlocked the screen
	        mLocking = false;
	        // USER_PRESENT sets mLocking to false. SCREEN_OFF and SCREEN_ON re-sample it from
	        // the keyguard.
	        raiseOnUnlocking(context);
	    }
		else
		{
		    // Do Nothing
		}
	}       
	
	public VCSPScreenReceiver removeListener(EventListener listener)
	{
        // Removing a listener that is not present does nothing; returning this allows chained
        // calls.
        if (mListeners != null && mListeners.contains(listener))
        {
            mListeners.remove(listener);
        }
        
        return this;
	}
	    
	public void startListen()
	{
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// Integer.MAX_VALUE is the highest priority an IntentFilter accepts.
		filter.setPriority(Integer.MAX_VALUE);//max
		try {
			// Registers this instance, so a directly constructed receiver receives broadcasts too.
			this.mContext.registerReceiver(this, filter);
		}catch (Exception ex)
		{
			VCSPMyLog.error(VCSPScreenReceiver.class, "startListen", ex);
		}
	}
	    
	public void stopListen()
	{
		try {
    		// Unregistering a receiver that was never registered throws IllegalArgumentException,
    		// which is ignored. Clearing gInstance (when it is this instance) makes the next
    		// getInstance re-sample the state.
    		this.mContext.getApplicationContext().unregisterReceiver(this);
		}
		catch (IllegalArgumentException ex)
		{
		    // Do Nothing
		}
		// Locks the class, the same monitor getInstance holds, so clearing cannot interleave with
		// creating the shared instance.
		synchronized (VCSPScreenReceiver.class)
		{
		    if (gInstance == this)
		    {
		        gInstance = null;
		    }
		}
	}
}
