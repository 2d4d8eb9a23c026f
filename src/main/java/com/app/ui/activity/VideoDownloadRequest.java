package com.app.ui.activity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.base.BaseApplication;
import com.base.util.AudioDownloadRequest;
import com.base.util.file.FileNameUtils;

/**
 * 把网络视频下载到缓存目录(缓存目录/video/), 成功后回调本地文件路径; 已缓存过的直接回调缓存文件路径.
 * 与语音下载同一做法, 只是缓存目录不同. 会员空间预下载视频, 播放页先下载再播放本地文件.
 */
class VideoDownloadRequest extends AudioDownloadRequest {

	VideoDownloadRequest(RequestQueue queue, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(queue, url, FileNameUtils.getCacheDirectory(BaseApplication.getInstance()).getAbsolutePath() + "/video/",
				listener, errorListener);
	}
}
