/*
 * Gathers device and environment facts for an Android app: screen size, SDK and ROM versions,
 * baseband and kernel versions, CPU core count and maximum frequency, total memory, active network
 * type and SIM details. Each public method is static and works on its own; most catch their own
 * failures and return a fallback such as "", 0, 1, "other" or the value the caller passed in.
 * Several read Linux files under /proc or /sys, either directly or through a spawned cat process.
 * On older releases, total memory goes through parseFileForValue, which finds a key at the start
 * of a line and passes the position to extractValue to read the first number after it.
 */
package com.synerel.vcsp.common.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.synerel.sdk.api.StringBuilderUtil;
import com.synerel.vcsp.common.mid.AIDGenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class VCSPDeviceUtil {

    /**
     * Joins the default display's width and height with an underscore, so a 1080 by 1920 display
     * gives "1080_1920".
     */
    public static String getScreenWidthHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return StringBuilderUtil.startBuilder("").append(windowManager.getDefaultDisplay().getWidth()).append("_")
                .append(windowManager.getDefaultDisplay().getHeight()).toString();
    }

    /**
     * Returns the numeric API level as text, e.g. "29".
     */
    public static String getSdkVersion() {
        return StringBuilderUtil.startBuilder("").append(android.os.Build.VERSION.SDK_INT).toString();
    }

    /**
     * Reads the first run of ASCII digits at or after pos, stopping at the end of the buffer or
     * the first newline. For example, the bytes "MemTotal:   3882344 kB" with pos at the colon
     * give 3882344. Returns 0 when no digit appears before the newline, or when parsing fails,
     * such as a run too long for an int, which is logged.
     */
    private static int extractValue(byte[] buffer, int pos) {
        try {
            while (pos < buffer.length && buffer[pos] != '\n') {
                if (buffer[pos] >= '0' && buffer[pos] <= '9') {
                    int start = pos;
                    pos++;
                    while (pos < buffer.length && buffer[pos] >= '0' && buffer[pos] <= '9')
                        pos++;
                    // The four-argument String constructor takes each byte as a char with high
                    // byte 0, which is correct for ASCII digits.
                    return Integer.parseInt(new String(buffer, 0, start, pos - start));
                }
                pos++;
            }
        } catch (Exception e) {
            VCSPMyLog.error(VCSPDeviceUtil.class, e);
        }
        return 0;
    }

    /**
     * Delegates to AIDGenHelper and returns null, after logging, if it throws.
     */
    public static String getAndroidID(Context context) {
        String androidID = null;
        try {
            androidID = AIDGenHelper.getAndroidID(context);
        } catch (Exception e) {
            VCSPMyLog.error(VCSPDeviceUtil.class, "getAndroidID error", e);
        }
        return androidID;
    }

    /**
     * Reads the system property gsm.version.baseband by reflection on android.os.SystemProperties,
     * passing "no message" as the default value. Any reflection or access failure is swallowed and
     * leaves the result as "".
     */
    public static String getBandVersion() {
        String value = "";
        try {
            Class cl = Class.forName("android.os.SystemProperties");
            Object invoker = cl.newInstance();
            Method m = cl.getMethod("get", new Class[]{String.class, String.class});
            Object result = m.invoke(invoker, new Object[]{"gsm.version.baseband", "no message"});
            value = (String) result;
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Runs cat /proc/version, joins all output lines without separators, and returns the token
     * after the first "version " up to the next space. For example, "Linux version 4.14.116
     * (build@host) ..." gives "4.14.116". If the output cannot be read or is empty, the result is
     * "", and an index error while cutting the token is logged and also leaves "".
     */
    public static String getCoreVersion() {
        Process process = null;
        String value = "";
        try {
            process = Runtime.getRuntime().exec("cat /proc/version");
        } catch (Exception e) {
            VCSPMyLog.error(VCSPDeviceUtil.class, e);
        }
        String Result = "";
        BufferedReader br = null;
        try {
            InputStream inputStream = process.getInputStream();
            InputStreamReader ir = new InputStreamReader(inputStream);
            br = new BufferedReader(ir, 8 * 1024);
            String line = "";
            while ((line = br.readLine()) != null) {
                Result = Result + line;
            }
        } catch (Exception e) {
            VCSPMyLog.error(VCSPDeviceUtil.class, e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        if (Result != "") {
            try {
                String Keyword = "version ";
                int index = Result.indexOf(Keyword);
                // line starts just after the keyword; value then keeps only the text before the
                // first space.
                String line = Result.substring(index + Keyword.length());
                value = line.substring(0, line.indexOf(" "));
            } catch (IndexOutOfBoundsException e) {
                VCSPMyLog.error(VCSPDeviceUtil.class, e);
            }
        }
        return value;
    }

    /**
     * Counts entries of /sys/devices/system/cpu whose names are "cpu" followed by exactly one
     * digit, so cpu0 to cpu9 count while cpufreq or cpuidle do not. Any exception is logged and
     * gives 1, including the NullPointerException when listFiles returns null for a missing or
     * unreadable directory.
     */
    public static int getCpuCoreNum() {
        try {
            return new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }).length;
        } catch (Exception e) {
            VCSPMyLog.error(VCSPDeviceUtil.class, "getNumCores error", e);
            return 1;
        }
    }

    /**
     * Reads the first line of cpu0's cpuinfo_max_freq through /system/bin/cat and converts it with
     * VCSPNumberUtils.stringToInteger. An IOException from starting or reading the process is
     * logged and gives 0.
     */
    public static int getCpuFrequence() {
        try {
            String cmd[] = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder cpuInfoBuilder = new ProcessBuilder(cmd);
            Process process = cpuInfoBuilder.start();
            BufferedReader cpuInfoReader = null;
            try {
                cpuInfoReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String value = cpuInfoReader.readLine();
                return VCSPNumberUtils.stringToInteger(value);
            } finally {
                if (cpuInfoReader != null) {
                    try {
                        cpuInfoReader.close();
                    } catch (IOException ignored) {
                    }
                }
                process.destroy();
            }
        } catch (IOException e) {
            VCSPMyLog.error(VCSPDeviceUtil.class, "getCpuFrequence error", e);
        }
        return 0;
    }

    /**
     * Passes a null id to the two-argument form, so this always returns "".
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        return getDeviceId(context, deviceId);
    }

    /**
     * Returns deviceId unchanged unless it is null or empty, in which case it returns ""; the
     * context plays no part in the result.
     */
    public static String getDeviceId(Context context, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Same value as getTotalMemory, in bytes.
     */
    public static long getMemorySize(Context context) {
        return getTotalMemory(context);
    }

    /**
     * Maps the active network to a short lowercase label: "wifi" for Wi-Fi, or a subtype label
     * such as "lte" or "hspa" for mobile data. It returns "other" when no network is connected,
     * the type is neither Wi-Fi nor mobile, the mobile subtype is not listed, or an exception is
     * thrown, which is logged.
     */
    public static String getNetworkType(Context context) {
        String strNetworkType = "other";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            // A null NetworkInfo means there is no default network, and a disconnected one is
            // treated the same way.
            if (networkInfo == null || !networkInfo.isConnected()) {
                return strNetworkType;
            }
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = "wifi";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        strNetworkType = "gprs";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        strNetworkType = "edge";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        strNetworkType = "umts";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        strNetworkType = "cdma";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        strNetworkType = "evdo_o";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        strNetworkType = "evdo_a";
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        strNetworkType = "1xrtt";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        strNetworkType = "hsdpa";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        strNetworkType = "hsupa";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        strNetworkType = "hspa";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        strNetworkType = "iden";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        strNetworkType = "evdo_b";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        strNetworkType = "lte";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        strNetworkType = "ehrpd";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        strNetworkType = "hspap";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        strNetworkType = "gsm";
                        break;
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        strNetworkType = "scdma";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        strNetworkType = "iwlan";
                        break;
                }
            }
        } catch (Exception e) {
            VCSPMyLog.error(VCSPDeviceUtil.class, "get getNetworkType error", e);
        }
        return strNetworkType;
    }

    public static String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    public static String getRomVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Returns the SIM operator code from TelephonyManager.getSimOperator. If the service is
     * unavailable or the call throws, it returns the caller's fallback instead.
     */
    public static String getSimOperator(Context context, String simOperator) {
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyManager != null) {
                simOperator = mTelephonyManager.getSimOperator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simOperator;
    }

    /**
     * On API 23 and above this needs READ_PHONE_STATE; without it, the fallback is returned
     * untouched and TelephonyManager is never queried. An exception from the query is printed and
     * also leaves the fallback.
     */
    public static String getSimSerialNumber(Context context, String simSerialNumber) {
        if (!isCheckSelfPermission(context)) {
            return simSerialNumber;
        }
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyManager != null) {
                simSerialNumber = mTelephonyManager.getSimSerialNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simSerialNumber;
    }

    /**
     * Variant for a caller that already holds a TelephonyManager; it does no permission check. An
     * exception from the query is printed and the fallback is returned.
     */
    public static String getSimSerialNumber(TelephonyManager mTelephonyManager, String simSerialNumber) {
        if (mTelephonyManager == null) {
            return simSerialNumber;
        }
        try {
            simSerialNumber = mTelephonyManager.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simSerialNumber;
    }

    /**
     * Turns null or empty into "" and otherwise returns the argument; the context is not read.
     */
    public static String getSubscriberId(Context context, String subscriberId) {
        if (TextUtils.isEmpty(subscriberId)) {
            subscriberId = "";
        }
        return subscriberId;
    }

    /**
     * Returns total RAM in bytes. From API 16 it uses ActivityManager.MemoryInfo.totalMem. Earlier
     * releases parse the MemTotal line of /proc/meminfo, which is in kB, so 3882344 kB becomes
     * 3975520256 bytes.
     */
    public static long getTotalMemory(Context context) {
        if (Build.VERSION.SDK_INT >= 16) {
            ActivityManager.MemoryInfo mi = null;
            try {
                // MemoryInfo is created before the service call, so if that call fails, mi is
                // still non-null and its unfilled totalMem is returned.
                mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(mi);
            }catch (Exception e){
                VCSPMyLog.error(VCSPDeviceUtil.class, e);
            }
            if(mi != null) {
                return mi.totalMem;
            }
            return 0;
        } else {
            long meminfo = 0;
            try {
                FileInputStream fstream = new FileInputStream("/proc/meminfo");
                try {
                    meminfo = parseFileForValue("MemTotal", fstream);
                    // /proc/meminfo reports kB, so the value is scaled to bytes; a parse result of
                    // 0 stays 0.
                    meminfo *= 1024;
                } finally {
                    fstream.close();
                }
            } catch (IOException e) {
            }
            return meminfo;
        }
    }

    /**
     * Reports whether READ_PHONE_STATE is available. Below API 23, where permissions are granted
     * at install, it is always true; otherwise it is the result of checkSelfPermission.
     */
    private static boolean isCheckSelfPermission(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Reads a whole text file in the platform default charset through loadReaderAsString, then
     * closes the reader after a successful read.
     */
    public static String loadFileAsString(String path) throws Exception {
        FileReader reader = new FileReader(path);
        String text = loadReaderAsString(reader);
        reader.close();

        return text;
    }

    /**
     * Appends 4096-char chunks until read returns -1, so an empty reader gives "". The reader is
     * left open for the caller to close.
     */
    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }

        return builder.toString();
    }

    /**
     * Makes one read of up to 1024 bytes and looks for key at the start of any line, meaning
     * position 0 or just after a newline. When every key character matches, it calls extractValue
     * at the key's last character, which scans that line for the first number. It returns 0 when
     * the key is not found in that window, the stream is empty, or the read fails.
     */
    private static int parseFileForValue(String key, FileInputStream fstream) {
        byte[] buffer = new byte[1024];
        try {
            int len = fstream.read(buffer);
            for (int i = 0; i < len; i++) {
                if (buffer[i] == '\n' || i == 0) {
                    // Step past the newline so the comparison starts at the first byte of the
                    // line.
                    if (buffer[i] == '\n') i++;
                    for (int j = i; j < len; j++)
                        if (buffer[j] != key.charAt(j - i)) break;
                        else if (j - i == key.length() - 1)
                            return extractValue(buffer, j);

                }
            }

        } catch (IOException ex) {
        } catch (NumberFormatException e) {
        }
        return 0;
    }
}
