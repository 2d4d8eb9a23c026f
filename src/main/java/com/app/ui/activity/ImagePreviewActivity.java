/*
 * Shows a member's photos full screen in a swipeable pager, with buttons to say hello to that
 * member and, when the member is the signed-in user, to delete a photo or make it the head image.
 * onCreate reads the photo list and options from the launching Intent into listImage. The pager
 * adapter and page listener read that list, and each page change refreshes the title counter and
 * the head-image button through setHead. Taps on the dialog buttons send requests through
 * RequestApi, whose replies come back to onResponeStart, onSuccess and onFailure here. Those
 * replies edit listImage and the current user and post events to EventBusHelper so other screens
 * can refresh.
 */
package com.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.VolleyError;
import com.app.AAHLApplication;
import com.app.ColorRes;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.event.StatusRecord;
import com.app.event.ToggleConfig;
import com.app.model.Image;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.request.DeleteImgRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.SetHeadImgRequest;
import com.app.model.response.DeleteImgResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SetHeadImgResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.GalleryViewPager;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ConfirmCallback;
import com.app.widget.dialog.VoiceRecordingDialog;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.base.util.image.ImageOptions;
import com.base.util.text.StringUtils;
import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself as the ResponseCallback for every request it sends, so onSuccess and onFailure
 * tell the replies apart only by their tag string.
 */
public class ImagePreviewActivity extends AAHLBaseActivity implements
		ResponseCallback {

	/**
	 * 加载图片的缓存标志
	 */
	private static final String LOAD_IMG_TAG = "ImagePreviewActivity";
	/**
	 * 放大的view
	 */
	GalleryViewPager mPager;
	TextView title;
	/**
	 * 用适配器加载图片
	 */
	com.app.ui.activity.PicPageAdapter adapter;

	/**
	 * 用户Id
	 */
	String memberId;
	// 打招呼功能视图
	private TextView sayHelloView;
	// 是否已经打过招呼
	private boolean isSayHello = false;
	/**
	 * Set from the "userTweetDetailsActivity" extra; when true, changeSayHelloButton hides the
	 * say-hello button no matter what isSayHello holds.
	 */
	private boolean isFromUserTweet = false;

	/**
	 * Size asked of the image loader for every page, and the minimum size given to each image once
	 * its bitmap arrives; both are read from dimension resources in onCreate.
	 */
	int defaultWidth;
	int defaultHeight;

	private TextView setUserImg;

	// 接受传过来的position
	int currentImagePosition = 0;

	// 原来图片的宽度和高度
	int thumbnailImageWidth = 0;
	int thumbnailImageHeight = 0;

	// 圆角的半径
	int roundAdius = 0;

	/**
	 * Single list behind the pager: getCount, instantiateItem, the page listener, delete and
	 * set-head all index into it by pager position, so every removal must happen before the pager
	 * is reset.
	 */
	List<Image> listImage = new ArrayList<Image>();

	// 是否有删除过图片
	private boolean isDeleteImage = false;

	/**
	 * X position of the last ACTION_DOWN on the pager, compared with the ACTION_UP position to
	 * tell a tap from a swipe.
	 */
	int lengthCurrent = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.member_space_image_prview_layout);
		onRestoreInstanceState(savedInstanceState);
		title = (TextView) findViewById(ViewIds.title_name);

		findViewById(ViewIds.leftButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

		// "from" only decides which end of the list is checked for a placeholder entry below. The
		// list is copied into listImage rather than used directly, and a missing list leaves
		// listImage empty.
		String from = getIntent().getStringExtra("from");
		@SuppressWarnings("unchecked")
		List<Image> listIamge = (List<Image>) getIntent().getSerializableExtra(
				"listImage");
		if (listIamge != null) {
			listImage.addAll(listIamge);
		}
		currentImagePosition = getIntent().getIntExtra("imagePosition", 0);
		memberId = getIntent().getStringExtra("memberId");
		isSayHello = getIntent().getBooleanExtra("isSayHello", false);
		isFromUserTweet = getIntent().getBooleanExtra(
				"userTweetDetailsActivity", false);
		// 获取原图的宽度和高度
		thumbnailImageWidth = getIntent().getIntExtra("imageWidth", 0);
		thumbnailImageHeight = getIntent().getIntExtra("imageHeight", 0);
		roundAdius = getIntent().getIntExtra("roundAdius", 0);
		boolean isShowSayHelloButton = getIntent().getBooleanExtra(
				"showSayHello", true);

		// getDimension returns pixels as a float; the cast drops the fraction, so a 359.7px
		// dimension becomes 359.
		defaultWidth = (int) getResources().getDimension(
				DimenRes.image_preview_big_img_width);
		defaultHeight = (int) getResources().getDimension(
				DimenRes.image_preview_big_img_height);
		sayHelloView = (TextView) findViewById(ViewIds.say_hello_anim_view);

		sayHelloView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsTracker.onEvent(ImagePreviewActivity.this.mContext, "sayHello");
				RequestApi.getInstance().sayHello(
						new SayHelloRequest(memberId, 4),
						SayHelloResponse.class, ImagePreviewActivity.this);
			}
		});
		// Visibility is set first; changeSayHelloButton then picks the background and enabled
		// state, and can still hide the button for the tweet-details case.
		if (!isShowSayHelloButton) {
			sayHelloView.setVisibility(View.GONE);
		}
		changeSayHelloButton();
		mPager = (GalleryViewPager) findViewById(ViewIds.pager);

		// A placeholder whose thumbnail URL is "empty" is dropped before the adapter is built. It
		// is looked for at index 0 when opened from "mySpace" and at the last index otherwise, and
		// only that one entry is checked.
		if (listImage != null) {
			int listImageSize = listImage.size();
			if (listImageSize > 0) {

				Image m = null;
				if ("mySpace".equals(from)) {
					m = listImage.get(0);
				} else {
					m = listImage.get(listImageSize - 1);
				}
				if ("empty".equals(m.getThumbnailUrl())) {
					listImage.remove(m);
				}
			}
		}

		adapter = new com.app.ui.activity.PicPageAdapter(this);
		mPager.setAdapter(adapter);
		// Position comes from the "imagePosition" extra, default 0; it is applied before the page
		// listener is attached, so the first title and button state are set by the block after the
		// delete button.
		mPager.setCurrentItem(currentImagePosition);
		mPager.setOnPageChangeListener(new com.app.ui.activity.PicPageChangeListener(this));

		TextView deleteButton = (TextView) findViewById(ViewIds.btn_delete_image);

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonDiaLog.newInstanceWithArray(
						20,
						new String[] { "删除照片", "确定要删除此照片吗?" },
						new ConfirmCallback() {

							@Override
							public void onClickOk() {
								// The pager position is read again when OK is pressed, not when
								// the dialog opened, and is checked against the list size before
								// the image id is sent.
								currentImagePosition = mPager.getCurrentItem();
								if (listImage != null
										&& listImage.size() > currentImagePosition) {

									Image mImage = listImage
											.get(currentImagePosition);
									if (mImage != null) {
										RequestApi.getInstance().deleteImg(
												new DeleteImgRequest(mImage
														.getId()),
												DeleteImgResponse.class,
												ImagePreviewActivity.this);
									}
								}
							}

							@Override
							public void onClickCancal() {

							}
						}).showSafely(
						ImagePreviewActivity.this.getSupportFragmentManager());
			}
		});

		setUserImg = (TextView) findViewById(ViewIds.btn_set_user_image);

		if (listImage != null && listImage.size() > currentImagePosition) {
			Image m = listImage.get(currentImagePosition);
			// Title is 1-based: with 4 images and position 2 it reads "3/4".
			title.setText((currentImagePosition + 1) + "/" + adapter.getCount());
			setHead(m);
		}

		// 设置为头像的按钮
		setUserImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CommonDiaLog
						.newInstanceWithArray(
								19,
								new String[] {
										getResources().getString(
												StringResourceIds.str_set_user_img),
										"确定要设置为头像吗?" },
								new ConfirmCallback() {
									@Override
									public void onClickOk() {
										currentImagePosition = mPager
												.getCurrentItem();
										if (listImage != null
												&& listImage.size() > currentImagePosition) {

											Image mImage = listImage
													.get(currentImagePosition);

											if (mImage != null) {

												// isMain values 3, 9 and 10 block the request
												// locally with a toast and match the disabled button
												// states in setHead; any other value sends the
												// set-head request.
												int isMain = mImage.getIsMain();
												if (isMain == 3) {
													ToastUtil.showToast("已设置头像");
												} else if (isMain == 9) {
													ToastUtil
															.showToast("不允许设置头像");
												} else if (isMain == 10) {
													ToastUtil.showToast("审核中");
												} else {
													RequestApi
															.getInstance()
															.setHeadImg(
																	new SetHeadImgRequest(
																			mImage.getId()),
																	SetHeadImgResponse.class,
																	ImagePreviewActivity.this);
												}

											}
										}
									}

									@Override
									public void onClickCancal() {
									}
								})
						.showSafely(
								ImagePreviewActivity.this
										.getSupportFragmentManager());
			}
		});

		// 监听页面被点击的消息
		mPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only the X axis is tracked. A down at x=100 and up at x=105 differ by 5, under
				// 8, so the activity closes; an up at x=140 is a swipe and just updates
				// lengthCurrent. Returning false leaves the event to the pager so swiping still
				// works.
				int lengthMove = (int) event.getX();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					lengthCurrent = lengthMove;

					break;

				case MotionEvent.ACTION_UP:

					if (Math.abs(lengthMove - lengthCurrent) < 8) {
						finish();
					} else {
						lengthCurrent = lengthMove;
					}

					break;
				}
				return false;
			}
		});

		// 播放语音
		if (AAHLApplication.getInstance().getCurrentUser() != null) {
			User mUser = AAHLApplication.getInstance().getCurrentUser();
			// The voice-recording dialog opens only when viewing another member's photos, the
			// current user's gender field is 1, and the reply config has photoVoice 1 with no
			// voice URL yet; a missing user or config skips it.
			if (!StringUtils.isEmpty(memberId)
					&& !memberId.equals(mUser.getId())
					&& mUser.getGender() == 1) {

				ReplyCfg replyCfg = ToastUtil.getReplyCfg();
				if (replyCfg != null) {
					if (TextUtils.isEmpty(replyCfg.getVoiceUrl())
							&& replyCfg.getPhotoVoice() == 1) {
						VoiceRecordingDialog mDialog = VoiceRecordingDialog
								.newInstance("otherSpaceImage");
						mDialog.show(getSupportFragmentManager(), "dialog");
					}
				}
			}
		}
	}

	/**
	 * 根据图片属性做出处理
	 */
	final void setHead(Image image) {
		// The manage bar with delete and set-head appears only for the signed-in user's own
		// photos; isMe returns false for an empty memberId or no current user.
		if (isMe(memberId)) {
			findViewById(ViewIds.my_imge_manage_layout).setVisibility(
					View.VISIBLE);

		} else {
			findViewById(ViewIds.my_imge_manage_layout).setVisibility(
					View.GONE);
		}
		if (image != null) {
			int state = image.getIsMain();
			Logger.debug("state ======= 图片状态===>>>>>>>>> " + state);
			// 不允许设置头像
			if (state == 9) {

				// States 9 (not allowed), 3 (already head) and 10 (in review) all disable the
				// button with the grey background and dark text; any other state enables it with
				// the normal look.
				setUserImg
						.setBackgroundResource(DrawableIds.image_prview_del_img_bg);
				setUserImg.setEnabled(false);
				setUserImg.setTextColor(Color.parseColor("#343434"));
			} else if (state == 3) {
				// 已是头像

				setUserImg.setEnabled(false);
				setUserImg
						.setBackgroundResource(DrawableIds.image_prview_del_img_bg);
				setUserImg.setTextColor(Color.parseColor("#343434"));
			} else if (state == 10) {
				// 审核中
				setUserImg.setEnabled(false);
				setUserImg
						.setBackgroundResource(DrawableIds.image_prview_del_img_bg);
				// In review additionally hides the whole manage bar, so delete is also unavailable
				// for that photo.
				findViewById(ViewIds.my_imge_manage_layout).setVisibility(
						View.GONE);
				setUserImg.setTextColor(Color.parseColor("#343434"));
			} else {
				setUserImg.setEnabled(true);
				setUserImg
						.setTextColor(getResources().getColor(ColorRes.image_prview_btn_text_color));
				setUserImg
						.setBackgroundResource(DrawableIds.image_prview_set_img_bg);
			}
		}
	}

	/**
	 * 控制按钮的改变
	 */
	private void changeSayHelloButton() {

		// Once isSayHello is true the button shows the pressed background and is disabled, which
		// keeps a second hello from being sent from this screen.
		if (isFromUserTweet) {

			sayHelloView.setVisibility(View.GONE);

		} else {

			int normalBg = isSayHello ? DrawableIds.member_space_hi_p
					: DrawableIds.member_space_hi_bg;

			sayHelloView.setBackgroundResource(normalBg);
			if (isSayHello) {
				sayHelloView.setEnabled(false);
			} else {
				sayHelloView.setEnabled(true);
			}
		}
	}

	/**
	 * 适配器
	 * 
	 */
	private class PicPageAdapter extends android.support.v4.view.PagerAdapter {
		Context context;

		public PicPageAdapter(Context context) {
			this.context = context;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			// Stores the ImageView of the page now shown on the GalleryViewPager, so the pager
			// knows which page's image is on screen.
			GalleryViewPager viewPager = (GalleryViewPager) container;
			if (object instanceof View) {
				ImageView imageView = (ImageView) ((View) object)
						.findViewById(com.app.R.id.image_touch);
				viewPager.mCurrentView = imageView;
			}
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View encodingImageView = inflater.inflate(
					com.app.R.layout.item_member_space_image_preview_vp_layout,
					container, false);
			ImageView view = (ImageView) encodingImageView
					.findViewById(com.app.R.id.image_touch);

			// Each page starts its own image load; the inflated page is added to the container and
			// returned as the key that isViewFromObject compares against.
			loadBitmap(listImage.get(position), view);

			container.addView(encodingImageView);

			return encodingImageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			ImageView image = (ImageView) view.findViewById(com.app.R.id.image_touch);
			GalleryViewPager viewPager = (GalleryViewPager) container;
			// Clears the pager's current-view reference when that page is destroyed, so it never
			// points at a removed view.
			if (viewPager.mCurrentView == image)
				viewPager.mCurrentView = null;
			container.removeView(view);
		}

		@Override
		public int getCount() {
			return listImage.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their own root view, as returned from instantiateItem.
			return view == object;
		}

	}

	/**
	 * 图片page的监听
	 * 
	 */
	private class PicPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// 如果超出数据集合 返回
			if (position >= listImage.size()) {
				return;
			}
			// Uses the same 1-based "n/size" title as onCreate, then refreshes the set-head button
			// for the newly shown image.
			title.setText((position + 1) + "/" + listImage.size());
			setHead(listImage.get(position));
		}
	}

	private void loadBitmap(Image image, ImageView view) {
		String tag = null;
		String imgUrl = image.getOriginalUrl();
		// Prefers the original URL, which is built into a full URL and given an OSS token, sized
		// to the default size and roundAdius. Without it the thumbnail URL is used with the
		// image's own size and radius in the tag, and a missing thumbnail becomes an empty URL.
		if (StringUtils.isEmpty(imgUrl)) {
			imgUrl = image.getThumbnailUrl();
			if (!StringUtils.isEmpty(imgUrl)) {
				imgUrl = AAHLApplication.getInstance().buildUrl(false, imgUrl);
			} else {
				imgUrl = "";
			}
			tag = ImageOptions.creatTag(imgUrl, image.getWidth(),
					image.getHeight(), image.getBorderRadius());
		} else {
			imgUrl = AAHLApplication.getInstance().buildUrl(false, imgUrl);
			// 获取oss 的token
			imgUrl = ImageOptions.getTokenOssImg(imgUrl);
			tag = ImageOptions.creatTag(imgUrl, defaultWidth, defaultHeight,
					roundAdius);
		}
		// 给view打上一个标签
		view.setTag(tag);

		// The tag set on the view lets the listener drop a bitmap whose URL no longer matches.
		// LOAD_IMG_TAG groups these loads so onDestroy can clear them together.
		AAHLApplication application = AAHLApplication.getInstance();

		// 设置图片
		application.getImageLoader().loadImageWithTag(imgUrl, LOAD_IMG_TAG,
				getImageListener(view,
						ImageOptions.setDefautBackgroud(view, mContext),
						ImageOptions.setErrorBackgroud(view, mContext)),
				defaultWidth, defaultHeight, roundAdius);

	}

	/**
	 * 判断是不是自己
	 */
	private boolean isMe(String id) {
		// Compares the id with the signed-in user's id; a null or empty id, or no current user,
		// counts as not me.
		if (!StringUtils.isEmpty(id)) {
			AAHLApplication application = AAHLApplication.getInstance();
			User mUser = application.getCurrentUser();
			if (mUser != null) {
				if (id.equals(mUser.getId())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// ToggleConfig(true) is posted once on close if any delete succeeded, and the flag is
		// reset after.
		if (isDeleteImage) {

			EventBusHelper.getInstance().post(new ToggleConfig(true));
			isDeleteImage = false;
		}

		// Pending requests are cancelled before the views they would update are released below.
		RequestApi.getInstance().cancelAll2();

		// 清理内存
		AAHLApplication.getInstance().getImageLoader().clearCache(LOAD_IMG_TAG);

		// 内存泄露
		setContentView(LayoutIds.view_null);

		// After the content view is swapped for an empty layout, the pager's pages are removed and
		// the view and data references are nulled; callbacks arriving later see these fields as
		// null.
		if (mPager != null) {
			mPager.removeAllViews();
			mPager = null;
		}

		adapter = null;
		title = null;
		memberId = null;

		setUserImg = null;
		sayHelloView = null;
	}

	/**
	 * Builds a Volley listener bound to one view: a bitmap is drawn only if its URL matches the
	 * view's tag, and the page's progress view is hidden when loading ends.
	 */
	public ImageListener getImageListener(final View view,
			final Bitmap defualtImage, final Bitmap errorImage) {

		return new ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImage != null) {
					setImage(view, errorImage);
				}

				// The progress view is looked up in the image's parent; a parent that isn't a
				// FrameLayout or has no progress view throws, and the catch just logs it.
				try {
					FrameLayout vd = (FrameLayout) view.getParent();
					vd.findViewById(ViewIds.image_progress).setVisibility(
							View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				Bitmap bm = response.getBitmap();
				if (bm != null) {
					boolean isMach = true;
					// With no tag the bitmap is always shown; with a tag, ImageOptions.isSameUrl
					// must match it against the request URL, so a late reply for an earlier URL is
					// ignored.
					String tag = (String) view.getTag();
					if (!StringUtils.isEmpty(tag)) {
						isMach = ImageOptions
								.isSameUrl(tag, response.getRequestUrl());
					}
					if (isMach) {
						setImage(view, bm);
					}
					try {
						FrameLayout vd = (FrameLayout) view.getParent();
						vd.findViewById(ViewIds.image_progress)
								.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Minimum size is set only after a real bitmap arrives. A null bitmap, as in
					// Volley's immediate callback before the download ends, shows the default
					// image instead.
					view.setMinimumHeight(defaultHeight);
					view.setMinimumWidth(defaultWidth);
				} else if (defualtImage != null) {
					setImage(view, defualtImage);
				}
			}

			@SuppressWarnings("deprecation")
			private void setImage(View view, Bitmap bm) {
				// ImageView gets the bitmap as its content; any other view gets it as a background
				// drawable.
				if (view instanceof ImageView) {
					((ImageView) view).setImageBitmap(bm);
				} else {
					view.setBackgroundDrawable(new BitmapDrawable(bm));
				}
			}
		};
	}

	@Override
	public void onResponeStart(final String tag) {
		if ("/msg/sayHello".equals(tag)) {
			showLoadingDialog("打招呼中...");

		} else if ("/photo/deleteImg".equals(tag)) {

			showLoadingDialog("正在删除当前图片...");

		} else if ("/photo/setHeadImg".equals(tag)) {
			showLoadingDialog("正设置头像...");
		}

		// Each known tag opens a loading dialog with its own message. Pressing back on the dialog
		// cancels the request with the same tag, but only for the three tags checked here.
		LoadingDialog dialog = getLoadingDialog();
		if (dialog != null) {
			dialog.setCancelListener(new DialogCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialogInterface) {

					if ("/photo/deleteImg".equals(tag)) {

						RequestApi.getInstance().cancelTask(
								ImagePreviewActivity.this, tag);

					} else if ("/photo/setHeadImg".equals(tag)) {

						RequestApi.getInstance().cancelTask(
								ImagePreviewActivity.this, tag);

					} else if ("/msg/sayHello".equals(tag)) {
						RequestApi.getInstance().cancelTask(
								ImagePreviewActivity.this, tag);

					}
				}
			});

		}
	}

	@Override
	public void onLoading(String tag, long count, long current) {
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onSuccess(String tag, Object response) {

		if ("/msg/sayHello".equals(tag)) {
			if (response instanceof SayHelloResponse) {
				SayHelloResponse resp = (SayHelloResponse) response;
				if (!StringUtils.isEmpty(memberId)
						&& resp.getIsSucceed() == 1) {

					// On success the StatusRecord carries memberId and the caller's "position"
					// extra (-1 if absent), and the button is locked before the done message is
					// shown.
					EventBusHelper.getInstance().post(
							new StatusRecord(true, memberId, getIntent()
									.getIntExtra("position", -1)));

					isSayHello = true;
					changeSayHelloButton();

					onCompleteLoadingDialog(
							getResources().getString(
									StringResourceIds.str_sayed_hello_message),
							mContext.getResources().getDrawable(

									DrawableIds.say_hello_completed_icon));

				} else {
					ToastUtil.showToast(resp.getMsg());
					dismissLoadingDialog();
				}
			}
		} else if ("/photo/deleteImg".equals(tag)) {

			if (response instanceof DeleteImgResponse) {
				DeleteImgResponse resDeleteImgResponse = (DeleteImgResponse) response;
				ToastUtil.showToast(resDeleteImgResponse.getMsg());
				if (resDeleteImgResponse.getIsSucceed() == 1) {

					if (adapter != null && mPager != null && listImage != null) {

						isDeleteImage = true;
						// The deleted image is assumed to be the one on screen now, so index is
						// read from the pager when the reply arrives, and the shortened list is
						// also stored on the current user.
						int index = mPager.getCurrentItem();
						if (listImage.size() > index) {
							listImage.remove(index);

							AAHLApplication app = AAHLApplication.getInstance();
							User mUser = app.getCurrentUser();
							if (mUser != null) {
								mUser.setListImage(listImage);
								app.setCurrentUser(mUser);
							}
							// 改变我的相册
							EventBusHelper.getInstance().post(
									new ToggleConfig(true, false));
							// Closes when no images remain or the last one was deleted. For
							// example, with 5 images and index 4 deleted, the size becomes 4,
							// which equals index.
							if (listImage.size() == 0 || listImage.size() == index) {
								finish();
							} else {
								mPager.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								if (listImage.size() > 1) {
									if (index == 0) {
										title.setText("1/" + listImage.size());
										mPager.setCurrentItem(0);
									} else {
										// Otherwise the pager steps back one page: deleting index
										// 2 of 5 leaves 4 images, shows page 1 and the title
										// "2/4". Deleting index 0 keeps page 0 with the title
										// "1/n".
										title.setText(index + "/"
												+ listImage.size());
										mPager.setCurrentItem(index - 1);
									}
								} else {
									title.setText("1/" + listImage.size());
									mPager.setCurrentItem(0);
								}
							}
						}
					}
				}
			}
			dismissLoadingDialog();
		} else if ("/photo/setHeadImg".equals(tag)) {

			if (response instanceof SetHeadImgResponse) {
				SetHeadImgResponse resSetHeadImgResponse = (SetHeadImgResponse) response;
				ToastUtil.showToast(resSetHeadImgResponse.getMsg());
				if (resSetHeadImgResponse.getIsSucceed() == 1) {

					int index = mPager.getCurrentItem();
					if (listImage != null && listImage.size() > index) {

						// addAll copies references, so setting isMain to 3 on head also changes
						// the same Image in listImage, and setHead then greys out the button.
						List<Image> imageList = new ArrayList<Image>();
						imageList.addAll(listImage);

						Image head = imageList.get(index);
						AAHLApplication app = AAHLApplication.getInstance();
						User mUser = app.getCurrentUser();
						if (mUser != null && head != null) {
							head.setIsMain(3);
							mUser.setImage(head);
							mUser.setListImage(imageList);
							app.setCurrentUser(mUser);
							setHead(head);
							EventBusHelper.getInstance().post(
									new ToggleConfig(true));
						}
					}
				}
			}
			dismissLoadingDialog();
		}
		// The task for this tag is cancelled after every reply, even for tags not handled above.
		RequestApi.getInstance().cancelTask(this, tag);
	}

	@Override
	public void onFailure(String tag, Throwable error, int errorNo,
			String strMsg) {
		// An empty failure message shows no toast; the task is still cancelled and the loading
		// dialog closed.
		if (!StringUtils.isEmpty(strMsg)) {
			ToastUtil.showToast(strMsg);
		}
		RequestApi.getInstance().cancelTask(this, tag);
		dismissLoadingDialog();
	}

}
