package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package manager look-ups of the ads SDK.
 */
public class PackageUtil {

    private PackageUtil() {
    }

    /**
     * Whether a package of this name is installed (and visible to the app).
     */
    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0) != null;
    }

    /**
     * The package's info, or null when it is not installed or cannot be read.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
