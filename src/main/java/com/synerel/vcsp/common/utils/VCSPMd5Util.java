/*
 * Computes MD5 digests of files and byte arrays and renders them as 32-character lowercase hex.
 * getMD5 streams a File and formats the digest with byteToHexString, while both makeMd5Sum
 * overloads format with bytes2Hex. silentClose closes streams and drops close errors. The two
 * file-reading methods log failures and return null.
 */
package com.synerel.vcsp.common.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VCSPMd5Util {

    // 创建字符数组,用来对应每个字符
    public static char hexdigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    // 将字节转换为字符串
    private static String byteToHexString(byte[] bytes) {
        // Expects exactly 16 input bytes, the size of an MD5 digest, and writes two hex chars per
        // byte, high nibble first. b is sign-extended to int before the shift, so the & 0xf mask
        // drops the extended bits; (byte)0xA5 gives "a5".
        char arr[] = new char[16 * 2]; // 目的是存入对应的字符,所以要16*2
        int index = 0; // 定义索引,用来记录当前arr的下标
        // 开始转换
        for (int i = 0; i < 16; i++) { // 因为是16个字节,所以要循环16次
            byte b = bytes[i]; // 得到每个字节
            // 对应第一个十六进制数的位置
            arr[index] = hexdigits[b >>> 4 & 0xf];
            arr[index + 1] = hexdigits[b & 0xf];
            index += 2;
        }
        // arr有值,可以直接使用arr创建字符串返回
        return new String(arr);
    }

    /**
     * Writes two lowercase hex digits per byte. Values 0 to 15 get a leading "0", and & 0xFF turns
     * negative bytes into 128 to 255, so 0x0A gives "0a" and (byte)0xF3 gives "f3".
     */
    private static String bytes2Hex(byte[] bts) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0, size = bts.length; i < size; ++i) {
            if (bts[i] >= 0 && bts[i] < 16)
                stringBuffer.append("0");

            stringBuffer.append(Integer.toHexString(bts[i] & 0xFF));
        }

        return stringBuffer.toString();
    }

    /**
     * Feeds the file to the digest in 2048-byte chunks. Any failure, including a missing file, is
     * logged and returns null, and the stream is closed in finally.
     */
    public static String getMD5(File file) {
        String md5String = "";

        FileInputStream fis = null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            byte[] buffer = new byte[2048];
            int length = -1;
            while ((length = fis.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, length);
            }

            byte[] bytes = messageDigest.digest();
            md5String = byteToHexString(bytes);
        } catch (Exception e) {
            VCSPMyLog.error(VCSPMd5Util.class, "failed to get md5,", e);
            return null;
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    VCSPMyLog.error(VCSPMd5Util.class, "failed to get md5,", e);
                }
            }
        }

        return md5String;
    }

    public static void main(String[] args) {
    }

    /**
     * 得到文件的md5sum
     */
    public static String makeMd5Sum(String file) {
        String md5Str = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] buf = new byte[1024];
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int read = -1;
            // Feeds 1024-byte chunks to the digest; each caught failure kind is logged and leaves
            // md5Str null.
            while ((read = is.read(buf)) != -1) {
                md5.update(buf, 0, read);
            }
            md5Str = bytes2Hex(md5.digest());
        } catch (FileNotFoundException fnfe) {
            VCSPMyLog.error(VCSPMd5Util.class, "makeMd5Sum", fnfe);
        } catch (IOException ioe) {
            VCSPMyLog.error(VCSPMd5Util.class, "makeMd5Sum", ioe);
        } catch (NoSuchAlgorithmException e) {
            VCSPMyLog.error(VCSPMd5Util.class, "makeMd5Sum", e);
        } finally {
            silentClose(is);
        }

        return md5Str;
    }

    /**
     * Returns null for null input; otherwise the whole array is digested in one update.
     */
    public static String makeMd5Sum(byte[] bytes) {
        if (null == bytes)
            return null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] tmp = messageDigest.digest();
            return bytes2Hex(tmp);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Closes resource if it is non-null and ignores any IOException, which lets it sit in finally
     * blocks.
     */
    public static void silentClose(Closeable resource) {
        if (null == resource)
            return;
        try {
            resource.close();
        } catch (IOException ioe) {
        }
    }
}
