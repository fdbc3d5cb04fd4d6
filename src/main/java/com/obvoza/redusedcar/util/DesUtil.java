/*
 * DES-encrypts the UTF-8 bytes of plain under a key built from the UTF-8 bytes of key and returns
 * Base64 text. Any crypto exception is rethrown unchecked as IllegalStateException.
 */
package com.obvoza.redusedcar.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * TOKEN加密：DES/ECB/PKCS5Padding，结果为不换行的Base64
 */
public class DesUtil {

	public static String encryptDES(String plain, String key) {
		try {
			// DESKeySpec uses the first 8 key bytes and throws if fewer are given.
			DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
			// PKCS5 padding fills up to whole 8-byte blocks: 5 input bytes give 8 output bytes,
			// which encode to 12 Base64 chars.
			byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(out);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
