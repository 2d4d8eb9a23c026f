/*
 * Stores one Java-serialized object per file under a directory and reads it back. Paths come from
 * a directory plus a file name. Each write or read first calls ensureFile, which creates the
 * directory and an empty file when they are missing. It returns a status code that decides whether
 * the operation goes ahead. Errors are logged or printed, not thrown, and a failed read returns
 * null.
 */
package com.base.util.file;

import com.base.util.Logger;
import com.base.util.text.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ObjectStore {

	public static void write(String path, String file, Object ob) {
		writeFile(path, file, ob, false);
	}

	private static void writeFile(String path, String file, Object ob, boolean append) {
		int isExit;// 文件的状态
		String filePath = getPath(path, file);// 文件路径
		// A blank directory or file name, or a null object, writes nothing.
		if (StringUtils.isBlank(filePath) || ob == null)
			return;
		isExit = getFileStatus(path, file);
		// Any status other than -1, including 0 for a file just created, goes on to the write.
		if (isExit == -1) {
			return;
		}
		if (Logger.debugEnabled) {
			Logger.info("写::" + filePath);
		}
		FileOutputStream fileOutputStream;
		try {
			fileOutputStream = new FileOutputStream(filePath, append);
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
			// Opening an ObjectOutputStream writes a 4-byte stream header. When appending to a
			// non-empty file, that file already starts with a header, so cutting the last 4 bytes
			// lets the new object continue the earlier stream. With append false the file is
			// truncated on open, so nothing is cut.
			if (append && isExit == 1) { // 如果是存储文件非空状态
				long filePos = fileOutputStream.getChannel().position();
				filePos = filePos - 4;
				fileOutputStream.getChannel().truncate(filePos);
			}
			objectOutputStream.writeObject(ob);
			objectOutputStream.close();
			fileOutputStream.close();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public static Object read(String path, String file) { // 路径,文件名
		return readFile(path, file, false);
	}

	private static Object readFile(String path, String file, boolean readAll) {
		String filePath = getPath(path, file);
		if (StringUtils.isBlank(filePath)) {
			return null;
		}
		// Only status 1 reads. A missing file is created empty by the status check and yields
		// null, as does an empty file.
		if (getFileStatus(path, file) == 1) {// 不是空文件
			try {
				if (Logger.debugEnabled) {
					Logger.info("读::" + filePath);
				}
				FileInputStream fileInputStream = new FileInputStream(filePath);
				ObjectInputStream dataInputStream = new ObjectInputStream(fileInputStream);
				Object object = null;
				if (readAll) {
					ArrayList<Object> list = new ArrayList<Object>();
					object = list;
					// Reads objects until no bytes remain, which matches files built up by
					// appended writes.
					while (fileInputStream.available() > 0) {
						list.add(dataInputStream.readObject());
					}
					dataInputStream.close();
					fileInputStream.close();
				} else {
					object = dataInputStream.readObject();
					dataInputStream.close();
					fileInputStream.close();
				}
				return object;
			} catch (Exception e) {
				if (Logger.debugEnabled) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 是否已存有对象 (文件存在且非空); 不创建文件.
	 */
	public static boolean hasObject(String path, String file) {
		String filePath = getPath(path, file);
		// Unlike read and write, this check never creates the file or the directory.
		if (filePath == null) {
			return false;
		}
		File f = new File(filePath);
		return f.isFile() && f.length() > 0;
	}

	public static int getFileStatus(String path, String file) {
		return ensureFile(path, file, null);
	}

	/**
	 * 检测文件是否存在 状态码 -1:非法的文件 0：新文件 1：非空文件 2：空文件
	 */
	public static int ensureFile(String path, String file, String extName) {
		int back;
		String filePath = buildPath(path, file, extName);
		if (filePath == null)
			return -1;
		try {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File filePathObject = new File(filePath);
			if (!filePathObject.exists()) {
				filePathObject.createNewFile();
				back = 0;
			} else {
				// Example: an existing 0-byte file gives 2, a 10-byte file gives 1, and a missing
				// one is created and gives 0.
				back = (filePathObject.length() > 0) ? 1 : 2;
			}
			return back;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public static String getPath(String path, String file) {
		return buildPath(path, file, null);
	}

	public static String buildPath(String path, String file, String extName) {
		if (StringUtils.isBlank(path) || StringUtils.isBlank(file))
			return null;
		String result = null;
		// One trailing slash is dropped, so ("/a/", "b") and ("/a", "b") both give "/a/b". An
		// extension is appended directly, so ".dat" gives "/a/b.dat".
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		if (extName != null) {
			result = path + "/" + file + extName;
		} else {
			result = path + "/" + file;
		}
		return result;
	}

	public static boolean deleteFile(String dir, String filename) {
		if (StringUtils.isBlank(filename) || StringUtils.isBlank(dir))
			return false;
		String path = dir + "/" + filename;
		File localFile = new File(path);
		// Returns true only when the file existed and delete succeeded.
		if (localFile.exists())
			return localFile.delete();
		return false;
	}
}
