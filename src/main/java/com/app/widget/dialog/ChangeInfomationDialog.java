package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.model.IdNamePair;
import com.app.profile.DictionaryCache;
import com.app.widget.pickerView.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改资料项的弹窗: 昵称用输入框(change_nick_flag), 身高/体重用数值选择器,
 * 其余各项从字典(DictionaryCache)中选择. 确定后把结果交给OnValueCompleteListener:
 * 昵称/身高/体重为String, 其余为选中的IdNamePair.
 */
public class ChangeInfomationDialog extends DialogFragment {

	/** 昵称最多的字数 */
	private static final int NICK_MAX_LENGTH = 10;
	/** 身高范围(cm) */
	private static final int MIN_HEIGHT = 130;
	private static final int MAX_HEIGHT = 230;
	/** 体重范围(斤) */
	private static final int MIN_WEIGHT = 60;
	private static final int MAX_WEIGHT = 300;

	String flag;
	private IdNamePair currentPair;
	private String initValue;

	OnValueCompleteListener callback;
	PickerView picker;
	/** 字典选项(身高/体重以外的选择项) */
	List<IdNamePair> options = new ArrayList<IdNamePair>();
	/** 选择器中显示的文字 */
	String[] displayValues;
	int selectedIndex = 0;

	EditText inputEdit;
	private TextView countText;
	/** 输入框当前的字数 */
	int flagMode = 0;
	int maxLength = NICK_MAX_LENGTH;
	/** 输入框中最后一次未超长的内容 */
	String currentValue = "";

	public static ChangeInfomationDialog newInstance(String flag) {
		return newInstance(flag, null, null);
	}

	/**
	 * @param flag 资料项, 如"change_work_flag"
	 * @param pair 当前选中的项(可为null)
	 * @param value 当前值(字典项的id, 或身高/体重的数值), pair为null时用它定位
	 */
	public static ChangeInfomationDialog newInstance(String flag, IdNamePair pair, String value) {
		ChangeInfomationDialog dialog = new ChangeInfomationDialog();
		Bundle bundle = new Bundle();
		bundle.putString("flag", flag);
		bundle.putSerializable("pair", pair);
		bundle.putString("value", value);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			flag = bundle.getString("flag");
			currentPair = (IdNamePair) bundle.getSerializable("pair");
			initValue = bundle.getString("value");
		}
		setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
	}

	private boolean isNick() {
		return "change_nick_flag".equals(flag);
	}

	private boolean isHeightOrWeight() {
		return "change_height_flag".equals(flag) || "change_weight_flag".equals(flag);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		if (isNick()) {
			view = inflater.inflate(LayoutIds.change_nick_dialog, container, false);
			initEditViews(view);
		} else {
			view = inflater.inflate(LayoutIds.change_home_dialog, container, false);
			initPickerViews(view);
		}
		view.setOnTouchListener(new OutsideTouchListener(this));
		return view;
	}

	private void setTitle(View view, String title) {
		TextView titleView = (TextView) view.findViewById(ViewIds.dialog_title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	private void initEditViews(View view) {
		setTitle(view, "修改昵称");
		inputEdit = (EditText) view.findViewById(ViewIds.edit_text);
		countText = (TextView) view.findViewById(ViewIds.count_textview);
		if (!TextUtils.isEmpty(initValue)) {
			currentValue = initValue.length() > maxLength ? initValue.substring(0, maxLength) : initValue;
			inputEdit.setText(currentValue);
			inputEdit.setSelection(currentValue.length());
		}
		flagMode = currentValue.length();
		updateCountText(String.valueOf(flagMode));
		inputEdit.addTextChangedListener(new LengthLimitTextWatcher(this));
		((Button) view.findViewById(ViewIds.btn_ok)).setOnClickListener(new EditConfirmClickListener(this));
	}

	private void initPickerViews(View view) {
		picker = (PickerView) view.findViewById(ViewIds.number_picker_1);
		if (isHeightOrWeight()) {
			boolean height = "change_height_flag".equals(flag);
			setTitle(view, height ? "身高(cm)" : "体重(斤)");
			int min = height ? MIN_HEIGHT : MIN_WEIGHT;
			int max = height ? MAX_HEIGHT : MAX_WEIGHT;
			displayValues = new String[max - min + 1];
			for (int i = 0; i < displayValues.length; i++) {
				displayValues[i] = String.valueOf(min + i);
				if (displayValues[i].equals(initValue)) {
					selectedIndex = i;
				}
			}
		} else {
			setTitle(view, titleOf(flag));
			List<IdNamePair> dict = optionsOf(flag);
			if (dict != null) {
				options = dict;
			}
			displayValues = new String[Math.max(1, options.size())];
			displayValues[0] = "";
			String selectedId = currentPair != null ? currentPair.getId() : initValue;
			for (int i = 0; i < options.size(); i++) {
				IdNamePair pair = options.get(i);
				displayValues[i] = pair.getName();
				if (selectedId != null && selectedId.equals(pair.getId())) {
					selectedIndex = i;
				}
			}
		}
		picker.setMinValue(0);
		picker.setMaxValue(displayValues.length - 1);
		picker.setDisplayedValues(displayValues);
		picker.setFocusable(true);
		picker.setFocusableInTouchMode(true);
		picker.setEditTextInput(false);
		picker.setValue(selectedIndex);
		picker.setOnValueChangedListener(new InfoPickerValueListener(this));

		View up = view.findViewById(ViewIds.num_up_1);
		View down = view.findViewById(ViewIds.num_down_1);
		if (up != null) {
			up.setOnClickListener(new ButtonOffClickListener(this));
		}
		if (down != null) {
			down.setOnClickListener(new ButtonOnClickListener(this));
		}
		((Button) view.findViewById(ViewIds.btn_ok)).setOnClickListener(new ConfirmClickListener(this));
	}

	/** 资料项对应的字典 */
	private static List<IdNamePair> optionsOf(String flag) {
		DictionaryCache dict = DictionaryCache.getInstance();
		if ("change_work_flag".equals(flag)) {
			return dict.getWorks();
		} else if ("change_income_flag".equals(flag) || "change_matcher_income_flag".equals(flag)) {
			return dict.getIncomes();
		} else if ("change_xl_flag".equals(flag) || "change_matcher_xl_flag".equals(flag)) {
			return dict.getEducations();
		} else if ("change_blood_flag".equals(flag)) {
			return dict.getBloodTypes();
		} else if ("change_charm_flag".equals(flag)) {
			return dict.getBodyTypes();
		} else if ("change_housing_situation_flag".equals(flag)) {
			return dict.getHouses();
		} else if ("change_other_love_flag".equals(flag)) {
			return dict.getDatingScopes();
		} else if ("change_sex_flag".equals(flag)) {
			return dict.getPremaritalSexes();
		} else if ("change_liverel_flag".equals(flag)) {
			return dict.getParentsLiveWith();
		} else if ("change_ch_flag".equals(flag)) {
			return dict.getChildStatuses();
		} else if ("change_love_opposite_flag".equals(flag)) {
			return dict.getLikeSexes();
		} else if ("change_marr_flag".equals(flag)) {
			return dict.getMarriages();
		}
		return null;
	}

	/** 资料项对应的标题 */
	private static String titleOf(String flag) {
		if ("change_work_flag".equals(flag)) {
			return "职业";
		} else if ("change_income_flag".equals(flag) || "change_matcher_income_flag".equals(flag)) {
			return "月收入";
		} else if ("change_xl_flag".equals(flag) || "change_matcher_xl_flag".equals(flag)) {
			return "学历";
		} else if ("change_blood_flag".equals(flag)) {
			return "血型";
		} else if ("change_charm_flag".equals(flag)) {
			return "魅力部位";
		} else if ("change_housing_situation_flag".equals(flag)) {
			return "住房情况";
		} else if ("change_other_love_flag".equals(flag)) {
			return "是否接受异地恋";
		} else if ("change_sex_flag".equals(flag)) {
			return "婚前性行为";
		} else if ("change_liverel_flag".equals(flag)) {
			return "愿意与父母同住";
		} else if ("change_ch_flag".equals(flag)) {
			return "是否想要小孩";
		} else if ("change_love_opposite_flag".equals(flag)) {
			return "喜欢的异性类型";
		} else if ("change_marr_flag".equals(flag)) {
			return "婚姻状况";
		}
		return "";
	}

	/** 显示输入框当前的字数 */
	void updateCountText(String count) {
		if (countText != null) {
			countText.setText(count + "/" + maxLength);
		}
	}

	public void setCallback(OnValueCompleteListener callback) {
		this.callback = callback;
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		try {
			if (!isAdded()) {
				super.show(fragmentManager, tag);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (!isAdded()) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.add(this, tag);
				ft.commitAllowingStateLoss();
			}
		}
	}

	// 关闭对话框，出现异常时改用父类的另一关闭方法
	@Override
	public void dismiss() {
		try {
			getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}
	}
}
