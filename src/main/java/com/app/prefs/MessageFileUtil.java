/*
 * Keeps one message JSON string on disk as the object "yf" in the message subdirectory of the
 * app's file directory, using ObjectStore to write it, read it back and check that it exists.
 * saveMessageFile resolves that directory from the application instance, while the other methods
 * resolve it from the Context their caller passes in.
 */
package com.app.prefs;

import android.content.Context;

import com.app.AAHLApplication;
import com.base.util.file.FileNameUtils;
import com.base.util.file.ObjectStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MessageFileUtil {

	public static void saveMessageFile(String json) {
		Context context = AAHLApplication.getInstance();
		ObjectStore.write(FileNameUtils.getDirPath(context)
				+ "/message/", "yf", (Object) json);
	}

	/**
	 * Returns null when nothing is stored or when the stored object is not a String.
	 */
	public static String readMessageFile(Context context) {
		Object o = ObjectStore.read(FileNameUtils.getDirPath(context)
				+ "/message/", "yf");
		if (o instanceof String) {
			return (String) o;
		}
		return null;
	}

	/**
	 * Looks for a file named yf in the message directory, the same name passed to ObjectStore. It
	 * returns "" when the file is missing or lastModified gives 0, and otherwise returns the local
	 * time formatted as yyyy-MM-dd HH:mm.
	 */
	public static String getMessageFileTime(Context context) {
		String k = FileNameUtils.getDirPath(context) + "/message/";
		k = k + "/yf";

		File file = new File(k);
		String time = "";
		if (file.exists()) {

			Calendar cal = Calendar.getInstance();

			long modTime = file.lastModified();
			if (modTime > 0) {

				cal.setTimeInMillis(modTime);
				time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal
						.getTime());
			}
		}
		return time;
	}

	public static boolean hasMessageFile(Context context) {
		return ObjectStore.hasObject(FileNameUtils.getDirPath(context)
				+ "/message/", "yf");
	}
}
