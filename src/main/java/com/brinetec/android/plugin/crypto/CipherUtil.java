package com.brinetec.android.plugin.crypto;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES加解密：本地密钥文件用24字节的数据密钥加密保存
 */
public final class CipherUtil {
	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

	/**
	 * 加密
	 * 
	 * @param key
	 *            24字节密钥
	 * @param data
	 *            明文
	 * @return 密文
	 */
	public static byte[] encrypt(byte[] key, byte[] data) throws IOException {
		try {
			return init(Cipher.ENCRYPT_MODE, key).doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/**
	 * 解密
	 * 
	 * @param key
	 *            24字节密钥
	 * @param data
	 *            密文
	 * @return 明文；密文为空或解不开时返回null
	 */
	public static byte[] decrypt(byte[] key, byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			return init(Cipher.DECRYPT_MODE, key).doFinal(data);
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	private static Cipher init(int mode, byte[] key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESedeKeySpec(key)));
		return cipher;
	}
}
