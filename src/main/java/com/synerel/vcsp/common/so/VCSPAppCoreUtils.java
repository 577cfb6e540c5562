/*
 * Works out the device's CPU type from the Build ABI fields, from /proc/cpuinfo, and from system
 * properties read by reflection. getCpuArchitecture maps the first matching ABI string to an
 * integer code. getCpuBit starts from that code and falls back to the ABI-list properties.
 * getCpuArchitectureArrayInfo works on its own and returns a three-slot array. isInterfaceOf is a
 * separate reflection helper that walks a class's interface and superclass hierarchy by name.
 */
package com.synerel.vcsp.common.so;

import android.os.Build;
import android.text.TextUtils;

import com.synerel.vcsp.common.utils.VCSPMyLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * app core utils
 */
public class VCSPAppCoreUtils {
    /**
     * These are system property keys read by getCpuBit through getSystemProperty; only whether the
     * returned value is empty is used.
     */
    private static final String CPU_ARCHITECTURE_KEY = "ro.product.cpu.abilist";
    private static final String CPU_ARCHITECTURE_KEY_64 = "ro.product.cpu.abilist64";
    private static final String CPU_ARCHITECTURE_KEY_32 = "ro.product.cpu.abilist32";
    private static final String CPU_ARCHITECTURE_TYPE_64 = "64";
    private static final String CPU_ARCHITECTURE_TYPE_32 = "32";

    /**
     * getCpuArchitecture returns these codes. VCSPSoLoader declares the same numbers and switches
     * on this method's result using its own constants, so the two sets must stay equal.
     */
    public static final int ARM = 1;
    public static final int ARM_v7a = 2;
    public static final int X86 = 3;
    public static final int MIPS = 4;
    public static final int ARM64 = 5;
    public static final int X8664 = 6;
    public static final int MIPS64 = 7;

    /**
     * 利用Build类中变量 Build.CPU_ABI 与 Build.CPU_ABI2 进行判断，均未匹配时返回 ARM
     *
     * @return int
     */
    public static int getCpuArchitecture() {
        // Each ABI name is tried on CPU_ABI and then on CPU_ABI2, in a fixed order, and the first
        // match wins. For example, CPU_ABI "x86" with CPU_ABI2 "armeabi-v7a" yields ARM_v7a,
        // because the v7a checks come first. Null fields are skipped.
        String cpuABI = Build.CPU_ABI;
        String cpuABI2 = Build.CPU_ABI2;
        if (cpuABI != null && "armeabi-v7a".equalsIgnoreCase(cpuABI)) {
            return ARM_v7a;
        }
        if (cpuABI2 != null && "armeabi-v7a".equalsIgnoreCase(cpuABI2)) {
            return ARM_v7a;
        }
        if (cpuABI != null && "armeabi".equalsIgnoreCase(cpuABI)) {
            return ARM;
        }
        if (cpuABI2 != null && "armeabi".equalsIgnoreCase(cpuABI2)) {
            return ARM;
        }
        if (cpuABI != null && "x86".equalsIgnoreCase(cpuABI)) {
            return X86;
        }
        if (cpuABI2 != null && "x86".equalsIgnoreCase(cpuABI2)) {
            return X86;
        }
        if (cpuABI != null && "mips".equalsIgnoreCase(cpuABI)) {
            return MIPS;
        }
        if (cpuABI2 != null && "mips".equalsIgnoreCase(cpuABI2)) {
            return MIPS;
        }
        if (cpuABI != null && "arm64-v8a".equalsIgnoreCase(cpuABI)) {
            return ARM64;
        }
        if (cpuABI2 != null && "arm64-v8a".equalsIgnoreCase(cpuABI2)) {
            return ARM64;
        }
        if (cpuABI != null && "x86_64".equalsIgnoreCase(cpuABI)) {
            return X8664;
        }
        if (cpuABI2 != null && "x86_64".equalsIgnoreCase(cpuABI2)) {
            return X8664;
        }
        if (cpuABI != null && "mips64".equalsIgnoreCase(cpuABI)) {
            return MIPS64;
        }
        if (cpuABI2 != null && "mips64".equalsIgnoreCase(cpuABI2)) {
            return MIPS64;
        }

        return ARM;
    }

    /**
     * 获取CPU架构信息：数组的第一个元素为架构类型：ARM/INTEL； 第二个元素为cpu型号：v7,v5等； 第三个元素为指令集： neon/atom。
     * 利用读取/proc/cpuinfo文件方法
     *
     * @return Object[]
     */
    public static Object[] getCpuArchitectureArrayInfo() {
        // Slot 0 holds "ARM" or "INTEL", slot 1 an Integer (the ARM version or the Intel family)
        // and slot 2 "neon" or "atom". Each slot stays null until a matching line sets it, so
        // callers must handle nulls. If the file cannot be opened, the outer catch logs the
        // message and the all-null array is returned.
        Object[] cpuInfo = new Object[3];
        String cpuInfoPath = "/proc/cpuinfo";
        String line = "";
        try {
            FileInputStream is = new FileInputStream(cpuInfoPath);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            try {
                while ((line = br.readLine()) != null) {
                    // Only lines with exactly one colon are used; a value that itself contains a
                    // colon splits into more than two parts and its line is skipped.
                    String[] pairs = line.split(":");
                    if (pairs.length != 2) {
                        continue;
                    }
                    String key = pairs[0].trim();
                    String val = pairs[1].trim();
                    if (key != null && 0 == key.compareToIgnoreCase("Processor")) {// arm
                        // When "ARMv" is absent, indexOf gives -1 and scanning starts at index 3.
                        // For example, "ARMv7 Processor rev 3 (v7l)" gives begin 4, reads the
                        // digit 7, stops at the space, and stores 7 in slot 1.
                        int begin = val.indexOf("ARMv") + 4;
                        String archVersion = "";
                        while (begin < val.length()) {
                            String bit = "" + val.charAt(begin);
                            if (bit.matches("\\d")) {
                                archVersion += bit;
                                begin++;
                                continue;
                            }
                            break;
                        }
                        // A line without an ARM version, such as a per-core "processor : 0", is
                        // passed over.
                        if (!archVersion.isEmpty()) {
                            cpuInfo[0] = "ARM";
                            cpuInfo[1] = Integer.parseInt(archVersion);
                        }
                    } else if (key != null && 0 == key.compareToIgnoreCase("Features")) {// arm
                        if (val.contains("neon")) {
                            cpuInfo[2] = "neon";
                        }
                    } else if (key != null && 0 == key.compareToIgnoreCase("model name")) {// intel
                        // A model name containing "Intel" sets the vendor and the "atom" tag
                        // together; slot 1 comes from the separate cpu family line.
                        if (val.contains("Intel")) {
                            cpuInfo[0] = "INTEL";
                            cpuInfo[2] = "atom";
                        }
                    } else if (key != null && 0 == key.compareToIgnoreCase("cpu family")) {// intel
                        // A non-numeric family throws, and the catch below stops reading the
                        // remaining lines; slots already set are kept. Later matching lines
                        // overwrite earlier ones, so the last entry in the file wins.
                        cpuInfo[1] = Integer.parseInt(val);
                    }
                }
            } catch (Exception e1) {
                VCSPMyLog.error(VCSPAppCoreUtils.class, e1);
            } finally {
                // The readers are closed in reverse order of creation; a failure while closing
                // falls to the outer catch, which logs only the message.
                br.close();
                isr.close();
                is.close();
            }
        } catch (Exception e) {
            VCSPMyLog.error(VCSPAppCoreUtils.class, e.getMessage());
        }

        return cpuInfo;
    }

    /**
     * Returns true when cls has the same name as interfaceClass, or when any interface it
     * implements, directly or through super-interfaces, does, or when any superclass does. Names
     * are compared instead of Class identity, so two types loaded under one name still match. For
     * an interface, getSuperclass is null, so the walk stops after its super-interfaces. A null
     * argument throws NullPointerException.
     */
    public static boolean isInterfaceOf(Class<?> cls, Class<?> interfaceClass) {
        if (cls.getName().equals(interfaceClass.getName())) {
            return true;
        }

        Class<?>[] interfaces = cls.getInterfaces();

        for (Class<?> interfac : interfaces) {
            if (interfac.getName().equals(interfaceClass.getName())) {
                return true;
            } else {
                Class<?>[] interfaces2 = interfac.getInterfaces();
                for (Class<?> interfac2 : interfaces2) {
                    if (interfac2.getName().equals(interfaceClass.getName())) {
                        return true;
                    } else if (isInterfaceOf(interfac2, interfaceClass)) {
                        return true;
                    }
                }
            }
        }

        if (cls.getSuperclass() != null) {
            return isInterfaceOf(cls.getSuperclass(), interfaceClass);
        } else {
            return false;
        }
    }

    /**
     * 获取cpu位数 arm64/x86_64/mips64 非arm64判断arm32
     *
     * @return String
     */
    public static String getCpuBit() {
        // A 64-bit code from getCpuArchitecture decides at once; otherwise a non-empty 64-bit ABI
        // list gives "64". Every other outcome gives "32", including a property read that fails
        // and returns null, since TextUtils.isEmpty treats null and empty alike.
        int cpuArchitecture = getCpuArchitecture();
        if (cpuArchitecture == ARM64 || cpuArchitecture == X8664 || cpuArchitecture == MIPS64) {
            return CPU_ARCHITECTURE_TYPE_64;
        } else if (!TextUtils.isEmpty(getSystemProperty(CPU_ARCHITECTURE_KEY_64))) {
            return CPU_ARCHITECTURE_TYPE_64;
        } else if (!TextUtils.isEmpty(getSystemProperty(CPU_ARCHITECTURE_KEY_32))) {
            return CPU_ARCHITECTURE_TYPE_32;
        } else if (!TextUtils.isEmpty(getSystemProperty(CPU_ARCHITECTURE_KEY))) {
            return CPU_ARCHITECTURE_TYPE_32;
        }
        return CPU_ARCHITECTURE_TYPE_32;
    }

    /**
     * 获取系统属性
     *
     * @param key key
     * @return 属性值，失败时为 null
     */
    private static String getSystemProperty(String key) {
        String value = null;
        try {
            // get(String) is static, so the Class object passed to invoke as the receiver is
            // ignored. Any failure, such as the class or method not being found, is logged and
            // yields null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            Method get = c.getDeclaredMethod("get", paramTypes);
            get.setAccessible(true);
            Object[] params = new Object[1];
            params[0] = new String(key);
            value = (String) get.invoke(c, params);
            VCSPMyLog.info(VCSPAppCoreUtils.class, key + " = " + value);
        } catch (Exception e) {
            VCSPMyLog.error(VCSPAppCoreUtils.class, "getSystemProperty", e);
            return null;
        }
        return value;
    }

}
