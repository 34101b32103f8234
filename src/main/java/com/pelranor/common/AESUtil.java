/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and passes the ciphertext
 * through the package's Base64 class. One shared instance holds a key string. SetAesKey must set
 * that string before either method runs, and the same string also serves as the IV.
 */
package com.pelranor.common;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
	private static AESUtil instance = null;
	private String sKey = "";
	private String ivParameter = "";

	private AESUtil() {
	}

	public static AESUtil getInstance() {
		if (instance == null) {
			instance = new AESUtil();
		}
		return instance;
	}

	/**
	 * AES needs a 16-byte IV and a 16, 24 or 32-byte key, so only a 16-byte string lets
	 * cipher.init succeed here.
	 */
	public void SetAesKey(String key) {
		sKey = key;
		this.ivParameter = this.sKey;
	}

	// 解密方法
	public String decrypt(String sSrc) {
		try {
			byte[] raw = sKey.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			Base64 Encoder = new Base64();
			byte[] encrypted1 = Encoder.decode(sSrc);// 先用base64解密
			try {
				// A bad key or bad padding fails here, and every failure is printed and returned
				// as null rather than thrown.
				byte[] original = cipher.doFinal(encrypted1);
				String originalString = new String(original, "utf-8");
				return originalString;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	// 加密
	public String encrypt(String sSrc) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			byte[] raw = sKey.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
			Base64 Encoder = new Base64();
			return Encoder.encode(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
