// Makes the main-thread Handler of the share SDK.
package common;

import android.os.Handler;
import android.os.Looper;

public class HandlerProvider {
    public static Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
