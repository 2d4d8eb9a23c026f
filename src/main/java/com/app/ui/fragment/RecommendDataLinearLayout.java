/*
 * Builds a horizontal strip of recommended users, each item showing an avatar and a say-hello
 * button. A caller supplies the users with setListUser and then calls bindData. bindData inflates
 * one item per user, starts an avatar download with retries, and wires the button to send a
 * say-hello request. A successful request, or a StatusRecord event from the event bus, reaches
 * changeStatus, which finds the item by its index among the container's children and marks it as
 * greeted. Items are addressed by position, so the list and the container must stay in step
 * between bindData and these updates. The event-bus registration made at construction lasts until
 * onDestroy is called.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.app.AAHLApplication;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.app.event.StatusRecord;
import com.app.model.Image;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

/**
 * 推荐用户的横向列表，可对列表中的用户打招呼
 */
public class RecommendDataLinearLayout extends LinearLayout {

    /**
     * Activity used for loading and completion dialogs. It is taken from the constructor's context
     * when that is an AAHLBaseActivity, or set later through setYYActivity, and is null-checked
     * wherever it is used.
     */
    AAHLBaseActivity mActivity;

    private View     rootView;

    /**
     * Container of the item views, looked up in bindData; until then changeStatus leaves every
     * view alone.
     */
    private LinearLayout layout;
    
    public void setYYActivity(AAHLBaseActivity mActivity){
        this.mActivity=mActivity;
    }

    /**
     * Stores the given list itself, not a copy, so later changes made by the caller show up in
     * bindData and changeStatus.
     */
    public void setListUser(ArrayList<Search> listUser) {
        this.listUser = listUser;
    }

    /**
     * Users in display order; after bindData, index i here matches child i of layout.
     */
    private ArrayList<Search> listUser;

    /**
     * Empties the stored list in place, which also empties the list the caller passed to
     * setListUser.
     */
    public void clearListUser() {
        if (listUser != null) listUser.clear();
    }

    @SuppressLint("NewApi")
    public RecommendDataLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only an AAHLBaseActivity context is kept; otherwise mActivity stays null until
        // setYYActivity is called.
        if (context instanceof AAHLBaseActivity) {
            mActivity = (AAHLBaseActivity) context;
        }
        initView();
    }

    public RecommendDataLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof AAHLBaseActivity) {
            mActivity = (AAHLBaseActivity) context;
        }
        initView();
    }

    public RecommendDataLinearLayout(Context context) {
        super(context);
        if (context instanceof AAHLBaseActivity) {
            mActivity = (AAHLBaseActivity) context;
        }
        initView();
    }

    private void initView() {
        if (rootView == null) {
            // Registration happens together with the first inflation, so a second initView on the
            // same instance does not register again.
            EventBusHelper.getInstance().register(this);
            rootView = View.inflate(getContext(), LayoutIds.recommmend_layout, null);
        }
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (params == null) params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The strip is sized to the full screen width taken from AppPreferences, whatever layout
        // params the inflated view carried.
        params.width = AppPreferences.getContext().getScreenWidth();
        rootView.setLayoutParams(params);
        // Detached from any former parent because a View can have only one parent, and addView
        // would otherwise throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        addView(rootView);
    }

    /**
     * Rebuilds every item from listUser, so setListUser must have been called with a non-null list
     * first. Earlier items are removed, so calling it again after the list changes redraws the
     * strip.
     */
    public void bindData() {
        layout = (LinearLayout) rootView.findViewById(ViewIds.layout);
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        int size = listUser.size();
        for (int i = 0; i < size; i++) {
            View rootView = View.inflate(getContext(), LayoutIds.horizontal_list_view_item_layout, null);
            layout.addView(rootView);
            ImageView imageView = (ImageView) rootView.findViewById(ViewIds.recommend_img);
            // The placeholder avatar depends on the current user's gender value: 0 selects the
            // woman icon, any other value the man icon. With no current user, the item keeps its
            // layout default.
            User user = AAHLApplication.getInstance().getCurrentUser();
            if (user != null) {
                if (user.getGender() == 0) {
                    imageView.setImageResource(DrawableIds.woman_user_icon_default);
                } else {
                    imageView.setImageResource(DrawableIds.man_user_icon_default);
                }
            }
            View view = rootView.findViewById(ViewIds.right_divider);
            // Only the last item shows its right divider; with 5 users, only index 4 does.
            if (i == size - 1) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            final ImageView sayhello = (ImageView) rootView.findViewById(ViewIds.sayhello);
            // Tapping the avatar acts like tapping the button; once the user is greeted the button
            // has no listener, so the tap does nothing.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sayhello.performClick();
                }
            });
            Search search = listUser.get(i);
            if (search != null) {
                UserBase userBase = search.getUserBase();
                if (userBase != null) {
                    Image image = userBase.getImage();
                    if (image != null) {
                        String path = image.getImageUrl();
                        // A missing or empty image URL skips the download and keeps the
                        // placeholder.
                        if (!StringUtils.isEmpty(path)) {
                            getBitmap(path, new ImgImageListener(imageView, path, i));
                        }
                    }
                    // An isSayHello of 1 from the server shows the completed icon with no
                    // listener. Any other value gets a SayHelloOnclick carrying index i for the
                    // later changeStatus.
                    if (search.getIsSayHello() == 1) {
                        sayhello.setImageResource(DrawableIds.recommend_sayhello_complelted);
                        sayhello.setOnClickListener(null);
                    } else {
                        sayhello.setOnClickListener(new SayHelloOnclick(i, userBase.getId()));
                        sayhello.setImageResource(DrawableIds.recommend_sayhello_default);
                    }
                }
            }
        }
    }

    /**
     * Requests the bitmap at 64dp square converted to pixels; if that comes out as 0, the item
     * dimensions from resources are used instead. Example: at density 1.5, 64dp gives 96 pixels
     * per side.
     */
    final void getBitmap(String path, ImageListener listener) {
        int maxW = 0;
        int maxH = 0;
        try {
            maxW = maxH = dipToPixels(64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (maxW == 0 || maxH == 0) {
            maxW = (int) getResources().getDimension(DimenRes.yf_item_width);
            maxH = (int) getResources().getDimension(DimenRes.yf_item_height);
        }
        if (Logger.debugEnabled) {
            Logger.debug(" imageLoader.get = maxW " + maxW + ", maxH " + maxH);
        }
        AAHLApplication.getInstance().getImageLoader().get(path, listener, maxW, maxH, true, 12);
    }

    /**
     * Volley listener for one avatar, tied to the item's ImageView, the URL it asked for and the
     * item index shown in logs.
     */
    class ImgImageListener implements ImageListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (error != null) {
                Logger.debug("position ===onErrorResponse== " + position + " ===>> url ==== " + url);
                String msg = error.getMessage();
                if (StringUtils.isEmpty(msg)) {
                    Throwable tr = error.getCause();
                    if (tr != null) {
                        tr.printStackTrace();
                    } else {
                        error.printStackTrace();
                    }
                } else {
                    Logger.debug("msg ==onErrorResponse=== " + msg);
                }
            }
            Logger.debug("msg ==onErrorResponse=== 重复下载  " + againCount + "次");
            // againCount starts at 1 and is checked before it is raised, so retries run at counts
            // 1, 2 and 3, and at 4 the listener gives up. That is three retries after the first
            // attempt, each reusing this listener.
            if (againCount <= 3) {
                againCount++;
                getBitmap(url, this);
            }
        }

        @Override
        public void onResponse(ImageContainer response, boolean isImmediate) {
            if (response == null) return;
            // A response for a different URL is ignored, so the ImageView only receives the image
            // it asked for.
            boolean isTheSameUrl = response.getRequestUrl().equals(url);
            if (imageView != null && isTheSameUrl) {
                final Bitmap bitmap = response.getBitmap();
                // Volley can answer at once with no bitmap while the download is still running;
                // the gender placeholder stays until a later callback brings the bitmap.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    User user = AAHLApplication.getInstance().getCurrentUser();
                    if (user != null) {
                        if (user.getGender() == 0) {
                            imageView.setImageResource(DrawableIds.woman_user_icon_default);
                        } else {
                            imageView.setImageResource(DrawableIds.man_user_icon_default);
                        }
                    }
                }
            }
        }

        public ImgImageListener(ImageView imageView, String url, int position) {
            super();
            againCount = 1;
            this.imageView = imageView;
            this.url = url;
            this.position = position;
        }

        private ImageView imageView;

        private String    url;

        private int       position;

        private int       againCount;
    }

    /**
     * Click handler for one say-hello button. It holds the item index and the target user id so
     * the response can update the right item.
     */
    class SayHelloOnclick implements OnClickListener {
        int position;

        private String userId;

        public SayHelloOnclick(int position, String userId) {
            super();
            this.position = position;
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            // An empty user id sends nothing.
            if (!StringUtils.isEmpty(userId)) {
                RequestApi.getInstance().sayHello(new SayHelloRequest(userId, 14), SayHelloResponse.class,
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String urlPath, Object object) {
                            // Only responses for the /msg/sayHello path are handled.
                            if ("/msg/sayHello".equals(urlPath) && object instanceof SayHelloResponse) {
                                SayHelloResponse sayHelloResponse = (SayHelloResponse) object;
                                if (Logger.debugEnabled) Logger.error("打招呼是否成功：" + sayHelloResponse.getIsSucceed());
                                // A result of 0 toasts the server message. Any result other than 1
                                // closes the loading dialog, while 1 leaves it open for
                                // changeStatus to replace with the completion dialog.
                                if (sayHelloResponse.getIsSucceed() == 0) {
                                    ToastUtil.showToast(sayHelloResponse.getMsg());
                                }
                                if (sayHelloResponse.getIsSucceed() != 1 && mActivity != null) {
                                    mActivity.dismissLoadingDialog();
                                }
                                changeStatus(position, sayHelloResponse.getIsSucceed());
                            }
                        }

                        @Override
                        public void onResponeStart(String urlPath) {
                            // The loading dialog opened here is closed by onFailure or a non-1
                            // result; on success it gives way to the completion dialog.
                            if (mActivity != null) mActivity.showLoadingDialog("打招呼中...");
                        }

                        @Override
                        public void onLoading(String urlPath, long count, long current) {

                        }

                        @Override
                        public void onFailure(String urlPath, Throwable error, int errorCode, String msg) {
                            // Network failures close the dialog and toast whatever message the
                            // callback received.
                            if (mActivity != null) {
                                mActivity.dismissLoadingDialog();
                            }
                            ToastUtil.showToast(msg);
                        }
                    });
            }
        }
    }

    /**
     * When isSucceed is 1, marks the item at position as greeted: it flags its UserBase, shows the
     * completed icon and removes the listener. Any other isSucceed changes no view. Position must
     * be below the container's child count; position 5 with 5 items is skipped.
     */
    final void changeStatus(int position, int isSucceed) {
        if (layout != null&&position<layout.getChildCount()) {
            View rootView = layout.getChildAt(position);
            if (rootView != null) {
                ImageView view = (ImageView) rootView.findViewById(ViewIds.sayhello);
                if (view != null && isSucceed == 1) {
                    if (listUser != null && listUser.size() > 0) {
                        listUser.get(position).getUserBase().setSayHello(true);
                    }
                    view.setImageResource(DrawableIds.recommend_sayhello_complelted);
                    view.setOnClickListener(null);
                }
            }
        }
        // The completion dialog appears for every success, even when the item lookup above found
        // nothing.
        if (isSucceed == 1) {
            if(mActivity!=null)mActivity.onCompleteLoadingDialog(getResources().getString(StringResourceIds.str_sayed_hello_message),getResources().getDrawable(DrawableIds.say_hello_completed_icon));
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates the float result; for example,
     * 64dp at density 2.625 gives 168 pixels.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return value;
    }

    /**
     * Called through the event bus for StatusRecord events. Events with empty text are ignored,
     * getCount() is used as the item index, and only getEnabled() true leads to a visible change,
     * since changeStatus ignores 0.
     */
    public void onEventMainThread(StatusRecord event) {
        if (event instanceof StatusRecord) {
            if (!StringUtils.isEmpty(event.getText())) {
                int position = event.getCount();
                Logger.debug("position ====onEventMainThread===== " + position);
                if (event.getEnabled()) {
                    changeStatus(position, 1);
                } else {
                    changeStatus(position, 0);
                }
            }
        }
    }

    /**
     * Not part of the View lifecycle: the owner must call it to undo the registration made in
     * initView.
     */
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
    }
}
