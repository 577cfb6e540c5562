/*
 * Copies a native library from the app's assets into the cache directory and loads it with
 * System.load, once per name. load gets the target path from initAppCoreDir. It copies the
 * ABI-specific asset with copyAppCoreData when the file is missing or out of date, then records
 * the name in loaded. The name is recorded only after System.load returns, so a failed copy or
 * load leaves it unrecorded and a later call tries again.
 */
package com.synerel.vcsp.common.so;

import android.content.Context;

import com.synerel.vcsp.common.utils.VCSPMyLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class VCSPSoLoader {

    /**
     * These codes must match VCSPAppCoreUtils, because copyAppCoreData switches on that class's
     * getCpuArchitecture result using these constants.
     */
    public static final int ARM = 1;
    public static final int ARM_v7a = 2;
    public static final int X86 = 3;
    public static final int MIPS = 4;
    public static final int ARM64 = 5;
    public static final int X8664 = 6;
    public static final int MIPS64 = 7;
    public static String ARMEABI_NAME = "armeabi";
    public static String ARMEABI_V7A_NAME = "armeabi-v7a";
    public static String X86_NAME = "x86";
    public static String MIPS_NAME = "mips";
    public static String ARM64_NAME = "arm64-v8a";
    public static String X8664_NAME = "x86_64";
    public static String MIPS64_NAME = "mips64";

    /**
     * The key is the name passed to load, without the ".so" suffix; a present key means
     * System.load already succeeded for that name in this process.
     */
    public static Map<String, Boolean> loaded = new HashMap<String, Boolean>();

    /**
     * The path is the cache directory plus fileName, with no extension or "lib" prefix added. A
     * null cache directory or an exception falls back to a fixed path under /data/data.
     */
    private static String initAppCoreDir(Context context, String fileName) {
        String path = null;
        try {
            File file = context.getCacheDir();
            if (file != null) {
                if (!file.exists()) {
                    file.mkdirs();
                }
                path = file.getAbsolutePath() + File.separator + fileName;
            }
        } catch (Exception e) {
            VCSPMyLog.error(VCSPSoLoader.class, e.getMessage());
        }
        if (path == null) {
            path = "/data/data/com.achievo.jalsalia/" + fileName;
        }
        return path;
    }

    /**
     * Close errors are swallowed so that cleanup in a finally block cannot replace the exception
     * already being thrown.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e2) {
            }
        }
    }

    private static void copyAppCoreData(Context context, String fileName, String desFilePath) throws IOException {
        try {
            String cpuArch;
            int architecture = VCSPAppCoreUtils.getCpuArchitecture();
            switch (architecture) {
                case VCSPSoLoader.ARM64:
                    cpuArch = ARM64_NAME;
                    break;
                case VCSPSoLoader.ARM_v7a:
                    cpuArch = ARMEABI_V7A_NAME;
                    break;
                case VCSPSoLoader.X86:
                    cpuArch = X86_NAME;
                    break;
                case VCSPSoLoader.MIPS:
                    cpuArch = MIPS_NAME;
                    break;
                case VCSPSoLoader.X8664:
                    cpuArch = X8664_NAME;
                    break;
                case VCSPSoLoader.MIPS64:
                    cpuArch = MIPS64_NAME;
                    break;
                default:
                    cpuArch = ARMEABI_NAME;
                    break;
            }
            // For example, ARM_v7a with fileName "core.so" gives the asset path
            // "armeabi-v7a/libcore.so". The ARM code and any unknown code use "armeabi".
            StringBuffer appCoreBuff = new StringBuffer().append(cpuArch).append("/").append("lib").append(fileName);
            InputStream inputStream = context.getAssets().open(appCoreBuff.toString());

            // The data goes to a ".tmp" sibling, which is renamed only after the full copy, so an
            // interrupted copy never leaves a partial library at the final path.
            File tmpFile = new File(desFilePath + ".tmp");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(tmpFile);
                byte[] bytes = new byte[2048];
                int c = 0;
                while ((c = inputStream.read(bytes)) > 0) {
                    fileOutputStream.write(bytes, 0, c);
                }
                fileOutputStream.flush();
            } finally {
                close(fileOutputStream);
                close(inputStream);
            }
            if (!tmpFile.renameTo(new File(desFilePath))) {
                throw new IOException("rename failed: " + desFilePath);
            }
        } catch (Exception e) {
            // A missing asset or a write error is logged and rethrown, so the caller does not
            // load whatever is at the path.
            VCSPMyLog.error(VCSPSoLoader.class, e.getMessage());
            // The temporary file is deleted on every failure, including a failed rename, so the
            // next attempt starts fresh.
            new File(desFilePath + ".tmp").delete();
            throw new IOException(e.getMessage());
        }
    }

    private static boolean isAppCoreExist(String appCorePath) {
        File file = new File(appCorePath);
        return file.exists();

    }

    /**
     * For example, load(context, "core") copies "<abi>/libcore.so" to "<cache>/core" when needed,
     * then loads "<cache>/core". Exceptions are logged and not rethrown, so the caller's only sign
     * of failure is the missing key in loaded.
     */
    public static void load(Context context, String fileName) {
        try {
            if (loaded.get(fileName) == null) {
                String appCorePath = initAppCoreDir(context, fileName);
                // An existing file is loaded as it is unless it is older than the last app
                // install or update; otherwise the asset is copied to the path.
                if (!isAppCoreExist(appCorePath) || new File(appCorePath).lastModified()
                        < context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime) {
                    copyAppCoreData(context, fileName + ".so", appCorePath);
                }
                System.load(appCorePath);
                loaded.put(fileName, true);
            }
        } catch (Exception e) {
            VCSPMyLog.error(VCSPSoLoader.class, e.getMessage());
        }
    }

}
