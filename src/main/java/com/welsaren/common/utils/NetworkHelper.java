/*
 * Static helpers that inspect the device's network: they classify the active connection into
 * numeric categories and labels through ConnectivityManager and TelephonyManager, read interface
 * traffic counters and MAC or IP addresses through java.net and shell commands, and read text from
 * files and readers. getNetworkCategory is the hub: getNetworkTypeName and getNetworkType map its
 * result to strings, and AppNetworkTimeoutUtil keys timeouts on it. getMacAddress picks a MAC
 * source by SDK level and falls back through the others. Many lookups log or swallow their
 * exceptions and return a default such as 0, null, an empty string or the unknown category.
 */
package com.welsaren.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welsaren.tanbei.common.base.log.TraceLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkHelper {

    /**
     * 网络TYPE_WIFI
     */
    public static final int NETWORK_TYPE_WIFI = 1;
    /**
     * 网络2g
     */
    public static final int NETWORK_TYPE_2G = 2;
    /**
     * 网络3g
     */
    public static final int NETWORK_TYPE_3G = 3;
    /**
     * 网络4g
     */
    public static final int NETWORK_TYPE_4G = 4;
    /**
     * 网络5g
     */
    public static final int NETWORK_TYPE_5G = 5;
    /**
     * 网络UNKNOWN
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    /**
     * The constant CONNECTION_UNKNOWN.
     */
    public final static int CONNECTION_UNKNOWN = 0;
    /**
     * The constant CONNECTION_2G.
     */
    public final static int CONNECTION_2G = 2;
    /**
     * The constant CONNECTION_3G.
     */
    public final static int CONNECTION_3G = 3;
    /**
     * The constant CONNECTION_4G.
     */
    public final static int CONNECTION_4G = 4;
    /**
     * Select which whitespace-separated token readTrafficBytes returns: NONE index 1, WIFI index
     * 2, MOBILE index 9, OTHER index 10; getReceivedBytes, the only caller shown, passes NONE.
     */
    private static final int PRIVATE_TYPE_NONE = 0;
    private static final int PRIVATE_TYPE_WIFI = 1;
    private static final int PRIVATE_TYPE_MOBILE = 2;
    private static final int PRIVATE_TYPE_OTHER = 3;
    /**
     * getNetcfgInterfaceName only considers netcfg output lines that contain this text.
     */
    private static final String FLAG_UP = "UP";
    /**
     * Both commands are run through Runtime.exec, and their standard output is parsed line by
     * line.
     */
    private static final String NET_DEV_COMMAND = "cat /proc/net/dev";
    private static final String NETCFG_COMMAND = "netcfg";
    /**
     * Public and non-final, so reassigning one changes both what getNetworkType returns and what
     * getNetworkTypeFromLabel recognises, keeping the two in step.
     */
    public static String NETWORK_2G_LABEL = "2G";
    public static String NETWORK_3G_LABEL = "3G";
    public static String NETWORK_4G_LABEL = "4G";
    public static String NETWORK_WIFI_LABEL = "WIFI";

    /**
     * Marker for category ints; with SOURCE retention it is discarded at compile time and enforces
     * nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NETWORK_TYPE {
    }

    /**
     * The context is ignored and nothing is stored; every member is static, so instances carry no
     * state.
     */
    public NetworkHelper(Context context) {
    }

    /**
     * 获取network type name.
     *
     * @param context the context
     * @return the network type name
     */
    public static String getNetworkTypeName(Context context) {
        // Starts from "wifi", so the WIFI category, the unknown category 0 and any unexpected
        // value all come back as "wifi"; mobile categories give lower-case "2g" to "5g".
        int type = getNetworkCategory(context);
        String typeName = "wifi";
        switch (type) {
            case NETWORK_TYPE_2G:
                typeName = "2g";
                break;
            case NETWORK_TYPE_3G:
                typeName = "3g";
                break;
            case NETWORK_TYPE_4G:
                typeName = "4g";
                break;
            case NETWORK_TYPE_5G:
                typeName = "5g";
                break;
            case NETWORK_TYPE_WIFI:
            case NETWORK_TYPE_UNKNOWN:
            default:
                break;
        }
        return typeName;
    }

    /**
     * Returns the pieces only when there are exactly length of them, else null. The delimiter is a
     * regex, and callers collapse whitespace first, so " a  b c " becomes "a b c" after collapsing
     * and trimming and splits into 3 pieces.
     */
    private static String[] splitTrimmed(String candidate, String delimiter, int length) {
        String[] segments = candidate.trim().split(delimiter);
        return segments.length == length ? segments : null;
    }

    /**
     * 获取native network type.
     *
     * @param context the context
     * @return the native network type
     */
    public static int getConnectionType(Context context) {
        // Any failure reading the active network, including a null manager, is logged and leaves
        // info null, which yields CONNECTION_UNKNOWN.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        try {
            info = manager.getActiveNetworkInfo();
        } catch (Exception e) {
            TraceLog.error(NetworkHelper.class, e);
        }
        int type;
        if (info == null || !info.isConnected()) {
            type = CONNECTION_UNKNOWN;
        } else {
            // Names are compared ignoring case; WIFI and any name other than MOBILE both give
            // CONNECTION_4G.
            String typeName = info.getTypeName();
            if ("WIFI".equalsIgnoreCase(typeName)) {
                type = CONNECTION_4G;
            } else if ("MOBILE".equalsIgnoreCase(typeName)) {
                // MOBILE gives CONNECTION_3G only when no default proxy host is set and
                // isHighSpeedMobile returns true; otherwise it gives CONNECTION_2G. Example: an
                // empty proxy host on LTE gives 3G, while a set proxy host gives 2G whatever the
                // radio.
                boolean isWapType = TextUtils.isEmpty(Proxy.getDefaultHost());
                type = (isWapType && isHighSpeedMobile(context)) ? CONNECTION_3G : CONNECTION_2G;
            } else {
                type = CONNECTION_4G;
            }
        }
        return type;
    }

    /**
     * Value of the token at index 1 on the first /proc/net/dev line that contains the interface
     * name chosen by getNetcfgInterfaceName; 0 when anything fails or the line does not split into
     * 17 tokens.
     */
    public static long getReceivedBytes() {
        return readTrafficBytes(PRIVATE_TYPE_NONE);
    }

    /**
     * Method for judge current network form.
     *
     * @param context android context
     * @return if network is mobile return {@code true} ,others return{@code false}
     * @throws Exception the exception
     */
    public static boolean isMobileNetwork(Context context) throws Exception {
        // There is no try/catch, so failures reach the caller, unlike isNetworkAvailable. Returns
        // true only for a non-null active network of TYPE_MOBILE; its connection state is not
        // checked.
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 判断网络类型是否是高速网络
     */
    private static boolean isHighSpeedMobile(Context context) {
        // Unlike getNetworkCategory, 1xRTT, CDMA, EDGE and GPRS count as slow, while UMTS, the
        // EVDO revisions, HSDPA, HSUPA, HSPA, LTE, eHRPD and HSPA+ count as fast; any unlisted
        // code, unknown included, counts as slow.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = manager.getNetworkType();
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0: // EVDO rev 0
            case TelephonyManager.NETWORK_TYPE_EVDO_A: // EVDO rev A
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B: // EVDO rev B
                return true;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE: // LTE
            case TelephonyManager.NETWORK_TYPE_EHRPD: // eHRPD
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns the host string of the first non-loopback address on any interface, IPv4 or IPv6, in
     * enumeration order; null when there is none or the interface list cannot be read.
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses(); enumIpAddress
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            TraceLog.error(NetworkHelper.class, ex);
        }
        return null;
    }

    /**
     * Read file content string.
     *
     * @param filename the filename
     * @return the string
     * @throws Exception the exception
     */
    public static String readFileContent(String filename) throws Exception {
        // Reads the whole file through readAll; open and read failures propagate as declared.
        FileReader file = new FileReader(filename);
        String result = readAll(file);
        file.close();
        return result;
    }

    /**
     * Whether the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Any exception, a null manager or a null active network gives false.
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The label (WIFI, 2G, 3G, 4G) of the current network; unknown counts as WIFI, 5G as 4G.
     */
    public static String getNetworkType(Context context) {
        switch (getNetworkCategory(context)) {
            case NETWORK_TYPE_2G:
                return NETWORK_2G_LABEL;
            case NETWORK_TYPE_3G:
                return NETWORK_3G_LABEL;
            case NETWORK_TYPE_4G:
            case NETWORK_TYPE_5G:
                return NETWORK_4G_LABEL;
            default:
                return NETWORK_WIFI_LABEL;
        }
    }

    /**
     * Whitespace-only text counts as blank: "  " gives true, " a " gives false.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * 获取network category 1.wifi 2:2g 3:3g 4:4g.
     *
     * @param context the context
     * @return the network category
     */
    public static int getNetworkCategory(Context context) {
        // Returns 1 for Wi-Fi, 2 to 5 for mobile generations and 0 otherwise. The network must be
        // connected; any other connected type, or mobile with no TelephonyManager, also gives 0,
        // and every exception is swallowed and gives 0.
        try {
            ConnectivityManager connectionManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            NetworkInfo networkInfo = null;
            if (connectionManager != null) {
                networkInfo = connectionManager.getActiveNetworkInfo();
            }
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return NETWORK_TYPE_WIFI;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                        && telephonyManager != null) {
                    // The radio code decides the generation; the codes listed for 2G, 3G and LTE
                    // are fixed, and the explicit unknown code gives 0.
                    switch (telephonyManager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            return NETWORK_TYPE_2G;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            return NETWORK_TYPE_UNKNOWN;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            return NETWORK_TYPE_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return NETWORK_TYPE_4G;
                        default:
                            // For unlisted codes the subtype name decides: TD-SCDMA, WCDMA or
                            // CDMA2000, in any case, give 3G, and any other name, for example
                            // "NR", gives 5G. A null name throws, and the outer catch turns that
                            // into 0.
                            String _strSubTypeName = networkInfo.getSubtypeName();
                            //中国移动 联通 电信 三种3G 制式
                            if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                    || _strSubTypeName.equalsIgnoreCase("WCDMA")
                                    || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                return NETWORK_TYPE_3G;
                            } else {
                                return NETWORK_TYPE_5G;
                            }
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return NETWORK_TYPE_UNKNOWN;
    }

    /**
     * Runs netcfg first to choose the interface, then cat /proc/net/dev, and parses only the first
     * line that contains that name. Runs of whitespace become single spaces, and the trimmed line
     * must split into exactly 17 tokens. Example: "  eth0: 10 20 ..." with 16 numbers yields
     * tokens[0] "eth0:" and tokens[1] "10", so NONE returns 10. A non-numeric token, a failed
     * command or any other exception returns the value held at that point, usually 0.
     */
    private static long readTrafficBytes(int trafficType) {
        long trafficBytes = 0;
        try {
            Runtime runtime = Runtime.getRuntime();
            String ethernetName = getNetcfgInterfaceName(runtime);
            Process process = runtime.exec(NET_DEV_COMMAND);
            InputStream stream = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(ethernetName)) {
                    String normalizedLine = line.replaceAll("\\s+", " ");
                    String[] tokens = splitTrimmed(normalizedLine, " ", 17);
                    if (tokens != null) {
                        switch (trafficType) {
                            case PRIVATE_TYPE_NONE:
                                trafficBytes = Long.valueOf(tokens[1]);
                                break;
                            case PRIVATE_TYPE_WIFI:
                                trafficBytes = Long.valueOf(tokens[2]);
                                break;
                            case PRIVATE_TYPE_MOBILE:
                                trafficBytes = Long.valueOf(tokens[9]);
                                break;
                            case PRIVATE_TYPE_OTHER:
                                trafficBytes = Long.valueOf(tokens[10]);
                                break;
                        }
                    }
                    // Stops after the first matching line, whether or not it parsed.
                    break;
                }
            }
            stream.close();
            process.destroy();
        } catch (Exception e) {
        }
        return trafficBytes;
    }

    /**
     * Finds the first address, in interface order and then address order, that is not loopback and
     * whose host string has no colon, which excludes IPv6 forms; null if none qualifies or the
     * list cannot be read.
     */
    private static InetAddress getNonLoopbackAddress() {
        InetAddress candidate = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses();
                while (enumIpAddress.hasMoreElements()) {
                    candidate = enumIpAddress.nextElement();
                    if (!candidate.isLoopbackAddress()
                            && candidate.getHostAddress().indexOf(":") == -1) {
                        break;
                    } else {
                        // Reset so that a rejected last address of an interface is not taken as a
                        // match by the outer check.
                        candidate = null;
                    }
                }

                if (candidate != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            TraceLog.error(NetworkHelper.class, e);
        }
        return candidate;
    }

    /**
     * Reads the first line of the wlan0 sysfs address file through a shell cat and trims it. If
     * that is empty or fails, it reads the eth0 file, upper-cases it and keeps the first 17
     * characters, so "aa:bb:cc:dd:ee:ff\n" becomes "AA:BB:CC:DD:EE:FF"; only this fallback is
     * upper-cased. Returns "" when both fail, and a file shorter than 17 characters makes
     * substring throw, which is logged.
     */
    public static String getWlan0MacAddress() {
        String wlanMac = "";
        try {
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String str = "";
            while (str != null) {
                str = input.readLine();
                if (str != null) {
                    wlanMac = str.trim();// 去空格
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (Exception e) {
            TraceLog.error(NetworkHelper.class, e);
        }

        if (wlanMac == null || "".equals(wlanMac)) {
            try {
                wlanMac = readFileContent("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception e) {
                TraceLog.error(NetworkHelper.class, e);
            }
        }

        return wlanMac;
    }

    /**
     * Scans interfaces in enumeration order and returns the formatted hardware address of the
     * first whose name contains "wlan" in any case and has a non-empty address; interfaces without
     * an address are skipped, and null means none qualified.
     */
    public static String getWlanMacAddress() {
        String macAddress = null;
        NetworkInterface networkInterface = null;
        Enumeration<NetworkInterface> networkInterfaceEnumeration = null;
        try {
            networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        while (networkInterfaceEnumeration.hasMoreElements()) {
            networkInterface = networkInterfaceEnumeration.nextElement();
            String interfaceName = null;
            try {
                if (!TextUtils.isEmpty(networkInterface.getName())) {
                    interfaceName = networkInterface.getName();
                    if (interfaceName.toLowerCase().contains("wlan")) {
                        macAddress = formatMacBytes(networkInterface.getHardwareAddress());
                        if (macAddress == null) {
                            continue;
                        }
                        break;
                    }
                }
            } catch (SocketException e) {
                TraceLog.error(NetworkHelper.class, e);
                continue;
            }
        }
        return macAddress;
    }

    /**
     * Takes the first busybox ifconfig line containing HWaddr and returns the text after that
     * keyword, minus the line's final character. When the output ends without the keyword, a fixed
     * placeholder text is returned; if the command fails, the lines read so far come back
     * unchanged, possibly "".
     */
    public static String getBusyboxMacAddress() {
        String macSerial = runCommandUntilLine("busybox ifconfig", "HWaddr");
        if (macSerial == null) {
            macSerial = "网络异常";
        } else {
            if (macSerial.length() > 0) {
                if (macSerial.contains("HWaddr")) {
                    macSerial = macSerial.substring(macSerial.indexOf("HWaddr") + 6, macSerial.length() - 1);
                }
            }
        }
        return macSerial;
    }

    /**
     * Starts from "lo" and walks every netcfg line; a line that contains UP but not the current
     * name, and splits into exactly 5 tokens, makes its first token the new name. Later matches
     * overwrite earlier ones, and once the name changes, lines containing the new name are
     * skipped. Example: "lo UP a b c" is skipped, and "wlan0 UP a b c" sets "wlan0". Failures
     * return the name found so far.
     */
    public static String getNetcfgInterfaceName(Runtime runtime) {
        String name = "lo";
        try {
            Process process = runtime.exec(NETCFG_COMMAND);
            InputStream stream = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(FLAG_UP)
                        && !line.contains(name)) {
                    String normalized = line.replaceAll("\\s+", " ");
                    String[] segments = splitTrimmed(normalized, " ", 5);
                    if (segments != null) {
                        name = segments[0];
                    }
                }
            }
            stream.close();
            process.destroy();
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * Only the 2G and 3G labels map to "2" and "3"; every other input, including null and the WIFI
     * and 4G labels, yields "0". Labels are compared exactly, so case matters.
     */
    public static String getNetworkTypeFromLabel(String label) {
        String result = "0";
        if (label != null) {
            if (label.equals(NETWORK_2G_LABEL)) {
                result = "2";
            } else if (label.equals(NETWORK_3G_LABEL)) {
                result = "3";
            } else if (label.equals(NETWORK_WIFI_LABEL)) {
                //By default set it to zero.
                result = "0";
            } else {
                //By default set it to zero.
                result = "0";
            }
        } else {
            //By default set it to zero.
            result = "0";
        }
        return result;
    }

    /**
     * SDK 23 reads the wlan0 file. SDK 24 and above tries getIpInterfaceMacAddress, then
     * getWlanMacAddress, then busybox, and runs each successful lookup a second time to return it.
     * Older versions ask WifiManager for the connection's MAC. Any Throwable, or no Wi-Fi info,
     * gives an empty string.
     */
    public static String getMacAddress(Context context) {

        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT < 24 && Build.VERSION.SDK_INT >= 23) {
                    return getWlan0MacAddress();
                } else {
                    if (!TextUtils.isEmpty(getIpInterfaceMacAddress())) {
                        return getIpInterfaceMacAddress();
                    }

                    if (!TextUtils.isEmpty(getWlanMacAddress())) {
                        return getWlanMacAddress();
                    }
                    return getBusyboxMacAddress();
                }
            }
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    return info.getMacAddress();
                }
            }
        } catch (Throwable e) {
            TraceLog.error(NetworkHelper.class, e);
        }
        return "";
    }

    /**
     * Appends 4096-char chunks until read returns -1; the reader is not closed here, and
     * readFileContent closes it afterwards.
     */
    public static String readAll(Reader reader) throws Exception {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        for (int readBytes = reader.read(buffer); readBytes >= 0; readBytes = reader.read(buffer)) {
            sb.append(buffer, 0, readBytes);
        }
        return sb.toString();
    }

    /**
     * Looks up the interface holding getNonLoopbackAddress's IPv4 address and hex-formats its
     * hardware bytes, colon-separated and upper-cased. Any exception along the way is logged and
     * gives null.
     */
    public static String getIpInterfaceMacAddress() {
        String mac;
        try {
            NetworkInterface ni = NetworkInterface.getByInetAddress(getNonLoopbackAddress());
            byte[] bytes = ni.getHardwareAddress();
            StringBuffer macAddress = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                if (i != 0) {
                    macAddress.append(':');
                }
                // Masking with 0xFF makes each byte non-negative, and single digits get a leading
                // "0" (the int 0 concatenated as text), so bytes 0x0A and 0xFF become "0A:FF".
                String s = Integer.toHexString(bytes[i] & 0xFF);
                macAddress.append(s.length() == 1 ? 0 + s : s);
            }
            mac = macAddress.toString().toUpperCase();
        } catch (Exception e) {
            mac = null;
            TraceLog.error(NetworkHelper.class, e);
        }
        return mac;
    }

    /**
     * Null or empty input gives null. %02X prints a negative byte as its unsigned value, so (byte)
     * 0xAB gives "AB:", and the trailing colon is then removed, so {0x01, 0xAB} becomes "01:AB".
     */
    private static String formatMacBytes(byte[] mac) {
        if (mac == null || mac.length == 0) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (byte b : mac) {
            buf.append(String.format("%02X:", b));
        }
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    /**
     * Returns the first output line containing the keyword, null when the output ends
     * without it, or the lines read so far if the command fails.
     */
    private static String runCommandUntilLine(String command, String targetKeyword) {
        // Lines without the keyword are joined with no separator into macSerial, which is returned
        // only when reading throws.
        String macSerial = "";
        String str;
        try {
            Process process;
            InputStreamReader ir;
            BufferedReader input;

            process = Runtime.getRuntime().exec(command);
            ir = new InputStreamReader(process.getInputStream());
            input = new BufferedReader(ir);

            while (true) {
                str = input.readLine();
                if (str == null || str.contains(targetKeyword)) {
                    input.close();
                    process.destroy();
                    return str;
                }
                macSerial += str;
            }
        } catch (Exception ex) {
            str = macSerial;
            TraceLog.error(NetworkHelper.class, ex);
        }
        return str;
    }
}
