/*
 * Blocking helpers that write a byte array to a file, test whether a file exists, and read a whole
 * file into memory. Streams are closed in finally blocks, so an I/O error still releases them.
 */
package com.brinetec.android.plugin.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作类
 */
public final class FileUtil {
	/**
	 * 
	 * 将byte[]写入到文件中
	 * 
	 * @param filename
	 *            文件名
	 * @param buf
	 *            要写入的信息
	 */
	public static void writeBytes(String filename, byte[] buf)
			throws IOException {
		File file = new File(filename);
		if (!file.exists()) {
			file.createNewFile();
		}

		OutputStream oStream = null;
		try {
			// FileOutputStream truncates an existing file, so writeBytes always replaces the whole
			// content.
			oStream = new BufferedOutputStream(new FileOutputStream(file));
			oStream.write(buf);
			oStream.flush();
		} finally {
			if (oStream != null) {
				oStream.close();
			}
		}
	}

	/**
	 * 
	 * 判断文件是否存在
	 * 
	 * @param fileName
	 *            要判断的文件
	 * @return true 存在;false 不存在
	 */
	public static boolean fileExists(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}

	/**
	 * 
	 * 从文件中取出数据
	 * 
	 * @param fileName
	 *            文件名
	 * @return 读取到的信息
	 */
	public static byte[] readBytes(String fileName) throws IOException {
		File file = new File(fileName);
		byte[] buf = null;

		// A missing file yields null instead of an exception, which callers such as syncKeys treat
		// as a failed check.
		if (file.exists()) {
			ByteArrayOutputStream bos = null;
			InputStream iStream = null;
			try {
				bos = new ByteArrayOutputStream();
				iStream = new BufferedInputStream(new FileInputStream(file));
				buf = new byte[1024];
				// Reads 1024-byte chunks until read returns -1 or 0. An empty file gives an empty
				// array.
				for (int n; (n = iStream.read(buf)) > 0;) {
					bos.write(buf, 0, n);
				}
				bos.flush();
				// buf is reused: after the loop it is replaced by the full file contents.
				buf = bos.toByteArray();
			} finally {
				if (bos != null) {
					bos.close();
				}
				if (iStream != null) {
					iStream.close();
				}
			}
		}
		return buf;
	}
}
