package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;
import com.base.util.image.ImageOptions;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

/**
 * PK页: 登录时服务端推荐的用户(AAHLApplication.getPkUserList())两两一组左右对比,
 * 点哪边的"心"就向哪位打招呼, 然后换下一组; 全部看完(或点返回)后关闭.
 */
public class PKActivity extends AAHLBaseActivity implements View.OnClickListener, ResponseCallback {

	/** 打招呼类型: PK页选中 (服务端的类型编号, 源码中未见定义, 取未占用的编号) */
	private static final int SAY_HELLO_TYPE_PK = 9;

	private ArrayList<UserBase> pkUsers;

	/** 当前这一组左边用户在列表中的位置 */
	private int pairIndex = 0;

	private ImageView leftImage;
	private ImageView rightImage;
	private TextView leftName;
	private TextView rightName;
	private TextView leftAge;
	private TextView rightAge;
	private View leftLayout;
	private View rightLayout;
	private View leftLove;
	private View rightLove;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.pk_layout);

		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.action_bar_fragment);
		actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {

			@Override
			public void onClick(View view) {
				AnalyticsTracker.onEvent(mContext, "btnBack");
				finish();
			}
		});
		actionBarFragment.setTitle(StringResourceIds.str_pk_bar_title);

		leftLayout = findViewById(ViewIds.left_layout);
		rightLayout = findViewById(ViewIds.right_layout);
		leftImage = (ImageView) findViewById(ViewIds.left_imgaeview);
		rightImage = (ImageView) findViewById(ViewIds.right_imgaeview);
		leftName = (TextView) findViewById(ViewIds.left_user_name);
		rightName = (TextView) findViewById(ViewIds.right_user_name);
		leftAge = (TextView) findViewById(ViewIds.left_age);
		rightAge = (TextView) findViewById(ViewIds.right_age);
		leftLove = findViewById(ViewIds.left_love_image);
		rightLove = findViewById(ViewIds.right_love_image);
		leftLove.setOnClickListener(this);
		rightLove.setOnClickListener(this);

		pkUsers = AAHLApplication.getInstance().getListUser();
		if (pkUsers == null || pkUsers.isEmpty()) {
			finish();
			return;
		}
		showPair();
	}

	private UserBase getUser(int index) {
		if (pkUsers != null && index >= 0 && index < pkUsers.size()) {
			return pkUsers.get(index);
		}
		return null;
	}

	/**
	 * 显示当前一组; 没有可显示的用户时关闭
	 */
	final void showPair() {
		UserBase left = getUser(pairIndex);
		UserBase right = getUser(pairIndex + 1);
		if (left == null && right == null) {
			finish();
			return;
		}
		bindUser(left, leftLayout, leftImage, leftName, leftAge, leftLove);
		bindUser(right, rightLayout, rightImage, rightName, rightAge, rightLove);
		leftLove.setEnabled(left != null);
		rightLove.setEnabled(right != null);
	}

	private void bindUser(UserBase user, View layout, ImageView imageView, TextView name, TextView age, View love) {
		if (user == null) {
			layout.setVisibility(View.INVISIBLE);
			love.setVisibility(View.INVISIBLE);
			return;
		}
		layout.setVisibility(View.VISIBLE);
		love.setVisibility(View.VISIBLE);
		name.setText(user.getNickName());
		age.setText(user.getAge() > 0 ? user.getAge() + "岁" : "");
		imageView.setImageResource(DrawableIds.woman_user_icon_default);
		Image image = user.getImage();
		if (image != null && !StringUtils.isEmpty(image.getThumbnailUrl())) {
			int height = getResources().getDimensionPixelSize(DimenRes.pk_right_image_layout_height);
			AAHLApplication.getInstance().getImageLoader().get(image.getThumbnailUrl(),
					ImageOptions.build(imageView, DrawableIds.woman_user_icon_default, DrawableIds.woman_user_icon_default),
					height, height, false);
		}
	}

	@Override
	public void onClick(View v) {
		UserBase chosen = null;
		if (v.getId() == ViewIds.left_love_image) {
			AnalyticsTracker.onEvent(mContext, "pkLeftLoveClick");
			chosen = getUser(pairIndex);
		} else if (v.getId() == ViewIds.right_love_image) {
			AnalyticsTracker.onEvent(mContext, "pkRightLoveClick");
			chosen = getUser(pairIndex + 1);
		}
		if (chosen == null) {
			return;
		}
		leftLove.setEnabled(false);
		rightLove.setEnabled(false);
		RequestApi.getInstance().sayHello(new SayHelloRequest(chosen.getId(), SAY_HELLO_TYPE_PK), SayHelloResponse.class, this);
	}

	/**
	 * 换下一组
	 */
	final void nextPair() {
		pairIndex += 2;
		showPair();
	}

	@Override
	public void onResponeStart(String apiName) {
		if ("/msg/sayHello".equals(apiName)) {
			showLoadingDialog("打招呼中...");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		if (object instanceof SayHelloResponse) {
			SayHelloResponse response = (SayHelloResponse) object;
			if (response.getIsSucceed() == 1) {
				ToastUtil.showToast(getString(StringResourceIds.str_sayed_hello_message));
			} else if (!StringUtils.isEmpty(response.getMsg())) {
				ToastUtil.showToast(response.getMsg());
			}
		}
		nextPair();
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		dismissLoadingDialog();
		if (!StringUtils.isEmpty(strMsg)) {
			ToastUtil.showToast(strMsg);
		}
		showPair();
	}
}
