/*
 * Verifies RSA signatures over SHA-1 digests with the standard java.security API. verify turns
 * X.509 SubjectPublicKeyInfo bytes into a public key, feeds the data through a SHA1WITHRSA
 * Signature and reports whether the supplied signature matches. main runs verify on the UTF-8
 * bytes of a sample string, checks them against a Base64-encoded signature and public key, and
 * prints the boolean result.
 */
package com.synerel.vcsp.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class VCSPRSASign {
	public static void main(String[] args) {
		// Both Base64 strings are decoded with Android's Base64 class, so this entry point needs
		// that class to be available.
		try {
			// 用公钥验证服务器签名
			System.out.println(verify("Hello".getBytes("utf-8"),Base64.decode("qlet5c1Oz7AwCj3TTguBNtzVnbZwcmWiGzuciKNBNeYAVNgw+V+vYM42ea82lJrEXTEV/SzwJRLjh8DriPSKrQmSIQA9vAFxTCT+jUavDBa86X2VD4fV/L1XlOC3ZyRgMoxJee/mXS0qnL+IbocrT/Fk8i9edcIhBj8tnhe5Ofo=",Base64.DEFAULT),
					Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDZ1SHGocNPn9twRgvWo86hsOfm\ntZwwFkseAQifc5fsFV6Irw3By7IoPL2Ucsr+I0ujpIvp1k2NRL3QPAOAKDntMl52\nZHXanFhZRrhREBI7Fhcsz8MGkkmzPJqaMtwMkXtAtzW4MJSCjhZqlW5TGbMzWcni\noAULbnL6wFSCulVHbwIDAQAB",Base64.DEFAULT)
					));


		} catch (GeneralSecurityException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private static byte[] sign(byte[] data, byte[] privateKey)
			throws GeneralSecurityException {
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKey);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);
		// 用私钥对信息生成数字签名
		Signature signature = Signature.getInstance("SHA1WITHRSA");
		signature.initSign(key);
		signature.update(data);
		return signature.sign();
	}

	private static boolean verify(byte[] data, byte[] sign, byte[] publicKey)
			throws GeneralSecurityException {
		// 转换公钥材料
		// 实例化密钥工厂
		X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(publicKey);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		// 产生公钥
		PublicKey key = keyFactory
				.generatePublic(pubKeySpec);
		// 用公钥验证数字签名
		Signature signature = Signature.getInstance("SHA1WITHRSA");
		signature.initVerify(key);
		signature.update(data);
		// A signature that does not match gives false, while key bytes that cannot be parsed throw
		// InvalidKeySpecException to the caller.
		return signature.verify(sign);
	}


}
