/*
 * Lets the current user view and edit partner-matching criteria: province, age range, height
 * range, minimum education and income. onCreate loads the user and the dictionary cache, then
 * setLocationView fills every label and seeds the range fields and preset pairs from the stored
 * MatcherInfo. Each row click opens a dialog whose callback updates those shared fields and its
 * label. Save builds a new MatcherInfo from the fields and uploads it, with this activity as the
 * ResponseCallback. onSuccess posts events when the location changed and then closes the screen,
 * while onFailure keeps it open.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.event.FlagBox;
import com.app.event.ToggleConfig;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.MatcherInfo;
import com.app.model.User;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.net.RequestApi;
import com.app.profile.DictionaryCache;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.ChangeInfomationDialog;
import com.app.widget.dialog.ChangeResidenceDialog;
import com.app.widget.dialog.CompleteCallback;
import com.app.widget.dialog.RangeCompleteCallback;
import com.app.widget.dialog.MatcherDialog;
import com.app.widget.dialog.OnValueCompleteListener;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;
import com.app.chat.EventBusHelper;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;

public class MatcherConditionActivity extends AAHLBaseActivity implements View.OnClickListener, ResponseCallback {
	/**
	 * Label shown for any unset criterion, where the value is 0. Dialog results equal to it are
	 * mapped back to 0.
	 */
	public static String CONDITION_NO_LIMIT = "不限";

	private DictionaryCache pool;
	private RelativeLayout mLocationView, mAgeView, mHeightView, mEducationView, mIncomeView;
	TextView mLocationTextView, mAgeTextView, mHeighTextView, mEducationTextView, mIncomeTextView;
	private Button mSaveButton;

	private User user;
	/**
	 * Set only by the location dialog callback. It decides whether save sends an area at all, and
	 * whether onSuccess posts the refresh events.
	 */
	boolean isLocationChanged;
	/**
	 * Range fields use 0 for no limit. setLocationView seeds them, the dialogs overwrite them, and
	 * save sends them unchanged.
	 */
	int minAge = 0;
	int maxAge = 0;
	int minHeigh = 0;
	int maxHeigh = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.matcher_condition_activity_layout);
		user = AAHLApplication.getInstance().getCurrentUser();
		pool = DictionaryCache.getInstance(this);
		initActionBarView();
		initView();
		// Must run after initView, because it writes into the text views that initView looks up.
		setLocationView();
	}

	@Override
	protected boolean canShowHeadMenu() {
		return false;
	}

	private void initView() {
		mLocationView = (RelativeLayout) findViewById(ViewIds.myspace_location_view_rel);
		mLocationView.setOnClickListener(this);
		mAgeView = (RelativeLayout) findViewById(ViewIds.myspace_he_age_view_rel);
		mAgeView.setOnClickListener(this);
		mHeightView = (RelativeLayout) findViewById(ViewIds.myspace_info_height_view_rel);
		mHeightView.setOnClickListener(this);
		mEducationView = (RelativeLayout) findViewById(ViewIds.myspace_he_education_view_rel);
		mEducationView.setOnClickListener(this);
		mIncomeView = (RelativeLayout) findViewById(ViewIds.myspace_he_income_view_rel);
		mIncomeView.setOnClickListener(this);

		mLocationTextView = (TextView) findViewById(ViewIds.myspace_location_view);
		mAgeTextView = (TextView) findViewById(ViewIds.myspace_he_age_view);
		mHeighTextView = (TextView) findViewById(ViewIds.myspace_info_height_view);
		mEducationTextView = (TextView) findViewById(ViewIds.myspace_he_education_view);
		mIncomeTextView = (TextView) findViewById(ViewIds.myspace_he_income_view);

		mSaveButton = (Button) findViewById(ViewIds.save);
		mSaveButton.setOnClickListener(this);
	}

	private void initActionBarView() {
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(
				ViewIds.action_bar_fragment);
		actionBarFragment.setStyle(0);
		actionBarFragment.setTitle(getText(StringResourceIds.str_matching_title).toString());
		actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}

		});
	}

	/**
	 * Fills all five labels, not only location. The province name comes from a linear search of
	 * the cached areas, comparing the stored province id as a string with each pair id. For
	 * example, id 11 matches the pair whose id is "11".
	 */
	private void setLocationView() {
		if (user != null) {
			MatcherInfo matcherInfo = user.getMatcherInfo();
			String provinceName = "";
			if (matcherInfo != null) {
				Area area = matcherInfo.getArea();
				if (area != null) {
					if (area.getProvinceId() != 0) {
						ArrayList<IdNamePair> areas = pool.getAreas();
						if (areas != null) {
							for (int i = 0; i < areas.size(); i++) {
								if (String.valueOf(area.getProvinceId()).equals(areas.get(i).getId())) {
									provinceName = areas.get(i).getName();
									break;
								}
							}
						}
					}
				}
			}
			// The name stays empty when there is no area, the province id is 0, the area list is
			// null or no id matches.
			if (TextUtils.isEmpty(provinceName)) {
				mLocationTextView.setText(CONDITION_NO_LIMIT);
			} else {
				mLocationTextView.setText(provinceName);
			}

			// Seeds the range fields so that save resends the stored ranges when the user edits
			// nothing.
			if (matcherInfo != null) {
				this.minAge = matcherInfo.getMinAge();
				this.maxAge = matcherInfo.getMaxAge();
				this.minHeigh = matcherInfo.getMinHeight();
				this.maxHeigh = matcherInfo.getMaxHeight();
			}
			// A range shows when either end is set, and an unset end shows the no-limit label. For
			// example, min 20 and max 0 gives "20~" followed by the label and the age suffix.
			if (matcherInfo != null && (matcherInfo.getMinAge() != 0 || matcherInfo.getMaxAge() != 0)) {
				String minAge = matcherInfo.getMinAge() != 0 ? matcherInfo.getMinAge() + "" : CONDITION_NO_LIMIT;
				String maxAge = matcherInfo.getMaxAge() != 0 ? matcherInfo.getMaxAge() + "" : CONDITION_NO_LIMIT;
				mAgeTextView.setText(minAge + "~" + maxAge + "岁");
			} else {
				mAgeTextView.setText(CONDITION_NO_LIMIT);
			}

			if (matcherInfo != null && (matcherInfo.getMaxHeight() != 0 || matcherInfo.getMinHeight() != 0)) {
				String minHeight = matcherInfo.getMinHeight() != 0 ? matcherInfo.getMinHeight() + "" : CONDITION_NO_LIMIT;
				String maxHeight = matcherInfo.getMaxHeight() != 0 ? matcherInfo.getMaxHeight() + "" : CONDITION_NO_LIMIT;
				mHeighTextView.setText(minHeight + "~" + maxHeight + "cm");
			} else {
				mHeighTextView.setText(CONDITION_NO_LIMIT);
			}
			if (matcherInfo != null) {
				// A name found for the stored diploma id presets mEducationPair, so both the
				// dialog and save start from it. With no match the pair stays null, and save falls
				// back to the old value.
				String education = pool.lookupName(pool.getEducations(), matcherInfo.getMinimumDiploma() + "");
				if (!TextUtils.isEmpty(education)) {
					mEducationPair = new IdNamePair();
					mEducationPair.setId(String.valueOf(matcherInfo.getMinimumDiploma()));
					mEducationPair.setName(education);
					mEducationTextView.setText(education);
				} else {
					mEducationTextView.setText(CONDITION_NO_LIMIT);
				}
			} else {
				mEducationTextView.setText(CONDITION_NO_LIMIT);
			}
			if (matcherInfo != null) {
				String incomes = pool.lookupName(pool.getIncomes(), matcherInfo.getIncome() + "");
				if (!TextUtils.isEmpty(incomes)) {
					mIncomePair = new IdNamePair();
					mIncomePair.setId(String.valueOf(matcherInfo.getIncome()));
					mIncomePair.setName(incomes);
					mIncomeTextView.setText(incomes);
				} else {
					mIncomeTextView.setText(CONDITION_NO_LIMIT);
				}
			} else {
				mIncomeTextView.setText(CONDITION_NO_LIMIT);
			}
		}
	}

	/**
	 * Filled from the user's stored area each time the location row is clicked.
	 */
	private String mProvinceName;
	private int MProvinceId;

	@Override
	public void onClick(View v) {
		MatcherInfo matcherInfo = user.getMatcherInfo();
		int id = v.getId();
		if (id == ViewIds.myspace_location_view_rel) {
			if (matcherInfo != null) {
				Area area = matcherInfo.getArea();
				if (area != null) {
					mProvinceName = area.getProvinceName();
					MProvinceId = area.getProvinceId();
					Logger.verbose("mProvinceName ==>>>>> " + mProvinceName + " ===MProvinceId === " + MProvinceId);
				}
			}
			// The pair is kept across clicks. Stored non-empty name and positive id values
			// overwrite it before the dialog opens.
			if (matcherProvincePair == null) {
				matcherProvincePair = new IdNamePair();
			}
			if (!StringUtils.isEmpty(mProvinceName)) {
				matcherProvincePair.setName(mProvinceName);
			}
			if (MProvinceId > 0) {
				matcherProvincePair.setId(String.valueOf(MProvinceId));
			}
			ChangeResidenceDialog chooseResidenceDialog = ChangeResidenceDialog.newInstance("change_matcher_home_range", matcherProvincePair,
					null);
			chooseResidenceDialog.show(getSupportFragmentManager(), "dialog");
			// The listener is set after show. Only an IdNamePair replaces the pair, but
			// isLocationChanged becomes true even when pair1 is null.
			chooseResidenceDialog.setListener(new CompleteCallback() {
				@Override
				public void onComplete(Object pair1, Object pair2, Object pair3) {
					if (pair1 != null && pair1 instanceof IdNamePair) {
						matcherProvincePair = (IdNamePair) pair1;
					}
					if (matcherProvincePair != null) {
						String location = matcherProvincePair.getName();
						mLocationTextView.setText(location);
					}
					isLocationChanged = true;
				}
			});
		} else if (id == ViewIds.myspace_he_age_view_rel) {
			if (matcherInfo != null) {
				// Only values of 0 or less are reseeded, so a 0 (no limit) chosen earlier is
				// replaced by the stored value the next time the dialog opens.
				if (minAge <= 0) {
					minAge = matcherInfo.getMinAge();
				}
				if (maxAge <= 0) {
					maxAge = matcherInfo.getMaxAge();
				}
			}
			MatcherDialog matcherDialog = MatcherDialog.newInstance("change_age_range", String.valueOf(minAge), String.valueOf(maxAge));
			matcherDialog.show(getSupportFragmentManager(), "dialog");
			matcherDialog.setListener(new RangeCompleteCallback() {

				@Override
				public void onComplete(String tag, Object object1, Object object2) {
					// An empty result leaves the field unchanged, and the no-limit label sets it
					// to 0. Any other value goes through parseInt, which throws
					// NumberFormatException on non-numeric text.
					if (!StringUtils.isEmpty((String) object1)) {
						if (!CONDITION_NO_LIMIT.equals(((String) object1))) {
							minAge = Integer.parseInt((String) object1);
						} else {
							minAge = 0;
						}
					}
					if (!StringUtils.isEmpty((String) object2)) {
						if (!CONDITION_NO_LIMIT.equals(((String) object2))) {
							maxAge = Integer.parseInt((String) object2);
						} else {
							maxAge = 0;
						}
					}

					// When both are 0, the raw second value (the no-limit label) is shown. Equal
					// non-zero values show one value, so 25 and 25 gives "25" plus the suffix.
					// Otherwise it shows "min~max", for example "20~30" plus the suffix.
					if (minAge == maxAge) {
						if (minAge == 0 && maxAge == 0) {
							mAgeTextView.setText((String) object2);
						} else {
							mAgeTextView.setText((String) object2 + "岁");
						}
					} else {
						mAgeTextView.setText(object1 + "~" + object2 + "岁");
					}
				}
			});
		} else if (id == ViewIds.myspace_info_height_view_rel) {
			if (matcherInfo != null) {
				if (minHeigh <= 0) {
					minHeigh = matcherInfo.getMinHeight();
				}
				if (maxHeigh <= 0) {
					maxHeigh = matcherInfo.getMaxHeight();
				}
			}
			MatcherDialog matcherDialog = MatcherDialog.newInstance("change_height_range", String.valueOf(minHeigh), String.valueOf(maxHeigh));
			matcherDialog.show(getSupportFragmentManager(), "dialog");
			matcherDialog.setListener(new RangeCompleteCallback() {

				@Override
				public void onComplete(String tag, Object object1, Object object2) {
					if (!StringUtils.isEmpty((String) object1)) {
						if (!CONDITION_NO_LIMIT.equals(((String) object1))) {
							minHeigh = Integer.parseInt((String) object1);
						} else {
							minHeigh = 0;
						}
					}
					if (!StringUtils.isEmpty((String) object2)) {
						if (!CONDITION_NO_LIMIT.equals(((String) object2))) {
							maxHeigh = Integer.parseInt((String) object2);
						} else {
							maxHeigh = 0;
						}
					}

					// Same label rules as age, with the cm suffix. For example, 160 and 175 gives
					// "160~175cm".
					if (minHeigh == maxHeigh) {
						if (minHeigh == 0 && maxHeigh == 0) {
							mHeighTextView.setText((String) object2);
						} else {
							mHeighTextView.setText((String) object2 + "cm");
						}
					} else {
						mHeighTextView.setText(object1 + "~" + object2 + "cm");
					}
				}
			});
		} else if (id == ViewIds.myspace_he_education_view_rel) {
			// The dialog gets the current pair and the stored diploma id as a string, or an empty
			// string when there is no MatcherInfo.
			ChangeInfomationDialog dialog = ChangeInfomationDialog.newInstance(
					"change_matcher_xl_flag", mEducationPair, matcherInfo != null ? matcherInfo.getMinimumDiploma() + ""
							: "");
			dialog.show(getSupportFragmentManager(), "dialog");
			dialog.setCallback(new OnValueCompleteListener() {

				@Override
				public void onComplete(String s, Object obj) {
					// Results that are not an IdNamePair are ignored, which keeps the previous
					// choice.
					if (obj instanceof IdNamePair) {
						mEducationPair = (IdNamePair) obj;
						mEducationTextView.setText(mEducationPair.getName());
					}
				}
			});
		} else if (id == ViewIds.myspace_he_income_view_rel) {
			ChangeInfomationDialog dialog = ChangeInfomationDialog.newInstance(
					"change_matcher_income_flag", mIncomePair, matcherInfo != null ? matcherInfo.getIncome() + "" : "");
			dialog.show(getSupportFragmentManager(), "dialog");
			dialog.setCallback(new OnValueCompleteListener() {

				@Override
				public void onComplete(String s, Object obj) {
					if (obj != null && obj instanceof IdNamePair) {
						mIncomePair = (IdNamePair) obj;
						mIncomeTextView.setText(mIncomePair.getName());
					}

				}
			});
		} else if (id == ViewIds.save) {
			AnalyticsTracker.trackEvent(mContext, "sureSaveClick");
			UploadMyInfoRequest request = new UploadMyInfoRequest();
			MatcherInfo matchInfo = new MatcherInfo();
			MatcherInfo oldMatcherInfo = null;
			if (user != null) {
				oldMatcherInfo = user.getMatcherInfo();
			}

			// An area is sent only after a location choice, and only at province level, since city
			// and district are zeroed. A non-numeric province id is sent as 0.
			if (isLocationChanged && matcherProvincePair != null) {
				Area area = new Area();
				area.setProvinceName(matcherProvincePair.getName());
				try {
					area.setProvinceId(Integer.valueOf(matcherProvincePair.getId()));
				} catch (NumberFormatException e) {
					area.setProvinceId(0);
				}
				area.setCityId(0);
				area.setCityName("");
				area.setAreaId(0);
				area.setAreaName("");
				matchInfo.setArea(area);
			}

			matchInfo.setMinAge(minAge);
			matchInfo.setMaxAge(maxAge);
			matchInfo.setMinHeight(minHeigh);
			matchInfo.setMaxHeight(maxHeigh);

			// The chosen or preset pair id is parsed with Integer.valueOf. Without a pair, the old
			// stored value is resent, or the field is left at its default when there is none.
			if (mEducationPair != null) {
				matchInfo.setMinimumDiploma(Integer.valueOf(mEducationPair.getId()));
			} else {
				if (oldMatcherInfo != null) {
					matchInfo.setMinimumDiploma(oldMatcherInfo.getMinimumDiploma());
				}
			}

			if (mIncomePair != null) {
				matchInfo.setIncome(Integer.valueOf(mIncomePair.getId()));
			} else {
				if (oldMatcherInfo != null) {
					matchInfo.setIncome(oldMatcherInfo.getIncome());
				}
			}

			request.setMatcherInfo(matchInfo);
			// The upload is asynchronous. Progress, success and failure come back through this
			// activity's callbacks, keyed by the request path.
			RequestApi.getInstance().uploadMyInfo(request, UploadMyInfoResponse.class, this);
		}

	}

	/**
	 * Null means nothing chosen or preset. These pairs are shared by setLocationView, the dialog
	 * callbacks and save.
	 */
	IdNamePair mIncomePair;
	IdNamePair mEducationPair;
	IdNamePair matcherProvincePair;

	@Override
	public void onResponeStart(String key) {
		// Only the upload key shows the loading dialog.
		if ("/setting/uploadMyInfo".equals(key)) {
			showLoadingDialog("正在修改资料");
		}
	}

	@Override
	public void onLoading(String key, long count, long current) {
	}

	@Override
	public void onSuccess(String key, Object response) {
		// The success toast and events need a returned user, and the events are posted only if the
		// location changed. An isSucceed value of 0 shows the server message instead.
		if (response != null && response instanceof UploadMyInfoResponse) {
			UploadMyInfoResponse responseTem = (UploadMyInfoResponse) response;
			if (responseTem.getUser() != null) {
				ToastUtil.showToast("修改资料成功");
				if (isLocationChanged) {
					EventBusHelper.getInstance().post(new FlagBox(true));
					EventBusHelper.getInstance().post(new ToggleConfig(true));
				}
			}
			if (responseTem.getIsSucceed() == 0) {
				ToastUtil.showToast(responseTem.getMsg());
			}
		}
		// The dialog is dismissed and the activity finished for any response, including a
		// failed-status one.
		dismissLoadingDialog();
		finish();
	}

	@Override
	public void onFailure(String key, Throwable error, int errorcode, String msg) {
		// The activity stays open, so the current choices survive for another save attempt.
		dismissLoadingDialog();
		ToastUtil.showToast(msg);
	}
}
