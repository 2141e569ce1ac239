/*
 * Decrypts Base64 responses with DES in CBC mode with PKCS5 padding. The same key bytes serve as
 * both the DES key and the initialization vector.
 */
package cn.jb321.android.jbzs.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 旧接口应答的 DES 解密：DES/CBC/PKCS5Padding，密钥与向量都是 key 的 8 个字节，密文为 Base64。
 * key 由服务端共用的设置给出（系统属性 jbzs.desKey）。
 */
public class DateSecret {

	/**
	 * Read once, when the class is loaded, from the jbzs.desKey system property, with a fallback
	 * when the property is unset.
	 */
	private static final String key = System.getProperty("jbzs.desKey", "jb12321k");

	/** 解密失败时返回 null */
	public static String decryptDES(String data) {
		try {
			byte[] keyBytes = key.getBytes("UTF-8");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// DESKeySpec and the IV both take the first 8 bytes of the key, so a key shorter than
			// 8 bytes throws here and the method returns null.
			cipher.init(Cipher.DECRYPT_MODE,
					SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
					new IvParameterSpec(keyBytes, 0, 8));
			return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			LogUtil.DZYJ("decryptDES failed: " + e);
			return null;
		}
	}
}
