package com.app.ui.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import com.alipay.android.msp.NativeAliPay;
import com.app.AAHLApplication;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.PayManager;
import com.app.chat.ToastUtil;
import com.app.voice.VoiceFileManager;
import com.app.db.MessageCache;
import com.app.event.AdvertClosedEvent;
import com.app.event.AdvertFinishedEvent;
import com.app.event.ContentHolder;
import com.app.event.RecordFinishEvent;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.UploadVoiceRequest;
import com.app.model.response.UploadVoiceResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.IdentityAuthActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.widget.RecordVoiceDialog;
import com.base.AppPreferences;
import com.base.BaseApplication;
import com.base.model.NotificationInfo;
import com.base.ui.fragment.MyFragment;
import com.base.util.AppUtils;
import com.base.util.AudioPlayer;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.http.NetworkUtils;
import com.base.util.http.ResponseCallback;
import com.base.widget.NotificationDialog;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(11)
public class WebViewFragment extends MyFragment implements AudioManager.OnAudioFocusChangeListener {

    private String fromTag = null;
    /**
     * Holds the page address from the "url" argument; onViewCreated rewrites it into an absolute
     * server address when it is relative.
     */
    String url = null;
    private View mRootView;
    /**
     * Assigned only when url is non-empty, so the later callbacks check it for null before using
     * it.
     */
    public WebView webview;// h5视图
    /**
     * Created on the thread that constructs the fragment (the main thread), so posting to it moves
     * bridge calls from the WebView thread onto the UI thread; checkClick also uses it to clear
     * isClicked after a delay.
     */
    public Handler uiHandler = new Handler();
    /**
     * Global name under which page scripts reach this object, for example calling
     * hideLoadingArea() on that name.
     */
    private final String JS_INTERFACE_NAME = "aahl";
    /**
     * Set in onCreate; most bridge methods do nothing, or only part of their work, while it is
     * null.
     */
    MessageContentActivity mActivity;// h5也要回调activity中的方法

    /**
     * Passes the address through the argument bundle so it survives fragment recreation;
     * onViewCreated reads it back under the same "url" key.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MessageContentActivity; with any other host activity this cast throws
        // ClassCastException.
        mActivity = (MessageContentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so the WebView and the page it has
        // loaded survive the fragment's view being recreated, for example when it returns from the
        // back stack.
        if (mRootView == null) {
            mRootView = inflater.inflate(LayoutIds.web_view_fragment_layout, container, false);
        }
        // A reused view may still be attached to its previous container, and returning it without
        // detaching it first would make the new container throw IllegalStateException because the
        // child already has a parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            // 将mRootView从原来的父容器中移除
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a host or a view nothing is loaded and webview stays null.
        if (mActivity == null || mRootView == null) {
            return;
        }

        url = getArguments().getString("url");
        if (Logger.debugEnabled) {
            Logger.error("wap url === " + url);
        }
        if (!StringUtils.isEmpty(url)
                && !url.trim().toLowerCase().startsWith("http")
                && !url.trim().toLowerCase().startsWith("file://")) {
            AppPreferences appPreferences = AppPreferences.getInstance();
            url = BaseApplication.getInstance().getServerUrl() + "/("
                    + (!StringUtils.isEmpty(appPreferences.getSessionId()) ? appPreferences.getSessionId()
                    : "unkonw") + ")" + url;
            if (Logger.debugEnabled) {
                Logger.error("wap new url === " + url);
            }
        }
        // With an empty address the WebView is never configured or loaded and webview stays null.
        if (!StringUtils.isEmpty(url)) {
            webview = (WebView) mRootView.findViewById(ViewIds.webview);

            NativeWebChromeClient mClient = new NativeWebChromeClient();
            webview.setWebChromeClient(mClient);
            webview.setWebViewClient(new MyWebViewClient());
            // Colour 0 is fully transparent, so the layout behind the WebView shows until the page
            // paints.
            webview.setBackgroundColor(0);
            WebSettings webviewSettings = webview.getSettings();
            webviewSettings.setAllowFileAccess(true);
            webviewSettings.setBuiltInZoomControls(false);
            webviewSettings.setDatabaseEnabled(true);
            webviewSettings.setSupportZoom(true);
            // DOM storage lets the page use localStorage and sessionStorage; app cache is off, and
            // LOAD_NO_CACHE below makes each load go to the network instead of the HTTP cache.
            if (Build.VERSION.SDK_INT > 6) {
                webviewSettings.setAppCacheEnabled(false);
                webviewSettings.setDomStorageEnabled(true);// 新的html5 接口（类似localstorage）
            }
            webviewSettings.setJavaScriptEnabled(true);
            webviewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Registers this fragment as the page bridge; on API 17 and later only methods
            // annotated @JavascriptInterface are callable from scripts.
            webview.addJavascriptInterface(this, JS_INTERFACE_NAME);
            if (Build.VERSION.SDK_INT >= 11) {
                // Removes the object of that name that older platform WebViews inject by
                // themselves, leaving this fragment as the page's bridge object.
                webview.removeJavascriptInterface("searchBoxJavaBridge_");
            }

            // Loads through the helper below so the first request carries the session id header.
            loadUrl(webview, url);
        }
    }

    /**
     * 带sessionId请求头加载页面
     *
     * @param url
     */
    final void loadUrl(WebView web, String url) {
        if (web != null) {
            Map<String, String> map = new HashMap<String, String>();
            String sessionId = AppPreferences.getInstance().getSessionId();
            if (!StringUtils.isEmpty(sessionId)) {
                map.put("sessionId", sessionId);
            }
            String formattedUrl = null;
            boolean onServer = url.startsWith(BaseApplication.getInstance().getServerUrl());
            formattedUrl = urlFormat(onServer, url);
            web.loadUrl(formattedUrl, map);
        }
    }

    protected String urlFormat(boolean onServer, String url) {
        String resultUrl = "";
        if (StringUtils.isEmpty(url)) {
        } else if (url.startsWith("file://")) {
            resultUrl = url;
        } else {
            resultUrl = BaseApplication.getInstance().buildUrl(onServer, url);
        }
        return resultUrl;
    }

    /**
     * Reloads the current page address with plain loadUrl, so this request carries no sessionId
     * header.
     */
    public void onRefresh() {
        // 刷新界面
        if (webview != null) {
            String url = webview.getUrl();
            if (!StringUtils.isEmpty(url)) {
                webview.loadUrl(url);
            }
        }
    }

    /**
     * Back first walks the WebView history and shows the activity's close button so the user can
     * leave without stepping back through every page; with no history left it finishes the host
     * activity. The super call runs first in both cases.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (webview != null && webview.canGoBack()) {
            if (mActivity != null) {
                mActivity.showWebViewCloseBtn();
            }
            webview.goBack();
            return;
        } else {
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }

    /**
     * Debounces taps: returns true only for the first call within a 500 ms window. Example: a call
     * at t=0 returns true and schedules a reset at 500; a call at 200 returns false and schedules
     * another reset at 700; a call at 600 returns true again because the reset at 500 has already
     * cleared the flag.
     */
    protected boolean checkClick() {
        boolean clicked = isClicked;
        isClicked = true;
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isClicked = false;
            }
        }, 500);
        return !clicked;
    }

    /**
     * Page-callable; the dismiss is posted because bridge calls arrive off the UI thread and
     * dialogs must be touched on it.
     */
    @JavascriptInterface
    public void hideLoadingArea() {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Unlike onBackPressed, this does nothing when the WebView has no history instead of finishing
     * the activity.
     */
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
    public void clientGoBack(boolean showWebViewBackBtn) {

    }

    /**
     * An empty message is ignored, so no loading dialog appears.
     */
    @JavascriptInterface
    public void showLoading(final String content) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mActivity == null) {
                    return;
                }
                String msg = content;
                if (StringUtils.isEmpty(msg)) {
                    return;
                }
                mActivity.showLoadingDialog(msg);
            }
        });
    }

    @JavascriptInterface
    public void closePopup() {

    }

    /**
     * Answers from a stored preference rather than by querying installed packages.
     */
    @JavascriptInterface
    public boolean hasAlipay() {
        return AppPreferences.getInstance().hasAlipay();
    }

    /**
     * Debounce flag for checkClick; it is set on the bridge thread and cleared on the UI thread
     * 500 ms later.
     */
    boolean isClicked;

    /**
     * Taps repeated within 500 ms are dropped; the title and price go to the payment library
     * unchanged, called directly on the bridge thread.
     */
    @JavascriptInterface
    public void alipay(String title, String price) {// 支付宝
        if (checkClick()) {
            NativeAliPay ali = NativeAliPay.getInstance(mActivity);
            ali.pay(title, price);
        }
    }

    @JavascriptInterface
    public String localGet(String id) {

        return null;
    }

    @JavascriptInterface
    public void localPut(String id, String data) {

    }

    @JavascriptInterface
    public void localAdd(String id, String data) {

    }

    @JavascriptInterface
    public void localDel(String id) {

    }

    /**
     * Finishes the host activity directly from the bridge thread, without posting to uiHandler.
     */
    @JavascriptInterface
    public void onClosePage() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public String tempGet(String id) {

        return null;
    }

    @JavascriptInterface
    public void tempPut(String id, String data) {

    }

    @JavascriptInterface
    public void tempAdd(String id, String data) {

    }

    @JavascriptInterface
    public void tempDel(String id) {

    }

    @JavascriptInterface
    public String getEnv(String key) {
        return null;
    }

    /**
     * Cleans up in a fixed order: event bus registration, audio focus, then stop before release so
     * the player is halted and the page is told playback completed before the player's resources
     * are freed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if ("advertUrl".equals(fromTag)) {
            EventBusHelper.getInstance().post(new AdvertClosedEvent());
            EventBusHelper.getInstance().post(new AdvertFinishedEvent());
        }
        // dialog is assigned in the same step that registers this fragment with the event bus, so
        // a non-null dialog means there is a registration to undo.
        if (dialog != null) {
            EventBusHelper.getInstance().unregister(this);
        }
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
        }
        stop();
        release();
    }

    @Override
    protected void onVisible(boolean visible) {
    }

    @JavascriptInterface
    public int easylinkPay(String xmlInfo) {
        return 0;
    }

    @JavascriptInterface
    public void redirectTpMySpace(){

    }


    /**
     * Returns the application's package name to the page.
     */
    @JavascriptInterface
    public String getPackageName() {
        return AAHLApplication.getInstance().getPackageName();
    }

    /**
     * Builds a minimal UserBase from the page's arguments (id, nickname, avatar as thumbnail URL,
     * say-hello flag) and opens the member space with it as the "userBase" extra; an empty
     * memberUid opens nothing.
     */
    @JavascriptInterface
    public void enterUserSpace(String memberUid, String nickName,
                               String avatar, boolean isSayHelloEnable) {
        if (!StringUtils.isEmpty(memberUid)) {
            UserBase member = new UserBase();
            member.setId(memberUid);
            member.setNickName(nickName);
            Image image = new Image();
            image.setThumbnailUrl(avatar);
            member.setImage(image);
            member.setSayHello(isSayHelloEnable);

            Intent intent = new Intent(
                    AAHLApplication.getInstance(), MemberSpaceActivity.class);
            intent.putExtra("userBase", member);
            startActivity(intent);

            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Expects a JSON object whose "userBase" field holds the member. optString returns a nested
     * object as its JSON text, so both a nested object and a JSON string work:
     * {"userBase":{"id":"7"}} yields a UserBase with id 7. A missing field gives "", for which
     * Gson returns null. Malformed outer JSON also gives null, with a toast in debug builds only.
     */
    private UserBase analysisGetMemberInfo(String memberInfo) {
        UserBase member = null;
        if (!StringUtils.isEmpty(memberInfo)) {
            JSONObject object;
            try {
                object = new JSONObject(memberInfo);
                member = new Gson().fromJson(
                        object.optString("userBase"), UserBase.class);
            } catch (JSONException e) {
                e.printStackTrace();
                if (Logger.debugEnabled) {
                    ToastUtil.showToast("解析会员信息出错");
                }
            }

        }
        return member;
    }

    /**
     * Opens HomeActivity with the "from" extra set to "showMsgTab".
     */
    @JavascriptInterface
    public void enterMessageList() {
        Intent intent = new Intent(AAHLApplication.getInstance(),
                HomeActivity.class);
        intent.putExtra("from", "showMsgTab");
        startActivity(intent);
    }

    // 跳转到小助手 聊天

    @JavascriptInterface
    public void enterAdminMessage(String memberInfo) {
        // The member is marked read and saved as a single-entry message box before HomeActivity
        // opens with "from" set to "pushNotice", so the cached conversation list already holds
        // this member when the home screen reads it. Empty or unparseable input opens nothing.
        if (Logger.debugEnabled) {
            Logger.debug("enterAdminMessage memberJson " + memberInfo);
        }
        if (!StringUtils.isEmpty(memberInfo)) {
            UserBase member = analysisGetMemberInfo(memberInfo);
            if (member != null) {
                ArrayList<MsgBox> msgBoxs = new ArrayList<MsgBox>();
                MsgBox msg = new MsgBox();
                member.setIsRead(1);
                msg.setUserBase(member);
                msgBoxs.add(msg);
                MessageCache.getInstance().saveMessageBoxes(msgBoxs);
                Intent intent = new Intent(AAHLApplication.getInstance(),
                        HomeActivity.class);
                intent.putExtra("userBase", member);
                intent.putExtra("from", "pushNotice");
                startActivity(intent);
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {

                    }
                });

            }

        }
    }

    /**
     * Replaces the WebView's default JavaScript dialogs with native AlertDialogs and copies the
     * page title into the host activity once.
     */
    public class NativeWebChromeClient extends WebChromeClient {
        /**
         * Called repeatedly while a page loads; isSetTitle makes only the first non-empty title
         * reach the activity, and later titles, including those of pages navigated to afterwards,
         * are ignored.
         */
        public void onProgressChanged(final WebView view, int newProgress) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null && !isDetached()) {
                        if (Build.VERSION.SDK_INT > 7) {
                            if (webview == null) {
                                return;
                            }
                            String title = webview.getTitle();
                            if (!StringUtils.isEmpty(title) && !isSetTitle) {
                                isSetTitle = true;
                                mActivity.setTitle(title);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message).setPositiveButton("确定", null);
                builder.setOnKeyListener(new BlockKeyListener(this));
                builder.setCancelable(false);
                builder.create().show();
                result.confirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message);
            builder.setPositiveButton("确定", new JsConfirmOkListener(this, result));
            builder.setNegativeButton("取消", new JsConfirmCancelListener(this, result));
            builder.setOnCancelListener(new JsCancelListener(this, result));
            builder.setOnKeyListener(new JsConfirmBlockKeyListener(this));
            builder.create().show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message);
            EditText editText = new EditText(view.getContext());
            editText.setSingleLine();
            editText.setText(defaultValue);
            builder.setView(editText);
            builder.setPositiveButton("确定", new JsPromptOkListener(this, result, editText));
            builder.setNeutralButton("取消", new JsPromptCancelListener(this, result));
            builder.setOnCancelListener(new JsCancelListener(this, result));
            builder.setOnKeyListener(new JsPromptBlockKeyListener(this));
            builder.create().show();
            return true;
        }
    }

    /**
     * Ends the loading dialog when a page finishes or fails, and decides where each navigation
     * goes.
     */
    private class MyWebViewClient extends WebViewClient {
        public void onPageFinished(WebView view, final String url) {
            if (Logger.debugEnabled) {
                Logger.error("onPageFinished ==== " + url);
            }
            super.onPageFinished(view, url);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {
                        mActivity.dismissLoadingDialog();
                    }
                }
            });

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            if (Logger.debugEnabled) {
                Logger.error("wap url === " + url);
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (isServerUrl(url)) {
                    return false;
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
                return true;
            }
            // Stops the current load before the address is handed to another screen.
            view.stopLoading();
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(url)) {
                        Intent intent = new Intent(AAHLApplication.getInstance(), MessageContentActivity.class);
                        intent.putExtra(MessageContentActivity.FROM_TAG, "advertUrl");
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            });
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {
                        mActivity.dismissLoadingDialog();
                    }
                }
            });
        }
    }

    /**
     * Set when the first non-empty page title is copied to the activity; this class never resets
     * it.
     */
    boolean isSetTitle = false;

    /**
     * Compares only hosts, case-insensitively, so scheme, port and path are ignored and an http
     * link and an https link to the server host both match. A null host on either side, such as an
     * address that cannot be parsed, gives false.
     */
    private boolean isServerUrl(String target) {
        String serverHost = Uri.parse(BaseApplication.getInstance().getServerUrl()).getHost();
        String host = Uri.parse(target).getHost();
        return host != null && serverHost != null && host.equalsIgnoreCase(serverHost);
    }

    /**
     * Returns false only when sending throws, in which case the fallback dialog is also shown.
     * With no host activity the fallback dialog is shown and the method still returns true.
     */
    @JavascriptInterface
    public boolean startSmsActivity(final String phones, final String content) {
        boolean result = true;
        try {
            if (mActivity != null) {
                AppUtils.sendSms(mActivity, phones, content);
            } else {
                sendMsgFailureDialog(phones, content);
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
            sendMsgFailureDialog(phones, content);
        }
        return result;
    }

    /**
     * Shows a one-button NotificationDialog under the tag "dialog" with the phone numbers and the
     * message text; its button only dismisses it.
     */
    private void sendMsgFailureDialog(String phones, String content) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment fragment = getFragmentManager().findFragmentByTag("dialog");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.addToBackStack((String) null);
        NotificationInfo notificationInfo = new NotificationInfo();
        notificationInfo.setFooter("提示");
        notificationInfo.setTitle("请编辑短信内容(" + phones + ") 到 (" + content + ")");
        final NotificationDialog notificationDialog = NotificationDialog.newInstance(
                notificationInfo);
        ArrayList<String> buttons = new ArrayList<String>();
        buttons.add("确定");
        notificationDialog.setItems(buttons, new NotificationDialog.OnItemClickListener() {

            @Override
            public void onItemClick(int which,
                                   String data) {
                notificationDialog.dismiss();
            }
        });
        notificationDialog.show(getFragmentManager(), "dialog");
    }

    @JavascriptInterface
    public void destUid(String id) {
    }

    /**
     * Opens the host's picture picker; on success the absolute paths of the picked files are sent
     * to the page function getImage, each as a quoted string argument.
     */
    @JavascriptInterface
    public void uploadImg(final int length) {// 上传相片
        if (mActivity != null) {
            mActivity.showInsertPictureDialog(new PictureSelectCallback() {

                @Override
                public int onSucceed(List<Object> files) {
                    if (Logger.debugEnabled) {
                        Logger.debug("into upload img");
                    }
                    File file = null;
                    int length = 0;
                    if (files != null) {
                        length = files.size();
                    }
                    try {
                        // The path array has one slot per picked item; the loop stops at the first
                        // null entry, and any slots left empty then reach the page as the text
                        // 'null'.
                        int fileSize = Math.min(length, length);
                        String[] paths = new String[fileSize];
                        int index = 0;
                        for (Object image : files) {
                            file = (File) image;
                            if (file == null) {
                                break;
                            }
                            paths[index++] = file.getAbsolutePath();
                        }

                        runJs("getImage", paths);
                    } catch (Exception e) {
                        if (Logger.debugEnabled) {
                            e.printStackTrace();
                        }
                    }

                    return 1;
                }

                @Override
                public void onStart() {
                    if (Logger.debugEnabled) {
                        Logger.debug("into upload img");
                    }
                }

                @Override
                public int onFailed(int http, String errorInfo) {

                    return 1;
                }

                @Override
                public void onFinally() {

                }
            });
        }
    }

    /**
     * Both overloads return whether the call was queued, not whether the script actually ran.
     */
    protected boolean runJs(String method) {
        return loadingJsUrl(formatJsMethod(method, null));
    }

    protected boolean runJs(String method, String[] params) {
        return loadingJsUrl(formatJsMethod(method, params));
    }

    /**
     * Builds the script text. Example: method "uploadVoice" with {"/a.amr","u"} gives
     * "javascript:uploadVoice('/a.amr','u')"; null params give "javascript:m()", and an empty
     * array gives the same empty argument list. Values are inserted verbatim between single
     * quotes, so they must not contain a single quote or a line break.
     */
    protected String formatJsMethod(String method, String[] params) {
        String js = null;
        if (params == null) {
            js = "javascript:" + method + "()";
        } else {
            String param = "";
            for (int i = 0; i < params.length; i++) {
                param += i == 0 ? ("'" + params[i] + "'") : ("," + "'"
                        + params[i] + "'");
            }
            js = "javascript:" + method + "(" + param + ")";
        }
        return js;
    }

    /**
     * The network is checked twice: before posting, which decides the return value, and again on
     * the UI thread, since connectivity can change in between. Below API 19 the script runs via
     * loadUrl with the "javascript:" scheme; from 19 it runs via evaluateJavascript with that
     * prefix stripped, so "javascript:startPlay()" becomes "startPlay()".
     */
    protected boolean loadingJsUrl(final String js) {
        boolean posted = false;
        if (mActivity != null && NetworkUtils.isNetworkAvailable(mActivity)) {
            uiHandler.post(new Runnable() {

                @TargetApi(19)
                public void run() {
                    if (mActivity == null || isDetached()) {
                        return;
                    }
                    if (NetworkUtils.isNetworkAvailable(mActivity)) {
                        if (webview != null) {
                            if (Build.VERSION.SDK_INT < 19) {
                                webview.loadUrl(js);
                            } else {
                                webview.evaluateJavascript(js.substring("javascript:".length()), null);
                            }
                        }
                    }
                }
            });
            posted = true;
        }
        return posted;
    }

    @JavascriptInterface
    public int getSayhelloNum() {
        return 0;
    }

    /**
     * Runs WebViewSayHelloRunnable on the UI thread with this fragment and the text; an empty
     * description or a missing host does nothing.
     */
    @JavascriptInterface
    public void sayHello(final String description) {// 打招呼
        if (!StringUtils.isEmpty(description) && mActivity != null) {
            mActivity.runOnUiThread(new WebViewSayHelloRunnable(this, description));
        }
    }

    /**
     * Suffix added to the current user's id to name the voice recording, for example id "123"
     * gives "123activity520"; recordVoice and playVoice both use it, so playback finds the clip
     * just recorded.
     */
    String VOICENAMEKEY = "activity520";

    /**
     * Opens IdentityAuthActivity and finishes the host, so Back does not return to this page.
     */
    @JavascriptInterface
    public void verifyIdentity() {// 身份认证
        if (mActivity != null) {
            Intent intent = new Intent(AAHLApplication.getInstance(), IdentityAuthActivity.class);
            startActivity(intent);
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public void freshPage() {}

    @JavascriptInterface
    public void refresh() {}

    @JavascriptInterface
    public void jump2tab(final int tab, final boolean needCheckLogin) {}

    @JavascriptInterface
    public void jump2tabWithUrl(final int tab, final String url) {}


    @JavascriptInterface
    public void switch2ChangePassword() {}

    @JavascriptInterface
    public void logOut() {}

    @JavascriptInterface
    public String getClientData() {
        return null;
    }


    @JavascriptInterface
    public void showInputBox(final String title) {}

    @JavascriptInterface
    public void nextPersonBtnClickable(String clickable) {}

    /**
     * Shows the page's text as a toast, passing the page's type through to AppUtils.
     */
    @JavascriptInterface
    public void showNote(final String content, int type) {
        AppUtils.showToast(content, type);
    }

    @JavascriptInterface
    public void showNote2(final String content, final String titles,
                          final int type) {}

    @JavascriptInterface
    public void hideNotice() {}

    @JavascriptInterface
    public void showPopup(final String url) {}

    @JavascriptInterface
    public void setBackFlag(boolean showBackBtn) {}

    /**
     * Looks up a fixed package name; any exception, including a missing package, leaves
     * packageInfo null, so the answer is false.
     */
    @JavascriptInterface
    public boolean hasWxPay() {
        boolean wxInstalled = false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Exception e) {
        }

        if (packageInfo != null) {
            wxInstalled = true;
        }
        return wxInstalled;
    }

    @JavascriptInterface
    public void wxPay(String orderInfo) {
    }

    @JavascriptInterface
    public boolean isFreshing() {
        return false;
    }

    @JavascriptInterface
    public String getDistance(String utcFrom, String utcTo) {
        return null;
    }

    @JavascriptInterface
    public void refreshFunction(String js) {}

    @JavascriptInterface
    public void download(final String url, String fileName, String txt) {}

    @JavascriptInterface
    public void audioDownload(String fileName) {}

    @JavascriptInterface
    public void audioPlay(String localFile) {}

    @JavascriptInterface
    public void audioStop() {}

    @JavascriptInterface
    public void audioUpload(String filePath) {}

    @JavascriptInterface
    public void setAudio(boolean canAudio) {}

    @JavascriptInterface
    public String getLoaclUserInfo(int fuId) {
        return null;
    }


    @JavascriptInterface
    public void switch2RegisterPage() {}

    @JavascriptInterface
    public void showPage(String pageName) {}

    @JavascriptInterface
    public int isPop() {
        return 0;
    }

    @JavascriptInterface
    public void show360() {}

    @JavascriptInterface
    public void imageDownload(String webpageUrl) {}

    @JavascriptInterface
    public String imageGet(String localFile) {
        return null;
    }

    @JavascriptInterface
    public void postEvent(String currentAction) {}

    @JavascriptInterface
    public void event(String gaKey) {}

    @JavascriptInterface
    public String getNoticeTime(String longToString) {
        return null;
    }

    @JavascriptInterface
    public void mailRead(String lastId) {}

    @JavascriptInterface
    public int getNum2(String data) {
        return 0;
    }

    @JavascriptInterface
    public void sendSMS(String tell, String content) {}

    @JavascriptInterface
    public String getWelcome() {
        return null;
    }

    @JavascriptInterface
    public void onSayHello(String uids) {}

    @JavascriptInterface
    public void loadPage(String content, int count) {}

    @JavascriptInterface
    public String getNextMail(String toUid, int pageNo) {
        return null;
    }


    @JavascriptInterface
    public String getSayHellos(String data, int pageNo) {
        return null;
    }

    @JavascriptInterface
    public String getLastId() {
        return null;
    }


    @JavascriptInterface
    public String getMailList(String lastId, int pageNo, int count) {
        return null;
    }

    @JavascriptInterface
    public int getUnreadMailListNum(int pageNo) {
        return 0;
    }

    @JavascriptInterface
    public void showAudioInputBox(boolean show, String titles, String data) {}

    @JavascriptInterface
    public void forbidBack(boolean forbidBack) {}
    /**
     * Recorder dialog, created in recordVoice on the UI thread in the same step that registers
     * this fragment with the event bus.
     */
    RecordVoiceDialog dialog;

    /**
     * Same flow as uploadImg: the chosen pictures' absolute paths are passed to the page function
     * getImage.
     */
    @JavascriptInterface
    public void uploadUserPortrait() {
        if (mActivity != null) {
            mActivity.showInsertPictureDialog(new PictureSelectCallback() {

                @Override
                public int onSucceed(List<Object> files) {
                    if (Logger.debugEnabled) {
                        Logger.debug("into upload img");
                    }
                    File file = null;
                    int length = 0;
                    if (files != null) {
                        length = files.size();
                    }
                    try {
                        int fileSize = Math.min(length, length);
                        String[] paths = new String[fileSize];
                        int index = 0;
                        for (Object image : files) {
                            file = (File) image;
                            if (file == null) {
                                break;
                            }
                            paths[index++] = file.getAbsolutePath();
                        }

                        runJs("getImage", paths);
                    } catch (Exception e) {
                        if (Logger.debugEnabled) {
                            e.printStackTrace();
                        }
                    }

                    return 1;
                }

                @Override
                public void onStart() {
                    if (Logger.debugEnabled) {
                        Logger.debug("into upload img");
                    }
                }

                @Override
                public int onFailed(int http, String errorInfo) {

                    return 1;
                }

                @Override
                public void onFinally() {

                }
            });
        }
    }


    /**
     * The first call with a host present creates the dialog and registers for ContentHolder and
     * RecordFinishEvent events. Each call with a logged-in user starts recording under the user id
     * plus VOICENAMEKEY and runs initPlay, which builds a new player and stores it in playSound.
     */
    @JavascriptInterface
    public void recordVoice() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog == null && mActivity != null) {
                    dialog = new RecordVoiceDialog(mActivity);
                    EventBusHelper.getInstance().register(WebViewFragment.this);
                }

                User mUser = AAHLApplication.getInstance().getCurrentUser();
                if (mUser != null) {
                    dialog.startRecording(mUser.getId() + VOICENAMEKEY);
                    initPlay();
                }
            }
        });
    }


    /**
     * Called on the bridge thread; it only dismisses the recorder dialog when it is showing.
     */
    @JavascriptInterface
    public void stopRecordVoice() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Does nothing without a logged-in user. A missing file only triggers a toast; play is still
     * called with the path.
     */
    @SuppressWarnings("deprecation")
    @JavascriptInterface
    public void playVoice() {
        String filePath;
        User mUser = AAHLApplication.getInstance().getCurrentUser();
        if (mUser != null) {
            filePath = VoiceFileManager.getInstance().getFilePath(
                    mUser.getId() + VOICENAMEKEY);
            if (!StringUtils.isEmpty(filePath) && !new File(filePath).exists()) {
                ToastUtil.showToast("没找到语音文件");
            }
            if (Logger.debugEnabled) {
                Logger.error("play path = " + filePath);
            }
            // Stopping first sends playComplete to the page for the old clip before play sends
            // startPlay for the new one.
            if (isPlaying()) {
                stop();
            }
            play(filePath);
        }
    }

    @JavascriptInterface
    public void stopPlay() {
        stop();
    }

    /**
     * Event bus handler chosen by method name and parameter type and called on the main thread; it
     * shows the event's text as a centred toast.
     */
    public void onEventMainThread(ContentHolder holder) {
        noticeAudioMsg(holder.content);
    }

    /**
     * One Toast is reused, so rapid messages replace its text instead of queueing separate toasts.
     */
    private Toast toastRemaining;

    private void noticeAudioMsg(String msg) {
        if (toastRemaining == null) {
            if (mActivity != null) {
                toastRemaining = Toast.makeText(mActivity, msg,
                        Toast.LENGTH_SHORT);
                toastRemaining.setGravity(Gravity.CENTER, 0, 0);
            }
        } else {
            toastRemaining.setText(msg);
        }
        toastRemaining.show();
    }

    /**
     * Latest recording-finished event, kept for the upload that follows.
     */
    private RecordFinishEvent recordEvent;

    /**
     * Runs on the main thread after the recorder reports a result; the dialog is dismissed only
     * when the event says recording finished. The file is opened as a stream and sent as an "amr"
     * upload with its duration and size. On success, with isSucceed equal to 1 and a non-empty
     * voice URL, the page's uploadVoice receives the local path and the remote URL; the server's
     * message is shown as a toast either way.
     */
    public void onEventMainThread(final RecordFinishEvent event) {
        recordEvent = event;
        if (event.finished) {
            dialog.dismiss();
        }
        File file = null;
        InputStream iStream = null;
        long size = 0;
        try {
            file = new File(
                    recordEvent.filePath);
            iStream = new FileInputStream(file);
            // For a freshly opened local FileInputStream, available() is the number of unread
            // bytes, which equals the file length; if it throws, the length is read from the file
            // instead.
            size = iStream.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            size = file.length();
        }
        UploadVoiceRequest request = new UploadVoiceRequest(
                recordEvent.duration, iStream, "amr", size);
        RequestApi.getInstance().uploadVoice(request,
                UploadVoiceResponse.class, new ResponseCallback() {

                    @Override
                    public void onSuccess(String tag, Object object) {
                        if (object instanceof UploadVoiceResponse) {
                            UploadVoiceResponse response = (UploadVoiceResponse) object;
                            String msg = response.getMsg();
                            int state = response.getIsSucceed();
                            if (state == 1) {
                                String url = response.getVoiceUrl();
                                if (!StringUtils.isEmpty(url)) {
                                    runJs("uploadVoice", new String[]{
                                            event.filePath, url});
                                    if (Logger.debugEnabled) {
                                        Logger.debug("EventRecordComplete voiceUrl "
                                                + url
                                                + ", filePath "
                                                + event.filePath);
                                    }
                                }
                            }
                            ToastUtil.showToast(msg);
                        }
                        mActivity.dismissLoadingDialog();
                    }

                    // The loading dialog stays up for the whole upload; both onSuccess and
                    // onFailure dismiss it.
                    @Override
                    public void onResponeStart(String tag) {
                        mActivity.showLoadingDialog("正在上传语音");
                    }

                    @Override
                    public void onLoading(String tag, long count, long current) {

                    }

                    @Override
                    public void onFailure(String tag, Throwable t, int errorNo,
                                          String strMsg) {
                        ToastUtil.showToast(strMsg);
                        mActivity.dismissLoadingDialog();
                    }
                });
    }


    /**
     * Set by initPlay and null before the first recordVoice, so the focus calls in onStart and
     * onDestroy are skipped until then.
     */
    private AudioManager mAudioManager;
    private AudioPlayer playSound;

    /**
     * Needs mActivity to obtain the audio service. The player callbacks tell the page startPlay
     * when playback begins and playComplete when it ends; the end also resets audioStatus and
     * gives up audio focus.
     */
    public void initPlay() {
        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        playSound = new AudioPlayer();
        playSound.setCallback(new AudioPlayer.Callback() {

            @Override
            public void onPlayOver() {
                runJs("playComplete");
                audioStatus = AUDIO_STOP;
                if (mAudioManager != null) {
                    mAudioManager.abandonAudioFocus(WebViewFragment.this);
                }
            }

            @Override
            public void onBegin() {
                runJs("startPlay");
            }
        });
    }

    /**
     * Requests music-stream focus each time the fragment starts, once initPlay has created the
     * manager; focus is given up when a clip ends and in onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Permanent or transient loss stops playback unless it is already stopped; regaining focus and
     * may-duck loss do nothing, so playback is not resumed automatically.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // 失去焦点时停止播放
                if (audioStatus == AUDIO_STOP) {
                    return;
                }
                stop();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
        }
    }

    /**
     * Values for audioStatus: play and reStart set AUDIO_PLAY, while stop and the end of a clip
     * set AUDIO_STOP.
     */
    public static final int AUDIO_PLAY = 1;
    public static final int AUDIO_PAUSE = 2;
    public static final int AUDIO_STOP = 3;

    private int audioStatus = AUDIO_STOP;

    /**
     * Tells the page startPlay and marks the status as playing even when no player exists yet; the
     * path is handed to the player only when one has been created.
     */
    private void play(String filePath){
        runJs("startPlay");
        audioStatus = AUDIO_PLAY;
        if (playSound != null) {
            playSound.setSource(filePath);
        }
    }

    /**
     * Resumes the existing player and marks the status as playing.
     */
    public void reStart() {
        audioStatus = AUDIO_PLAY;
        if (playSound != null) {
            playSound.resume();
        }
    }

    /**
     * Always sends playComplete to the page, even when there is no player; the status is reset
     * only when a player exists, and exceptions from stopping it are printed in debug builds only.
     */
    final void stop() {
        runJs("playComplete");
        if (playSound != null) {
            try {
                playSound.stop();
            } catch (Exception e) {
                if (Logger.debugEnabled) {
                    e.printStackTrace();
                }
            }
            audioStatus = AUDIO_STOP;
        }
    }

    /**
     * Frees the player's resources; onDestroy calls it after stop.
     */
    final void release() {
        if (playSound != null) {
            playSound.release();
        }
    }

    /**
     * Reports false when no player has been created.
     */
    private boolean isPlaying() {
        boolean playing = false;
        if (playSound != null) {
            playing = playSound.isPlaying();
        }
        return playing;
    }

    /**
     * Hands the address to the system with ACTION_VIEW; if no installed app can open it,
     * startActivity throws ActivityNotFoundException.
     */
    @JavascriptInterface
    public void callSysBrowser(String url){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Opens WebViewActivity with the address in the "url" extra.
     */
    @JavascriptInterface
    public void startWebView(String url){
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Answers from PayManager's own enabled check.
     */
    @JavascriptInterface
    public boolean isHasTelneliaPay() {
        return PayManager.getInstance().isPayEnabled();
    }

    /**
     * Passes the page's order text unchanged to PayManager.
     */
    @JavascriptInterface
    public void telneliaSdkPay(String orderInfo) {
        PayManager.getInstance().pay(orderInfo);
    }
}
