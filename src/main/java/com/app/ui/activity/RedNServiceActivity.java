/*
 * Shows the matchmaker service screen. It reports how complete the current user's profile is and
 * whether a portrait is uploaded, and offers buttons to finish the profile, upload a photo and
 * claim the service. initViewData rebuilds the status lines from the user held in the user field.
 * That field is re-read from the application after a returning activity result, a ToggleConfig
 * event or a photo upload. Upload and claim requests report back through the ResponseCallback
 * methods, which tell the two apart by their helpCode path.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.app.event.ToggleConfig;
import com.app.model.Image;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.ReceiveServiceResponse;
import com.app.model.response.UploadImgResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.RedNServiceQuestionDialog;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;
import com.base.widget.ImageAddListener;
import com.analytics.tracker.AnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 红娘服务界面
 */
public class RedNServiceActivity extends AAHLBaseActivity implements
		View.OnClickListener, ResponseCallback {
	/**
	 * onActivityResult compares these codes against the result code. USERINFO_SAVE_OK is also sent
	 * as the request code when the profile screen is opened.
	 */
	public static final int USERINFO_SAVE_OK = 2;
	public static final int QUESTION_SAVE_OK = 1;
	public static final int QUESTION_SAVE_FAIL = 0;
	User user;

	private Button completeInfoB;
	private Button uploadPhotoB;
	private Button getB;
	private TextView completeInfoText;
	private TextView uploadPhotoText;
	private TextView uploadPhotoTextExplain;
	private ImageView completeInfoIv;
	private ImageView uploadPhotoIv;
	private LinearLayout bottomText;
	private LinearLayout bottomBtn;

	public RedNServiceActivity() {
		super();
		// Read at construction, so it can be null; every use in initViewData and the upload path
		// checks for that.
		user = AAHLApplication.getInstance().getCurrentUser();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_redn);
		// Registering lets onEventMainThread receive ToggleConfig events. It must stay paired with
		// the unregister in onDestroy.
		EventBusHelper.getInstance().register(this);
		intiActonBar();
		initView();
		initViewData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.getInstance().unregister(this);
	}

	private void intiActonBar() {
		// 获取标题fragment
		ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.redn_action_bar_fragment);

		// 标题显示
		actionBar.setTitle(getResources().getString(
				StringResourceIds.redn_action_bar_title));
		// 左按钮设置
		actionBar.setLeftButton(DrawableIds.btn_back_selector,
				new ActionBarClickListener() {

					@Override
					public void onClick(View view) {
						AnalyticsTracker.onEvent(mContext, "btnBack");
						RedNServiceActivity.this.finish();
					}
				});
	}

	private void initView() {

		completeInfoText = (TextView) findViewById(ViewIds.user_info_text_1);
		uploadPhotoText = (TextView) findViewById(ViewIds.user_info_text_2);
		uploadPhotoTextExplain = (TextView) findViewById(ViewIds.user_info_text_2_1);

		completeInfoIv = (ImageView) findViewById(ViewIds.user_info_text_1_icon);
		uploadPhotoIv = (ImageView) findViewById(ViewIds.user_info_text_2_icon);

		completeInfoB = (Button) findViewById(ViewIds.user_info_btn_1);
		uploadPhotoB = (Button) findViewById(ViewIds.user_info_btn_2);

		getB = (Button) findViewById(ViewIds.user_info_btn_4);

		bottomText = (LinearLayout) findViewById(ViewIds.redn_bottom_text);
		bottomBtn = (LinearLayout) findViewById(ViewIds.redn_bottom_btn);

		completeInfoB.setOnClickListener(this);
		uploadPhotoB.setOnClickListener(this);
		getB.setOnClickListener(this);

	}

	private void initViewData() {
		// With no user the level counts as 0, and the text reads 完善资料度：0%.
		int infoLevel = user != null ? user.getInfoLevel() : 0;
		StringBuilder sbInfo = new StringBuilder();
		sbInfo.append("完善资料度：");
		sbInfo.append(infoLevel);
		sbInfo.append("%");
		String completeInfoStringFromRes = getResources().getString(
				StringResourceIds.redn_text_5);
		// For example, with infoLevel 75 the label 完善资料度：75% is put into the redn_text_5 format
		// string.
		String completeInfoString = String.format(completeInfoStringFromRes,
				sbInfo.toString());
		// At 80 or more the button is swapped for a done icon. Nothing here makes the button
		// visible again, so later refreshes never bring it back.
		if (user != null && user.getInfoLevel() >= 80) {
			completeInfoB.setVisibility(View.GONE);
			completeInfoIv.setVisibility(View.VISIBLE);
		}

		// Colors from index 10 up to the last character, leaving the final character in the
		// default color.
		completeInfoText.setText(setcompleteInfo(completeInfoString, 10, 1));

		String uploadPhotoString = "";
		// A photo counts as uploaded only when the user has an image with a non-empty thumbnail
		// URL. A missing user or image, or an empty URL, gives 未上传.
		if (user != null && user.getImage() != null) {
			if (!StringUtils.isEmpty(user.getImage().getThumbnailUrl())) {
				uploadPhotoString = String.format(getResources()
						.getString(StringResourceIds.redn_text_6), "已上传");

				uploadPhotoB.setVisibility(View.GONE);
				uploadPhotoIv.setVisibility(View.VISIBLE);
				uploadPhotoTextExplain.setVisibility(View.GONE);

			} else {
				uploadPhotoString = String.format(getResources()
						.getString(StringResourceIds.redn_text_6), "未上传");
			}
		} else {
			uploadPhotoString = String.format(
					getResources().getString(StringResourceIds.redn_text_6), "未上传");
		}

		uploadPhotoText.setText(uploadPhotoString);

	}

	public void onEventMainThread(ToggleConfig cfg) {
		// Only a non-null event whose status is true reloads the user and redraws; any other event
		// is ignored.
		if (cfg != null && cfg.getStatus()) {
			user = AAHLApplication.getInstance().getCurrentUser();
			initViewData();
		}
	}

	@Override
	public void onClick(View v) {

		if (ViewIds.user_info_btn_1 == v.getId()) {
			AnalyticsTracker.onEvent(mContext, "perfectInfoClick");
			goToCompleteInfo();
		} else if (ViewIds.user_info_btn_2 == v.getId()) {
			uploadPortrait();
		} else if (ViewIds.user_info_btn_4 == v.getId()) {

			AnalyticsTracker.onEvent(mContext, "getRedNServiceBtnClick");

			getService();
		}
	}

	private void goToCompleteInfo() {
		Intent intent = new Intent(mContext, CompleteInfoActivity.class);
		// The current user travels as the userBase extra. The result comes back to
		// onActivityResult.
		intent.putExtra("userBase", user);
		startActivityForResult(intent, USERINFO_SAVE_OK);

	}

	private void uploadPortrait() {
		showInsertCropHeadImageDialog(new ImageAddListener() {
			@Override
			public void onAddImageFinish(String filePath, Bitmap bitMap) {
				// The selection is dropped when no file path came back or there is no user to
				// attach the image to.
				if (StringUtils.isEmpty(filePath) || null == user){
					return;
				}
				String name = FileNameUtils.getFileName(filePath);
				FileInputStream fis;
				try {
					fis = new FileInputStream(new File(filePath));
					// The open stream goes to the upload request; the reply comes back to
					// onSuccess under /photo/uploadImg.
					RequestApi.getInstance().uploadImg(
							new UploadImgRequest(1, fis, name),
							UploadImgResponse.class,
							RedNServiceActivity.this);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code, not the request code. Both known codes reload the user and
		// redraw. Any other result, including a cancelled return, leaves the screen as it was.
		switch (resultCode) {
		case QUESTION_SAVE_OK:
			user = AAHLApplication.getInstance().getCurrentUser();
			initViewData();
			break;
		case USERINFO_SAVE_OK:
			user = AAHLApplication.getInstance().getCurrentUser();
			initViewData();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getService() {
		// Starts the claim request; onResponeStart, onSuccess and onFailure handle it under the
		// /setting/receiveService path.
		RequestApi
				.getInstance()
				.receiveService(ReceiveServiceResponse.class, RedNServiceActivity.this);
	}

	private void setHead() {
		try {
			// Sets the user's own image back onto it, then stores the user as the application's
			// current user. Any Exception or OutOfMemoryError is printed and swallowed.
			Image mImage = user.getImage();
			user.setImage(mImage);
			AAHLApplication.getInstance().setCurrentUser(user);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private CharSequence setcompleteInfo(String str, int fromIndex, int toIndexMinus) {
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		// The span runs from fromIndex to length minus toIndexMinus. For example, a 16-character
		// string with 10 and 1 colors indexes 10 to 14. The string must be at least fromIndex plus
		// toIndexMinus long, or setSpan throws.
		style.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						ColorRes.color_f25e3d)), fromIndex, str.length()
						- toIndexMinus, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		return style;
	}

	@Override
	public void onResponeStart(String helpCode) {
		// The loading dialog is shown only for the claim request; onSuccess and onFailure dismiss
		// it.
		if ("/setting/receiveService".equals(helpCode)) {
			showLoadingDialog("正在领取中...");
		}
	}

	@Override
	public void onLoading(String helpCode, long count, long current) {

	}

	@Override
	public void onSuccess(String helpCode, Object obj) {
		if("/setting/receiveService".equals(helpCode)){
			if (obj instanceof ReceiveServiceResponse) {
				ReceiveServiceResponse res = (ReceiveServiceResponse) obj;
				// Only isSucceed equal to 1 swaps the button row for the bottom text and opens the
				// question dialog. Any other value just dismisses the loading dialog with no
				// message.
				if (res.getIsSucceed() == 1) {
					bottomText.setVisibility(View.VISIBLE);
					bottomBtn.setVisibility(View.GONE);
					RedNServiceQuestionDialog.getInstance().showDialog(getSupportFragmentManager(), mContext);
				}
				dismissLoadingDialog();
			}
		}else if("/photo/uploadImg".equals(helpCode)){
			if (obj instanceof UploadImgResponse) {
				UploadImgResponse res = (UploadImgResponse) obj;
				if(res==null||res.getImage()==null||user==null){
					return;
				}
				Image mImage = res.getImage();
				// 设置头像
				user.setImage(mImage);
				setHead();
				// Saves the new thumbnail URL in the app preferences as well as on the user.
				AppPreferences.getContext().setImageUrl(
						mImage.getThumbnailUrl());
				ReplyCfg cfg = ToastUtil.getReplyCfg();
				// Re-reads the user that setHead just stored, so the field and the application
				// hold the same object.
				user = AAHLApplication.getInstance().getCurrentUser();
				// The voice-recording screen opens only when the reply config asks for a
				// matchmaker voice upload with flag 1 and no voice URL is recorded yet.
				if (null != cfg && cfg.getMatchmakerUploadVoice() == 1
						&& TextUtils.isEmpty(cfg.getVoiceUrl())) {
					AnalyticsTracker.onEvent(this, "hnChoiceGoUp");
					Intent intent = new Intent(this,
							TranscribeVoiceActivity.class);
					intent.putExtra("from", "avoidHongNiang");
					startActivity(intent);
				} 
				
				// Redraws so the photo line switches to 已上传 and its button is hidden.
				initViewData();
			}
		}
	}

	@Override
	public void onFailure(String helpCode, Throwable error, int errorNo,
			String strMsg) {
		if("/setting/receiveService".equals(helpCode)){
			// Every failure of the claim request shows the same conditions-not-met toast, whatever
			// the error number or message.
			ToastUtil.showToast("领取条件未满足，不能领取");
			dismissLoadingDialog();
		}
	}
}
