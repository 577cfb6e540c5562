/*
 * Checks that a fragment is added and its activity is non-null and not finishing.
 */
package com.jalsalia.vswxk.base.utils

import android.app.Activity
import androidx.fragment.app.Fragment

object ActivityUtils {
    @JvmStatic fun isActvityAlive(_fragment: Fragment?, _activity: Activity?): Boolean {
        // A null fragment gives false without looking at the activity.
        return _fragment?.let {
            _fragment.isAdded && _activity != null && !_activity.isFinishing
        } ?: false
    }
}
