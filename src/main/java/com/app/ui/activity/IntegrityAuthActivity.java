/*
 * Builds the current user's integrity-level screen. Four criteria each draw filled or empty star
 * icons in their own row and set a button caption: identity verification, a non-empty mobile, at
 * least three qualifying photos, and a profile level of 90 or more. A summary row shows all five
 * stars, filled ones first. init binds the views and click handlers and must run before the init*
 * helpers, because they write into the fields it assigns. The activity registers on the event bus
 * in onCreate and unregisters in onDestroy, and its three onEventMainThread handlers re-run the
 * helpers when phone, identity or profile data changes.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.event.NamePair;
import com.app.event.TextHolder;
import com.app.event.ToggleConfig;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.file.FileNameUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.ImageAddListener;
import com.analytics.tracker.AnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 诚信等级
 */
public class IntegrityAuthActivity extends AAHLBaseActivity {

	/**
	 * Star rows are assigned in init and emptied then refilled by the helpers on every refresh;
	 * this one holds the combined five-star summary.
	 */
	private LinearLayout intergrityLevelStar;// 等级星星
	private LinearLayout identityAuthStar;// 身份认证
	private LinearLayout phoneAuthStar;// 手机认证
	private LinearLayout uploadPhotoStar;// 上传照片
	private LinearLayout informationStar;// 完善资料

	/**
	 * Shows the profile completion percentage, set in init as HTML and in the ToggleConfig handler
	 * from a format string resource.
	 */
	private TextView nowInformationPercent;// 完善资料百分比

	private TextView uploadPhotoTv;// 上传照片文案
	private TextView informationTv;// 完成资料文案
	private TextView uploadPhotoCount;// 照片数目
	private TextView phoneAuthTv;// 手机认证
	private TextView identityAuthTv;// 身份认证

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so the flag is already in place when the base class's
		// onCreate runs.
		this.setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.integrity_auth_layout);
		// Registration is paired with unregister in onDestroy; until then the onEventMainThread
		// methods below receive posted events.
		EventBusHelper.getInstance().register(this);

		this.findViewById(ViewIds.line0).setVisibility(View.GONE);
		this.findViewById(ViewIds.real_name_hint).setVisibility(View.GONE);

		ActionBarFragment actionBar = (ActionBarFragment) this.getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
		actionBar.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsTracker.onEvent(mContext, "btnBack");
				IntegrityAuthActivity.this.finish();
			}
		});
		// Only the exact extra "mySpace" selects the literal title; a missing or different extra
		// uses the string resource title.
		String from = this.getIntent().getStringExtra("from");
		if ("mySpace".equals(from)) {
			actionBar.setTitle("诚信等级");
		} else {
			actionBar.setTitle(StringResourceIds.setting_integity_auth);
		}
		this.init();
	}

	/**
	 * 初始化诚信等级
	 */
	private void initIntergrityLevel() {
		// Cleared first because event handlers call this repeatedly; without it each refresh would
		// append another five stars.
		intergrityLevelStar.removeAllViews();
		// Each helper also redraws its own row and caption, so calling this method refreshes every
		// row. Example: with only phone and profile done, the summary shows 2 filled stars, then 3
		// empty ones (2 for identity, 1 for photos).
		boolean identityAuthFlag = this.initIdentityAuth();
		boolean phoneAuthFlag = this.initPhoneAuth();
		boolean uploadPhotoFlag = this.initUploadPhoto();
		boolean informationFlag = this.initInformation();
		// 身份认证
		if (identityAuthFlag) {
			for (int i = 0; i < 2; i++) {
				ImageView image = new ImageView(this);
				image.setBackgroundResource(DrawableIds.star_02);
				intergrityLevelStar.addView(image);
			}
		}
		// 手机认证
		if (phoneAuthFlag) {
			ImageView image = new ImageView(this);
			image.setBackgroundResource(DrawableIds.star_02);
			intergrityLevelStar.addView(image);
		}

		// 上传照片
		if (uploadPhotoFlag) {
			ImageView image = new ImageView(this);
			image.setBackgroundResource(DrawableIds.star_02);
			intergrityLevelStar.addView(image);
		}

		// 完善资料
		if (informationFlag) {
			ImageView image = new ImageView(this);
			image.setBackgroundResource(DrawableIds.star_02);
			intergrityLevelStar.addView(image);
		}

		// 身份认证
		if (!identityAuthFlag) {
			for (int i = 0; i < 2; i++) {
				ImageView image = new ImageView(this);
				image.setBackgroundResource(DrawableIds.star_01);
				intergrityLevelStar.addView(image);
			}
		}
		// 手机认证
		if (!phoneAuthFlag) {
			ImageView image = new ImageView(this);
			image.setBackgroundResource(DrawableIds.star_01);
			intergrityLevelStar.addView(image);
		}

		// 上传照片
		if (!uploadPhotoFlag) {
			ImageView image = new ImageView(this);
			image.setBackgroundResource(DrawableIds.star_01);
			intergrityLevelStar.addView(image);
		}

		// 完善资料
		if (!informationFlag) {
			ImageView image = new ImageView(this);
			image.setBackgroundResource(DrawableIds.star_01);
			intergrityLevelStar.addView(image);
		}
	}

	/**
	 * 初始化身份认证
	 */
	private boolean initIdentityAuth() {
		// Identity counts as two stars in both this row and the summary. A null user is treated as
		// unverified.
		boolean flag = false;
		identityAuthStar.removeAllViews();
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (user != null && user.getIsVerifyIdentity() == 1) {
			// 已经认证过
			for (int i = 0; i < 2; i++) {
				ImageView image = new ImageView(this);
				image.setBackgroundResource(DrawableIds.star_02);
				identityAuthStar.addView(image);
			}
			flag = true;
			identityAuthTv.setText(this.getResources().getString(StringResourceIds.setting_identity_re_go_to_the_certification));
		} else {
			// 未认证
			for (int i = 0; i < 2; i++) {
				ImageView image = new ImageView(this);
				image.setBackgroundResource(DrawableIds.star_01);
				identityAuthStar.addView(image);
			}
			identityAuthTv.setText(this.getResources().getString(StringResourceIds.setting_identity_go_to_the_certification));
		}
		return flag;
	}

	/**
	 * 手机认证
	 */
	private boolean initPhoneAuth() {
		boolean flag = false;
		phoneAuthStar.removeAllViews();

		User user = AAHLApplication.getInstance().getCurrentUser();
		// Any non-empty mobile string counts as done here; the stored verify-mobile flag is not
		// consulted.
		if (user != null && !StringUtils.isEmpty(user.getMobile())) {
			// 已经认证过
			ImageView image = new ImageView(this);
			image.setBackgroundResource(DrawableIds.star_02);
			flag = true;
			phoneAuthStar.addView(image);
			phoneAuthTv.setText(this.getResources().getString(StringResourceIds.setting_identity_re_go_to_the_certification));
		} else {
			// 未认证
			ImageView image = new ImageView(this);
			image.setBackgroundResource(DrawableIds.star_01);
			phoneAuthStar.addView(image);
			phoneAuthTv.setText(this.getResources().getString(StringResourceIds.setting_identity_go_to_the_certification));
		}
		return flag;
	}

	/**
	 * 上传照片
	 */
	private boolean initUploadPhoto() {
		// With no current user, no star is added, the captions keep their previous text, and the
		// method returns false.
		boolean flag = false;
		uploadPhotoStar.removeAllViews();
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (user != null) {
			// A missing list, or one with fewer than 3 entries, can never qualify, so the
			// qualifying-image count is skipped.
			if (user.getListImage() == null || user.getListImage().size() < 3) {
				ImageView image = new ImageView(this);
				image.setBackgroundResource(DrawableIds.star_01);
				uploadPhotoStar.addView(image);
				uploadPhotoTv.setText(this.getResources().getString(StringResourceIds.setting_identity_go_to_update));

				int thumbNailSize = user.getListImage() != null ? user.getListImage().size() : 0;
				if (thumbNailSize < 0) {
					thumbNailSize = 0;
				}
				int color = this.getResources().getColor(ColorRes.color_f25e3d);
				uploadPhotoCount.setText(Html.fromHtml("目前有<font color=" + color + ">" + thumbNailSize + "张</font>照片"));
			} else {
				int thumbNailSize = 0;
				// Only images whose isMain is not 10 and whose thumbnail URL is not "empty" count
				// toward the three needed. Example: 4 images with one at isMain 10 gives 3, which
				// is enough for a filled star.
				for (Image image : user.getListImage()) {
					if (image.getIsMain() != 10 && (!"empty".equals(image.getThumbnailUrl()))) {
						thumbNailSize++;
					}
				}
				ImageView image = new ImageView(this);
				if (thumbNailSize >= 3) {
					image.setBackgroundResource(DrawableIds.star_02);
					flag = true;
					uploadPhotoTv.setText(this.getResources().getString(StringResourceIds.setting_identity_upload_continue));
				} else {
					image.setBackgroundResource(DrawableIds.star_01);
					uploadPhotoTv.setText(this.getResources().getString(StringResourceIds.setting_identity_go_to_update));
				}
				uploadPhotoStar.addView(image);
				// The displayed count uses the full list size, not the qualifying count, so the
				// example above shows 4 photos.
				thumbNailSize = user.getListImage().size();
				if (thumbNailSize < 0) {
					thumbNailSize = 0;
				}
				int color = this.getResources().getColor(ColorRes.color_f25e3d);
				uploadPhotoCount.setText(Html.fromHtml("目前有<font color=" + color + ">" + thumbNailSize + "张</font>照片"));
			}
		}
		return flag;
	}

	/**
	 * Level 100 or more shows the finished caption, and 90 to 99 also earns the star but shows the
	 * continue caption. Example: 95 gives a filled star and the continue caption, while 89 gives
	 * an empty star.
	 */
	public boolean initInformation() {
		boolean flag = false;
		informationStar.removeAllViews();
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (user != null && user.getInfoLevel()>= 100) {
			ImageView image = new ImageView(this);
			image.setBackgroundResource(DrawableIds.star_02);
			informationStar.addView(image);
			informationTv.setText(this.getResources().getString(StringResourceIds.setting_identity_finished));
			flag = true;
		} else if (user != null && user.getInfoLevel()>=90) {
			ImageView image = new ImageView(this);
			image.setBackgroundResource(DrawableIds.star_02);
			flag = true;
			informationStar.addView(image);
			informationTv.setText(this.getResources().getString(StringResourceIds.setting_identity_perfect_continue));
		} else {
			ImageView image = new ImageView(this);
			image.setBackgroundResource(DrawableIds.star_01);
			informationStar.addView(image);
			informationTv.setText(this.getResources().getString(StringResourceIds.setting_identity_go_to_perfect));
		}
		return flag;
	}

	/*
	 * 更新UI
	 */
	final void init() {
		// Without a current user nothing is bound and no listeners are set, so the screen keeps
		// its layout defaults.
		User user = AAHLApplication.getInstance().getCurrentUser();

		if (user != null) {
			nowInformationPercent = (TextView) this.findViewById(ViewIds.now_information_percent);
			uploadPhotoCount = (TextView) this.findViewById(ViewIds.upload_photo_count);
			// 星星
			intergrityLevelStar = (LinearLayout) this.findViewById(ViewIds.intergrity_level_star);
			identityAuthStar = (LinearLayout) this.findViewById(ViewIds.identity_auth_star);
			phoneAuthStar = (LinearLayout) this.findViewById(ViewIds.phone_auth_star);
			uploadPhotoStar = (LinearLayout) this.findViewById(ViewIds.upload_photo_star);
			informationStar = (LinearLayout) this.findViewById(ViewIds.information_star);
			// 上传照片文案
			uploadPhotoTv = (TextView) this.findViewById(ViewIds.upload_photo_button);
			informationTv = (TextView) this.findViewById(ViewIds.information_button);
			phoneAuthTv = (TextView) this.findViewById(ViewIds.phone_auth_button);
			identityAuthTv = (TextView) this.findViewById(ViewIds.identity_auth_button);
			// 按钮
			RelativeLayout identityAuthLayout = (RelativeLayout) this.findViewById(ViewIds.identity_auth_layout);
			RelativeLayout phoneAuthLayout = (RelativeLayout) this.findViewById(ViewIds.phone_auth_layout);
			RelativeLayout uploadPhotoLayout = (RelativeLayout) this.findViewById(ViewIds.upload_photo_layout);
			RelativeLayout informationLayout = (RelativeLayout) this.findViewById(ViewIds.information_layout);

			// Must follow the findViewById calls above, since the helpers write into those fields.
			this.initIntergrityLevel();
			int percent = user.getInfoLevel();
			int color = this.getResources().getColor(ColorRes.color_f25e3d);

			// Example: info level 75 renders "目前75%" with "75%" in the accent color.
			nowInformationPercent.setText(Html.fromHtml("目前<font color=" + color + ">" + percent + "%</font>"));

			identityAuthLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					AnalyticsTracker.onEvent(mContext, "dentityAuthenticationClick");
					User user = AAHLApplication.getInstance().getCurrentUser();
					// Opens the verification screen only when the mobile verify flag is 1, the
					// main image has a non-empty thumbnail URL, and the info level is at least 80.
					// Otherwise the prerequisites screen opens.
					if (user != null && user.getIsVerifyMobile() == 1 && user.getImage() != null && user.getImage().getThumbnailUrl() != null
							&& !"".equals(user.getImage().getThumbnailUrl()) && user.getInfoLevel() >= 80) {
						Intent intent = new Intent(mContext, IdentityAuthActivity.class);
						IntegrityAuthActivity.this.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, IdtentityAuthBeforeActivity.class);
						IntegrityAuthActivity.this.startActivity(intent);
					}
				}
			});

			phoneAuthLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(), PhoneAuthActivity.class);
					IntegrityAuthActivity.this.startActivity(intent);
				}
			});

			uploadPhotoLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IntegrityAuthActivity.this.showInsertSinglePictureDialog(new ImageAddListener() {

						@Override
						public void onAddImageFinish(String path, Bitmap bitmap) {
							User user = AAHLApplication.getInstance().getCurrentUser();

							// An empty path or a missing user ends silently, without a request or
							// a toast.
							if (!StringUtils.isEmpty(path) && user != null) {
								String fileName = FileNameUtils.getFileName(path);
								try {
									// The open stream is handed to the upload request, and the
									// result arrives in the callback below.
									FileInputStream in = new FileInputStream(new File(path));
									RequestApi.getInstance().uploadImg(new UploadImgRequest(2, in, fileName), UploadImgResponse.class, new ResponseCallback() {

										@Override
										public void onSuccess(String url, Object obj) {
											// A null result only dismisses the loading dialog,
											// with no toast.
											if (obj != null) {
												if (obj instanceof UploadImgResponse) {
													UploadImgResponse response = (UploadImgResponse) obj;
													if (response != null && response.getImage() != null) {
														Image image = response.getImage();
														User user = AAHLApplication.getInstance().getCurrentUser();
														if (user != null) {
															List<Image> listImage = user.getListImage();
															if (listImage != null) {
																// The new image is inserted at index 0, and the user
																// is saved back before init re-renders. The
																// re-render rebinds all views and click handlers as
																// well.
																listImage.add(0, image);
																user.setListImage(listImage);
															} else {
																List<Image> listImage2 = new ArrayList<Image>();
																listImage2.add(0, image);
																user.setListImage(listImage2);
															}
															ToastUtil.showToast("上传成功");
															AAHLApplication.getInstance().setCurrentUser(user);
															IntegrityAuthActivity.this.init();
														}
													} else {
														ToastUtil.showToast("上传失败");
													}
													// Posted whenever the result is an
													// UploadImgResponse, even when it holds no image.
													// Because this activity is registered, its own
													// ToggleConfig handler also refreshes the percent
													// and the profile row.
													EventBusHelper.getInstance().post(new ToggleConfig(true, true));
												} else {
													ToastUtil.showToast("上传失败");
												}
											}
											IntegrityAuthActivity.this.dismissLoadingDialog();
										}

										@Override
										public void onResponeStart(String arg0) {
											// The loading dialog shown here is dismissed in both
											// onSuccess and onFailure.
											IntegrityAuthActivity.this.showLoadingDialog("正在加载中...");
										}

										@Override
										public void onLoading(String arg0, long arg1, long arg2) {
										}

										@Override
										public void onFailure(String arg0, Throwable arg1, int arg2, String arg3) {
											// A non-empty message from the failure callback is
											// shown as is; otherwise the generic text is used.
											if (!StringUtils.isEmpty(arg3)) {
												ToastUtil.showToast(arg3);
											} else {
												ToastUtil.showToast("加载失败");
											}
											IntegrityAuthActivity.this.dismissLoadingDialog();
										}
									});

								} catch (FileNotFoundException e) {
									// A missing file only prints the stack trace; no toast appears
									// and no loading dialog is shown.
									e.printStackTrace();
								}
							}
						}

					});
				}

			});

			informationLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					User user = AAHLApplication.getInstance().getCurrentUser();
					if (user != null) {
						Intent intent = new Intent(mContext, CompleteInfoActivity.class);
						intent.putExtra("userBase", user);
						IntegrityAuthActivity.this.startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 *
	 * @Title: onEventMainThread
	 * @Description:手机认证已经成功时的eventbus回调
	 */
	public void onEventMainThread(TextHolder event) {

		// Any non-empty text triggers the refresh. The caption is then forced to the verified
		// wording even if the stored user still has no mobile, while the stars follow the stored
		// user.
		if (event.text != null && !"".equals(event.text)) {
			this.initPhoneAuth();
			this.initIntergrityLevel();
			phoneAuthTv.setText(this.getResources().getString(StringResourceIds.setting_identity_re_go_to_the_certification));
		}
	}

	/**
	 *
	 * @Title: onEventMainThread
	 * @Description: 身份认证成功后的eventbus回调
	 */
	public void onEventMainThread(NamePair event) {

		// Both names must be non-empty. As with phone, the caption is forced to the verified
		// wording while the stars follow the stored user's identity flag.
		if (event.first != null && !"".equals(event.first) && event.second != null && !"".equals(event.second)) {
			this.initIdentityAuth();
			this.initIntergrityLevel();
			identityAuthTv.setText(this.getResources().getString(StringResourceIds.setting_identity_re_go_to_the_certification));
		}
	}

	/**
	 * 资料更新后的eventbus回调
	 *
	 * @param event
	 */
	public void onEventMainThread(ToggleConfig event) {

		// Only events with status true refresh. This sets the percent through a format string
		// resource instead of the HTML used in init, and it leaves the identity, phone and photo
		// rows untouched.
		if (event.getStatus()) {
			User user = AAHLApplication.getInstance().getCurrentUser();
			if (user != null) {
				nowInformationPercent.setText(String.format(this.getString(StringResourceIds.setting_integrity_auth_information_percent), user
						.getInfoLevel()));
				this.initInformation();
				this.initIntergrityLevel();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered after super.onDestroy; events posted after this no longer reach the
		// handlers.
		EventBusHelper.getInstance().unregister(this);
	}

	@Override
	protected boolean canShowHeadMenu() {

		// Returns false only for a current user whose gender is 1; no user, or any other gender
		// value, returns true.
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (user == null) {
			return true;
		} else {
			if (user.getGender() != 1) {
				return true;
			} else {
				return false;
			}
		}

	}

}
