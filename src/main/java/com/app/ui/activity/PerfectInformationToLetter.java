/*
 * Shows a member's profile as a list of key/value rows, lets each row be edited through a
 * ChangeInfomationDialog, and uploads the edits. onCreate takes the member from the intent and
 * fills every row through the set* methods. It then wires a click handler to each row. Edits are
 * held in the valueNickName/valueHeight/valueWeight strings and the mIdNamePair* fields.
 * uploadMyInfoRequest turns that state into an UploadMyInfoRequest, and the ResponseCallback
 * methods handle the network result and close the page on success.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.app.AAHLApplication;
import com.app.StringResourceIds;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.event.UserInfoUpdatedEvent;
import com.app.event.ToggleConfig;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.net.RequestApi;
import com.app.profile.DictionaryCache;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.ChangeInfomationDialog;
import com.app.widget.dialog.OnValueCompleteListener;
import com.app.widget.viewflow.InfomationItemView;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;

/**
 * Implements ResponseCallback, so RequestApi reports the upload's start, progress, success and
 * failure back to this same instance.
 */
public class PerfectInformationToLetter extends AAHLBaseActivity implements
		ResponseCallback {

	
	/**
	 * Member passed in through the "userBase" intent extra. The set* methods and the click
	 * handlers read from it. It is not the application's current user, which uploadMyInfoRequest
	 * reads separately for its defaults.
	 */
	User user;
	/**
	 * Dictionary cache that the set* methods use to turn stored ids into display names through
	 * resolveName.
	 */
	private DictionaryCache pool;
	private Button saveButton;
	InfomationItemView charmView;//体型
	InfomationItemView partentView;//父母同住
	InfomationItemView otherSpaceLove;//异地恋
	InfomationItemView childView;//有无小孩
	InfomationItemView likeOppisitionView;//交友性别
	InfomationItemView marriageView;//婚姻状况
	InfomationItemView bloodView; //血型选择
	InfomationItemView nickNameView;//昵称
	InfomationItemView heightView;//身高
	InfomationItemView weightView;//体重
	InfomationItemView educationView; //学历
	InfomationItemView workView;//工作
	InfomationItemView incomeView;//收入
	InfomationItemView houseStateView;//住房
	InfomationItemView sexView;//婚前性观念

	/**
	 * Placeholder text shown in any row that has no value. isAddInfoComplete also compares row
	 * values against it to tell an unfilled row from a filled one.
	 */
	private String pleaseWrite;
	/**
	 * Reset to false at the start of every uploadMyInfoRequest call, then set to true as soon as
	 * any single field turns out to be edited.
	 */
	private boolean isUpload = false;

	/**
	 * 选择修改时的默认项
	 */
	IdNamePair mIdNamePairBlood;// 血型
	/**
	 * These pairs stay null until a choice is made for that field. uploadMyInfoRequest sends the
	 * field only when its pair is non-null, parsing the pair's id with Integer.valueOf.
	 */
	IdNamePair mIdNamePairXL; // 学历
	IdNamePair mIdNamePairWork; // 工作
	IdNamePair mIdNamePairIncome; // 月收入
	IdNamePair mIdNamePairCharm; // 魅力
	IdNamePair mIdNamePairMarriage; // 婚姻
	IdNamePair mIdNamePairHousing; // 住房
	IdNamePair mIdNamePairOtherLove; // 异地恋
	IdNamePair mIdNamePairOpposite; // 异性
	IdNamePair mIdNamePairSex; // 婚前性
	IdNamePair mIdNamePairFather; // 父母
	IdNamePair mIdNamePairChild; // 小孩

	/**
	 * Reassigned by each click handler that opens a dialog, so it holds only the most recently
	 * opened dialog.
	 */
	ChangeInfomationDialog changeInfomation;
	/**
	 * One completion listener, built with this activity, is shared by every dialog opened from
	 * this page.
	 */
	OnValueCompleteListener onComplete =  new  PerfectInformationToLetterValueCompleteListener(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		// The dictionary must be fetched before the set* calls below, because each of them
		// resolves names through pool.
		pool = DictionaryCache.getInstance(this);

		setContentView(LayoutIds.activity_perfect_information_letter);
		// If the extra is missing, only a toast is shown. No rows are filled and no click
		// listeners are attached, so the page stays blank except for its layout.
		user = (User) this.getIntent().getSerializableExtra("userBase");
		if (user == null) {
			ToastUtil.showToast("获取会员信息失败");
		} else {

	    ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(
	    		ViewIds.action_bar_fragment);
	    actionBarFragment.setTitle("完善信息");
	    // The back button logs a "btnBack" analytics event before finishing the activity.
	    actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener(){
				@Override
				public void onClick(View v) {
					AnalyticsTracker.onEvent(mContext, "btnBack");
					finish();
				}});
	    actionBarFragment.setRightButton(StringResourceIds.str_save, new PerfectInformationToLetterTitleSaveClickListener(this));
	    actionBarFragment.setRightButtonTextAppearance(StyleIds2.title_bar_right_btn_style);
	    actionBarFragment.setRightButtonTextSize(AppUtils.dpToPx(13.33f));
	    // 0 is the value of View.VISIBLE, so the save text button in the title bar is shown.
	    actionBarFragment.setRightButtonVisibility(0);
			
			nickNameView = (InfomationItemView) this
					.findViewById(ViewIds.nick_name_item_view);
			heightView = (InfomationItemView) this
					.findViewById(ViewIds.height_item_view);
			weightView = (InfomationItemView) this
					.findViewById(ViewIds.weight_item_view);
			educationView = (InfomationItemView) this
					.findViewById(ViewIds.education_item_view);
			workView = (InfomationItemView) this
					.findViewById(ViewIds.work_item_view);
			incomeView = (InfomationItemView) this
					.findViewById(ViewIds.income_item_view);
			houseStateView = (InfomationItemView) this
					.findViewById(ViewIds.house_state_item_view);
			sexView = (InfomationItemView) this.findViewById(ViewIds.sex_item_view);
			bloodView = (InfomationItemView) this
					.findViewById(ViewIds.blood_item_view);
			marriageView = (InfomationItemView) this
					.findViewById(ViewIds.marriage_item_view);
			likeOppisitionView = (InfomationItemView) this
					.findViewById(ViewIds.like_oppisition_item_view);
			childView = (InfomationItemView) this
					.findViewById(ViewIds.child_item_view);
			otherSpaceLove = (InfomationItemView) this
					.findViewById(ViewIds.other_space_live_item_view);
			partentView = (InfomationItemView) this
					.findViewById(ViewIds.partent_item_view);
			charmView = (InfomationItemView) this
					.findViewById(ViewIds.charm_item_view);
			saveButton = (Button) this.findViewById(ViewIds.save);
			saveButton.setOnClickListener(new PerfectInformationToLetterSaveButtonClickListener(this));
			
			if (user != null) {
				// pleaseWrite has to be loaded before the set* calls, since each one falls back to
				// it when there is no value to show.
				pleaseWrite = getString(StringResourceIds.please_write);
				
				// Each setter puts the row's label from a string resource next to either the
				// stored value or pleaseWrite.
				setHeight();
				setWeight();
				setEducation();
				setIncome();
				setBlood();
				setCharm();
				setMarriageState();
				setLoveOtherSpace();
				setHouseState();
				setLikeType();
				setNickName();
				setWork();
				setChild();
				setParent();
				setSex();
				}
		charmView.setOnClickListener(new PerfectInformationToLetterCharmClickListener(this));

		partentView.setOnClickListener(new PerfectInformationToLetterParentClickListener(this));

		otherSpaceLove.setOnClickListener(new PerfectInformationToLetterOtherSpaceLoveClickListener(this));

		childView.setOnClickListener(new PerfectInformationToLetterChildClickListener(this));

		likeOppisitionView.setOnClickListener(new PerfectInformationToLetterLikeTypeClickListener(this));

		marriageView.setOnClickListener(new PerfectInformationToLetterMarriageClickListener(this));

		bloodView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previously chosen blood-type pair (null if none yet) and the member's
				// current blood type, as text, are given to the dialog so it can preselect a
				// value.
				changeInfomation = ChangeInfomationDialog.newInstance(
						"change_blood_flag",
						mIdNamePairBlood, String.valueOf(user.getBloodType()));
				changeInfomation.show(getSupportFragmentManager(), "dialog");
				changeInfomation.setCallback(onComplete);
			}

		});
		nickNameView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The nickname dialog is opened with only its flag, with no preset value.
				changeInfomation = ChangeInfomationDialog.newInstance(
						"change_nick_flag");
				changeInfomation.show(getSupportFragmentManager(), "dialog");
				changeInfomation.setCallback(onComplete);
			}
		});
		heightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Works out the dialog's starting height. For gender 0 an empty or "0" height
				// becomes "170", and for any other gender it becomes "160". Otherwise the stored
				// height is used. For example, gender 0 with height "0" opens at "170". The result
				// is written into valueHeight, so just opening this dialog makes
				// uploadMyInfoRequest count height as edited.
				if (user != null) {
					if (user.getGender() == 0) {
						valueHeight = (StringUtils.isEmpty(user.getHeight()) || user.getHeight().equals(
								"0")) ? "170" : user.getHeight();
					} else {
						valueHeight = (StringUtils.isEmpty(user.getHeight()) || user.getHeight().equals(
								"0")) ? "160" : user.getHeight();
					}
				}
				changeInfomation = ChangeInfomationDialog.newInstance(
						"change_height_flag", null,
						valueHeight);
				changeInfomation.show(getSupportFragmentManager(), "dialog");
				changeInfomation.setCallback(onComplete);
			}
		});
		weightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same pattern for weight: gender 0 defaults to "130" and other genders to "100"
				// when the stored weight is empty or "0". The value lands in valueWeight, which
				// uploadMyInfoRequest treats as an edit.
				if (user != null) {
					if (user.getGender() == 0) {
						valueWeight = (StringUtils.isEmpty(user.getWeight()) || user.getWeight().equals(
								"0")) ? "130" : user.getWeight();
					} else {
						valueWeight = (StringUtils.isEmpty(user.getWeight()) || user.getWeight().equals(
								"0")) ? "100" : user.getWeight();
					}
				}
				changeInfomation = ChangeInfomationDialog.newInstance(
						"change_weight_flag", null,
						valueWeight);
				changeInfomation.show(getSupportFragmentManager(), "dialog");
				changeInfomation.setCallback(onComplete);
			}
		});
		educationView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the previously picked education pair and the member's current diploma id
				// so the dialog can preselect an entry.
				changeInfomation = ChangeInfomationDialog.newInstance(
						"change_xl_flag", mIdNamePairXL,
						user.getDiploma());
				changeInfomation.show(getSupportFragmentManager(), "dialog");
				changeInfomation.setCallback(onComplete);
			}
		});
		// The remaining rows use dedicated listener classes, each constructed with this activity.
		workView.setOnClickListener(new PerfectInformationToLetterWorkClickListener(this));
		incomeView.setOnClickListener(new PerfectInformationToLetterIncomeClickListener(this));
		houseStateView.setOnClickListener(new PerfectInformationToLetterHouseStateClickListener(this));
		sexView.setOnClickListener(new PerfectInformationToLetterPremaritalSexClickListener(this));
		}
}

	/**
	 * Builds the upload from the edit state only. Each field is set when it was edited and set to
	 * null otherwise. If nothing was edited, a toast is shown and no request is sent.
	 */
	protected void uploadMyInfoRequest() {
		isUpload = false;

		UploadMyInfoRequest requestBase = new UploadMyInfoRequest();

		// TextUtils.isEmpty is true for both null and "", so a nickname that was never set is left
		// out of the request.
		if (!TextUtils.isEmpty(valueNickName)) {
			isUpload = true;
			requestBase.setNickName(valueNickName);
		} else {
			requestBase.setNickName(null);
		}

		if (!TextUtils.isEmpty(valueHeight)) {
			isUpload = true;
			requestBase.setHeight(valueHeight);
		} else {
			requestBase.setWeight(null);
		}

		if (!TextUtils.isEmpty(valueWeight)) {
			isUpload = true;
			requestBase.setWeight(valueWeight);
		} else {
			requestBase.setWeight(null);
		}

		// From here on, every chosen pair's id string is turned into an Integer. An id that is not
		// numeric makes Integer.valueOf throw NumberFormatException.
		if (mIdNamePairBlood != null) {
			isUpload = true;
			requestBase.setBloodType(Integer.valueOf(mIdNamePairBlood.getId()));
		} else {
			requestBase.setBloodType(null);
		}

		if (mIdNamePairXL != null) {
			isUpload = true;
			requestBase.setDiploma(Integer.valueOf(mIdNamePairXL.getId()));
		} else {
			requestBase.setDiploma(null);
		}

		if (mIdNamePairWork != null) {
			isUpload = true;
			requestBase.setWork(Integer.valueOf(mIdNamePairWork.getId()));
		} else {
			requestBase.setWork(null);
		}

		if (mIdNamePairIncome != null) {
			isUpload = true;
			requestBase.setIncome(Integer.valueOf(mIdNamePairIncome.getId()));
		} else {
			requestBase.setIncome(null);
		}

		if (mIdNamePairCharm != null) {
			isUpload = true;
			requestBase.setCharm(Integer.valueOf(mIdNamePairCharm.getId()));
		} else {
			requestBase.setCharm(null);
		}

		if (mIdNamePairMarriage != null) {
			isUpload = true;
			requestBase.setMaritalStatus(Integer
					.valueOf(mIdNamePairMarriage.getId()));
		} else {
			requestBase.setMaritalStatus(null);
		}

		if (mIdNamePairHousing != null) {
			isUpload = true;
			requestBase
					.setHouseStatus(Integer.valueOf(mIdNamePairHousing.getId()));
		} else {
			requestBase.setHouseStatus(null);
		}

		if (mIdNamePairOtherLove != null) {
			isUpload = true;
			requestBase.setYiDiLian(Integer
					.valueOf(mIdNamePairOtherLove.getId()));
		} else {
			requestBase.setYiDiLian(null);
		}

		if (mIdNamePairOpposite != null) {
			isUpload = true;
			requestBase.setiLikeType(Integer.valueOf(mIdNamePairOpposite
					.getId()));
		} else {
			requestBase.setiLikeType(null);
		}

		if (mIdNamePairSex != null) {
			isUpload = true;
			requestBase.setPremaritalSex(Integer.valueOf(mIdNamePairSex.getId()));
		} else {
			requestBase.setPremaritalSex(null);
		}

		if (mIdNamePairFather != null) {
			isUpload = true;
			requestBase.setParentsLiveWith(Integer.valueOf(mIdNamePairFather
					.getId()));
		} else {
			requestBase.setParentsLiveWith(null);
		}

		if (mIdNamePairChild != null) {
			isUpload = true;
			requestBase.setChildStatus(Integer.valueOf(mIdNamePairChild.getId()));
		} else {
			requestBase.setChildStatus(null);
		}
		
		// No field was edited, so only the "nothing edited" toast is shown and the server is not
		// contacted.
		if (!isUpload) {
			AppUtils.showShortToast("没有编辑任何资料");
		} else {
			// The fill-in defaults below depend on the application's current user, not on the
			// member passed in through the intent.
			User user = AAHLApplication.getInstance().getCurrentUser();
			if (user != null) {
				// 未填写的身高、性格、爱好按性别补上默认值
				if (user.getGender() == 1) {
					// For gender 1, height is sent as "165" only when it was neither edited nor
					// stored (empty or "0"). For example, a gender 1 user with stored height "0"
					// and no valueHeight gets "165".
					if (TextUtils.isEmpty(valueHeight) && (TextUtils.isEmpty(user.getHeight()) || user.getHeight().equals("0"))) {
						requestBase.setHeight("165");
					}
					// For gender 1, an empty or null disposition list is replaced by a one-element
					// list, and an empty hobby list is handled the same way below.
					if (user.getListDisposition() == null || user.getListDisposition().size() == 0) {
						ArrayList<Integer> dispositionArrayList = new ArrayList<Integer>();
						dispositionArrayList.add(19);
						requestBase.setListDisposition(dispositionArrayList);
					}
					if (user.getListHobby() == null || user.getListHobby().size() == 0) {
						ArrayList<Integer> dispositionArrayList = new ArrayList<Integer>();
						dispositionArrayList.add(1);
						requestBase.setListHobby(dispositionArrayList);
					}
				} else {
					// For any other gender the fallback height is "175". The disposition and hobby
					// lists each get a single default id of 1 when they are null or empty.
					if (TextUtils.isEmpty(valueHeight) && (TextUtils.isEmpty(user.getHeight()) || user.getHeight().equals("0"))) {
						requestBase.setHeight("175");
					}
					if (user.getListDisposition() == null || user.getListDisposition().size() == 0) {
						ArrayList<Integer> dispositionArrayList = new ArrayList<Integer>();
						dispositionArrayList.add(1);
						requestBase.setListDisposition(dispositionArrayList);
					}
					if (user.getListHobby() == null || user.getListHobby().size() == 0) {
						ArrayList<Integer> dispositionArrayList = new ArrayList<Integer>();
						dispositionArrayList.add(1);
						requestBase.setListHobby(dispositionArrayList);
					}
				}
			}
			
			// Sent asynchronously, and the result arrives through this activity's ResponseCallback
			// methods. The defaults above are only added once at least one real edit exists.
			RequestApi.getInstance().uploadMyInfo(requestBase,
					UploadMyInfoResponse.class, this);
		}
	}

	/**
	 * Free-text edit values. They stay null until something assigns them, for example the height
	 * and weight click handlers in onCreate.
	 */
	String valueNickName;
	String valueHeight;
	String valueWeight;
	
	/**
	 * Checks the rows in a fixed order and stops at the first one whose value is empty or still
	 * shows pleaseWrite. It returns true only if every checked row passes. The height row is not
	 * part of the check, and the result stays false while any view is unbound, for example when
	 * the intent had no user.
	 */
	private boolean isAddInfoComplete() {
		boolean r = false;
		if (nickNameView != null && weightView != null
				&& educationView != null  && workView !=null
				&& incomeView != null && houseStateView != null
				&& sexView != null && bloodView != null && marriageView != null
				&& likeOppisitionView != null && childView != null
				&& otherSpaceLove != null && partentView != null
				&& charmView != null) {

			String nickName = nickNameView.getValue();

			if (!StringUtils.isEmpty(nickName)
					&& !nickName.equals(pleaseWrite)) {
				String weight = weightView.getValue();
				if (!StringUtils.isEmpty(weight) && !weight.equals(pleaseWrite)) {
					String edu = educationView.getValue();
					if (!StringUtils.isEmpty(edu) && !edu.equals(pleaseWrite)) {
						String work = workView.getValue();
						if (!StringUtils.isEmpty(work) || !work.equals(pleaseWrite)) {
							String income = incomeView.getValue();
							if (!StringUtils.isEmpty(income)
									&& !income.equals(pleaseWrite)) {
								String houseState = houseStateView.getValue();
								if (!StringUtils.isEmpty(houseState)
										&& !houseState.equals(pleaseWrite)) {
									String sex = sexView.getValue();
									if (!StringUtils.isEmpty(sex) && !sex.equals(pleaseWrite)) {
										String blood = bloodView.getValue();
										if (!StringUtils.isEmpty(blood)
												&& !blood.equals(pleaseWrite)) {
											String isMarriage = marriageView
													.getValue();
											if (!StringUtils.isEmpty(isMarriage)
													&& !isMarriage
															.equals(pleaseWrite)) {
												String likeType = likeOppisitionView
														.getValue();
												if (!StringUtils.isEmpty(likeType)
														&& !likeType
																.equals(pleaseWrite)) {
													String isChildern = childView
															.getValue();
													if (!StringUtils
															.isEmpty(isChildern)
															&& !isChildern
																	.equals(pleaseWrite)) {
														String otherSpaceLived = otherSpaceLove
																.getValue();
														if (!StringUtils
																.isEmpty(otherSpaceLived)
																&& !otherSpaceLived
																		.equals(pleaseWrite)) {
															String isWithPartent = partentView
																	.getValue();
															if (!StringUtils
																	.isEmpty(isWithPartent)
																	&& !isWithPartent
																			.equals(pleaseWrite)) {
																String charm = charmView
																		.getValue();
																if (!StringUtils
																		.isEmpty(charm)
																		&& !charm
																				.equals(pleaseWrite)) {
																	r = true;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return r;
	}

	/**
	 * 设置身高
	 */
	private void setHeight() {
		// A height of "0" counts as unset, the same as empty, so the row shows pleaseWrite.
		String keyString = getString(StringResourceIds.key_height);
		String value = user.getHeight();
		if (!TextUtils.isEmpty(value) && !value.equals("0")) {
			heightView.setKeyValue(keyString, value);
		} else {
			heightView.setKeyValue(keyString, pleaseWrite);
		}
	}

	/**
	 * 设置体重
	 */
	private void setWeight() {
		String key = getString(StringResourceIds.key_weight);
		// A weight of "0" or an empty weight shows pleaseWrite. Any other value gets the "斤" unit
		// appended, so "120" is shown as "120斤".
		if("0".equals(user.getWeight())){
			weightView.setKeyValue(key, pleaseWrite);
		}else{
			String value = TextUtils.isEmpty(user.getWeight()) ? pleaseWrite
					: user.getWeight() + "斤";
			if (!TextUtils.isEmpty(value)) {
				weightView.setKeyValue(key, value);
			} else {
				weightView.setKeyValue(key, pleaseWrite);
			}
		}
	}

	/**
	 * 设置学历
	 */
	private void setEducation() {
		String key = getString(StringResourceIds.key_education);
		// resolveName looks up the display name for the stored id in the given dictionary list. An
		// empty result makes the row show pleaseWrite, and the same rule applies in the setters
		// below.
		String value = pool.resolveName(pool.getEducations(),
				user.getDiploma());
		if (!TextUtils.isEmpty(value)) {
			educationView.setKeyValue(key, value);
		} else {
			educationView.setKeyValue(key, pleaseWrite);
		}
	}

	/**
	 * 设置收入
	 */
	private void setIncome() {
		String key = getString(StringResourceIds.key_income);
		String value = pool.resolveName(pool.getIncomes(),
				user.getIncome());
		if (!TextUtils.isEmpty(value)) {
			incomeView.setKeyValue(key, value);
		} else {
			incomeView.setKeyValue(key, pleaseWrite);
		}
	}

	/**
	 * 设置血型
	 */
	private void setBlood(){
		String key = getString(StringResourceIds.key_blood);
		// The blood type is joined with "" to turn it into a string, so its text form is what gets
		// looked up in the blood-type list.
		String value = pool.resolveName(pool.getBloodTypes(),
				user.getBloodType()+"");
		if(!TextUtils.isEmpty(value)){
			bloodView.setKeyValue(key, value);
		}else{
			bloodView.setKeyValue(key, pleaseWrite);
		}
	}
	/**
	 * 初始化体型数据
	 */
	private void setCharm() {
		String key = getString(StringResourceIds.key_charm);
		String value = pool.resolveName(pool.getBodyTypes(),
				user.getCharm());//体型
		if (!TextUtils.isEmpty(value)) {
			charmView.setKeyValue(key, value);
		} else {
			charmView.setKeyValue(key, pleaseWrite);
		}
	}
	/**
	 * 初始化婚姻状况
	 */
	private void setMarriageState() {
		String key = getString(StringResourceIds.key_marriage);
		String value = pool.resolveName(pool.getMarriages(),
				user.getMaritalStatus());//婚姻状况
		// Uses StringUtils.isEmpty here, where the neighbouring setters use TextUtils.isEmpty.
		if (!StringUtils.isEmpty(value)) {
			marriageView.setKeyValue(key, value);
		} else {
			marriageView.setKeyValue(key, pleaseWrite);
		}
	}
	
	/**
	 * 初始化住房
	 */
	private void setHouseState() {
		String key = getString(StringResourceIds.key_house_state);
		String value = pool.resolveName(pool.getHouses(),
				user.getHouseStatus());//住房
		if (!TextUtils.isEmpty(value)) {
			houseStateView.setKeyValue(key, value);
		} else {
			houseStateView.setKeyValue(key, pleaseWrite);
		}
	}
	
	/**
	 * 初始化喜欢异性
	 */
	private void setLikeType() {
		String key = getString(StringResourceIds.key_like_oppisition);
		String value = pool.resolveName(pool.getLikeSexes(),
				user.getiLikeType());//异性
		if (!TextUtils.isEmpty(value)) {
			likeOppisitionView.setKeyValue(key, value);
		} else {
			likeOppisitionView.setKeyValue(key, pleaseWrite);
		}
	}
	
	/**
	 * 异地恋
	 */
	private void setLoveOtherSpace() {
		String key = getString(StringResourceIds.key_other_space_love);
		String value = pool.resolveName(pool.getDatingScopes(),
				user.getYiDiLian());
		if (!TextUtils.isEmpty(value)) {
			otherSpaceLove.setKeyValue(key, value);
		} else {
			otherSpaceLove.setKeyValue(key, pleaseWrite);
		}
	}
	
	
	/**
	 * 设置婚前性观念
	 */
	private void setSex(){
		String key = getString(StringResourceIds.key_sex);
		String value = pool.resolveName(pool.getPremaritalSexes(),
				user.getPremaritalSex());
		if (!TextUtils.isEmpty(value)) {
			sexView.setKeyValue(key, value);
		} else {
			sexView.setKeyValue(key, pleaseWrite);
		}
	}
	/**
	 * 设置昵称
	 */
	private void setNickName() {
		String key = getString(StringResourceIds.key_nick_name);
		String nickName = user.getNickName();
		// An empty nickname shows pleaseWrite. Any other nickname is shown exactly as stored, with
		// no dictionary lookup.
		if (StringUtils.isEmpty(nickName)) {
			nickNameView.setKeyValue(key, pleaseWrite);
		} else {
			nickNameView.setKeyValue(key, nickName);
		}
	}

	/**
	 * 设置是否与父母同住
	 */
	private void setParent() {
		String key = getString(StringResourceIds.key_partent);
		String valuePartent = pool.resolveName(pool.getParentsLiveWith(),
				user.getParentsLiveWith());
		if (!TextUtils.isEmpty(valuePartent)) {
			partentView.setKeyValue(key, valuePartent);
		} else {
			partentView.setKeyValue(key, pleaseWrite);
		}
	}

	/**
	 * 设置是否有小孩
	 */
	private void setChild(){
		String key = getString(StringResourceIds.key_child);
		String valueChild = pool.resolveName(pool.getChildStatuses(),
				user.getChildStatus());
		if (!TextUtils.isEmpty(valueChild)) {
			childView.setKeyValue(key, valueChild);
		} else {
			childView.setKeyValue(key, pleaseWrite);
		}
	}
	
	/**
	 * 设置工作
	 */
	private void setWork(){
		String key = getString(StringResourceIds.key_work);
		String valueWork = pool.resolveName(pool.getWorks(),
				user.getWork());
		if (!TextUtils.isEmpty(valueWork)) {
			workView.setKeyValue(key, valueWork);
		} else {
			workView.setKeyValue(key, pleaseWrite);
		}
	}
	
	@Override
	public void onResponeStart(String url) {
		// The loading dialog is shown only for the upload endpoint, so other requests sharing this
		// callback start silently.
		if ("/setting/uploadMyInfo".equals(url)) {
			showLoadingDialog("正在修改资料");
		}
	}

	/**
	 * Progress updates are ignored.
	 */
	@Override
	public void onLoading(String url, long currentCount, long totalCount) {

	}

	@Override
	public void onSuccess(String url, Object response) {
		// The instanceof test already rules out null, so any other response type is ignored
		// completely.
		if (response != null && response instanceof UploadMyInfoResponse) {
			UploadMyInfoResponse uploadMyInfoResponse = (UploadMyInfoResponse) response;

			// A returned user marks success. The page shows a toast, posts ToggleConfig(true) and
			// UserInfoUpdatedEvent so other screens can react, closes the loading dialog and
			// finishes. Without a user, only the dialog is closed and the page stays open.
			if (uploadMyInfoResponse.getUser() != null) {
				ToastUtil.showToast("修改资料成功");
				if (isAddInfoComplete()) {
				}
				EventBusHelper.getInstance().post(new ToggleConfig(true));
				EventBusHelper.getInstance().post(new UserInfoUpdatedEvent());

				dismissLoadingDialog();
				finish();
			} else {
				dismissLoadingDialog();
			}
			// Checked separately from the user test, so an isSucceed of 0 shows the server's
			// message whether or not a user came back.
			if (uploadMyInfoResponse.getIsSucceed() == 0) {
				ToastUtil.showToast(uploadMyInfoResponse.getMsg());
			}
		}
	}

	@Override
	public void onFailure(String url, Throwable error, int errorCode,
			String msg) {
		// A non-empty error message from the request layer is shown to the user. The dismiss call
		// at the end runs whichever branch was taken.
		if (!StringUtils.isEmpty(msg)) {
			ToastUtil.showToast(msg);
		} else if ("/setting/uploadMyInfo".equals(url)) {
			showLoadingDialog("修改资料失败");
		}
		dismissLoadingDialog();
	}

}
