/*
 * Computes the SHA-1 fingerprint of an installed package's first signing certificate as uppercase
 * colon-separated hex and compares it against the fixed JALSALIA_APP_SIGNATURE. It also hashes
 * plain strings to lowercase hex without separators, a format that can never match that constant.
 */
package com.synerel.vcsp.vipauth.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import text.TextJoiner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class VCSPCommUtils {
    /**
     * Compared by exact string equality, so it must stay in byte2HexFormatted's uppercase,
     * colon-separated form.
     */
    private static final String JALSALIA_APP_SIGNATURE = "1E:D5:62:E1:E9:0B:23:AE:3F:9A:40:F8:B2:A6:53:82:B9:5A:47:52";

	// 将字节数组换成 16 进制的字符串
	private static String byte2HexFormatted(byte[] arr) {
		StringBuilder str = new StringBuilder(arr.length * 2);
		for (int index = 0; index < arr.length; index++) {
			// toHexString sign-extends a negative byte, so -1 gives "ffffffff" and only its last
			// two digits are kept, giving FF, while 5 is padded to 05. An empty array yields an
			// empty string.
			String h = Integer.toHexString(arr[index]);
			int l = h.length();
			if (l == 1) {
				h = TextJoiner.join("0", h);
			}
			if (l > 2) {
				h = h.substring(l - 2, l);
			}
			str.append(h.toUpperCase());
			if (index < (arr.length - 1)) {
				str.append(':');
			}
		}
		return str.toString();
	}

	public static String getCertificateSHA1(Context context, String pkgName) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			if (TextUtils.isEmpty(pkgName)) {
				pkgName = context.getPackageName();
			}
			// A null or empty pkgName means the caller's own package; a package that is not found
			// makes this method return null below.
			packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return null;
		}
		// Only the first signature is fingerprinted.
		byte[] cert = packageInfo.signatures[0].toByteArray();
		InputStream input = new ByteArrayInputStream(cert);
		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		X509Certificate c = null;
		try {
			c = (X509Certificate) cf.generateCertificate(input);
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		String hexString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] publicKey = md.digest(c.getEncoded());
			hexString = byte2HexFormatted(publicKey);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
		return hexString;
	}

	/**
	 * sha1加密算法
	 * 
	 * @throws java.security.NoSuchAlgorithmException
	 */
	public static String sha1(String val) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("SHA1");
		byte[] m = md5.digest(val.getBytes());
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m.length; i++) {
			// Adding 0x100 forces three hex digits, and substring(1) drops the leading 1: byte
			// 0x0A gives 266, then "10a", then "0a".
			sb.append(Integer.toString((m[i] & 0xff) + 0x100, 16).substring(1));
		}

		return sb.toString();
	}

	/**
	 * 证书校验
	 */
	public static boolean validateAppSignature(Context context, String pkgName, boolean isRelease) {
		if (!isRelease) {
			// 不是 release 时，不需要校验唯品会 APP 包名和签名

			return true;
		}

		// A package that is not installed gives null here and so fails the check.
		String signature = getCertificateSHA1(context, pkgName);
		return JALSALIA_APP_SIGNATURE.equals(signature);
	}
}
