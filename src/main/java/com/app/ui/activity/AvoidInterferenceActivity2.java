/*
 * Presents five anti-disturbance switches loaded from the application's DisturbCfg and sends each
 * toggle to the server with setDisturbState. Each response either writes all five switch states
 * back into the config or rolls the switches back to the saved config. When the QA config's
 * isShowQA flag is 1 and the first switch is on, a question, answer and voice block is shown, and
 * its two template lists are fetched into the application only if no cached copy exists. The
 * activity is the ResponseCallback for its own requests, so onSuccess and onFailure choose a
 * branch by request path or by response type. Separate listener classes receive this activity and
 * call back into its package-private fields and final methods. Voice playback stops in onStop, and
 * onDestroy posts an event when the screen was opened with from=advert and a change succeeded.
 */
package com.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.R;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ButlerSwitchRow;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.db.FilterCallback;
import com.app.db.MessageCache;
import com.app.event.AdvertDisturbSetEvent;
import com.app.event.BoolFlag;
import com.app.event.ToggleConfig;
import com.app.model.DisturbCfg;
import com.app.model.Image;
import com.app.model.QACfg;
import com.app.model.User;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.GetQaTemplateResponse;
import com.app.model.response.GetQaTemplateV2Response;
import com.app.model.response.GetQaTemplateV2Response.ListTemplateEntity;
import com.app.model.response.SetDisturbStateResponse;
import com.app.model.response.SetQAV2Response;
import com.app.model.response.UploadImgResponse;
import com.app.net.RequestApi;
import com.app.ui.MediaPlayerActivity;
import com.app.widget.SwitchChangeListener;
import com.app.widget.SwitchView;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ConfirmCallback;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.file.FileNameUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.ImageAddListener;
import com.base.widget.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Inherits the voice playback calls used here (isPlaying, stop, setPlaySoundListener) from
 * MediaPlayerActivity, and serves as the ResponseCallback for the settings requests it sends.
 */
public class AvoidInterferenceActivity2 extends MediaPlayerActivity implements ResponseCallback {

	/**
	 * The five switches are package-private so the listener classes can read and reset them.
	 * showAllCancelDialog maps them to request types 1 to 5 in the order they are declared here.
	 */
	SwitchView helloLetter;
	SwitchView noHeadImg;
	SwitchView diffProvinces;
	SwitchView noConformAge;
	SwitchView noVerifyIdentity;

	private TextView disturbQAHintLayout;
	private LinearLayout disturbQATypeHintLayout;
	TextView qATypeSelectTextView;
	private LinearLayout disturbQAContentHintLayout;
	TextView qAContentSelectTextView;

	/**
	 * voiceAnim shows either defaultVoiceDrawable or the running voiceDrawable, and
	 * stopVoiceAndAnim swaps the default icon back in.
	 */
	LinearLayout disturbQAVoiceHintLayout;
	TextView voiceAnim;
	private Drawable defaultVoiceDrawable;
	AnimationDrawable voiceDrawable;

	private GetQaTemplateResponse getQaTemplateResponse;

	/**
	 * Set only after a setDisturbState response with isSucceed 1, and read in onDestroy to decide
	 * whether the advert event is posted.
	 */
	private boolean isSetDisturb = false;

	GetQaTemplateV2Response getQaTemplateV2Response;
	/**
	 * Loaded lazily by isShowQA and stays null if the config has no QaCfg.
	 */
	QACfg mQaCfg;
	/**
	 * Index of the V2 template whose question type name equals the shown question text. It stays
	 * at 0 when nothing matches.
	 */
	int currTypePosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.avoid_interference_layout2);
		// Starts as the placeholder text; init replaces it with the saved answer when there is
		// one.
		beforeQAContentSelect = getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select);
		ActionBarFragment f = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
		f.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
			@Override
			public void onClick(@SuppressWarnings("unused") View v) {
				AvoidInterferenceActivity2.this.finish();
			}
		});
		f.setTitle(StringResourceIds.setting_avodi_interference);
		// Templates are requested only when QA is enabled and the cached response is null or has
		// an empty list. The replies are stored in onSuccess, which matches them by path.
		if (isShowQA()) {
			getQaTemplateResponse = AAHLApplication.getInstance().getQaTemplateResponse();
			if (getQaTemplateResponse == null || getQaTemplateResponse.getListTemplate() == null
					|| getQaTemplateResponse.getListTemplate().size() == 0) {
				com.app.net.RequestApi.getInstance().getQaTemplate(GetQaTemplateResponse.class, this);
			}
			getQaTemplateV2Response = AAHLApplication.getInstance().getQaTemplateV2Response();
			if (getQaTemplateV2Response == null || getQaTemplateV2Response.getListTemplate() == null
					|| getQaTemplateV2Response.getListTemplate().size() == 0) {
				com.app.net.RequestApi.getInstance().getQaTemplateV2(GetQaTemplateV2Response.class, this);
			}
		}
		// init binds qATypeSelectTextView, which the getQaTemplateV2 branch of onSuccess reads.
		init();
	}

	/**
	 * Shows the hint, type, content and voice rows plus four dividers only when QA is enabled and
	 * helloVisible is true; otherwise it hides all eight views.
	 */
	private void setQALayoutIsVisible(boolean helloVisible) {
		if (!isShowQA() || !helloVisible) {
			disturbQAHintLayout.setVisibility(View.GONE);
			disturbQATypeHintLayout.setVisibility(View.GONE);
			disturbQAContentHintLayout.setVisibility(View.GONE);
			findViewById(ViewIds.divide_line_1).setVisibility(View.GONE);
			findViewById(ViewIds.divide_line_2).setVisibility(View.GONE);
			findViewById(ViewIds.divide_line_3).setVisibility(View.GONE);
			disturbQAVoiceHintLayout.setVisibility(View.GONE);
			findViewById(ViewIds.divide_line_4).setVisibility(View.GONE);
		} else {
			disturbQAHintLayout.setVisibility(View.VISIBLE);
			disturbQATypeHintLayout.setVisibility(View.VISIBLE);
			disturbQAContentHintLayout.setVisibility(View.VISIBLE);
			findViewById(ViewIds.divide_line_1).setVisibility(View.VISIBLE);
			findViewById(ViewIds.divide_line_2).setVisibility(View.VISIBLE);
			findViewById(ViewIds.divide_line_3).setVisibility(View.VISIBLE);
			disturbQAVoiceHintLayout.setVisibility(View.VISIBLE);
			findViewById(ViewIds.divide_line_4).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fetches the QaCfg once and caches it. If the config has none, every call fetches again
	 * because mQaCfg stays null. Returns true only when getIsShowQA() is 1.
	 */
	private boolean isShowQA() {
		if (mQaCfg == null) {
			mQaCfg = AAHLApplication.getInstance().getConfigInfo().getQaCfg();
		}
		if (mQaCfg != null) {
			if (mQaCfg.getIsShowQA() == 1) {
				return true;
			}
		}
		return false;
	}

	private void init() {
		helloLetter = (SwitchView) findViewById(ViewIds.avoid_interference_sv_1);
		noHeadImg = (SwitchView) findViewById(ViewIds.avoid_interference_sv_2);
		diffProvinces = (SwitchView) findViewById(ViewIds.avoid_interference_sv_3);
		noConformAge = (SwitchView) findViewById(ViewIds.avoid_interference_sv_4);
		noVerifyIdentity = (SwitchView) findViewById(ViewIds.avoid_interference_sv_5);
		disturbQAHintLayout = (TextView) findViewById(ViewIds.disturb_QA_hint_layout);
		disturbQATypeHintLayout = (LinearLayout) findViewById(ViewIds.disturb_QA_type_hint_layout);
		qATypeSelectTextView = (TextView) findViewById(ViewIds.QA_type_select_tv);
		disturbQAContentHintLayout = (LinearLayout) findViewById(ViewIds.disturb_QA_content_hint_layout);
		qAContentSelectTextView = (TextView) findViewById(ViewIds.QA_content_select_tv);
		disturbQAVoiceHintLayout = (LinearLayout) findViewById(ViewIds.disturb_QA_voice_hint_layout);
		voiceAnim = (TextView) findViewById(ViewIds.disturb_QA_voice_content);
		defaultVoiceDrawable = getResources().getDrawable(DrawableIds.receive_voice_icon_3);
		voiceDrawable = (AnimationDrawable) getResources().getDrawable(R.anim.message_play_voice_anim_list);
		// Fills in the saved question and finds its template index. If the V2 list was not cached
		// in onCreate, this lookup is skipped and the getQaTemplateV2 branch of onSuccess repeats
		// it once the list arrives.
		if (isShowQA()) {
			String qaTyeText = mQaCfg.getQuestion();
			if (!StringUtils.isEmpty(qaTyeText)) {
				qATypeSelectTextView.setText(qaTyeText);
				if (getQaTemplateV2Response != null && getQaTemplateV2Response.getListTemplate() != null) {
					List<ListTemplateEntity> listTemplate = getQaTemplateV2Response.getListTemplate();
					if (listTemplate != null) {
						int index = 0;
						for (ListTemplateEntity et : listTemplate) {
							if (qaTyeText.equals(et.getQuestionTypeName())) {
								currTypePosition = index;
								break;
							}
							index++;
						}
					}
				}
			}
		}
		qATypeSelectTextView.setOnClickListener(new AvoidInterference2QaTypeClickListener(this));
		if (isShowQA()) {
			String qaContentText = mQaCfg.getAnswer();
			if (!StringUtils.isEmpty(qaContentText)) {
				qAContentSelectTextView.setText(qaContentText);
				// Keeps the saved answer as the baseline that onKeyDown compares the shown answer
				// against.
				beforeQAContentSelect = qaContentText;
			}
		}
		qAContentSelectTextView.setOnClickListener(new AvoidInterference2QaContentClickListener(this));
		disturbQAVoiceHintLayout.setOnClickListener(new AvoidInterference2QaVoiceClickListener(this));
		setPlaySoundListener(new AvoidInterference2VoicePlayerListener(this));
		// The switches mirror the saved config. When DisturbCfg is null they keep their layout
		// defaults and the QA block's visibility is not set here.
		DisturbCfg disturbCfg = AAHLApplication.getInstance().getConfigInfo().getDisturbCfg();
		if (disturbCfg != null) {
			// Only the first switch, the hello letter, decides whether the QA block is visible.
			boolean isOpen = disturbCfg.getHelloLetter() == 1;
			helloLetter.setSwitchStatus(isOpen);
			noHeadImg.setSwitchStatus(disturbCfg.getNoHeadImg() == 1 ? true : false);
			diffProvinces.setSwitchStatus(disturbCfg.getDiffProvinces() == 1 ? true : false);
			noConformAge.setSwitchStatus(disturbCfg.getNoConformAge() == 1 ? true : false);
			noVerifyIdentity.setSwitchStatus(disturbCfg.getNoVerifyIdentity() == 1 ? true : false);
			setQALayoutIsVisible(isOpen);
		}
		// Listeners are attached after the initial states are set, so the restore above cannot
		// trigger any request.
		helloLetter.setOnSwitchChangeListener(new AvoidInterference2HelloLetterSwitchListener(this));
		noHeadImg.setOnSwitchChangeListener(new AvoidInterference2NoHeadImgSwitchListener(this));
		diffProvinces.setOnSwitchChangeListener(new AvoidInterference2DiffProvincesSwitchListener(this));
		noConformAge.setOnSwitchChangeListener(new AvoidInterference2NoConformAgeSwitchListener(this));
		// Turning the switch off goes through showAllCancelDialog when every switch would be off;
		// otherwise it sends (5,0) directly. Turning it on needs a verified identity: a current
		// user with getIsVerifyIdentity() 0 sees the auth dialog and the switch is set back to
		// off. A null user or a verified user sends (5,1).
		noVerifyIdentity.setOnSwitchChangeListener(new SwitchChangeListener() {
			@Override
			public void onSwitchChanged(boolean isOpen) {
				if (!isOpen) {
					if (!showAllCancelDialog(noVerifyIdentity)) {
						RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(5, 0),
								SetDisturbStateResponse.class, AvoidInterferenceActivity2.this);
					}
				} else {
					User user = AAHLApplication.getInstance().getCurrentUser();
					if (user != null && user.getIsVerifyIdentity() == 0) {
						showIdentityAuthDialog(user);
						noVerifyIdentity.setSwitchStatus(false);
					} else {
						RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(5, 1),
								SetDisturbStateResponse.class, AvoidInterferenceActivity2.this);
					}
				}
			}
		});
		// Wraps container_top; its state is applied in onDestroy.
		wrapper = new ButlerSwitchRow((LinearLayout) findViewById(ViewIds.container_top));
	}

	ButlerSwitchRow wrapper;

	/**
	 * Stops the player only if it is playing, and resets the icon only if the animation was
	 * running.
	 */
	final void stopVoiceAndAnim() {
		if (isPlaying()) {
			stop();
		}
		if (voiceAnim != null && voiceDrawable != null) {
			if (voiceDrawable.isRunning()) {
				voiceDrawable.stop();
				voiceAnim.setCompoundDrawablesWithIntrinsicBounds(defaultVoiceDrawable, null, null, null);
			}
		}
	}

	/**
	 * On OK, opens a single-picture picker. A non-empty path with a non-null userInfo is uploaded
	 * as a stream with upload type 2. This method does not change any switch.
	 */
	final void readLocationImageDialog(final User userInfo) {
		final String[] values = new String[] {
				getResources().getString(StringResourceIds.str_aahl_dialog_title),
				getResources().getString(StringResourceIds.avoid_interference_item_2_dialog_text), "",
				getResources().getString(StringResourceIds.avoid_interference_upload_image_yes),
				getResources().getString(StringResourceIds.avoid_interference_upload_image_no) };
		CommonDiaLog.newInstanceWithArray(1, values, new ConfirmCallback() {
			public void onClickOk() {
				showInsertSinglePictureDialog(new ImageAddListener() {
					public void onAddImageFinish(String path, Bitmap bitmap) {
						if (!StringUtils.isEmpty(path)) {
							if (userInfo != null) {
								String name = FileNameUtils.getFileName(path);
								FileInputStream fis = null;
								try {
									// A missing file is only logged: no toast is shown and nothing
									// is uploaded.
									fis = new FileInputStream(new File(path));
									com.app.net.RequestApi.getInstance().uploadImg(
											new UploadImgRequest(2, fis, name),
											UploadImgResponse.class, new ResponseCallback() {

												@Override
												public void onSuccess(String url, Object data) {
													// dismissLoadingDialog at the end of this callback
													// runs on every path, including when the data is not
													// an UploadImgResponse.
													if (data != null && data instanceof UploadImgResponse) {
														UploadImgResponse res = (UploadImgResponse) data;
														if (res != null && res.getImage() != null) {
															Image image = res.getImage();
															if (image != null) {
																User user = AAHLApplication.getInstance().getCurrentUser();
																if (user != null) {
																	Image userHeaderImage = user.getImage();
																	// The uploaded image becomes the head image only
																	// when the user has none or its thumbnail URL is
																	// empty.
																	if (userHeaderImage == null
																			|| StringUtils.isEmpty(userHeaderImage
																					.getThumbnailUrl()))
																		user.setImage(image);
																	List<Image> listImage = user.getListImage();
																	if (listImage != null) {
																		// New images go to the front of the list. When the
																		// user has no list yet, a one-element list is
																		// created instead.
																		listImage.add(0, image);
																		AAHLApplication.getInstance()
																				.getCurrentUser()
																				.setListImage(listImage);
																	} else {
																		List<Image> images = new ArrayList<>();
																		images.add(0, image);
																		AAHLApplication.getInstance()
																				.getCurrentUser()
																				.setListImage(images);
																	}
																}
																ToastUtil.showToast("上传成功");
																// The ToggleConfig event is posted only after a
																// successful upload.
																EventBusHelper.getInstance().post(
																		new ToggleConfig(true, false));
															} else {
																ToastUtil.showToast("上传失败");
															}
														}
													}
													dismissLoadingDialog();
												}

												@Override
												public void onResponeStart(String url) {
													// The loading dialog opened here is closed by both
													// onSuccess and onFailure of this upload callback.
													showLoadingDialog("正在加载中...");
												}

												@Override
												public void onLoading(String url, long total, long current) {
												}

												@Override
												public void onFailure(String url, Throwable t, int errorNo,
														String strMsg) {
													// Shows the server's message when it has one, and a
													// generic text otherwise.
													if (!StringUtils.isEmpty(strMsg))
														ToastUtil.showToast(strMsg);
													else
														ToastUtil.showToast("加载失败");
													dismissLoadingDialog();
												}
											});
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
			}

			public void onClickCancal() {

			}
		}).show(getSupportFragmentManager(), "dialog");
	}

	/**
	 * Returns false while at least one switch is still on, and the caller then sends the request
	 * itself. When all five are off, including the one just turned off, it shows a confirm dialog
	 * and returns true. Example: only noHeadImg is on and is turned off, so all are off; the
	 * dialog opens and OK sends (2,0).
	 */
	final boolean showAllCancelDialog(final SwitchView sv) {
		if (helloLetter.getSwitchStatus() || noHeadImg.getSwitchStatus() || diffProvinces.getSwitchStatus()
				|| noConformAge.getSwitchStatus() || noVerifyIdentity.getSwitchStatus()) {
			return false;
		} else {
			final String[] values = new String[] {
					getResources().getString(StringResourceIds.str_aahl_dialog_title),
					getResources().getString(StringResourceIds.avoid_interference_all_cancel_dialog_text) };
			CommonDiaLog.newInstanceWithArray(2, values, new ConfirmCallback() {
				public void onClickOk() {
					// Maps the switch to its request type: 1 hello letter, 2 no head image, 3
					// different provinces, 4 age, 5 identity. The second argument, 0, means off.
					if (sv == noConformAge) {
						RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(4, 0),
								SetDisturbStateResponse.class, AvoidInterferenceActivity2.this);
					} else if (sv == diffProvinces) {
						RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(3, 0),
								SetDisturbStateResponse.class, AvoidInterferenceActivity2.this);
					} else if (sv == noVerifyIdentity) {
						RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(5, 0),
								SetDisturbStateResponse.class, AvoidInterferenceActivity2.this);
					} else if (sv == helloLetter) {
						RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(1, 0),
								SetDisturbStateResponse.class, AvoidInterferenceActivity2.this);
					} else if (sv == noHeadImg) {
						RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(2, 0),
								SetDisturbStateResponse.class, AvoidInterferenceActivity2.this);
					}
				}

				public void onClickCancal() {
					// Cancel turns the switch back on, so the UI matches the unchanged server
					// state.
					sv.setSwitchStatus(true);
				}
			}).show(getSupportFragmentManager(), "dialog");
			return true;
		}
	}

	/**
	 * Uses the same five-string layout as the upload dialog: title, text, an empty string, confirm
	 * text and cancel text. What OK does is decided by the callback class, which receives
	 * userInfo.
	 */
	final void showIdentityAuthDialog(final User userInfo) {
		final String[] values = new String[] {
				getResources().getString(StringResourceIds.str_aahl_dialog_title),
				getResources().getString(StringResourceIds.avoid_interference_item_1_dialog_text), "",
				getResources().getString(StringResourceIds.avoid_interference_verification_dialog_yes),
				getResources().getString(StringResourceIds.str_cancel) };
		CommonDiaLog.newInstanceWithArray(1, values, new AvoidInterference2IdentityAuthConfirmCallback(this, userInfo))
				.show(getSupportFragmentManager(), "dialog");
	}

	@Override
	public void onResponeStart(String url) {
		// The loading dialog is opened only for setDisturbState. The cancel listener below is
		// attached to any loading dialog that exists, tagged with the current url.
		if ("/setting/setDisturbState".equals(url)) {
			showLoadingDialog("请稍后");
		}
		LoadingDialog dialog = getLoadingDialog();
		if (dialog != null) {
			dialog.setCancelListener(new AvoidInterference2LoadingCancelListener(this, url));
		}
	}

	@Override
	public void onLoading(String url, long total, long current) {
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void onSuccess(String url, Object data) {
		// The loading dialog is dismissed before dispatching, so every successful response closes
		// it.
		dismissLoadingDialog();
		if ("/setting/getQaTemplate".equals(url)) {
			if (data instanceof GetQaTemplateResponse) {
				getQaTemplateResponse = (GetQaTemplateResponse) data;
				AAHLApplication.getInstance().setQaTemplateResponse(getQaTemplateResponse);
			}
		} else if ("/setting/getQaTemplateV2".equals(url)) {
			if (data instanceof GetQaTemplateV2Response) {
				getQaTemplateV2Response = (GetQaTemplateV2Response) data;
				AAHLApplication.getInstance().setQaTemplateV2Response(getQaTemplateV2Response);
				// The index is recomputed only when a real question is shown, meaning the text is
				// non-empty and not the placeholder.
				String qaTypeText = qATypeSelectTextView.getText().toString();
				if (!StringUtils.isEmpty(qaTypeText)
						&& !qaTypeText.equals(getResources().getString(
								StringResourceIds.setting_lover_woman_modify_please_select))) {
					List<ListTemplateEntity> listTemplate = getQaTemplateV2Response.getListTemplate();
					if (listTemplate != null) {
						int index = 0;
						for (ListTemplateEntity et : listTemplate) {
							if (qaTypeText.equals(et.getQuestionTypeName())) {
								currTypePosition = index;
								break;
							}
							index++;
						}
					}
				}
			}
		} else if ("/setting/setQA".equals(url)) {
			// After setQA, the texts on screen become the saved question and answer, and mQaCfg is
			// stored back into the config.
			String qaContentText = qAContentSelectTextView.getText().toString();
			String qaTypeText = qATypeSelectTextView.getText().toString();
			if (mQaCfg != null) {
				mQaCfg.setAnswer(qaContentText);
				mQaCfg.setQuestion(qaTypeText);
			}
			AAHLApplication.getInstance().getConfigInfo().setQaCfg(mQaCfg);
		} else if ("/setting/setQAV2".equals(url)) {
			String qaContentText = qAContentSelectTextView.getText().toString();
			String qaTypeText = qATypeSelectTextView.getText().toString();
			// For setQAV2, the cached QA values, including the voice URL from the response, are
			// updated only when isSucceed is 1.
			if (data instanceof SetQAV2Response) {
				SetQAV2Response res = (SetQAV2Response) data;
				if (res != null && 1 == res.getIsSucceed()) {
					String voiceUrl = res.getVoiceUrl();

					if (mQaCfg != null) {
						mQaCfg.setAnswer(qaContentText);
						mQaCfg.setQuestion(qaTypeText);
						mQaCfg.setVoiceUrl(voiceUrl);
					}
				}
			}
		} else if (data instanceof SetDisturbStateResponse) {
			SetDisturbStateResponse res = (SetDisturbStateResponse) data;
			ToastUtil.showToast(res.getMsg());
			if (res.getIsSucceed() == 1) {
				DisturbCfg disturbCfg = AAHLApplication.getInstance().getConfigInfo().getDisturbCfg();
				if (disturbCfg == null) {
					disturbCfg = new DisturbCfg();
				}
				setQALayoutIsVisible(helloLetter.getSwitchStatus());
				disturbCfg.setHelloLetter(helloLetter.getSwitchStatus() ? 1 : 0);
				disturbCfg.setNoHeadImg(noHeadImg.getSwitchStatus() ? 1 : 0);
				disturbCfg.setDiffProvinces(diffProvinces.getSwitchStatus() ? 1 : 0);
				disturbCfg.setNoConformAge(noConformAge.getSwitchStatus() ? 1 : 0);
				disturbCfg.setNoVerifyIdentity(noVerifyIdentity.getSwitchStatus() ? 1 : 0);
				AAHLApplication.getInstance().getConfigInfo().setDisturbCfg(disturbCfg);
				// Runs only when a switch was turned on. Type 1 posts BoolFlag, and types 2 to 5
				// call queryByType with the same type. Example: request (3,1) leads to
				// queryByType(3, null).
				switch (res.getRequest().getType()) {
				case 1:
					if (res.getRequest().getIsOpen() == 1) {
						EventBusHelper.getInstance().post(new BoolFlag());
					}
					break;
				case 2:
					if (res.getRequest().getIsOpen() == 1) {
						MessageCache.getInstance().queryByType(2, (FilterCallback) null);
					}
					break;
				case 3:
					if (res.getRequest().getIsOpen() == 1) {
						MessageCache.getInstance().queryByType(3, (FilterCallback) null);
					}
					break;
				case 4:
					if (res.getRequest().getIsOpen() == 1) {
						MessageCache.getInstance().queryByType(4, (FilterCallback) null);
					}
					break;
				case 5:
					if (res.getRequest().getIsOpen() == 1) {
						MessageCache.getInstance().queryByType(5, (FilterCallback) null);
					}
					break;
				}
				isSetDisturb = true;
			} else {
				// A server refusal undoes the change on the switches, because they already showed
				// the new state before the reply.
				restoreDisturbSwitches();
			}
		}
	}

	@Override
	public void onFailure(String url, Throwable t, int errorNo, String strMsg) {
		dismissLoadingDialog();
		// Any failure shows strMsg, but only a setDisturbState failure rolls the switches back.
		ToastUtil.showToast(strMsg);
		if ("/setting/setDisturbState".equals(url)) {
			restoreDisturbSwitches();
		}
	}

	/**
	 * 按已保存的配置恢复免打扰开关状态
	 */
	private void restoreDisturbSwitches() {
		// Without a saved config the switches are left as the user set them.
		DisturbCfg disturbCfg = AAHLApplication.getInstance().getConfigInfo().getDisturbCfg();
		if (disturbCfg == null) {
			return;
		}
		helloLetter.setSwitchStatus(disturbCfg.getHelloLetter() == 1);
		noHeadImg.setSwitchStatus(disturbCfg.getNoHeadImg() == 1);
		diffProvinces.setSwitchStatus(disturbCfg.getDiffProvinces() == 1);
		noConformAge.setSwitchStatus(disturbCfg.getNoConformAge() == 1);
		noVerifyIdentity.setSwitchStatus(disturbCfg.getNoVerifyIdentity() == 1);
		setQALayoutIsVisible(disturbCfg.getHelloLetter() == 1);
	}

	/**
	 * Hides the head menu only for a current user whose gender is 1; a null user still gets the
	 * menu.
	 */
	@Override
	protected boolean canShowHeadMenu() {
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (user != null && user.getGender() == 1) {
			return false;
		}
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops playback and the animation whenever the screen leaves the foreground.
		stopVoiceAndAnim();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posts the event only when the screen was opened with from=advert and at least one
		// setDisturbState request succeeded.
		if ("advert".equals(getIntent().getStringExtra("from")) && isSetDisturb) {
			EventBusHelper.getInstance().post(new AdvertDisturbSetEvent());
		}
		if (wrapper != null)
			wrapper.applyButlerState();
	}

	String[] questionArr;
	String[] answerArr;

	/**
	 * The answer to compare against: the placeholder text, or the saved answer set in init.
	 */
	String beforeQAContentSelect = "";

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			String qaContentText = qAContentSelectTextView.getText().toString();
			if (!StringUtils.isEmpty(qaContentText) && !qaContentText.equals(beforeQAContentSelect)
					&& !qaContentText.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select))) {
			}
		}
		// The return value always comes from the superclass.
		return super.onKeyDown(keyCode, event);
	}
}
