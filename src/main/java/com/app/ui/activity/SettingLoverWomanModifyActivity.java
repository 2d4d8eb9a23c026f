/*
 * Lets the user edit a matchmaking profile: a name, a work unit, an occupation, two places, one of
 * nine character options and one of nine quality options. init reads the current user's
 * MatchmakerCfg and fills the views. The String overloads of formatCharacter and formatQuality
 * turn the stored labels into item numbers 1–9, and the matching buttons are highlighted. The two
 * refresh methods keep at most one button per group highlighted by clearing the button held in
 * currentCharacterItem or currentQualityItem before marking the new one. When the save request
 * succeeds, onSuccess turns the numbers back into labels with the int overloads, copies the view
 * texts into the config, stores it on the current user and finishes with RESULT_OK.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.model.IdNamePair;
import com.app.model.MatchmakerCfg;
import com.app.model.response.ModifyDatingTextResponse;
import com.app.ui.AAHLBaseActivity;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;
import com.analytics.tracker.AnalyticsTracker;

/**
 * Gets the save request's lifecycle through the ResponseCallback methods, each keyed by a
 * requestId string. Click handling is done by separate listener classes, and each one is given
 * this activity when it is built in onCreate or init.
 */
public class SettingLoverWomanModifyActivity extends AAHLBaseActivity implements ResponseCallback {
	
	/*性格*/
	public final static int MODIFY_CHARACTER_ITEM_1 = 1;
	/**
	 * Character item numbers 2 to 9, with ITEM_1 = 1 above. They are the case labels in
	 * refreshCharacterItem and the values returned by formatCharacter(String). The value 0 is
	 * outside the set and means no selection.
	 */
	public final static int MODIFY_CHARACTER_ITEM_2 = 2;
	public final static int MODIFY_CHARACTER_ITEM_3 = 3;
	public final static int MODIFY_CHARACTER_ITEM_4 = 4;
	public final static int MODIFY_CHARACTER_ITEM_5 = 5;
	public final static int MODIFY_CHARACTER_ITEM_6 = 6;
	public final static int MODIFY_CHARACTER_ITEM_7 = 7;
	public final static int MODIFY_CHARACTER_ITEM_8 = 8;
	public final static int MODIFY_CHARACTER_ITEM_9 = 9;
	
	/*品质*/
	public final static int MODIFY_QUALITY_ITEM_1 = 1;
	/**
	 * Quality item numbers 2 to 9, with ITEM_1 = 1 above. They hold the same values as the
	 * character constants, so a plain int only has meaning through the method that reads it.
	 */
	public final static int MODIFY_QUALITY_ITEM_2 = 2;
	public final static int MODIFY_QUALITY_ITEM_3 = 3;
	public final static int MODIFY_QUALITY_ITEM_4 = 4;
	public final static int MODIFY_QUALITY_ITEM_5 = 5;
	public final static int MODIFY_QUALITY_ITEM_6 = 6;
	public final static int MODIFY_QUALITY_ITEM_7 = 7;
	public final static int MODIFY_QUALITY_ITEM_8 = 8;
	public final static int MODIFY_QUALITY_ITEM_9 = 9;
	
	/**
	 * init fills these views from the stored config. On a successful save, onSuccess reads their
	 * current text back into the config.
	 */
	TextView occupationTv, nowHomeTv, oldHomeTv;
	EditText nameEdittext, workUnitEdittext;
	IdNamePair mIdNamePairWork;
	IdNamePair provinceIdPair, cityIdPair, areaIdPair;//现住地省份、城市、地区
	IdNamePair provinceOldHomeIdPair, cityOldHomeIdPair;//老家的省份、城市
	
	/**
	 * Holds the highlighted character item number, 1–9, or 0 when the stored label matched
	 * nothing. refreshCharacterItem reads it to clear the old highlight and then overwrites it.
	 * onSuccess converts it back into a label.
	 */
	int currentCharacterItem;//性状
	/**
	 * Holds the highlighted quality item number, used the same way as currentCharacterItem, by
	 * refreshQualityItem and onSuccess.
	 */
	int currentQualityItem;//品质
	
	/**
	 * Static bridge to the private formatCharacter(int). It returns the label for the item number,
	 * or null when the number is outside 1–9.
	 */
	static String access$500(SettingLoverWomanModifyActivity activity, int item) {
		return activity.formatCharacter(item);
	}
	
	/**
	 * Static bridge to the private formatQuality(int). It returns the label for the item number,
	 * or null when the number is outside 1–9.
	 */
	static String access$600(SettingLoverWomanModifyActivity activity, int item) {
		return activity.formatQuality(item);
	}
	
	/**
	 * The layout must be set before the action bar fragment is looked up and before init runs,
	 * because both find their views in that layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.setting_lover_woman_modify_layout);
		// If the layout holds no fragment with this id, findFragmentById returns null and the next
		// line throws a NullPointerException.
		ActionBarFragment actionbarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById( ViewIds.action_bar_fragment);
		actionbarFragment.setLeftButton(DrawableIds.btn_back_selector, new SettingLoverWomanModifyBackClickListener(this));
		actionbarFragment.setTitle(StringResourceIds.setting_lover_woman_friends_statement);
		// Wires the listeners and fills the form from the stored config.
		init();
	}
	
	
	/**
	 * Finds the form views, attaches one listener object per clickable control, and then loads any
	 * saved MatchmakerCfg into the form.
	 */
	private void init(){
		occupationTv = (TextView) findViewById(ViewIds.setting_lover_woman_modify_occupation_tv);/*职业*/
		nowHomeTv = (TextView) findViewById(ViewIds.setting_lover_woman_modify_now_home_tv);/*现住地*/
		oldHomeTv = (TextView) findViewById(ViewIds.setting_lover_woman_modify_old_home_tv);/*老家地*/
		nameEdittext = (EditText) findViewById(ViewIds.setting_lover_woman_modify_name_edittext);/*姓名*/
		workUnitEdittext = (EditText) findViewById(ViewIds.setting_lover_woman_modify_work_unit_edittext);/*工作单位*/
		
		//保存
		Button saveButton = (Button) findViewById(ViewIds.setting_lover_woman_modify_save_button);
		// The save listener is given this activity, so it can read the form and the current item
		// numbers.
		saveButton.setOnClickListener(new SettingLoverWomanModifySaveClickListener(this));
		
		//职业
		LinearLayout occupationLayout = (LinearLayout) findViewById(ViewIds.setting_lover_woman_modify_occupation_layout);
		// The occupation, old-home and now-home rows are clickable layouts, not buttons. Each gets
		// its own listener, and the result is shown in occupationTv, oldHomeTv or nowHomeTv.
		occupationLayout.setOnClickListener(new SettingLoverWomanModifyOccupationClickListener(this));
		
		//老家
		LinearLayout oldHomeLayout = (LinearLayout) findViewById(ViewIds.setting_lover_woman_modify_old_home_layout);
		oldHomeLayout.setOnClickListener(new SettingLoverWomanModifyOldHomeClickListener(this));
		
		//现住地
		LinearLayout nowHomeLayout = (LinearLayout) findViewById(ViewIds.setting_lover_woman_modify_now_home_layout);
		nowHomeLayout.setOnClickListener(new SettingLoverWomanModifyNowHomeClickListener(this));
		
		//性格中的第一项
		Button characterItem1 = (Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_1);
		// Each of the nine character buttons gets its own listener class. refreshCharacterItem
		// maps numbers 1–9 back to these same button ids, so adding or removing a button means
		// changing both places.
		characterItem1.setOnClickListener(new SettingLoverWomanModifyCharacterItem1ClickListener(this));
		
		Button characterItem2 = (Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_2);
		characterItem2.setOnClickListener(new SettingLoverWomanModifyCharacterItem2ClickListener(this));
		
		Button characterItem3 = (Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_3);
		characterItem3.setOnClickListener(new SettingLoverWomanModifyCharacterItem3ClickListener(this));
		
		Button characterItem4 = (Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_4);
		characterItem4.setOnClickListener(new SettingLoverWomanModifyCharacterItem4ClickListener(this));
		
		Button characterItem5 = (Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_5);
		characterItem5.setOnClickListener(new SettingLoverWomanModifyCharacterItem5ClickListener(this));
		
		Button characterItem6 = (Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_6);
		characterItem6.setOnClickListener(new SettingLoverWomanModifyCharacterItem6ClickListener(this));
		
		Button characterItem7 = (Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_7);
		characterItem7.setOnClickListener(new SettingLoverWomanModifyCharacterItem7ClickListener(this));
		
		Button characterItem8 = (Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_8);
		characterItem8.setOnClickListener(new SettingLoverWomanModifyCharacterItem8ClickListener(this));
		
		Button characterItem9 = (Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_9);
		characterItem9.setOnClickListener(new SettingLoverWomanModifyCharacterItem9ClickListener(this));
		
		//品质中第一项
		Button qualityItem1 = (Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_1);
		// The nine quality buttons are wired in the same way. Their ids are mirrored in the
		// switches of refreshQualityItem.
		qualityItem1.setOnClickListener(new SettingLoverWomanModifyQualityItem1ClickListener(this));
		
		Button qualityItem2 = (Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_2);
		qualityItem2.setOnClickListener(new SettingLoverWomanModifyQualityItem2ClickListener(this));
		
		Button qualityItem3 = (Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_3);
		qualityItem3.setOnClickListener(new SettingLoverWomanModifyQualityItem3ClickListener(this));
		
		Button qualityItem4 = (Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_4);
		qualityItem4.setOnClickListener(new SettingLoverWomanModifyQualityItem4ClickListener(this));
		
		Button qualityItem5 = (Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_5);
		qualityItem5.setOnClickListener(new SettingLoverWomanModifyQualityItem5ClickListener(this));
		
		Button qualityItem6 = (Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_6);
		qualityItem6.setOnClickListener(new SettingLoverWomanModifyQualityItem6ClickListener(this));
		
		Button qualityItem7 = (Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_7);
		qualityItem7.setOnClickListener(new SettingLoverWomanModifyQualityItem7ClickListener(this));
		
		Button qualityItem8 = (Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_8);
		qualityItem8.setOnClickListener(new SettingLoverWomanModifyQualityItem8ClickListener(this));
		
		Button qualityItem9 = (Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_9);
		qualityItem9.setOnClickListener(new SettingLoverWomanModifyQualityItem9ClickListener(this));
		
		// Assumes getCurrentUser() is non-null. When the config is null, the whole block is
		// skipped, so both current items stay at 0 and the views keep their layout defaults.
		MatchmakerCfg matchmakerCfg = AAHLApplication.getInstance().getCurrentUser().getMatchmakerCfg();
		if(matchmakerCfg != null){
			// Example: if getCharacter() returns the text of character_tablelayout_3,
			// currentCharacterItem becomes 3. If it returns text that matches no resource, it
			// becomes 0.
			currentCharacterItem = formatCharacter(matchmakerCfg.getCharacter());//刷新 性状 item
			currentQualityItem = formatQuality(matchmakerCfg.getQuality());//刷新 品质item
			// The current field is passed in as nextItem, so the first switch clears that button
			// and the second highlights it again. The net effect is that the stored item ends up
			// highlighted, and item 0 leaves the group unhighlighted.
			refreshCharacterItem(currentCharacterItem);//刷新 性状 item
			refreshQualityItem(currentQualityItem);//刷新 品质item
			// Each null check keeps the layout's default text when a field was never saved.
			if(matchmakerCfg.getWork() != null){//职业
				occupationTv.setText(matchmakerCfg.getWork());
			}
			if(matchmakerCfg.getArea() != null){//现住地
				nowHomeTv.setText(matchmakerCfg.getArea());
			}
			if(matchmakerCfg.getNativePlace() != null){//老家
				oldHomeTv.setText(matchmakerCfg.getNativePlace());
			}
			if(matchmakerCfg.getName() != null){//姓名
				nameEdittext.setText(matchmakerCfg.getName());
			}
			if(matchmakerCfg.getUnit() != null){//工作单位
				workUnitEdittext.setText(matchmakerCfg.getUnit());
			}
		}
	}
	
	/*根据点击条目，刷新 性状 item*/
	final void refreshCharacterItem(int nextItem){
		// Moves the highlight in the character group. This first switch restores the old button,
		// held in currentCharacterItem, to button_nor with color_828282 text. It must run before
		// the field is overwritten at the end, or the old button would stay highlighted. A value
		// of 0 or outside 1–9 falls to default and changes nothing.
		switch (currentCharacterItem) {
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_1:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_1)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_1)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_2:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_2)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_2)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_3:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_3)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_3)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_4:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_4)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_4)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_5:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_5)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_5)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_6:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_6)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_6)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_7:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_7)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_7)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_8:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_8)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_8)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_9:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_9)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_9)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;

		default:
			break;
		}
		
		// Highlights the new button with button_pre and default_btn_text_color. If nextItem equals
		// the old item, the button is cleared and then highlighted again, so it stays selected.
		switch (nextItem) {
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_1:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_1)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_1)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_2:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_2)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_2)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_3:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_3)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_3)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_4:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_4)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_4)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_5:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_5)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_5)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_6:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_6)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_6)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_7:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_7)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_7)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_8:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_8)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_8)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_CHARACTER_ITEM_9:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_9)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_character_item_9)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		default:
			break;
		}
		
		// Stores nextItem even when it is outside 1–9, so a later call will find no button to
		// clear.
		currentCharacterItem = nextItem;//更新当前性状
	}
	
	/*根据点击条目，刷新 品质 item*/
	final void refreshQualityItem(int nextItem){
		// Records a listItemClick event on every call, including the first call made from init
		// before any click.
		AnalyticsTracker.trackEvent(mContext, "listItemClick");
		
		
		// Restores the previously highlighted quality button to the normal look. It has to read
		// currentQualityItem before the assignment at the end of the method. Values outside 1–9 do
		// nothing.
		switch (currentQualityItem) {
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_1:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_1)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_1)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_2:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_2)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_2)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_3:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_3)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_3)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_4:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_4)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_4)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_5:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_5)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_5)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_6:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_6)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_6)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_7:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_7)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_7)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_8:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_8)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_8)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_9:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_9)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_nor));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_9)).setTextColor(getResources().getColor(ColorRes.color_828282));
			break;
		default:
			break;
		}
		
		// Marks the chosen quality button as selected. Example: going from 2 to 5 clears
		// quality_item_2 and then highlights quality_item_5.
		switch (nextItem) {
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_1:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_1)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_1)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_2:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_2)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_2)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_3:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_3)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_3)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_4:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_4)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_4)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_5:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_5)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_5)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_6:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_6)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_6)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_7:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_7)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_7)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_8:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_8)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_8)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;
		case SettingLoverWomanModifyActivity.MODIFY_QUALITY_ITEM_9:
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_9)).setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_pre));
			((Button) findViewById(ViewIds.setting_lover_woman_modify_quality_item_9)).setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
			break;

		default:
			break;
		}
		
		// From here on, onSuccess will turn this number back into a label.
		currentQualityItem = nextItem;//更新当前品质
	}

	/**
	 * The loading dialog is shown only for the request id below. A cancel listener tied to this
	 * requestId is attached whenever getLoadingDialog() returns a dialog, whatever the request id
	 * is.
	 */
	@Override
	public void onResponeStart(String requestId) {
		// The constant is compared with equals on the literal, so a null requestId gives false
		// instead of throwing.
		if("/setting/modifyDatingText".equals(requestId)){
			showLoadingDialog("\u8bf7\u7a0d\u540e");
		}
		LoadingDialog loadingDialog = getLoadingDialog();
		if(loadingDialog != null){
			loadingDialog.setCancelListener(new SettingLoverWomanModifyLoadingCancelListener(this, requestId));
		}
	}

	/**
	 * Upload and download progress is not shown on this screen.
	 */
	@Override
	public void onLoading(String requestId, long totalSize, long currSize) {

	}

	/**
	 * Dismisses the dialog first, so it closes even when the response is not a
	 * ModifyDatingTextResponse.
	 */
	@Override
	public void onSuccess(String requestId, Object baseResponse) {
		dismissLoadingDialog();
		if(baseResponse instanceof ModifyDatingTextResponse){
			ModifyDatingTextResponse rsp = (ModifyDatingTextResponse) baseResponse;
			// The server's message is shown whether or not the save succeeded.
			ToastUtil.showToast(rsp.getMsg());
			// Only isSucceed == 1 updates local state and closes the screen. Any other value
			// leaves the form open so the user can retry.
			if(rsp.getIsSucceed() == 1){
				/*成功更新*/
				MatchmakerCfg matchmakerCfg = AAHLApplication.getInstance().getCurrentUser().getMatchmakerCfg();
				// A user who has never saved a config gets a new one, so the setters below always
				// have an object to write to.
				if(matchmakerCfg == null){
					matchmakerCfg = new MatchmakerCfg();/*本地为空时创建对象*/
				}
				// With item 0 the int overload returns null, so a null character label is stored.
				matchmakerCfg.setCharacter(formatCharacter(currentCharacterItem));//同步本地数据
				matchmakerCfg.setQuality(formatQuality(currentQualityItem));//同步本地数据
				// The three place and occupation texts are saved exactly as displayed, including
				// any default text the layout shows.
				matchmakerCfg.setWork(occupationTv.getText().toString());//职业
				matchmakerCfg.setArea(nowHomeTv.getText().toString());//现住地
				matchmakerCfg.setNativePlace(oldHomeTv.getText().toString());//老家
				matchmakerCfg.setName(nameEdittext.getText().toString());//姓名
				matchmakerCfg.setUnit(workUnitEdittext.getText().toString());//工作单位
				
				// The config is set back on the current user in both cases, which is needed when a
				// new one was created above.
				AAHLApplication.getInstance().getCurrentUser().setMatchmakerCfg(matchmakerCfg);
				// RESULT_OK lets the activity that started this screen know the profile changed
				// before this one closes.
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
		
	}

	@Override
	public void onFailure(String requestId, Throwable error, int statusCode,
			String content) {
		// On failure the dialog closes and the response content is shown as a toast. The form and
		// the current items stay as they are.
		dismissLoadingDialog();
		ToastUtil.showToast(content);
	}
	
	/*格式化品质*/
	private int formatQuality(String value){
		// Maps a stored quality label back to its item number. It compares the label against each
		// resource text from 1 to 9 and returns at the first exact match. An empty or unmatched
		// value returns 0.
		int result = 0;
		if(StringUtils.isEmpty(value)){
			return result;
		}
		// Matching is exact and case-sensitive against the text resolved from the current
		// resources. A label saved with different text maps to 0, and if two resources share the
		// same text the lower number wins.
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_1))){
			result = 1;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_2))){
			result = 2;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_3))){
			result = 3;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_4))){
			result = 4;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_5))){
			result = 5;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_6))){
			result = 6;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_7))){
			result = 7;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_8))){
			result = 8;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_9))){
			result = 9;
			return result;
		}
		// Reached only when no resource text matched. This 0 leaves the quality group with no
		// highlighted button.
		return result;
	}
	
	/*格式化性状*/
	private int formatCharacter(String value){
		// Works the same way as formatQuality(String), but for the character resources. Example: a
		// value equal to character_tablelayout_7 returns 7, and an empty string returns 0.
		int result = 0;
		if(StringUtils.isEmpty(value)){
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_1))){
			result = 1;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_2))){
			result = 2;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_3))){
			result = 3;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_4))){
			result = 4;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_5))){
			result = 5;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_6))){
			result = 6;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_7))){
			result = 7;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_8))){
			result = 8;
			return result;
		}
		if(value.equals(getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_9))){
			result = 9;
			return result;
		}
		// No match gives 0, which refreshCharacterItem treats as no selection.
		return result;
	}
	
	/**
	 * Inverse of formatQuality(String). It turns an item number 1–9 into the resource text that is
	 * saved in the config.
	 */
	private String formatQuality(int value){
		// Stays null for 0 or any number outside 1–9, and that null is what onSuccess stores.
		String result = null;
		switch (value) {
		case 1:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_1);
			break;
		case 2:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_2);
			break;
		case 3:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_3);
			break;
		case 4:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_4);
			break;
		case 5:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_5);
			break;
		case 6:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_6);
			break;
		case 7:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_7);
			break;
		case 8:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_8);
			break;
		case 9:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_quality_tablelayout_9);
			break;

		default:
			break;
		}
		// Example: 5 returns the text of quality_tablelayout_5, and feeding that text to
		// formatQuality(String) gives 5 back.
		return result;
	}
	
	/**
	 * Inverse of formatCharacter(String). It returns the character label for 1–9 and null for any
	 * other value, and access$500 also calls it.
	 */
	private String formatCharacter(int value){
		String result = null;
		switch (value) {
		case 1:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_1);
			break;
		case 2:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_2);
			break;
		case 3:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_3);
			break;
		case 4:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_4);
			break;
		case 5:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_5);
			break;
		case 6:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_6);
			break;
		case 7:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_7);
			break;
		case 8:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_8);
			break;
		case 9:
			result = getResources().getString(StringResourceIds.setting_lover_woman_modify_character_tablelayout_9);
			break;

		default:
			break;
		}
		// A round trip keeps its value: the label returned for n maps back to n, as long as the
		// nine character texts are all different.
		return result;
	}
}
