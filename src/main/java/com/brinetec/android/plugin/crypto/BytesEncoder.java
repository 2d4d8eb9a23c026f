package com.brinetec.android.plugin.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具：用于校验本地保存的密钥文件是否被改动
 */
public final class BytesEncoder {

	/**
	 * 计算数据的SHA-1摘要
	 * 
	 * @param data
	 *            数据
	 * @return 摘要；data为null时返回null
	 */
	public static byte[] digest(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			return MessageDigest.getInstance("SHA-1").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
