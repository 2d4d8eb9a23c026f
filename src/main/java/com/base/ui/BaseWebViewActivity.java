/*
 * An abstract activity that shows a web page in a WebView and lets the page's JavaScript call back
 * into the activity. onCreate picks a layout from an intent extra and takes the subclass URL. A
 * relative URL is prefixed with the server URL and a session segment. It then configures the
 * WebView, registers the activity as a JavaScript bridge and calls loadUrl. loadUrl adds a
 * sessionId header only for matching hosts and passes the URL through urlFormat. The bridge
 * methods post UI work to uiHandler, and back presses walk the WebView history before finishing.
 */
package com.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.base.AppPreferences;
import com.base.BaseApplication;
import com.base.IdRes;
import com.base.LayoutRes;
import com.base.util.AppUtils;
import com.base.util.Logger;
import com.base.util.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseWebViewActivity extends BaseActivity {

	/**
	 * Holds the resolved address after onCreate; isAppHost reads its host, and onDestroy resets it
	 * to empty.
	 */
	String url = null;
	public WebView webview;
	public Handler uiHandler = new Handler();
	private ValueCallback<Uri> mUploadMessage;
	private static final int NETWORK_GPRS = 1;
	private static final int NETWORK_WIFI = 2;
	private final String JS_INTERFACE_NAME = "aahl"; // javascript调用java的接口名称

	public abstract String getUrl();
	public abstract String getJsInterfaceName();
	boolean isSetTitle = false;
	int layoutIds = 0; // 如果使用自定义的布局 可添加

	boolean isClicked = false;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加新的布局
		layoutIds = getIntent().getIntExtra("layoutIds", 0);
		// A layoutIds extra above zero replaces the default layout, so that layout needs a view
		// with IdRes.webview for the setup below.
		setContentView(layoutIds > 0 ? layoutIds : LayoutRes.web_view_layout);
		url = getUrl();

		if (Logger.debugEnabled) {
			Logger.error("layoutIds = " + layoutIds + " wap url === " + url);
		}

		// 非完整地址时按 渠道地址/(sessionId)路径 的方式拼接wap页面的URL
		if (!StringUtils.isEmpty(url)
				&& !url.trim().toLowerCase().startsWith("http://")
				&& !url.trim().toLowerCase().startsWith("https://")
				&& !url.trim().toLowerCase().startsWith("file://")) {
			AppPreferences appPrefrences = AppPreferences.getInstance();
			String sessionId = "unkonw";
			if (!StringUtils.isEmpty(appPrefrences.getSessionId())) {
				sessionId = appPrefrences.getSessionId();
			}
			url = BaseApplication.getInstance().getServerUrl() + "/(" + sessionId
					+ ")" + url;
			if (Logger.debugEnabled) {
				Logger.error("wap new url === " + url); // 更改build后的url
			}
		}
		// An empty URL skips all WebView setup and leaves webview null, which is why later methods
		// test it.
		if (!StringUtils.isEmpty(url)) {
			webview = (WebView) findViewById(IdRes.webview);

			BaseWebChromeClient chromeClient = new BaseWebChromeClient(this);
			webview.setWebChromeClient(chromeClient);
			webview.setWebViewClient(new BaseWebViewClient(this));
			webview.setBackgroundColor(0);
			WebSettings webSetting = webview.getSettings();
			webSetting.setAllowFileAccess(true); // 设置允许访问文件数据
			webSetting.setBuiltInZoomControls(false); // 设置显示缩放按钮
			webSetting.setDatabaseEnabled(true);
			webSetting.setSupportZoom(true); // 支持缩放
			if (Build.VERSION.SDK_INT > 6) {
				webSetting.setAppCacheEnabled(false);
				webSetting.setDomStorageEnabled(true);
			}
			webSetting.setJavaScriptEnabled(true);
			webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存为不缓存
			webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
			String jsName = getJsInterfaceName(); // 获取当前页面配置的接口名称
			// An empty name from the subclass falls back to JS_INTERFACE_NAME, so the page always
			// gets some bridge name.
			String newJsName = StringUtils.isEmpty(jsName) ? JS_INTERFACE_NAME : jsName;
			webview.addJavascriptInterface(this, newJsName);
			// removeJavascriptInterface exists only from API level 11, hence the version check.
			if (Build.VERSION.SDK_INT >= 11) {
				webview.removeJavascriptInterface("searchBoxJavaBridge_");
			}
			loadUrl(webview, url);
		}
	}

	/**
	 * 解决点击两次的问题显示
	 */
	protected boolean checkClick() {
		// The first call returns true and sets the flag; later calls return false while it stays
		// set, and a ResetClickRunnable is posted for 500 ms later.
		boolean flag = isClicked;
		isClicked = true;
		uiHandler.postDelayed(new ResetClickRunnable(this), 500);
		return !flag;
	}

	/**
	 * 加载界面
	 * 
	 * @param webview
	 * @param url
	 */
	final void loadUrl(WebView webview, String url) {
		if (webview != null) {
			Map<String, String> headers = new HashMap<String, String>();
			AppPreferences appPrefrences = AppPreferences.getInstance();
			String sessionId = appPrefrences.getSessionId();
			// The header is attached only when the target host matches the server host or the page
			// host, so other hosts never receive the session id.
			if (!StringUtils.isEmpty(sessionId) && isAppHost(url)) {
				headers.put("sessionId", sessionId);
			}
			// True when the URL begins with the server URL; urlFormat passes it to buildUrl as
			// isNeedBuilder.
			boolean isEncry = url.startsWith(BaseApplication.getInstance()
					.getServerUrl());
			webview.loadUrl(urlFormat(isEncry, url), headers);
		}
	}

	/**
	 * 判断地址是否属于渠道地址或当前页面配置的地址所在的主机
	 */
	private boolean isAppHost(String target) {
		String host = hostOf(target);
		// A URL with no host, such as a relative path, never counts as an app host.
		if (StringUtils.isEmpty(host)) {
			return false;
		}
		String channelHost = hostOf(BaseApplication.getInstance().getServerUrl());
		String pageHost = hostOf(this.url);
		// equalsIgnoreCase returns false for a null argument, so an unparsable server or page URL
		// simply fails to match.
		return host.equalsIgnoreCase(channelHost) || host.equalsIgnoreCase(pageHost);
	}

	private static String hostOf(String value) {
		if (StringUtils.isEmpty(value)) {
			return null;
		}
		return Uri.parse(value.trim()).getHost();
	}

	/**
	 * 格式化要加载的URL
	 * 
	 * @param isNeedBuilder
	 * @param url
	 */
	protected String urlFormat(boolean isNeedBuilder, String url) {
		if (StringUtils.isEmpty(url))
			return "";
		if (!url.startsWith("file://")) {
			return BaseApplication.getInstance().buildUrl(isNeedBuilder, url);
		}
		return url;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webview != null) {
			webview = null;
		}
		url = "";
	}

	@Override
	public void onBackPressed() {
		if (webview != null && webview.canGoBack()) {
			webview.goBack();
		} else {
			finish();
		}
	}

	/****************************** 以下在JavaScript调用 *******************************/


	protected abstract void updateTitle(String title);

	@JavascriptInterface
	public void onClosePage(){
        finish();
    }

	/**
	 * 提示信息
	 * 
	 * @param content
	 * @param duration
	 */
	@JavascriptInterface
	public void showNote(String content, int duration) {
		AppUtils.showToast(content, duration);
	}

	/**
	 * 隐藏加载
	 */
	@JavascriptInterface
	public void hideLoadingArea() {
		// JavaScript bridge calls arrive off the main thread, so view changes are posted to
		// uiHandler.
		uiHandler.post(new DismissLoadingRunnable(this));
	}

	@JavascriptInterface
	public void clientGoBack() {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (webview != null && webview.canGoBack()) {
					webview.goBack();
				}
			}
		});
	}

	@JavascriptInterface
	public void showLoading(final String content) {
		uiHandler.post(new ShowLoadingRunnable(this, content));
	}

	@JavascriptInterface
	  public String getEnv(String key) {
	      // "alipay_type" yields "simple"; "net_type" yields JSON such as {"net_type":"2"} on
	      // Wi-Fi; any other key or a JSON error yields "".
	      if ("alipay_type".equals(key.trim())) {
	          return "simple";
	      } else if ("net_type".equals(key.trim())) {
	          JSONObject json = new JSONObject();
	          int networkId = getNetworkType();
	          String info = String.valueOf(networkId);
	          if (!StringUtils.isEmpty(info)) {
	              try {
					json.put(key, info);
					return json.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
	          }
	      } 
	      return "";
	  }
	  
	  /**
	   * 获取网络类型
	   */
	  private int getNetworkType() {
          // Returns 0 when no network is connected or the lookup throws, 2 when the type name is
          // exactly "WIFI", and 1 for any other connected type.
          int ret = 0;
		try {
			   ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			   NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			   if (networkInfo != null && networkInfo.isConnected()) {
			       String type = networkInfo.getTypeName();
			       if (type.trim().equals("WIFI")) {
			           ret = NETWORK_WIFI;
			       } else {
			           ret = NETWORK_GPRS;
			       }
			       if (Logger.debugEnabled)
			           android.util.Log.e("network type Name=", "网络状态type=" + type + ":" + ret);
			   } else {
			       ret = 0;
			   }
	
		} catch (Exception ex) {
			 ex.printStackTrace();
		}
		return ret;
	  }
}
