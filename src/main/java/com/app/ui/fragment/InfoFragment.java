/*
 * Base for the pages of CompleteInfoActivity that edit part of the user profile and save it with
 * one shared request. onCreateView builds the common frame, takes the user, save widget and init
 * flag from the activity, and wires this page's save-widget item to upload(false). It then calls
 * createContentView and initView, which subclasses override. Subclasses fill uploadInfo through
 * create() and call change(). upload sends the request with this fragment as the callback.
 * Callbacks that arrive off the main thread are passed through handler before responeStart,
 * success or failure run.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.model.User;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.widget.viewflow.ItemSaveWidget;
import com.base.ui.BaseActivity;
import com.base.ui.fragment.MyFragment;
import com.base.util.AppUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.analytics.tracker.AnalyticsTracker;

public abstract class InfoFragment extends MyFragment implements ResponseCallback {

    //less 0 = failed
    public static final int onFailure = -2;
    //0 = 请求开始
    public static final int onResponeStart = 0;

    /**
     * Message codes for handler; they share their names with the callback methods but are int
     * fields.
     */
    public static final int onSuccess = 1;
    /**
     * Copied from the activity in onCreateView; subclasses use it to decide whether to set the
     * save state on first build.
     */
    protected boolean init;
    //子类的管理容器
    protected LinearLayout container;
    protected View rootView;
    protected User user;
    /**
     * Null means there is no unsaved edit; hasChanged and upload both depend on this.
     */
    protected UploadMyInfoRequest uploadInfo;
    /**
     * Set by upload and read by subclasses in success.
     */
    protected boolean finishActivity = false;

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case onSuccess:
                    success(message.obj);
                    break;
                case onResponeStart:
                    responeStart();
                    break;
                case onFailure:
                    failure((String) message.obj);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Created lazily and reused, so several setters add up in one request until a subclass clears
     * it.
     */
    protected UploadMyInfoRequest create() {
        if (uploadInfo == null) {
            uploadInfo = new UploadMyInfoRequest();
        }
        return uploadInfo;
    }

    protected void change() {
        // The host must be a CompleteInfoActivity, or the cast throws ClassCastException.
        CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
        activity.user = user;
        EventBusHelper.getInstance().post(new String[0]);
        checkState();
    }

    protected void checkState() {

    }

    private TextView tv_desc;
    protected ItemSaveWidget saveWidget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated once and reused; a reused view is detached from any old parent before it is
        // returned.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.info_base_layout, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
        user = activity.user;
        tv_desc = (TextView) rootView.findViewById(ViewIds.tv_desc);
        tv_desc.setText(getDesc());
        LinearLayout contentLayout = (LinearLayout) rootView.findViewById(ViewIds.container);
        View view = createContentView();
        saveWidget = activity.itemSaveWidget;
        init = activity.init;
        // Each page registers its own click listener under its getCurrentIndex().
        saveWidget.setItemClickListener(getCurrentIndex(),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        upload(false);
                    }
                });
        if (view != null) {
            contentLayout.addView(view);
        }
        // Called after the content is added, so subclasses can look up their views through
        // rootView.
        initView();
        return rootView;
    }

    protected abstract View createContentView();

    protected String getDesc() {
        return "";
    }

    protected void initView() {

    }

    public boolean hasChanged() {
        return uploadInfo != null;
    }

    protected void failure(String msg) {
        // A non-empty msg is shown as a toast; in both cases the loading dialog is dismissed at
        // the end.
        if (getActivity() != null) {
            if (!StringUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg);
            } else {
                ((BaseActivity) getActivity()).showLoadingDialog("修改资料失败");
            }
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    private void onFailure(String message) {
        // Off the main thread, the call is posted to handler; on the main thread, it runs
        // directly.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Message msg = handler.obtainMessage(onFailure, message);
            handler.sendMessage(msg);
        } else {
            failure(message);
        }

    }

    private void onSuccess(Object data) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Message msg = handler.obtainMessage(onSuccess, data);
            handler.sendMessage(msg);
        } else {
            success(data);
        }
    }

    protected void success(Object data) {

    }

    public void setState(boolean canSave, int currentIndex) {
        // Needs saveWidget, which is set in onCreateView.
        saveWidget.showItem(canSave, currentIndex);
    }

    private void onResponeStart() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            handler.sendEmptyMessage(onResponeStart);
        } else {
            responeStart();
        }
    }

    final void responeStart() {
        if (getActivity() != null) {
            // Disables this page's save item while the request runs.
            setState(false, getCurrentIndex());
            ((BaseActivity) getActivity()).showLoadingDialog("正在修改资料");
        }

    }

    public int getCurrentIndex() {
        return 0;
    }

    @Override
    protected void onVisible(boolean visible) {

    }


    @Override
    public void onResponeStart(String uri) {
        onResponeStart();
    }

    @Override
    public void onLoading(String uri, long allSize, long currentSize) {
    }

    @Override
    public void onSuccess(String uri, Object data) {
        onSuccess(data);
    }

    @Override
    public void onFailure(String uri, Throwable error, int code, String msg) {
        onFailure(msg);
    }

    public void upload(boolean finish) {
        if (getActivity() != null) {
            // The finish flag is stored before sending so that success can read it.
            finishActivity = finish;
            AnalyticsTracker.trackEvent(getActivity(), "sureSaveClick");
            // With no pending edit, nothing is sent and a toast is shown instead.
            if (uploadInfo != null) {
                RequestApi.getInstance().uploadMyInfo(uploadInfo,
                        UploadMyInfoResponse.class, this);
            } else {
                AppUtils.showShortToast("没有编辑任何资料");
            }
        }

    }
}
