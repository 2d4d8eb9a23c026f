/*
 * Receives the result of a payment plugin call and passes it back to the web page. When an error
 * code is present, a toast and a warning log both show the code and message. Otherwise JavaScript
 * is enabled on the web view and the page's brinetecCallBack function is called with the raw
 * result.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.app.chat.ToastUtil;
import com.app.ViewIds;
import com.base.util.Logger;
import com.brinetec.android.plugin.BrinetecPluginPayCallBack;

final class WebViewActivity$4 implements BrinetecPluginPayCallBack {
	final WebViewActivity activity;

	WebViewActivity$4(WebViewActivity activity) {
		this.activity = activity;
	}

	@SuppressLint({"ShowToast"})
	public void callBack(String result, String errorCode, String errorMsg) {
		try {
			if (errorCode != null) {
				ToastUtil.showToast(String.format("发生异常，错误码：%s，错误描述：%s", new Object[]{errorCode, errorMsg}));

				try {
					Logger.warnMessage(String.format("发生异常，错误码：%s，错误描述：%s", new Object[]{errorCode, errorMsg}));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				WebView view = (WebView) this.activity.findViewById(ViewIds.webview);
				view.getSettings().setJavaScriptEnabled(true);
				view.loadUrl(new StringBuilder().append("javascript:").append("brinetecCallBack(").append(result).append(")").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
