/*
 * Builds HTTP requests for the app's server and runs them through one Apache DefaultHttpClient per
 * manager. In get, getWithHost and post, params become a query string and a body, and
 * buildPostRequest then adds the server URL, a "/(sessionId)" segment, the suffix and the token,
 * and checks connectivity before it creates an HttpPost. getWithExtension, getUrl and download
 * send GETs instead. Every task runs on one static three-thread pool, so at most three requests
 * from all instances run at once and the rest wait in a queue.
 */
package com.base.util.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.base.AppPreferences;
import com.base.BaseApplication;
import com.base.config.BaseConfig;
import com.base.model.HttpStatusException;
import com.base.util.Logger;
import com.base.util.text.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * 网络请求管理类.
 */
public class HttpManager {

    // 超时时间
    private static int timeoutMillis = 40 * 1000;
    // 最大连接数
    private static int maxConnectionsPerRoute = 10;
    // 最大重试次数
    private static int maxRetries = 3;
    // 每次任务加载最大线程数
    private static int threadPoolSize = 3;

    private String charset = "utf-8";

    private static HttpManager instance = null;
    /**
     * Replaced on each download call, so it holds only the executor of the latest download.
     */
    private RequestExecutor fileRequest = null;

    private final DefaultHttpClient httpClient;
    private final HttpContext httpContext;
    /**
     * Package-visible header map, seeded with Connection: Close in the constructor.
     */
    final Map<String, String> headers;

    private final static Executor fixexecutor;
    private static final ThreadFactory threadFactory;

    private Context context;

    private boolean aborted = false;

    static {
        threadFactory = new HttpThreadFactory();
        // The pool is created once per class and shared by every instance, so a fourth concurrent
        // request waits until a thread is free.
        fixexecutor = Executors.newFixedThreadPool(threadPoolSize, threadFactory);
    }

    /**
     * Lazily creates one shared manager bound to the application context. It is synchronized so
     * that concurrent first calls don't build two managers. The public constructor can still
     * create separate instances, which share the thread pool but not the client.
     */
    public static synchronized HttpManager getInstance() {

        if (instance == null) {
            instance = new HttpManager(BaseApplication.getInstance());
        }

        return instance;
    }

    /**
     * 构造函数
     */
    public HttpManager(Context context) {
        this.context = context;

        BasicHttpParams httpParams = new BasicHttpParams();

        // timeoutMillis limits both the wait for a pooled connection and each socket read; the
        // connect timeout is a fixed 40 s.
        ConnManagerParams.setTimeout(httpParams, timeoutMillis);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
                new ConnPerRouteBean(maxConnectionsPerRoute));
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);

        HttpConnectionParams
                .setSoTimeout(httpParams, timeoutMillis);
        HttpConnectionParams.setConnectionTimeout(httpParams,
                40 * 1000);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

        SchemeRegistry registry = new SchemeRegistry();

        registry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));

        registry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
                httpParams, registry);
        httpContext = new SyncBasicHttpContext(new BasicHttpContext());
        httpClient = new DefaultHttpClient(manager, httpParams);

        // Each interceptor receives this manager. Gzip responses are unwrapped on arrival, and
        // RetryHandler receives maxRetries (3).
        httpClient.addRequestInterceptor(new HeaderRequestInterceptor(
                this));

        httpClient.addResponseInterceptor(new GzipResponseInterceptor(
                this));

        httpClient.setHttpRequestRetryHandler(new RetryHandler(
                maxRetries));

        headers = new HashMap<String, String>();
        headers.put("Connection", "Close");
    }

    /**
     * Post request (response: string)
     *
     * @param relativeUrl    url
     * @param params         request params
     * @param responeseClass respone class
     * @param listener       listener
     * @return
     */
    public HttpTask get(String relativeUrl, RequestParams params,
                        Class<?> responeseClass,
                        ResponseCallback listener) {
        // This also ends in an HttpPost: the call passes through getWithHost and post with no host
        // and no default host.
        return getWithHost(relativeUrl, params, responeseClass,
                null, listener);
    }

    /**
     * Post request (response: string)
     */
    public HttpTask getWithHost(String relativeUrl,
                                RequestParams params, Class<?> resultClass, String host,
                                ResponseCallback listener) {
        // The first argument of post is a default host. Null here makes buildPostRequest use the
        // server URL from BaseApplication.
        return post(null, relativeUrl, params, resultClass, host,
                listener);
    }

    /**
     * Post request (response: string)
     *
     * @param relativeUrl    url
     * @param params         request params
     * @param responeseClass response class
     * @param listener       listener
     * @return
     */
    public HttpTask post(String entity, String relativeUrl,
                         RequestParams params, Class<?> responeseClass,
                         String host, ResponseCallback listener) {
        // params are used twice: buildEntity turns them into the body, and buildUrl appends them
        // as a query string.
        HttpEntity httpEntity = buildEntity(params);

        // URL_SUFFIX is appended before buildUrl runs, so the suffix check in buildPostRequest
        // finds it and adds nothing more. The entity argument becomes sendRequest's defaultHost.
        return sendRequest(entity, buildUrl(relativeUrl
                + BaseConfig.URL_SUFFIX, params), null, responeseClass, httpEntity, host, listener);
    }

    /**
     * Returns null instead of a task when buildPostRequest throws HttpStatusException, which
     * happens when no network connection is reported. Callers of get and post then receive null.
     */
    private HttpTask sendRequest(String defaultHost, String functionName,
                                 String fix, Class<?> responeseClass, HttpEntity entity, String host,
                                 ResponseCallback listener) {
        HttpUriRequest request = null;
        try {
            request = buildPostRequest(defaultHost, functionName, fix, entity,
                    listener);
        } catch (HttpStatusException e) {
            return null;
        }
        return execute(functionName, responeseClass, httpClient, httpContext,
                request, host, listener);
    }

    /**
     * Example: server B, no stored session, functionName "/a", suffix S and token T give
     * "B/(unknown)/aS?token=T".
     */
    private HttpUriRequest buildPostRequest(String defaultHost,
                                            String functionName, String fix, HttpEntity entity,
                                            ResponseCallback listener) throws HttpStatusException {
        AppPreferences manager = AppPreferences.getInstance();
        String sessionId = manager.getSessionId();

        String baseUrl = StringUtils.isEmpty(defaultHost) ? BaseApplication
                .getInstance().getServerUrl() : defaultHost;

        String fullUrl = baseUrl + "/("
                + (StringUtils.isEmpty(sessionId) ? "unknown" : sessionId) + ")";
        StringBuilder url = new StringBuilder();
        url.append(fullUrl);

        url.append(functionName);
        String fixStr = BaseConfig.URL_SUFFIX;

        // A null or empty suffix argument falls back to URL_SUFFIX. The suffix is appended only
        // when functionName doesn't already contain it anywhere.
        if (StringUtils.isEmpty(fix)) {
            fix = fixStr;
        }

        if (functionName.indexOf(fix) == -1) {
            url.append(fix);
        }

        String token = manager.getUserToken();

        // Skipped when functionName already carries token=, which buildUrl adds whenever params
        // were given and the URL doesn't end in .html.
        if (!StringUtils.isEmpty(token)
                && functionName.indexOf("token=") == -1) {
            url.append("?token=").append(token);
        }

        if (Logger.debugEnabled) {
            // 日志中不输出 token
            Logger.verbose("URL=" + (StringUtils.isEmpty(token) ? url.toString()
                    : url.toString().replace(token, "***")));
            Logger.verbose("request<=======================");
        }

        NetworkState networkState = new NetworkState(BaseApplication.getInstance());

        if (Logger.debugEnabled) {
            Logger.error("网络连接是否可用isNetworkConnected = " + networkState.isNetworkConnected()
                    + ", isAvailable " + networkState.isAvailable() + ", isAvailable(mContext) " + NetworkState.isAvailable(context));
        }

        // A missing connection fails at once with status 10002 only when SDK_INT is above 9; on
        // older versions the request is still built.
        if (!networkState.isNetworkConnected() && Build.VERSION.SDK_INT > 9) {
            HttpStatusException exp = new HttpStatusException(10002,
                    "网络连接失败，请检查网络是否可用", "网络连接失败，请检查网络是否可用", false);

            if (null == listener) {
                throw exp;
            }

            // While aborted is false, the listener is told of the failure before the exception is
            // thrown. When it is true, the check falls through and the request is built anyway.
            if (!aborted) {
                listener.onFailure(functionName, exp, exp.getStatusCode(), exp.getBody());
                throw exp;
            }
        }

        if (Logger.debugEnabled) {
            if (!StringUtils.isEmpty(sessionId)) {
                Logger.verbose("AAHLHttp==>sendMessage==>sessionId="
                        + sessionId);
            }
        }
        // In debug builds, a functionName that already starts with the local-network prefix
        // checked here is used unchanged as the URL, with no server prefix, session segment,
        // suffix or token.
        if (Logger.debugEnabled) {
            // 调试时完整的局域网地址直接请求
            if (functionName.startsWith("http://192.")) {
                return attachEntity(
                        new HttpPost(functionName), entity);
            }
            return attachEntity(
                    new HttpPost(url.toString()), entity);
        } else {
            return attachEntity(
                    new HttpPost(url.toString()), entity);
        }
    }

    /**
     * Leaves the request without a body when entity is null.
     */
    private HttpEntityEnclosingRequestBase attachEntity(
            HttpEntityEnclosingRequestBase request,
            HttpEntity entity) {
        if (entity != null) {
            request.setEntity(entity);
        }
        return request;
    }

    /**
     * Sends a GET with no listener, so the returned task delivers nothing to callbacks. For
     * ".html" the URL is server + relativeUrl + extension. Any other extension inserts
     * "/(session)" after the server, using "unknown" when no session is stored. When params are
     * given, buildUrl adds the token unless the URL ends in .html.
     */
    public HttpTask getWithExtension(String relativeUrl,
                                     Class<?> resultClass, RequestParams params, String extension) {

        AppPreferences manager = AppPreferences.getInstance();
        String sessionId = manager.getSessionId();

        String channel = extension.equals(".html") ? BaseApplication
                .getInstance().getServerUrl() : BaseApplication.getInstance().getServerUrl()
                + "/("+(StringUtils.isEmpty(sessionId) ? "unknown" : sessionId)+ ")";
        String url = buildUrl(channel + relativeUrl + extension, params);

        HttpUriRequest request = new HttpGet(url);
        return execute(relativeUrl, resultClass, httpClient, httpContext,
                request, null, null);
    }

    /**
     * Sends a GET to the URL exactly as given, with an empty tag, no result type and no listener.
     */
    public HttpTask getUrl(String url) {
        HttpUriRequest request = new HttpGet(url);
        return execute("", null, httpClient, httpContext,
                request, null, null);

    }

    /**
     * Download file to local file
     */
    public HttpTask download(String relativeUrl,
                             RequestParams params, String targetFilePath, boolean append,
                             int updateStep, ResponseCallback listener) {
        // The URL is used as buildUrl returns it, with no server prefix or session segment added.
        String url = buildUrl(relativeUrl, params);
        HttpUriRequest request = new HttpGet(url);
        fileRequest = new RequestExecutor(httpClient, httpContext, charset, updateStep);

        HttpTask task = new HttpTask(fileRequest, listener, targetFilePath, append,
                request);
        task.executeOnExecutor(fixexecutor);
        return task;
    }

    /**
     * Used by every request path. A non-empty host is sent as the Content-Type header.
     * onResponeStart fires on the calling thread before the task is queued. A new executor built
     * on this manager's httpClient then runs the task on the shared pool.
     */
    protected HttpTask execute(String tag,
                               Class<?> resultClass, DefaultHttpClient client,
                               HttpContext context, HttpUriRequest request, String host,
                               ResponseCallback listener) {

        if (!TextUtils.isEmpty(host)) {
            request.addHeader("Content-Type", host);
        }

        if (listener != null) {
            listener.onResponeStart(tag);
        }
        RequestExecutor requestExecutor = new RequestExecutor(httpClient, context, charset);

        HttpTask task = new HttpTask(tag, resultClass, requestExecutor, listener,
                request);
        task.executeOnExecutor(fixexecutor);
        return task;
    }

    /**
     * build http entity for request
     */
    private synchronized HttpEntity buildEntity(RequestParams params) {
        // Null params give a null entity, so the request is sent without a body. Otherwise
        // BaseApplication decides the body's format.
        HttpEntity entity;
        if (params != null) {
            entity = BaseApplication.getInstance().buildEntity(params);
        } else {
            entity = null;
        }
        return entity;

    }

    /**
     * Appends the UTF-8 query string and, when a token is stored and the base doesn't end in
     * .html, "&token=". For example, "/a" with k=v and token T gives "/a?k=v&token=T". Empty
     * params still add "?", which gives "/a?&token=T". Null params return the base unchanged, with
     * no token.
     */
    public static String buildUrl(String baseUrl, RequestParams params) {
        AppPreferences manager = AppPreferences.getInstance();
        String token = manager.getUserToken();

        if (params != null) {
            String url = baseUrl + "?" + params.toQueryString();
            if (!StringUtils.isEmpty(token)
                    && !baseUrl.endsWith(".html")) {
                url += "&token=" + token;
            }
            baseUrl = url;
        }

        if (Logger.debugEnabled) {
            Logger.verbose("request=======================>");
            // 日志中不输出 token
            Logger.verbose("URL=" + (StringUtils.isEmpty(token) ? baseUrl
                    : baseUrl.replace(token, "***")));
            Logger.verbose("request<=======================");
        }

        return baseUrl;
    }

}
