/*
 * Dialog fragment for picking a birth date with three PickerViews: 48 years counting down from
 * 1997, months 01-12 and days 01-31. A "year-month-day" string given to newInstance preselects
 * matching entries; otherwise indexes 36, 8 and 8 apply. Arrow buttons scroll each picker. OK
 * passes the selected strings to the listener from setListener, then dismisses.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.widget.pickerView.PickerView;
import com.base.util.text.StringUtils;

public class BirthdayDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Stores the text under "itemText" for initPickers; null or text without '-' yields the
	 * default selections.
	 */
	public static BirthdayDialog newInstance(String text) {
		BirthdayDialog dialog = new BirthdayDialog();
		Bundle args = new Bundle();
		args.putString("itemText", text);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * Must be set through setListener before OK is clicked, because onClick calls it directly.
	 */
	private OnStringsSelectedListener listener;

	private PickerView yearPicker;
	private PickerView monthPicker;
	private PickerView dayPicker;

	String[] years;
	String[] months;
	String[] days;

	String selectedYear = "";
	/**
	 * Default index 36 selects 1997 - 36 = 1961; buildYears overwrites it when the passed year
	 * matches an entry.
	 */
	private int yearIndex =  36;
	String selectedMonth = "";
	/**
	 * Index 8 is "09" in both the month and day lists; these defaults stand when no passed value
	 * matches.
	 */
	private int monthIndex = 8;
	String selectedDay = "";
	private int dayIndex = 8;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(2, StyleIds2.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.birthday_dialog, container, false);
		initPickers(view);
		view.setOnTouchListener(new BirthdayDialogTouchListener(this));
		return view;
	}

	private void initPickers(View view) {
		String itemText = getArguments().getString("itemText");
		// The string is used only if it contains '-' and splits into exactly three parts, e.g.
		// "1985-03-07". Each part must equal an entry exactly, so "3" matches no month, because
		// months are zero-padded.
		if (!TextUtils.isEmpty(itemText) && itemText.contains("-")) {
			String age[] = itemText.split("-");
			if (age.length == 3) {
				// The builders record matching indexes as a side effect, so they must run before
				// the reads of yearIndex, monthIndex and dayIndex below.
				years = buildYears(age[0]);
				months = buildMonths(age[1]);
				days = buildDays(age[2]);
			} else {
				years = buildYears("");
				months = buildMonths("");
				days = buildDays("");
			}
		} else {
			years = buildYears("");
			months = buildMonths("");
			days = buildDays("");
		}
		// With fixed sizes of 48, 12 and 31, every default index passes these bounds checks.
		if (years.length > yearIndex) {
			selectedYear = years[yearIndex];
		}
		
		if (months.length > monthIndex) {
			selectedMonth = months[monthIndex];
		}
		
		if (days.length > dayIndex) {
			selectedDay = days[dayIndex];
		}
		
		yearPicker = (PickerView) view.findViewById(ViewIds.number_picker_year);
		yearPicker.setMaxValue(years.length - 1);
		yearPicker.setMinValue(0);
		yearPicker.setDisplayedValues(years);
		yearPicker.setFocusable(true);
		yearPicker.setFocusableInTouchMode(true);
		yearPicker.setEditTextInput(false);

		ImageView num_up_year = (ImageView) view.findViewById(ViewIds.num_up_year);
		ImageView num_down_year = (ImageView) view.findViewById(ViewIds.num_down_year);
		
		((Button)view.findViewById(ViewIds.btn_ok)).setOnClickListener(this);
		num_up_year.setOnClickListener(this);
		num_down_year.setOnClickListener(this);
		
		yearPicker.setOnValueChangedListener(new BirthdayPickerChangeListener(this));
		
		monthPicker = (PickerView) view.findViewById(ViewIds.number_picker_month);
		monthPicker.setMaxValue(months.length - 1);
		monthPicker.setMinValue(0);
		monthPicker.setDisplayedValues(months);
		monthPicker.setFocusable(true);
		monthPicker.setFocusableInTouchMode(true);
		monthPicker.setEditTextInput(false);

		ImageView num_up_month = (ImageView) view.findViewById(ViewIds.num_up_month);
		ImageView num_down_month = (ImageView) view.findViewById(ViewIds.num_down_month);

		num_up_month.setOnClickListener(this);
		num_down_month.setOnClickListener(this);
		
		monthPicker.setOnValueChangedListener(new BirthdayDialogFirstPickerListener(this));

		dayPicker = (PickerView) view.findViewById(ViewIds.number_picker_day);
		dayPicker.setMaxValue(days.length - 1);
		dayPicker.setMinValue(0);
		dayPicker.setDisplayedValues(days);
		dayPicker.setFocusable(true);
		dayPicker.setFocusableInTouchMode(true);
		dayPicker.setEditTextInput(false);

		ImageView num_up_day = (ImageView) view.findViewById(ViewIds.num_up_day);
		ImageView num_down_day = (ImageView) view.findViewById(ViewIds.num_down_day);

		num_up_day.setOnClickListener(this);
		num_down_day.setOnClickListener(this);
		
		dayPicker.setOnValueChangedListener(new BirthdayDialogSecondPickerListener(this));

		// Runs last, after each picker has its range and displayed values, so setValue lands
		// inside the range.
		restoreSelection();
	}

	/**
	 * Index i holds year 1997 - i, down to 1950; a match such as "1985" at index 12 updates
	 * yearIndex.
	 */
	private String[] buildYears(String selecteYear) {
		String [] value = new String[48];
		int a = 1997;
		for (int i = 0; i < value.length; i++) {
			value[i] = String.valueOf(a--);
			if(!TextUtils.isEmpty(selecteYear) && value[i].equals(selecteYear)){
				yearIndex = i;
			}
		}
		return value;
	}

	/**
	 * Values are zero-padded to two digits: index 0 is "01", index 8 is "09" and index 9 is "10".
	 * A match sets monthIndex.
	 */
	private String[] buildMonths(String selecteMonth) {
		String [] value = new String[12];
		int a = 1;
		for (int i = 0; i < value.length; i++) {
			if(i<9){
				value[i] = "0"+(a++);
			}else{
				value[i] = String.valueOf(a++);
			}
			if(!TextUtils.isEmpty(selecteMonth) && value[i].equals(selecteMonth)){
				monthIndex = i;
			}
		}
		return value;
	}

	/**
	 * Always builds 31 days, whatever the month. Index i holds day i + 1, zero-padded below 10,
	 * and a match sets dayIndex.
	 */
	private String[] buildDays(String selecteDay) {
		String [] value = new String[31];
		int a = 1;
		for (int i = 0; i < value.length; i++) {
			if(i<9){
				value[i] = "0"+(a++);
			}else{
				value[i] = String.valueOf(a++);
			}
			if(!TextUtils.isEmpty(selecteDay) && value[i].equals(selecteDay)){
				dayIndex = i;
			}
		}
		return value;
	}

	/**
	 * Moves a picker to its stored index only if its selected string was filled. A failing
	 * setValue is only logged.
	 */
	private void restoreSelection() {
		if (!StringUtils.isEmpty(selectedYear)) {
			try {
			yearPicker.setValue(yearIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!StringUtils.isEmpty(selectedMonth)) {
			try {
			monthPicker.setValue(monthIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!StringUtils.isEmpty(selectedDay)) {
			try {
			dayPicker.setValue(dayIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	

	/** fragment在状态恢复时,针对IllegalStateException：Can not perform this **/
	@Override
	public void dismiss() {
		try {
			getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			super.show(manager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// Unlike the version in AboutWeDialog, an exception from this commit is not caught.
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			ft.commitAllowingStateLoss();
		}
	}

	public void setListener(OnStringsSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Up arrows call scroll(false) and down arrows call scroll(true). Each group is checked
		// separately, but OK is reached only when the click is neither day arrow.
		if (ViewIds.num_up_year == v.getId()) {
			yearPicker.scroll(false);
		} else if (ViewIds.num_down_year == v.getId()) {
			yearPicker.scroll(true);
		}

		if (ViewIds.num_up_month == v.getId()) {
			monthPicker.scroll(false);
		} else if (ViewIds.num_down_month == v.getId()) {
			monthPicker.scroll(true);
		}

		if (ViewIds.num_up_day == v.getId()) {
			dayPicker.scroll(false);
		} else if (ViewIds.num_down_day == v.getId()) {
			dayPicker.scroll(true);
		}else if(ViewIds.btn_ok == v.getId()){
			// With the default indexes, this passes "1961", "09" and "09".
			listener.onComplete(selectedYear, selectedMonth, selectedDay);
			dismiss();
		}
	}
}
