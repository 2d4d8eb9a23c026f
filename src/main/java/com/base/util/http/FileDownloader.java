/*
 * Copies an HTTP entity's body into a local file, either truncating the file or appending to it to
 * resume a partial download. The stopped flag, set from outside through setStopped, is checked
 * before the stream is opened and on each loop pass, and ends the copy early. Progress reaches the
 * listener at most once per updateStep milliseconds, plus one final report marked done.
 */
package com.base.util.http;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class FileDownloader {

	private boolean stopped = false;
	
	private long lastUpdateTime;

	public void setStopped(boolean stopped){
		this.stopped = stopped;
	}
	public Object writeToFile(HttpEntity o, ProgressListener listener,
			String targetFilePath, boolean needRange,int updateStep) throws IOException {
		File file = null;
		// A null or blank path skips all work and returns null.
		if (!TextUtils.isEmpty(targetFilePath)
				&& targetFilePath.trim().length() != 0) {
				
			file = new File(targetFilePath);
			if (!file.exists()) {
				file.createNewFile();
			}
				
			if(stopped){
				return file;
			}
				
			FileOutputStream fileOutputStream = null;
			long total = -1;
			// Append mode keeps the existing bytes and counts them in total, so progress and the
			// completion check cover the whole file.
			if (needRange) {
				total = file.length();
				fileOutputStream = new FileOutputStream(targetFilePath,
						needRange);
			} else {
				fileOutputStream = new FileOutputStream(targetFilePath);
				total = 0;
			}
				
			if(stopped){
				fileOutputStream.close();
				return file;
			}
				
				
			final InputStream instream = o.getContent();
				
			final long contentLength = o.getContentLength();
			// For example, 500 bytes on disk plus a content length of 1500 gives 2000. An unknown
			// length (below zero) gives -1, which leaves only end of stream or a stop to end the
			// loop.
			final long length = contentLength < 0 ? -1 : contentLength + total;
			if (length >= 0 && total >= length) {
				// 已下载完成
				fileOutputStream.close();
				return file;
			}
				
			if(stopped){
				fileOutputStream.close();
				return file;
			}
				
			lastUpdateTime = SystemClock.uptimeMillis();
				
			byte[] buffer = new byte[1024];
			int lenght = -1;
			while (true) {
				if(stopped){
					break;
				}
				if(length >= 0 && total >= length){
					break;
				}
				if ((lenght = instream.read(buffer, 0, buffer.length)) > 0) {
					fileOutputStream.write(buffer, 0, lenght);
					total += lenght;
					final long now = SystemClock.uptimeMillis();
					if (now - lastUpdateTime >= updateStep)
					{
						lastUpdateTime = now;
						if (listener != null) {
							listener.onProgress(length, total, false);
						}
					}
						
				} else {
					// 下载完毕
					break;
				}
			}

			if(listener!=null){
				listener.onProgress(length, total, true);
			}

			// Throws only when stopped before the expected length was written, or when the length
			// is unknown; the done progress report has already been sent by then.
			if(stopped && (length < 0 || total < length)){
				fileOutputStream.close();
				throw new IOException("user stop download thread");
			}else{
				fileOutputStream.close();
			}
				
		}
		return file;
	}

}
