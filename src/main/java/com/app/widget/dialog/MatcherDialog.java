/*
 * Shows a frameless two-column range picker for either height (flag "change_height_range") or age
 * ("change_age_range"), built from the min, max and flag arguments set by newInstance. The first
 * column lists a no-limit entry followed by consecutive values, and the second column is built
 * from the first column's selected entry, so its numbers start one above a chosen minimum;
 * firstIndex and secondIndex hold the positions, preselected from the stored min and max strings.
 * The arrow buttons scroll the pickers, and OK reports flag plus both chosen strings to the
 * RangeCompleteCallback and dismisses.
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
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.profile.DictionaryCache;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.widget.pickerView.PickerView;

/**
 * desription： 匹配条件对话框
 */

public class MatcherDialog extends DialogFragment implements View.OnClickListener {
    private String flag;


    private PickerView provincePicker;
    private PickerView cityPicker;

    String[] firstOptions;
    String[] secondOptions;
    int firstIndex = 0;
    int secondIndex = 0;
    /**
     * Height entries are baseHeight + i, so index 1 is 150 and index 50 is 199.
     */
    private final int baseHeight = 149;
    /**
     * Age entries are baseAge + i, so index 1 is 18 and index 48 is 65.
     */
    private final int baseAge = 17;
    private RangeCompleteCallback listener;
    private String minValue;
    private String maxValue;

    public MatcherDialog()
    {
    }

    /**
     * Min and max are stored with putSerializable but read back with getString, which returns them
     * because the stored values are Strings.
     */
    public static MatcherDialog newInstance(String flag, String minValue,
											String maxValue) {
        MatcherDialog dialog = new MatcherDialog();
        Bundle args = new Bundle();
        args.putSerializable("min", minValue);
        args.putSerializable("max", maxValue);
        args.putString("flag", flag);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //背景样式
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
        // The returned instance is discarded.
        DictionaryCache.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Reads the arguments bundle, so the dialog is expected to be created through newInstance
        // rather than the plain constructor.
        flag = getArguments().getString("flag");

        View v = inflater.inflate(LayoutIds.change_home_dialog, container, false);
        setupViews(v);
        return v;
    }

    private void setupViews(View v)
    {
        TextView leftTitle = (TextView) v.findViewById(ViewIds.left_title);
        TextView rightTitle = (TextView) v.findViewById(ViewIds.right_title);
        TextView titleTV = (TextView) v.findViewById(ViewIds.age_dialog_title);

        minValue = getArguments().getString("min");
        maxValue = getArguments().getString("max");


        // The second list is built after the first because it reads firstOptions and the
        // firstIndex the first builder chose; only these two flags fill the option arrays.
        if ("change_height_range".equals(flag)) {
            leftTitle.setText("cm");
            rightTitle.setText("cm");

            titleTV.setText("身高");

            firstOptions = buildHeightOptions();
            secondOptions = buildCityHeightOptions();

        } else if ("change_age_range".equals(flag)) {
            leftTitle.setText("岁");
            rightTitle.setText("岁");
            titleTV.setText("年龄");

            firstOptions = buildAgeOptions();
            secondOptions = buildCityAgeOptions();
        }

        // 省选择器
        provincePicker = (PickerView) v.findViewById(ViewIds.number_picker_province);
        // The picker runs over positions 0 to length - 1 and displays the matching strings;
        // setValue(firstIndex) preselects the stored minimum.
        provincePicker.setMaxValue(firstOptions.length - 1);
        provincePicker.setMinValue(0);
        provincePicker.setDisplayedValues(firstOptions);
        provincePicker.setFocusable(true);
        provincePicker.setFocusableInTouchMode(true);
        provincePicker.setEditTextInput(false);
        provincePicker.setValue(firstIndex);
        ImageView up = (ImageView) v.findViewById(ViewIds.num_up_province);
        ImageView down = (ImageView) v.findViewById(ViewIds.num_down_province);
        up.setOnClickListener(this);
        down.setOnClickListener(this);

        provincePicker.setOnValueChangedListener(new MatcherAgeChangeListener(this));

        // The second column is configured only when a second list was built.
        if (secondOptions != null) {
            // 城市选择器
            cityPicker = (PickerView) v.findViewById(ViewIds.number_picker_city);
            setupCityPicker();
            ImageView upCity = (ImageView) v.findViewById(ViewIds.num_up_city);
            ImageView downCity = (ImageView) v.findViewById(ViewIds.num_down_city);
            upCity.setOnClickListener(this);
            downCity.setOnClickListener(this);
            cityPicker.setOnValueChangedListener(new MatcherValueChangeListener(this));
        }

        Button btn = (Button) v.findViewById(ViewIds.btn_ok);
        btn.setOnClickListener(this);
        v.setOnTouchListener(new MatcherOutsideTouchListener(this));
    }

    /**
     * Reapplies secondOptions to the second picker and does nothing when secondIndex is out of
     * range; any exception is printed, not rethrown. It reads secondOptions and secondIndex, so
     * both must be updated before it is called.
     */
    final void setupCityPicker()
    {
        try
        {
            if (secondOptions.length > secondIndex)
            {
                cityPicker.setMaxValue(secondOptions.length - 1);
                cityPicker.setMinValue(0);
                cityPicker.setDisplayedValues(secondOptions);
                cityPicker.setFocusable(true);
                cityPicker.setFocusableInTouchMode(true);
                cityPicker.setEditTextInput(false);
                cityPicker.setValue(secondIndex);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 获取第一个高度列表
     */
    private String[] buildHeightOptions()
    {
        // 51 entries: index 0 is the no-limit constant and 1..50 give 150..199, since baseHeight +
        // i is added as ints before the empty string turns the sum into text.
        String[] heightMinOptions = new String[51];
        if (!TextUtils.isEmpty(minValue)) {
            for (int i = 0; i < heightMinOptions.length; i++) {
                if (i == 0) {
                    heightMinOptions[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                } else {
                    heightMinOptions[i] = baseHeight + i + "";
                }

                // Matching is by string equality, so a stored min of "160" selects index 11; a
                // value not in the list leaves firstIndex at its previous value, initially 0.
                if (heightMinOptions[i].equals(minValue)) {
                    //这里与省市不一样，因为加入了不限这个选项
                    firstIndex = i;
                }
            }
        } else {
            for (int i = 0; i < heightMinOptions.length; i++) {
                if (i == 0) {
                    heightMinOptions[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                } else {
                    heightMinOptions[i] = baseHeight + i + "";
                }
            }
            // With no stored min, the no-limit entry is selected and also becomes minValue.
            firstIndex = 0;
            minValue = heightMinOptions[firstIndex];
        }


        return heightMinOptions;
    }

    /**
     * 获取第二个高度列表
     */
    private String[] buildCityHeightOptions()
    {
        String[] heightMaxOptions = null;
        if (firstIndex < firstOptions.length) {
            // With min "160" at index 11 this gives 51 - 11 = 40 entries: no-limit followed by
            // 161..199.
            int valueCount = firstOptions.length - firstIndex;
            if (valueCount > 0) {
                if (!TextUtils.isEmpty(maxValue) && firstIndex < firstOptions.length) {
                    String firstIndexValue = firstOptions[firstIndex];
                    heightMaxOptions = new String[valueCount];
                    for (int j = 0; j < heightMaxOptions.length; j++) {
                        if (j == 0) {
                            heightMaxOptions[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                        } else {
                            // When the minimum is the no-limit entry, the list counts up from
                            // baseHeight + 1 like the first list; otherwise it counts up from the
                            // chosen minimum plus one.
                            if (MatcherConditionActivity.CONDITION_NO_LIMIT.equals(firstIndexValue)) {
                                heightMaxOptions[j] = baseHeight + j + "";
                            } else {

                                heightMaxOptions[j] = (Integer.valueOf(firstIndexValue)) + j + "";
                            }

                        }
                        // A stored max not present in this list, such as one not above the chosen
                        // minimum, leaves secondIndex at its previous value.
                        if (heightMaxOptions[j].equals(maxValue)) {
                            //这里与省市不一样，因为加入了不限这个选项
                            secondIndex = j;
                        }
                    }

                } else {
                    if (firstIndex < firstOptions.length) {
                        String firstIndexValue = firstOptions[firstIndex];
                        heightMaxOptions = new String[valueCount];

                        for (int j = 0; j < heightMaxOptions.length; j++) {
                            if (j == 0) {
                                heightMaxOptions[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                            } else {
                                if (MatcherConditionActivity.CONDITION_NO_LIMIT.equals(firstIndexValue)) {
                                    heightMaxOptions[j] = baseHeight + j + "";
                                } else {

                                    heightMaxOptions[j] = (Integer.valueOf(firstIndexValue)) + j + "";
                                }
                            }

                        }


                        // Without a stored max, the no-limit entry is preselected.
                        secondIndex = 0;
                    }
                }
            }
        }
        return heightMaxOptions;
    }

    /**
     * 获取第一个年龄列表
     */
    private String[] buildAgeOptions()
    {
        // 49 entries: no-limit at index 0, then ages 18..65 from baseAge + i.
        String[] ageMinOptions = new String[49];

        if (!TextUtils.isEmpty(minValue)) {
            for (int i = 0; i < ageMinOptions.length; i++) {
                if (i == 0) {
                    ageMinOptions[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                } else {
                    ageMinOptions[i] = baseAge + i + "";
                }

                // For example a stored min of "25" matches at index 8, since 17 + 8 = 25.
                if (ageMinOptions[i].equals(minValue)) {
                    //这里与省市不一样，因为加入了不限这个选项
                    firstIndex = i;
                }
            }
        } else {
            for (int i = 0; i < ageMinOptions.length; i++) {
                if (i == 0) {
                    ageMinOptions[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                } else {
                    ageMinOptions[i] = baseAge + i + "";
                }
            }
            firstIndex = 0;
            minValue = ageMinOptions[firstIndex];
        }

        return ageMinOptions;
    }

    /**
     * 获取第二个年龄列表
     */
    private String[] buildCityAgeOptions()
    {
        String[] ageMaxOptions = null;
        if (firstIndex < firstOptions.length) {
            // With min "25" at index 8 this gives 49 - 8 = 41 entries: no-limit followed by
            // 26..65.
            int valueCount = firstOptions.length - firstIndex;

            if (valueCount > 0) {
                if (!TextUtils.isEmpty(maxValue) && firstIndex < firstOptions.length) {
                    String firstIndexValue = firstOptions[firstIndex];
                    ageMaxOptions = new String[valueCount];

                    for (int j = 0; j < ageMaxOptions.length; j++) {
                        if (j == 0) {
                            ageMaxOptions[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                        } else {
                            if (MatcherConditionActivity.CONDITION_NO_LIMIT.equals(firstIndexValue)) {
                                ageMaxOptions[j] = baseAge + j + "";
                            } else {
                                // Integer.valueOf is reached only when the selected entry is not
                                // the no-limit constant, so it parses one of the numeric strings
                                // built by buildAgeOptions.
                                ageMaxOptions[j] = (Integer.valueOf(firstIndexValue)) + j + "";
                            }


                        }
                        if (ageMaxOptions[j].equals(maxValue)) {
                            //这里与省市不一样，因为加入了不限这个选项
                            secondIndex = j;
                        }
                    }

                } else {
                    if (firstIndex < firstOptions.length) {
                        String firstIndexValue = firstOptions[firstIndex];
                        ageMaxOptions = new String[valueCount];

                        for (int j = 0; j < ageMaxOptions.length; j++) {
                            if (j == 0) {
                                ageMaxOptions[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                            } else {
                                if (MatcherConditionActivity.CONDITION_NO_LIMIT.equals(firstIndexValue)) {
                                    ageMaxOptions[j] = baseAge + j + "";
                                } else {

                                    ageMaxOptions[j] = (Integer.valueOf(firstIndexValue)) + j + "";
                                }
                            }

                        }

                        // Without a stored max, the no-limit entry is preselected.
                        secondIndex = 0;
                    }
                }
            }
        }

        return ageMaxOptions;
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void dismiss()
    {
        // Falls back to DialogFragment.dismiss when getDialog() is null or its dismiss throws.
        try
        {
            getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
        }
        catch (Exception e)
        {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
    }


    @Override
    public void show(FragmentManager manager, String tag)
    {

        // When super.show throws IllegalStateException because the state is already saved, the
        // fragment is added with commitAllowingStateLoss instead.
        try
        {
            super.show(manager, tag);
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * OK calls this listener directly, so it must be set before the user can confirm.
     */
    public void setListener(RangeCompleteCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // Up scrolls with false and down with true; the province checks form a separate if chain,
        // so a province click still runs the city and OK checks below, which match nothing.
        if (ViewIds.num_up_province == v.getId())
        {
            provincePicker.scroll(false);
        }
        else if (ViewIds.num_down_province == v.getId())
        {
            provincePicker.scroll(true);
        }
        if (ViewIds.num_up_city == v.getId())
        {
            cityPicker.scroll(false);
        }
        else if (ViewIds.num_down_city == v.getId())
        {
            cityPicker.scroll(true);
        }
        else if (ViewIds.btn_ok == v.getId())
        {
            // The bounds check keeps both lookups inside their arrays; dismiss runs whether or not
            // the listener was called.
            if (firstOptions != null && secondOptions != null && firstIndex < firstOptions.length && secondIndex < secondOptions.length)
            {
                listener.onComplete(flag, firstOptions[firstIndex], secondOptions[secondIndex]);
            }
            dismiss();
        }
    }


}
