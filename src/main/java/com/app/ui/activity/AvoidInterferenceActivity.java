/*
 * Activity that shows five disturbance switches and an optional question-and-answer filter, sends
 * each change to the server through RequestApi, and keeps the confirmed state in the application's
 * config. init looks up the views, fills them from the cached DisturbCfg and QACfg, and wires the
 * listeners. Every request passes this activity as its ResponseCallback, so onResponeStart,
 * onSuccess and onFailure handle the loading dialog, cache updates and rollback. The switch views
 * hold the working state: onSuccess copies all five into DisturbCfg, and restoreDisturbSwitches
 * copies the cached values back when a request fails or the server refuses it. The Q&A rows are
 * shown only when the server config enables them and the hello-letter switch is on.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ButlerSwitchRow;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.db.FilterCallback;
import com.app.db.MessageCache;
import com.app.event.AdvertDisturbChangedEvent;
import com.app.event.BoolFlag;
import com.app.model.DisturbCfg;
import com.app.model.QACfg;
import com.app.model.QaTemplate;
import com.app.model.User;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.request.SetQARequest;
import com.app.model.response.GetQaTemplateResponse;
import com.app.model.response.SetDisturbStateResponse;
import com.app.model.response.SetQAResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.SwitchChangeListener;
import com.app.widget.SwitchView;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ConfirmCallback;
import com.app.widget.dialog.ItemSelectListener;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;
import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;

import java.util.ArrayList;

/**
 * 免打扰设置
 */
public class AvoidInterferenceActivity extends AAHLBaseActivity implements
        ResponseCallback {

	/**
	 * Each switch maps to a request type in this order: helloLetter 1, noHeadImg 2, diffProvinces
	 * 3, noConformAge 4, noVerifyIdentity 5, as showAllCancelDialog and onSuccess use them.
	 */
	SwitchView helloLetter;
	SwitchView noHeadImg;
	SwitchView diffProvinces;
	SwitchView noConformAge;
	SwitchView noVerifyIdentity;

	/**
	 * Q&A views, looked up in init and shown or hidden together by setQALayoutIsVisible.
	 */
	private TextView disturbQAHintLayout;
	private LinearLayout disturbQATypeHintLayout;
	TextView qATypeSelectTextView;
	private LinearLayout disturbQAContentHintLayout;
	TextView qAContentSelectTextView;
	
	/**
	 * Built at the end of init over the container_top layout; onDestroy calls applyButlerState on
	 * it.
	 */
	ButlerSwitchRow wrapper; 
	
	/**
	 * Loaded by isShowQA from the app config; after a successful setQA, onSuccess writes the saved
	 * question and answer into it.
	 */
	private QACfg mQaCfg;

	/**
	 * Set after any disturb-state change succeeds; onDestroy uses it to decide whether to post
	 * AdvertDisturbChangedEvent.
	 */
	private boolean isSetDisturb = false;
	/**
	 * Template list, taken from the application cache or from a getQaTemplate response.
	 */
	GetQaTemplateResponse getQaTemplateResponse;
	/**
	 * Index of the selected question in the template list; it stays 0 when no template matches, so
	 * the answer dialog then offers the first template's answers.
	 */
	int currTypePosition;
	/**
	 * questionArr is rebuilt only when the template list is longer than it; answerArr is replaced
	 * only by a non-empty answer list, so a template with no answers reuses the previous array.
	 */
	String[] questionArr;
	String[] answerArr;
    /**
     * Answer treated as already saved; it starts as the placeholder text and becomes the cached
     * answer in init, so an unchanged answer is not sent again.
     */
    String beforeQAContentSelect = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.avoid_interference_layout);
		// 跳转到 AvoidInterferenceActivity2 并关闭当前页面
		startActivity(new Intent(this, AvoidInterferenceActivity2.class));
		// finish only schedules the close, so the setup below still runs in this call.
		finish();
		beforeQAContentSelect = getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select);
		ActionBarFragment mActionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.action_bar_fragment);
		mActionBarFragment.setLeftButton(DrawableIds.btn_back_selector,
				new ActionBarClickListener() {
					@Override
					public void onClick(View v) {
						AvoidInterferenceActivity.this.finish();
					}
				});
		mActionBarFragment.setTitle(StringResourceIds.setting_avodi_interference);


		// 请求实际数据
		if (isShowQA()) {
			getQaTemplateResponse = AAHLApplication.getInstance().getQaTemplateResponse();
			// Templates are requested only when Q&A is enabled and the application holds no
			// non-empty list; the response is handled in onSuccess.
			if (getQaTemplateResponse == null || getQaTemplateResponse.getListTemplate() == null || getQaTemplateResponse.getListTemplate().size() == 0) {
				RequestApi.getInstance().getQaTemplate(
						GetQaTemplateResponse.class, this);
			}
		}
		// init reads getQaTemplateResponse set above to locate currTypePosition for the saved
		// question.
		init();
	}

	/**
	 * 根据打招呼的开关状态设置问答的显示布局
	 */
	private void setQALayoutIsVisible(boolean visible) {
		// The server flag overrides the caller: with Q&A disabled the rows stay hidden even when
		// the hello-letter switch is on.
		if (!isShowQA()) {// 处于关闭状态
			visible = false;
		}

		if (visible) {
			disturbQAHintLayout.setVisibility(View.VISIBLE);
			disturbQATypeHintLayout.setVisibility(View.VISIBLE);
			disturbQAContentHintLayout.setVisibility(View.VISIBLE);
			// Divider lines are looked up on every call rather than kept in fields.
			findViewById(ViewIds.divide_line_1).setVisibility(View.VISIBLE);
			findViewById(ViewIds.divide_line_2).setVisibility(View.VISIBLE);
			findViewById(ViewIds.divide_line_3).setVisibility(View.VISIBLE);
		} else {
			disturbQAHintLayout.setVisibility(View.GONE);
			disturbQATypeHintLayout.setVisibility(View.GONE);
			disturbQAContentHintLayout.setVisibility(View.GONE);
			findViewById(ViewIds.divide_line_1).setVisibility(View.GONE);
			findViewById(ViewIds.divide_line_2).setVisibility(View.GONE);
			findViewById(ViewIds.divide_line_3).setVisibility(View.GONE);
		}
	}

	/**
	 * 判断是否显示 问题设置
	 */
	private boolean isShowQA() {
		// Config is read only while mQaCfg is null, so once a non-null value is held, later config
		// changes are not seen here.
		if (mQaCfg == null) {
			mQaCfg = AAHLApplication.getInstance().getConfigInfo().getQaCfg();
		}

		// Only a flag value of exactly 1 shows Q&A; a missing config hides it.
		if (mQaCfg == null || mQaCfg.getIsShowQA() != 1) {
			return false;
		}
		return true;
	}
	/**
	 * 初始化数据
	 */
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

		// Locates the saved question in the templates; when the templates are not loaded yet,
		// onSuccess repeats the match after the fetch.
		if (isShowQA()) {// 判断是否显示设置问题和选择答案
			String q5 = mQaCfg.getQuestion();
			if (!StringUtils.isEmpty(q5)) {
				qATypeSelectTextView.setText(q5);
				if (getQaTemplateResponse != null && getQaTemplateResponse.getListTemplate() != null) {
					ArrayList<QaTemplate> templates = getQaTemplateResponse.getListTemplate();
					if (templates != null) {
						int i = 0;
						for (QaTemplate template : templates) {
							// The first matching question wins, so a duplicate later in the list
							// is never chosen.
							if (q5.equals(template.getQuestion())) {
								currTypePosition = i;
								break;
							}
							i++;
						}
					}
				}
			}
		}

		qATypeSelectTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getQaTemplateResponse == null || getQaTemplateResponse.getListTemplate() == null || getQaTemplateResponse.getListTemplate().size() == 0) {
					ToastUtil.showToast("没有找到问题类型数据");
					return;
				}
				int size = getQaTemplateResponse.getListTemplate().size();
				// The array is built once and rebuilt only when the list grows; a list of the same
				// or smaller size keeps the old questions.
				if (questionArr == null || size > questionArr.length) {
					questionArr = new String[size];
					for (int i = 0; i < size; i++) {
						String question = getQaTemplateResponse.getListTemplate()
								.get(i).getQuestion();
						questionArr[i] = question;
					}
				}
				CommonDiaLog.newInstanceWithArrayAndCallback(13, questionArr, new ItemSelectListener() {

					@Override
					public void onItemClickListener(int position, String question) {
						// The index is updated even when the same question is picked again;
						// picking a different one resets the answer to the placeholder, so an old
						// answer is never sent with a new question.
						currTypePosition = position;
						if (!question.equals(qATypeSelectTextView.getText().toString())) {
							qATypeSelectTextView.setText(question);
							qAContentSelectTextView.setText(getResources()
								.getString(
									StringResourceIds.setting_lover_woman_modify_please_select));
						}
					}
				}).show(getSupportFragmentManager(), "dialog");
			}
		});

		if (isShowQA()) {// 判断是否显示设置问题和选择答案
			// The saved answer also becomes the baseline for change detection.
			String answer = mQaCfg.getAnswer();
			if (!StringUtils.isEmpty(answer)) {
				qAContentSelectTextView.setText(answer);
				beforeQAContentSelect = answer;
			}
		}

		qAContentSelectTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getQaTemplateResponse == null || (getQaTemplateResponse.getListTemplate() == null || getQaTemplateResponse.getListTemplate().size() == 0)) {
					ToastUtil.showToast("没有找到问题内容数据");
					return;
				}

				if (qATypeSelectTextView != null) {

					// The answer dialog needs a chosen question: empty text or the select hint
					// returns without a dialog.
					String sele_QAType = qATypeSelectTextView.getText().toString();
					if (StringUtils.isEmpty(sele_QAType)
							|| sele_QAType.equals(
							getResources()
							.getString(
								StringResourceIds.rednquestions_q5_answer_select))
							|| getQaTemplateResponse == null) {
						return;
					}

					if (getQaTemplateResponse != null) {
						ArrayList<QaTemplate> templates = getQaTemplateResponse.getListTemplate();
						// The size check keeps the index in range; for example, index 3 with a
						// list of 3 templates is skipped and the previous answerArr is shown.
						if (templates != null && templates.size() > currTypePosition) {
							QaTemplate template = templates.get(currTypePosition);
							if (template != null) {
								ArrayList<String> answerList = template.getListAnswer();
								if (answerList != null && answerList.size() > 0) {
									answerArr = new String[answerList.size()];
									for (int i = 0; i < answerList.size(); i++) {
										String answer = answerList.get(i);
										answerArr[i] = answer;
									}
								}
							}
						}
					}

					CommonDiaLog.newInstanceWithArrayAndCallback(14,answerArr,

						new ItemSelectListener() {

							@Override
							public void onItemClickListener(int position,
									String letter) {
								// The answer is sent at once only when it is non-empty, differs
								// from the baseline and is not the placeholder; onKeyDown applies
								// the same three checks.
								qAContentSelectTextView.setText(letter);
								String letterString = qAContentSelectTextView.getText().toString();
								if (!StringUtils.isEmpty(letterString)
								    && !letterString.equals(beforeQAContentSelect)
								    && !letterString.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select))) {
									String questionType = qATypeSelectTextView.getText().toString();
									SetQARequest setQARequest = new SetQARequest(questionType, letterString);
									RequestApi.getInstance().setQA(
											setQARequest,
											SetQAResponse.class,
											AvoidInterferenceActivity.this);
								}
							}
						}).show(getSupportFragmentManager(), "dialog");
				}
			}
		});

		// Each switch is on when its cached value is exactly 1; without a cached DisturbCfg the
		// switches and the Q&A rows stay as inflated.
		DisturbCfg detail = AAHLApplication.getInstance().getConfigInfo().getDisturbCfg();
		if (detail != null) {
			boolean hello_state = detail.getHelloLetter() == 1;
			helloLetter.setSwitchStatus(hello_state);
			noHeadImg.setSwitchStatus(detail.getNoHeadImg() == 1 ? true : false);
			diffProvinces.setSwitchStatus(detail.getDiffProvinces() == 1 ? true : false);
			noConformAge.setSwitchStatus(detail.getNoConformAge() == 1 ? true : false);
			noVerifyIdentity.setSwitchStatus(detail.getNoVerifyIdentity() == 1 ? true : false);

			setQALayoutIsVisible(hello_state);
		}
		helloLetter.setOnSwitchChangeListener(new SwitchChangeListener() {
			@Override
			public void onSwitchChanged(boolean open) {
				// Turning hello-letter off: a user with isVerifyIdentity 0 gets the identity
				// dialog and the switch is set back on with no request. Otherwise, if this leaves
				// all five off, showAllCancelDialog sends the request after confirmation; if not,
				// type 1 off is sent at once.
				if(!open){
					User user=AAHLApplication.getInstance().getCurrentUser();
					//没有认证
					if(user!=null&&user.getIsVerifyIdentity()==0){
						showIdentityAuthDialog(user);
						helloLetter.setSwitchStatus(true);
					}else if(!showAllCancelDialog(helloLetter)){
						SetDisturbStateRequest disturbStateRequest=new SetDisturbStateRequest(1,0);
						RequestApi.getInstance().setDisturbState(
							disturbStateRequest, SetDisturbStateResponse.class,
							AvoidInterferenceActivity.this);
					}
				}else {
					// Turning it on always sends type 1 with isOpen 1, without any check.
					SetDisturbStateRequest disturbStateRequest=new SetDisturbStateRequest(1,1);
					RequestApi.getInstance().setDisturbState(
						disturbStateRequest, SetDisturbStateResponse.class,
						AvoidInterferenceActivity.this);
				}
			}
		});

		// The other four switches get handler objects that receive this activity.
		noHeadImg.setOnSwitchChangeListener(new AvoidInterferenceNoHeadImgSwitchListener(this));
		diffProvinces.setOnSwitchChangeListener(new AvoidInterferenceDiffProvincesSwitchListener(this));
		noConformAge.setOnSwitchChangeListener(new AvoidInterferenceNoConformAgeSwitchListener(this));
		noVerifyIdentity.setOnSwitchChangeListener(new AvoidInterferenceNoVerifyIdentitySwitchListener(this));

		wrapper = new ButlerSwitchRow((LinearLayout) findViewById(ViewIds.container_top));

	}

	/**
	 * 弹出上传头像提示的dialog
	 */
	final void readLocationImageDialog(final User user) {

		// The dialog gets a title, a message, an empty third entry and yes/no labels; the user's
		// choice goes to AvoidInterferenceUploadImageConfirmCallback together with the user.
		CommonDiaLog.newInstanceWithArray(
				1,
				new String[] {
						getResources().getString(
								StringResourceIds.str_aahl_dialog_title),
						getResources().getString(
								StringResourceIds.avoid_interference_item_2_dialog_text),
						"",
						getResources()
								.getString(
										StringResourceIds.avoid_interference_upload_image_yes),
						getResources().getString(
								StringResourceIds.avoid_interference_upload_image_no) },
				new AvoidInterferenceUploadImageConfirmCallback(this, user)).show(getSupportFragmentManager(), "dialog");

	}

	/**
	 * 弹出切换成功并且所有的开关都关闭时是否切换成功，弹框，取消则打开当前开关
	 */
	final boolean showAllCancelDialog(final SwitchView view) {
		// Reads the switches after the toggle, so the one just turned off counts. Returns true
		// when the dialog is shown, which tells the caller not to send its own request.
		if(!helloLetter.getSwitchStatus()&&!noHeadImg.getSwitchStatus()&&!diffProvinces.getSwitchStatus()&&!noConformAge.getSwitchStatus()&&!noVerifyIdentity.getSwitchStatus()){
			CommonDiaLog.newInstanceWithArray(
					2,
					new String[] {
							getResources().getString(
									StringResourceIds.str_aahl_dialog_title),
							getResources().getString(StringResourceIds.avoid_interference_all_cancel_dialog_text)},
					new ConfirmCallback() {

						@Override
						public void onClickOk() {
							// OK sends the off request for the switch that opened the dialog,
							// matched by reference: age 4, province 3, identity 5, hello letter 1,
							// head image 2.
							if (view == noConformAge) {
								SetDisturbStateRequest disturbStateRequest=new SetDisturbStateRequest(4,0);
								RequestApi.getInstance().setDisturbState(
										disturbStateRequest, SetDisturbStateResponse.class,
										AvoidInterferenceActivity.this);
							} else if (view == diffProvinces) {
								SetDisturbStateRequest disturbStateRequest=new SetDisturbStateRequest(3,0);
								RequestApi.getInstance().setDisturbState(
										disturbStateRequest, SetDisturbStateResponse.class,
										AvoidInterferenceActivity.this);
							} else if (view == noVerifyIdentity) {
								SetDisturbStateRequest disturbStateRequest=new SetDisturbStateRequest(5,0);
								RequestApi.getInstance().setDisturbState(
										disturbStateRequest, SetDisturbStateResponse.class,
										AvoidInterferenceActivity.this);
							} else if (view == helloLetter) {
								SetDisturbStateRequest disturbStateRequest=new SetDisturbStateRequest(1,0);
								RequestApi.getInstance().setDisturbState(
										disturbStateRequest, SetDisturbStateResponse.class,
										AvoidInterferenceActivity.this);
							} else if (view == noHeadImg) {
								SetDisturbStateRequest disturbStateRequest=new SetDisturbStateRequest(2,0);
								RequestApi.getInstance().setDisturbState(
										disturbStateRequest, SetDisturbStateResponse.class,
										AvoidInterferenceActivity.this);
							}
						}

						@Override
						public void onClickCancal() {
							// Cancel only sets the triggering switch back on locally; no request
							// is sent because the server state never changed.
							view.setSwitchStatus(true);
						}
					}).show(getSupportFragmentManager(), "dialog");
		}else {
			return false;
		}
		return true;
	}

	/**
	 * 弹出没有身份认证的dialog 无身份认证点击取消切换至设置页面，点击确定跳转到手机验证/身份认证界面
	 */
	final void showIdentityAuthDialog( final User user) {

		CommonDiaLog.newInstanceWithArray(
				1,
				new String[] {
						getResources().getString(
								StringResourceIds.str_aahl_dialog_title),
						getResources().getString(
								StringResourceIds.avoid_interference_item_1_dialog_text),
						"",
						getResources()
								.getString(
										StringResourceIds.avoid_interference_verification_dialog_yes),
						getResources().getString(
								StringResourceIds.str_cancel) },
				new ConfirmCallback() {

					@Override
					public void onClickOk() {
						// A user with no mobile number, no thumbnail URL or an info level below 80
						// goes to IdtentityAuthBeforeActivity, others to IdentityAuthActivity; for
						// example, info level 79 with a mobile and a photo still goes to the
						// first.
						if(user==null||user.getMobile()==null||user.getMobile().equals("")||user.getImage()==null
								||user.getImage().getThumbnailUrl()==null||"".equals(user.getImage().getThumbnailUrl())||user.getInfoLevel()<80){
							Intent intent = new Intent(getApplicationContext(),
									IdtentityAuthBeforeActivity.class);
							startActivity(intent);
						}else{
							Intent intent = new Intent(getApplicationContext(),
									IdentityAuthActivity.class);
							startActivity(intent);
						}
					}

					@Override
					public void onClickCancal() {

					}
				}).show(getSupportFragmentManager(), "dialog");

	}

	@Override
	public void onResponeStart(final String apiName) {

		// Only setDisturbState shows a loading dialog; a cancel listener may still be attached for
		// other calls, but it cancels only setDisturbState.
		if("/setting/setDisturbState".equals(apiName)){
			showLoadingDialog("请稍后");
		}
		LoadingDialog d = getLoadingDialog();
		if (d != null) {
			d.setCancelListener(new DialogCancelListener() {

				@Override
				public void onBackCancel(DialogInterface dialog) {
					if("/setting/setDisturbState".equals(apiName)){
						RequestApi.getInstance().cancelTask(AvoidInterferenceActivity.this,
								apiName);
					}
				}
			});
		}

	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object response) {
		// Dismissed for every API, including calls that showed no dialog.
		dismissLoadingDialog();
		if ("/setting/getQaTemplate".equals(apiName)) {
			if (response instanceof GetQaTemplateResponse) {
				getQaTemplateResponse = (GetQaTemplateResponse) response;
				AAHLApplication.getInstance().setQaTemplateResponse(getQaTemplateResponse);
				// After the template fetch, the index is located again for the question on screen;
				// empty text or the placeholder leaves currTypePosition unchanged.
				String sele_QAType = qATypeSelectTextView.getText().toString();
				if (StringUtils.isEmpty(sele_QAType) || sele_QAType.equals(
					getResources()
					.getString(
						StringResourceIds.setting_lover_woman_modify_please_select))) {
					return;
				}

				ArrayList<QaTemplate> list = getQaTemplateResponse.getListTemplate();

				if (list != null) {
					int i = 0;
					for (QaTemplate template : list) {
						if (sele_QAType.equals(template.getQuestion())) {
							currTypePosition = i;
							break;
						}
						i++;
					}
				}
			}
		} else if ("/setting/setQA".equals(apiName)) {
			// Stores whatever the two views show now as the saved question and answer.
			String letterString = qAContentSelectTextView.getText().toString();
			String questionType = qATypeSelectTextView.getText().toString();

			if (mQaCfg != null) {
				mQaCfg.setAnswer(letterString);
				mQaCfg.setQuestion(questionType);
			}
			AAHLApplication.getInstance().getConfigInfo().setQaCfg(mQaCfg);
		} else if(response instanceof SetDisturbStateResponse){
			SetDisturbStateResponse disturbStateResponse=(SetDisturbStateResponse) response;
			ToastUtil.showToast(disturbStateResponse.getMsg());
			// isSucceed 1 commits the change. All five switches are copied, not just the one that
			// changed, so the cache matches the screen.
			if (disturbStateResponse.getIsSucceed()==1){
				DisturbCfg detail = AAHLApplication.getInstance().getConfigInfo().getDisturbCfg();
				if (detail == null){
					detail =new DisturbCfg();
				}
				// Q&A visibility follows hello-letter only after the server confirms.
				setQALayoutIsVisible(helloLetter.getSwitchStatus());
				detail.setHelloLetter(helloLetter.getSwitchStatus() ? 1 : 0);
				detail.setNoHeadImg(noHeadImg.getSwitchStatus()?1:0);
				detail.setDiffProvinces(diffProvinces.getSwitchStatus()?1:0);
				detail.setNoConformAge(noConformAge.getSwitchStatus()?1:0);
				detail.setNoVerifyIdentity(noVerifyIdentity.getSwitchStatus()?1:0);
				AAHLApplication.getInstance().getConfigInfo().setDisturbCfg(detail);

				// After a filter is turned on, type 1 posts BoolFlag and types 2 to 5 call
				// MessageCache.queryByType with that type and no callback; turning a filter off
				// triggers neither.
				if (disturbStateResponse.getRequest().getType()==1&&disturbStateResponse.getRequest().getIsOpen()==1) {
					EventBusHelper.getInstance().post(new BoolFlag());
				} else if (disturbStateResponse.getRequest().getType()==2&&disturbStateResponse.getRequest().getIsOpen()==1) {
					MessageCache.getInstance().queryByType(2, (FilterCallback) null);
				} else if (disturbStateResponse.getRequest().getType()==3&&disturbStateResponse.getRequest().getIsOpen()==1) {
					MessageCache.getInstance().queryByType(3, (FilterCallback) null);
				} else if (disturbStateResponse.getRequest().getType()==4&&disturbStateResponse.getRequest().getIsOpen()==1) {
					MessageCache.getInstance().queryByType(4, (FilterCallback) null);
				} else if (disturbStateResponse.getRequest().getType()==5&&disturbStateResponse.getRequest().getIsOpen()==1) {
					MessageCache.getInstance().queryByType(5, (FilterCallback) null);
				}
				isSetDisturb = true;
			} else {
				// A refused change sets the switches back to the cached config.
				restoreDisturbSwitches();
			}
		}


	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo,
			String strMsg) {
		dismissLoadingDialog();
		ToastUtil.showToast(strMsg);
		// Only disturb-state failures roll back; a failed setQA leaves the chosen answer on
		// screen.
		if ("/setting/setDisturbState".equals(apiName)) {
			restoreDisturbSwitches();
		}
	}

	/**
	 * 按已保存的配置恢复免打扰开关状态
	 */
	private void restoreDisturbSwitches() {
		// With no cached config nothing is reverted, so each switch keeps the value the user set
		// but the server never confirmed.
		DisturbCfg detail = AAHLApplication.getInstance().getConfigInfo().getDisturbCfg();
		if (detail == null) {
			return;
		}
		helloLetter.setSwitchStatus(detail.getHelloLetter() == 1);
		noHeadImg.setSwitchStatus(detail.getNoHeadImg() == 1);
		diffProvinces.setSwitchStatus(detail.getDiffProvinces() == 1);
		noConformAge.setSwitchStatus(detail.getNoConformAge() == 1);
		noVerifyIdentity.setSwitchStatus(detail.getNoVerifyIdentity() == 1);
		setQALayoutIsVisible(detail.getHelloLetter() == 1);
	}

	@Override
	protected boolean canShowHeadMenu() {
		// Returns false only for a logged-in user whose gender is 1.
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (user == null || user.getGender() != 1) {
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The event is posted only when the activity was opened with extra from=advert and at
		// least one change succeeded.
		if ("advert".equals(getIntent().getStringExtra(
				"from"))) {
			if (isSetDisturb) {
				EventBusHelper.getInstance().post(new AdvertDisturbChangedEvent());
			}
		}
		if(wrapper!=null)wrapper.applyButlerState();  
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key-down, not only back, sends a changed, unsaved answer before the default
		// handling; the same three checks as the answer dialog apply.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			String letterString = qAContentSelectTextView.getText().toString();
			if (!StringUtils.isEmpty(letterString)
					&& !letterString.equals(
					getResources()
					 .getString(
					   StringResourceIds.setting_lover_woman_modify_please_select))
				&& !letterString.equals(beforeQAContentSelect)) {
				String questionType = qATypeSelectTextView.getText().toString();
				SetQARequest setQARequest = new SetQARequest(questionType, letterString);
				RequestApi.getInstance().setQA(setQARequest,
						SetQAResponse.class, this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
