package com.base.util.http;

import java.io.InputStream;

/**
 * 上传的文件参数: 文件流、文件名、类型.
 */
class FileParam {

	final InputStream stream;

	final String fileName;

	final String contentType;

	FileParam(InputStream stream, String fileName, String contentType) {
		this.stream = stream;
		this.fileName = fileName;
		this.contentType = contentType;
	}

	String getFileName() {
		if (fileName != null) {
			return fileName;
		} else {
			return "nofilename";
		}
	}
}
