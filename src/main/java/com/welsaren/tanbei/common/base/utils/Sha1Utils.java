/*
 * Hashes bytes with SHA-1 and returns the digest as lowercase hex, or null for null input or a
 * missing algorithm.
 */
package com.welsaren.tanbei.common.base.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Utils {

	/**
	 * 签名生成方式: SHA1
	 * @param srcStr srcStr
	 * @return result
	 */
	public static String sha1(byte[] srcStr) {
		if (srcStr == null) {
			return null;
		}
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
			messageDigest.update(srcStr);
			return toHex(messageDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}


	/**
	 * 二进制转十六进制字符串
	 * @param hash hash
	 * @return hexstr
	 */
	private static String toHex(byte[] hash) {
		StringBuffer hexstr = new StringBuffer();
		for (int i = 0; i < hash.length; i++) {
			// A 0 pads bytes 0 to 15, so 0x0A gives "0a". Negative bytes become 128..255 through &
			// 0xFF and already print two digits, so -1 gives "ff".
			if ((hash[i] >= 0) && (hash[i] < 16)) {
				hexstr.append("0");
			}
			hexstr.append(Integer.toHexString(hash[i] & 0xFF));
		}
		return hexstr.toString();
	}

}
