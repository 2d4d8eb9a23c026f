package com.app.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.request.BatchSayHelloRequest;
import com.app.model.response.BatchSayHelloResponse;
import com.app.net.RequestApi;
import com.base.util.http.ResponseCallback;
import com.base.util.image.ImageOptions;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

/**
 * 完善资料结束后的"一键打招呼"页: 显示注册时推荐的用户头像(最多6个), 点击后向他们群打招呼
 */
public class Ask4InfoContentSayHellos extends Fragment implements View.OnClickListener, ResponseCallback {

	/** 群打招呼类型: 注册后推荐 */
	private static final int BATCH_SAY_HELLO_TYPE = 1;

	private static final int[] IMAGE_IDS = {ViewIds.image_layout_1, ViewIds.image_layout_2, ViewIds.image_layout_3,
			ViewIds.image_layout_4, ViewIds.image_layout_5, ViewIds.image_layout_6};

	private Activity mActivity;
	private View sayHelloView;
	private ArrayList<UserBase> users;
	private Bitmap defaultBitmap;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.ask_4_info_content_sayhello, container, false);
		defaultBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.vist_my_space_bg);
		users = AAHLApplication.getInstance().getListUser();
		TextView title = (TextView) view.findViewById(ViewIds.batch_sayhello_title_tv);
		title.setText(StringResourceIds.str_batch_sayhell_bar_title);
		for (int i = 0; i < IMAGE_IDS.length; i++) {
			ImageView imageView = (ImageView) view.findViewById(IMAGE_IDS[i]);
			UserBase user = (users != null && i < users.size()) ? users.get(i) : null;
			if (user == null) {
				imageView.setVisibility(View.GONE);
				continue;
			}
			imageView.setImageBitmap(defaultBitmap);
			Image image = user.getImage();
			if (image != null && !StringUtils.isEmpty(image.getThumbnailUrl())) {
				int size = getResources().getDimensionPixelSize(com.app.DimenRes.search_list_item_photo_height);
				AAHLApplication.getInstance().getImageLoader().get(image.getThumbnailUrl(),
						ImageOptions.build(imageView, defaultBitmap, defaultBitmap), size, size, 10.0F);
			}
		}
		sayHelloView = view.findViewById(ViewIds.say_hello_layout);
		sayHelloView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.onEvent(mActivity, "batchSayHelloClick");
		ArrayList<String> uids = new ArrayList<String>();
		if (users != null) {
			for (int i = 0; i < users.size() && i < IMAGE_IDS.length; i++) {
				if (users.get(i) != null) {
					uids.add(users.get(i).getId());
				}
			}
		}
		if (uids.isEmpty()) {
			mActivity.finish();
			return;
		}
		sayHelloView.setEnabled(false);
		RequestApi.getInstance().batchSayHello(new BatchSayHelloRequest(BATCH_SAY_HELLO_TYPE, uids),
				BatchSayHelloResponse.class, this);
	}

	@Override
	public void onResponeStart(String tag) {
	}

	@Override
	public void onLoading(String tag, long total, long current) {
	}

	@Override
	public void onSuccess(String tag, Object object) {
		if (object instanceof BatchSayHelloResponse && ((BatchSayHelloResponse) object).getIsSucceed() == 1) {
			ToastUtil.showToast(getString(StringResourceIds.str_sayed_hello_message));
		}
		if (mActivity != null) {
			mActivity.finish();
		}
	}

	@Override
	public void onFailure(String tag, Throwable throwable, int statusCode, String body) {
		if (sayHelloView != null) {
			sayHelloView.setEnabled(true);
		}
		if (!StringUtils.isEmpty(body)) {
			ToastUtil.showToast(body);
		}
	}
}
