/*
 * A floating panel that shows one visitor's avatar, nickname and a one-line summary. It inflates
 * its layout once and routes two clicks through onClick. The chat button calls onNext and hides
 * the panel, and the avatar calls onViewProfile. show binds the user and posts a HideRunnable
 * after autoHideDelay. The view starts as GONE, and show does not change its visibility itself.
 */
package com.app.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.R;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.chat.ToastUtil;
import com.base.util.image.ImageOptions;
import com.base.util.text.StringUtils;

/** 最近来访用户的全局悬浮显示控件 */
public class PopVisitView extends RelativeLayout implements View.OnClickListener {

	private View contentView;
	Context context;

	private TextView nickNameView;
	private TextView descView;
	private ImageView avatarView;
	private View chatView;
	private Handler handler;
	/**
	 * Delay in milliseconds passed to postDelayed for the HideRunnable.
	 */
	private final int autoHideDelay = 10;

	/**
	 * Public flag that hide resets to false.
	 */
	public boolean isShowing = false;

	RecentlyVisitorListener listener;


	public PopVisitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PopVisitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PopVisitView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		setVisibility(View.GONE);
		this.context = context;
		contentView = LayoutInflater.from(context)
				.inflate(LayoutIds.pop_visit_layout, null);
		LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		contentView.setLayoutParams(layoutParams);
		addView(contentView);
		// The Handler is bound to the looper of the thread that builds the view, so HideRunnable
		// runs on that thread.
		handler = new Handler();
		avatarView = (ImageView) contentView.findViewById(ViewIds.user_icon);
		nickNameView = (TextView) contentView.findViewById(ViewIds.nick_name);
		descView = (TextView) contentView.findViewById(ViewIds.desc_text_view);
		chatView = contentView.findViewById(ViewIds.tv_chat);

		// Both listeners land in onClick and are told apart by view id.
		chatView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}

	private void bindUser(final UserBase ub) {
		// A null user leaves the previous content on screen.
		if (null == ub || ub == null)
			return;
		// 获取用户头像

		avatarView.setImageResource(DrawableIds.user_icon_default);
		// These dimensions are the size the image loader is asked to decode.
		int imageWidth = (int) getResources().getDimension(
				DimenRes.sayhello_user_image_width);
		int imageHeight = (int) getResources().getDimension(
				DimenRes.sayhello_user_image_height);
		Image image = ub.getImage();
		if (image != null) {
			String imageUrl = image.getThumbnailUrl();
			// The URL is stored as the avatar's tag and then passed to the loader.
			avatarView.setTag(imageUrl);
			if (!StringUtils.isEmpty(imageUrl))
				AAHLApplication.getInstance().getImageLoader()
						.get(imageUrl, ImageOptions.build(avatarView, null, null),
								imageWidth, imageHeight, true);
		}

		// 设置name
		nickNameView.setText(ub.getNickName());

		// The summary is built only for a non-empty id other than "1"; otherwise descView keeps
		// its previous text.
		if (!StringUtils.isEmpty(ub.getId()) && !"1".equals(ub.getId())) {
			StringBuilder desc = new StringBuilder();
			// 获取年龄
			int age = ub.getAge();
			// Age is added only when positive, and formatUserInfo receives the age again along
			// with height and income.
			if (age > 0) {
				desc.append(age + "");
			}

			// 设置身高信息
			String height = "";
			// A height of "0" counts as missing and is passed as an empty string.
			if (!StringUtils.isEmpty(ub.getHeight())
					&& !"0".equals(ub.getHeight())) {
				height = ub.getHeight();
			}

			// 设置收入组装信息
			String incomeInfo = ToastUtil.formatUserInfo(ub.getAge(), height,
					ub.getIncome());
			if (!StringUtils.isEmpty(incomeInfo)) {
				// Parts after the age end in two spaces: age 28, income text "I" and province "P"
				// give "28I  P  ".
				desc.append(incomeInfo + "  ");
			}

			// 最后以空格连接
			Area area = ub.getArea();
			if (area != null) {
				String province = area.getProvinceName();
				if (!StringUtils.isEmpty(province)) {
					desc.append(province + "  ");
				}
			}
			// An empty summary leaves the previous text in place.
			if (!StringUtils.isEmpty(desc)) {
				String userInfo = desc.toString();
				descView.setText(userInfo);
			}
		}
	}

	private void hide() {
		// The exit animation runs only if the panel is visible; the flag is cleared either way.
		if (View.GONE != getVisibility()) {
			this.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.out_from_up));
			this.setVisibility(View.GONE);
		}
		isShowing = false;
	}

	public void show(UserBase ub) {
		bindUser(ub);

		handler.postDelayed(new HideRunnable(this), autoHideDelay);
	}

	@Override
	public void onClick(View view) {
		// The chat button hides the panel after notifying; an avatar click leaves the panel open.
		if (ViewIds.tv_chat == view.getId()) {
			if (listener != null) {
				listener.onNext();
			}
			hide();
		} else if(ViewIds.user_icon == view.getId()){
			if (listener != null) {
				listener.onViewProfile();
			}
		}

	}

	public void setRecentlyVisitorListner(RecentlyVisitorListener listener) {
		this.listener = listener;
	}
}
