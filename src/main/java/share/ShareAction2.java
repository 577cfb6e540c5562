/*
 * Common entry point through which each share channel sends its content.
 */
package share;

import android.app.Activity;

import listener.ShareListener;

public interface ShareAction2 {
    public boolean share(ShareListener shareListener, Activity activity);
}
