/*
 * Builds an identity-verification screen with three tappable rows: complete profile, upload an
 * avatar and verify a phone number. Each row logs an analytics event and either opens another
 * activity or, for the avatar, runs a crop dialog, then an upload request whose callback updates
 * the application's cached current user. The current user is also read at the end of setup to hide
 * each row, with its divider, once that step is already met.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.chat.session.SessionManager;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class IdtentityAuthBeforeActivity extends AAHLBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The flag is set before super.onCreate, so it is already in place when the base
		// activity's setup runs.
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);		
		
		setContentView(LayoutIds.identity_auth_before_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(
				ViewIds.action_bar_fragment);
		// The back button logs its event before closing this screen.
		actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.trackEvent(mContext, "btnBack");
				finish();
			}
		});
		actionBarFragment.setTitle(StringResourceIds.setting_integrity_auth_identity_auth);

		LinearLayout informationLayout = (LinearLayout) findViewById(ViewIds.setting_identity_auth_information_layout);
		informationLayout.setOnClickListener(new View.OnClickListener() {//完善资料
			@Override
			public void onClick(View v) {
				AnalyticsTracker.trackEvent(mContext, "perfectInfoClick");
				// With no current user the tap does nothing, since CompleteInfoActivity needs the
				// user passed as the "userBase" extra.
				User currentUser = AAHLApplication.getInstance().getCurrentUser();
				if(currentUser != null){
					Intent intent = new Intent(mContext, CompleteInfoActivity.class);
					intent.putExtra("userBase", currentUser);
					startActivity(intent);
				}
			}
		});

		final LinearLayout uploadUserIconLayout = (LinearLayout) findViewById(ViewIds.setting_identity_auth_upload_user_icon_layout);
		uploadUserIconLayout.setOnClickListener(new View.OnClickListener() {//头像设置

			@Override
			public void onClick(View v) {
				showInsertCropHeadImageDialog(new ImageAddListener() {
					@Override
					public void onAddImageFinish(String imagepath, Bitmap bmp) {//上传头像
						AnalyticsTracker.trackEvent(mContext, "userIconUpLoadClick");
						// An empty path or a missing current user skips the upload without any
						// message to the user.
						if (!StringUtils.isEmpty(imagepath) && AAHLApplication.getInstance().getCurrentUser() != null) {
							String fileName = FileNameUtils.getFileName(imagepath);
							try {
								// The stream is handed to the request. If the file cannot be
								// opened, the exception is only printed, and no loading dialog or
								// toast appears.
								FileInputStream stream = new FileInputStream(new File(imagepath));
								RequestApi.getInstance().uploadImg(
										new UploadImgRequest(1, stream, fileName),
										UploadImgResponse.class, new ResponseCallback() {

											@Override
											public void onSuccess(String code, Object response) {
												/* 获得上传图片的实体 */
												if (null != response && response instanceof UploadImgResponse) {
													UploadImgResponse imgRes = (UploadImgResponse) response;
													if (null != imgRes && null != imgRes.getImage()) {
														Image returnIcon = imgRes.getImage();
														/* 在本地缓存里保存头像 */
														if (AAHLApplication.getInstance().getCurrentUser() != null) {
															// The user is fetched again rather than captured
															// earlier, because it may have changed while the
															// upload ran.
															AAHLApplication.getInstance().getCurrentUser().setImage(returnIcon);
														}
														// The session is switched using the new thumbnail
														// URL returned by the server.
														SessionManager.getInstance().switchSession(returnIcon.getThumbnailUrl());
														ToastUtil.showToast("上传头像成功");
														finish();
													}
												}
												// This runs on every success path, including after
												// finish() has been called.
												dismissLoadingDialog();
											}

											@Override
											public void onResponeStart(String code) {
												// The loading dialog shown here is closed in both
												// onSuccess and onFailure.
												showLoadingDialog("正在加载中...");
											}

											@Override
											public void onLoading(String arg0, long arg1, long arg2) {

											}

											@Override
											public void onFailure(String code, Throwable throwable, int i, String desc) {
												// The server's description is preferred, and the
												// generic text is used only when it is empty.
												if (!StringUtils.isEmpty(desc)) {
													ToastUtil.showToast(desc);
												} else {
													ToastUtil.showToast("加载失败");
												}
												dismissLoadingDialog();
											}
										});
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		});

		LinearLayout checkPhoneNumberLayout = (LinearLayout) findViewById(ViewIds.setting_identity_auth_check_phone_number_layout);
		checkPhoneNumberLayout.setOnClickListener(new View.OnClickListener() {//手机验证
			@Override
			public void onClick(View v) {
				AnalyticsTracker.trackEvent(mContext, "phoneNumberIdentificationClick");
				Intent intent = new Intent(IdtentityAuthBeforeActivity.this.getApplicationContext(), PhoneAuthActivity.class);
				startActivity(intent);
				// Finishing here means that pressing back on the phone screen does not return to
				// this one.
				IdtentityAuthBeforeActivity.this.finish();
			}
		});
		
		User currentUser = AAHLApplication.getInstance().getCurrentUser();
		// For example, an info level of 85 hides the profile row and line1, while a level of 79
		// keeps them.
		if(currentUser != null && currentUser.getInfoLevel() >= 80){
			informationLayout.setVisibility(View.GONE);
			findViewById(ViewIds.line1).setVisibility(View.GONE);
		}
		// A non-empty thumbnail URL means an avatar already exists, so the upload row and line2
		// are hidden.
		if(currentUser != null && !StringUtils.isEmpty(currentUser.getImage().getThumbnailUrl())){
			uploadUserIconLayout.setVisibility(View.GONE);
			findViewById(ViewIds.line2).setVisibility(View.GONE);
		}
		// This condition also hides line2, so the same divider disappears if either the avatar or
		// phone check is met.
		if(currentUser != null && currentUser.getIsVerifyMobile() == 1){
			checkPhoneNumberLayout.setVisibility(View.GONE);
			findViewById(ViewIds.line2).setVisibility(View.GONE);
		}
	}

}
