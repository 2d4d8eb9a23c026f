/*
 * Shows the users returned by the getMsgRecUser request and opens a user's profile page when a row
 * is tapped. onCreate sends the request, then builds the list and its adapter; the response
 * callback later hands the returned list to the adapter and refreshes it. The inner adapter turns
 * each Search entry into a row with an avatar, a nickname, a detail line and a say-hello control.
 * When the screen is destroyed, an IsYourFavoriteCloseEvent is posted on the event bus.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.event.IsYourFavoriteCloseEvent;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.Search;
import com.app.model.UserBase;
import com.app.model.response.GetMsgRecUserResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.viewflow.CompleteListener;
import com.app.widget.viewflow.SayHelloView;
import com.base.ui.BaseActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.image.ImageOptions;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;

/**
 * @description 他喜欢你的页面
 */
public class IsYourFavoriteActivity extends AAHLBaseActivity {

    private ListView listView;
    /**
     * Created once in initData and filled only from httpRespone.onSuccess, so the callback relies
     * on initData having run before the response arrives.
     */
    IsYourFavoriteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_is_your_like);
        initActionBarView();
        // Sends the request before the list is set up; results come back through httpRespone,
        // which fills the adapter.
        RequestApi.getInstance().getMsgRecUser(GetMsgRecUserResponse.class,httpRespone);

        listView = (ListView) findViewById(ViewIds.list_view);
        // Removes the ListView's default divider between rows.
        listView.setDivider(null);
        initData();
    }

    private void initActionBarView() {
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(
                ViewIds.action_bar_fragment);
        actionBarFragment.setRightButtonVisibility(View.GONE);
        actionBarFragment.setTitle(getText(StringResourceIds.str_is_yout_like_me_title).toString());
        actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.onEvent(mContext, "btnBack");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy on every teardown, whether it came from the back button or
        // anything else.
        EventBusHelper.getInstance().post(new IsYourFavoriteCloseEvent());
        super.onDestroy();
    }


    private void initData() {
        // The null check means a repeated call reuses the existing adapter and its data instead of
        // resetting the list.
        if (adapter == null) {
            adapter = new IsYourFavoriteAdapter(this);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AnalyticsTracker.onEvent(mContext, "listItemClick");
                // Skips the click when there is no adapter or no entry at that position, so a null
                // entry never reaches the cast below.
                if (adapterView.getAdapter() == null || adapterView.getAdapter().getItem(i) == null) {
                    return;
                }
                Search model = (Search)adapterView.getAdapter().getItem(i);
                if (model == null) {
                    return;
                }
                Intent intent = new Intent(IsYourFavoriteActivity.this, MemberSpaceActivity.class);
                intent.putExtra("userBase",model.getUserBase());
                // Passes the list position along with the user so the profile screen knows which
                // row it was opened from.
                intent.putExtra("position", i);
                startActivity(intent);
            }
        });
    }

    /*
     * ResponseCallback
     */
    ResponseCallback httpRespone = new ResponseCallback(){
        @Override
        public void onResponeStart(String actionName) {
            // Shows a blocking loading dialog for the whole request; both onSuccess and onFailure
            // dismiss it.
            showLoadingDialog("正在加载中...");
        }

        @Override
        public void onLoading(String actionName, long current, long count) {

        }

        @Override
        public void onSuccess(String actionName, Object response) {
            if (response instanceof GetMsgRecUserResponse){
                ArrayList<Search> list = ((GetMsgRecUserResponse) response).getListUser();
                // A null or empty result leaves the adapter's current list unchanged; at first
                // that is the empty list built in the constructor.
                if (list != null && list.size() > 0){
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
            }
            dismissLoadingDialog();
        }

        @Override
        public void onFailure(String actionName, Throwable error, int errorCode, String info) {
            // Shows the server's message when it has one, otherwise a generic load-failed toast.
            if (!StringUtils.isEmpty(info)) {
                ToastUtil.showToast(info);
            } else {
                ToastUtil.showToast("加载失败");
            }
            dismissLoadingDialog();
        }
    };


    /**
     * Holds the row data in isYourArr and builds each row from one Search entry's UserBase; the
     * entry objects are shared with the say-hello listener, which can replace their UserBase.
     */
    class IsYourFavoriteAdapter extends BaseAdapter {
        BaseActivity activity;
        ArrayList<Search> isYourArr;
        /**
         * Decoded once per adapter and reused as the placeholder and error image for every avatar.
         */
        final Bitmap defaultBitmap;

        public IsYourFavoriteAdapter(BaseActivity topPerFragment) {
            this.activity = topPerFragment;
            // Starts with an empty list so getCount returns 0 until setData is called.
            isYourArr = new ArrayList<Search>();

            defaultBitmap = BitmapFactory.decodeResource(activity.getResources(),
                    DrawableIds.user_icon_default);
        }

        public void setData(ArrayList<Search> list) {
            // Keeps a reference to the caller's list rather than copying it; callers must call
            // notifyDataSetChanged afterwards.
            isYourArr = list;
        }

        @Override
        public int getCount() {
            return isYourArr.size();
        }

        @Override
        public Object getItem(int position) {
            return isYourArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids are not stable when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; the ViewHolder saves the
            // four child lookups so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(activity, LayoutIds.activity_is_your_favorite_item, null);
                holder.userImg = (ImageView)convertView.findViewById(ViewIds.user_icon);
                holder.nickNameTextView = (TextView) convertView.findViewById(ViewIds.nick_name);
                holder.descTextView = (TextView) convertView.findViewById(ViewIds.desc_text_view);
                holder.sayHelloView = (SayHelloView) convertView.findViewById(ViewIds.search_list_item_user_hello);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Search model = isYourArr.get(position);
            if (model == null || model.getUserBase() == null) {
                return convertView;
            }

            UserBase base = model.getUserBase();
            setUserHeadPhoto(holder.userImg,base);

            holder.nickNameTextView.setText(base.getNickName());

            // Builds a detail line such as "25岁 170cm AB" from age 25, height "170", province "A",
            // city "B" and no area name; age 0, an empty height or "0", and empty place parts are
            // left out.
            String detail = "";
            if (base.getAge() != 0) {
                detail += base.getAge() + "岁" + " ";
            }

            if (!TextUtils.isEmpty(base.getHeight()) && !base.getHeight().equals("0")) {
                detail += base.getHeight() + "cm" + " ";
            }

            if (base.getArea() != null) {
                Area areaInfo = base.getArea();
                String areaStr = "";
                if (!TextUtils.isEmpty(areaInfo.getProvinceName())) {
                    areaStr += areaInfo.getProvinceName();
                }
                if (!TextUtils.isEmpty(areaInfo.getCityName())) {
                    areaStr += areaInfo.getCityName();
                }
                if (!TextUtils.isEmpty(areaInfo.getAreaName())) {
                    areaStr += areaInfo.getAreaName();
                }
                // Province, city and area names are joined with no separator between them.
                detail += TextUtils.isEmpty(areaStr) ? "" : areaStr;
            }
            holder.descTextView.setText(detail);

            // Rebinds the say-hello control on every getView call, so a recycled view always
            // points at the current position and user.
            holder.sayHelloView.bind(position, base, activity, 12);
            holder.sayHelloView.setOnCompleteListener(new CompleteListener() {
                @Override
                public void onSuccess(int position, UserBase callUser) {
                    AnalyticsTracker.onEvent(mContext, "sayHello");
                    // On a successful greeting, stores the returned UserBase back into the entry
                    // if the position is still in range, so later row binds and item clicks see
                    // the updated user.
                    if (isYourArr.size() > position && callUser != null) {
                        isYourArr.get(position).setUserBase(callUser);
                    }
                }
            });
            return convertView;
        }


        class ViewHolder {
            ImageView userImg;
            TextView nickNameTextView;
            TextView descTextView;
            SayHelloView sayHelloView;
        }

        private void setUserHeadPhoto(ImageView userHeadPhoto, UserBase userBaseInfo){
            // A missing user or image falls back to the shared default bitmap.
            if(userBaseInfo == null || userBaseInfo.getImage() == null){
                userHeadPhoto.setImageBitmap(defaultBitmap);
                return;
            }
            Image imgInfo = userBaseInfo.getImage();

            // The requested image size comes from the ImageView's layout params, which hold the
            // XML dimensions in pixels, or a negative constant for match_parent or wrap_content.
            int thumbWidth = userHeadPhoto.getLayoutParams().width;
            int thumbHeight = userHeadPhoto.getLayoutParams().height;
            String thumbnailImgUrl = imgInfo.getThumbnailUrl();
            if (!StringUtils.isEmpty(thumbnailImgUrl)) {
                // The URL is stored as the view's tag before the load starts.
                userHeadPhoto.setTag(thumbnailImgUrl);
                AAHLApplication.getInstance().getImageLoader()
                        .get(thumbnailImgUrl,
                                ImageOptions.build(userHeadPhoto, defaultBitmap, defaultBitmap), thumbWidth,
                                thumbHeight, true, 12.0f);
            }
        }
    }
}
