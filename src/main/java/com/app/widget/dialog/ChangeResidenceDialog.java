/*
 * Region picker dialog that builds one of three wheel layouts, chosen by the "flag" argument. The
 * "change_home_range" flag gives province, city and district wheels. The "change_old_home_range"
 * flag gives province and city wheels for a hometown. The "change_matcher_home_range" flag gives a
 * single province list with a no-limit entry. Each setup method loads lists from DictionaryCache
 * and derives a name array and a start index per wheel, then configures the PickerView and wires
 * the arrow buttons, a value listener and a confirm listener. The index fields are written as a
 * side effect of the name builders, so a builder must run before its wheel's setValue.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.model.IdNamePair;
import com.app.profile.DictionaryCache;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.widget.pickerView.PickerView;

import java.util.ArrayList;

public class ChangeResidenceDialog extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Wheels for the three modes; only those of the active flag are assigned, and the rest stay
	 * null.
	 */
	private PickerView provincePicker, cityPicker, areaPicker,
			oldProvincePicker, oldCityPicker;

	/**
	 * Display arrays parallel to their lists: entry i is list.get(i).getName(), so a wheel
	 * position is also a list index. The package-private ones can be read and replaced by
	 * same-package listener classes constructed with this dialog.
	 */
	private String[] provinceNames;
	String[] cityNames;
	String[] areaNames;
	private String[] oldProvinceNames;
	String[] oldCityNames;

	DictionaryCache dataManager;
	ArrayList<IdNamePair> provinceList;// 省份列表
	ArrayList<IdNamePair> cityList;// 城市列表
	ArrayList<IdNamePair> areaList;// 区域列表
	ArrayList<IdNamePair> oldProvinceList;//祖籍
	ArrayList<IdNamePair> oldCityList;
	/**
	 * Start positions for the wheels. A name builder sets one to the last list entry matching the
	 * preset, resets it to 0 when no preset is given, and leaves it unchanged when a preset
	 * matches nothing.
	 */
	int provinceIndex = 0;
	int cityIndex = 0;
	int areaIndex = 0;
	int oldProvinceIndex = 0;
	int oldCityIndex = 0;
	/**
	 * State for the match-condition mode, whose list carries a no-limit entry with id "0" at
	 * position 0.
	 */
	private String[] matcherProvinceNames;
	private PickerView matcherProvincePicker;
	ArrayList<IdNamePair> matcherProvinceList;// 省份列表
	int matcherProvinceIndex = 0;
	/**
	 * Mode read from the arguments in onCreateView; onClick branches on it to decide which wheels
	 * the arrows drive.
	 */
	private String flag;
	/**
	 * 初始化方法（需要传递默认显示到选项）
	 */
	public static ChangeResidenceDialog newInstance(String flag,
			IdNamePair provinceId, IdNamePair cityId) {
		// Leaves "area" unset, so in the home-range layout the district wheel falls back to index
		// 0.
		ChangeResidenceDialog frag = new ChangeResidenceDialog();
		Bundle args = new Bundle();
		args.putSerializable("province", provinceId);
		args.putSerializable("city", cityId);
		args.putString("flag", flag);
		frag.setArguments(args);
		return frag;
	}

	public static ChangeResidenceDialog newInstance(String flag,
			IdNamePair provinceId, IdNamePair cityId, IdNamePair areaId) {
		ChangeResidenceDialog frag = new ChangeResidenceDialog();
		Bundle args = new Bundle();
		args.putSerializable("province", provinceId);
		args.putSerializable("city", cityId);
		// The preset district is later matched by name only, in getAreaNames.
		args.putSerializable("area", areaId);
		args.putString("flag", flag);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// dataManager is fetched here because every setup path reached from onCreateView reads
		// from it.
		setStyle(STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
		dataManager = DictionaryCache.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = null;
		flag = getArguments().getString("flag");
		// The flag selects both the layout and the setup path. A missing or unrecognized flag
		// inflates nothing and returns null.
		if ("change_home_range".equals(flag)) {
			v = inflater.inflate(LayoutIds.change_dialog_area, container, false);
			setupHomeRangePickers(v);

		} else if ("change_old_home_range".equals(flag)) {
			v = inflater.inflate(LayoutIds.change_home_dialog, container,
					false);
			setupOldHomeRangePickers(v);
		}else if("change_matcher_home_range".equals(flag)){
			v = inflater.inflate(LayoutIds.change_matcher_province, container, false);
			setupMatcherPickers(v);
		}
		if (v != null) {
			v.setOnTouchListener(new ResidenceOutsideTouchListener(this));
		}
		return v;
	}

	private void setupHomeRangePickers(View v) {
		final IdNamePair provincePair;
		IdNamePair cityPair;
		IdNamePair areaPair;
		if (getArguments().getSerializable("province") != null) {
			provincePair = (IdNamePair) (getArguments()
					.getSerializable("province"));
		} else {
			provincePair = null;
		}
		// get initial province city and area:
		if (getArguments().getSerializable("city") != null) {
			cityPair = (IdNamePair) (getArguments().getSerializable("city"));
		} else {
			cityPair = null;
		}
		// The names are built first so provinceIndex is fixed before the province wheel's setValue
		// further down.
		provinceList = dataManager.getAreas();
		provinceNames = getProvinceNames(provincePair);
		if (provincePair != null) {
			String provinceId = provincePair.getId();
			// A preset province id of "0" or empty is replaced by "1" only for loading cities; the
			// wheel position still comes from getProvinceNames.
			if (provinceId.equals("0")
					|| com.base.util.text.StringUtils.isEmpty(provinceId)) {
				provinceId = "1";
			}
			cityList = dataManager.getCities(provinceId);
			if (cityList != null) {
				// With no preset city, or a preset city id of "0", districts are loaded for the
				// first city in the list; otherwise they are loaded for the preset city's id.
				if (cityPair == null || cityPair.getId().equals("0"))
					areaList = dataManager.getDistricts(provinceId,
							cityList.get(0).getId());
				else
					areaList = dataManager.getDistricts(provinceId,
							cityPair.getId());

			}
		} else {
			// Without a preset, cities and districts come from the province at provinceIndex (0
			// after getProvinceNames) and its first city.
			if (provinceList.size() > provinceIndex) {
				cityList = dataManager.getCities(provinceList
						.get(provinceIndex).getId());
				if (cityList != null) {
					areaList = dataManager.getDistricts(provinceList
							.get(provinceIndex).getId(), cityList.get(0).getId());
				}
			}
		}

		provincePicker = (PickerView) v.findViewById(ViewIds.number_picker_province);
		// Range 0 to length-1 maps each wheel position straight to a list index.
		provincePicker.setMaxValue(provinceNames.length - 1);
		provincePicker.setMinValue(0);
		if (provinceNames != null)
			provincePicker.setDisplayedValues(provinceNames);
		provincePicker.setFocusable(true);
		provincePicker.setFocusableInTouchMode(true);
		provincePicker.setEditTextInput(false);

		provincePicker.setValue(provinceIndex);
		ImageView numUpProvince = (ImageView) v
				.findViewById(ViewIds.num_up_province);
		ImageView numDownProvince = (ImageView) v
				.findViewById(ViewIds.num_down_province);
		numUpProvince.setOnClickListener(this);
		numDownProvince.setOnClickListener(this);

		provincePicker.setOnValueChangedListener(new ProvincePickerListener(
				this));

		// The city and district wheels are set up only when their lists loaded, and so are their
		// arrow listeners. Because of this, onClick can never reach a null picker through those
		// arrows.
		if (cityList != null) {
			// Sets cityIndex as well as cityNames, both of which updateCityPicker reads next.
			cityNames = getCityNames(cityPair);
			cityPicker = (PickerView) v.findViewById(ViewIds.number_picker_city);
			updateCityPicker();
			ImageView numUpCity = (ImageView) v.findViewById(ViewIds.num_up_city);
			ImageView numDownCity = (ImageView) v
					.findViewById(ViewIds.num_down_city);
			numUpCity.setOnClickListener(this);
			numDownCity.setOnClickListener(this);

			cityPicker.setOnValueChangedListener(new CityPickerListener(this));
		}
		if (areaList != null) {
			if (getArguments().getSerializable("area") != null) {
				areaPair = (IdNamePair) (getArguments()
						.getSerializable("area"));
			} else {
				areaPair = null;
			}
			areaNames = getAreaNames(areaPair);
			areaPicker = (PickerView) v.findViewById(ViewIds.number_picker_area);
			updateAreaPicker();

			ImageView numUpArea = (ImageView) v
					.findViewById(ViewIds.num_up_area);
			ImageView numDownArea = (ImageView) v
					.findViewById(ViewIds.num_down_area);
			numUpArea.setOnClickListener(this);
			numDownArea.setOnClickListener(this);

			areaPicker
					.setOnValueChangedListener(new DistrictPickerListener(this));
		}

		Button ok = (Button) v.findViewById(ViewIds.btn_ok);
		ok.setOnClickListener(new ResidenceConfirmClickListener(this));
	}

	/**
	 * Copies district names in list order. When a preset is given, it sets areaIndex to the last
	 * entry whose name equals the preset's name; ids are not compared. Example: names [X, Y, Z]
	 * with preset name Y give areaIndex 1. Returns null when areaList is null.
	 */
	String[] getAreaNames(IdNamePair areaPair) {
		String[] areaNames = null;
		if (areaList != null) {
			areaNames = new String[areaList.size()];
			if (areaPair != null) {
				for (int i = 0; i < areaNames.length; i++) {
					if (areaList.get(i).getName().equals(areaPair.getName()))
						areaIndex = i;
					areaNames[i] = areaList.get(i).getName();
				}
			} else {
				for (int i = 0; i < areaNames.length; i++) {
					areaNames[i] = areaList.get(i).getName();
				}
				areaIndex = 0;
			}
		}
		return areaNames;
	}

	/**
	 * Same rules as getAreaNames, applied to cityList and cityIndex: match by name only, the last
	 * match wins, and no preset resets the index to 0.
	 */
	String[] getCityNames(IdNamePair cityPair) {
		String[] names = null;
		if (cityList != null) {
			names = new String[cityList.size()];
			if (cityPair != null) {
				for (int i = 0; i < names.length; i++) {
					if (cityList.get(i).getName().equals(cityPair.getName()))
						cityIndex = i;
					names[i] = cityList.get(i).getName();
				}
			} else {
				for (int i = 0; i < names.length; i++) {
					names[i] = cityList.get(i).getName();
				}
				cityIndex = 0;
			}
		}
		return names;
	}

	/**
	 * Reapplies areaNames and areaIndex to the district wheel; package-private so same-package
	 * listeners can call it after replacing the list. It does nothing when the index is past the
	 * end. Any exception, such as from a null array, is printed rather than thrown.
	 */
	void updateAreaPicker() {
		try{
		if (areaNames.length > areaIndex) {
			areaPicker.setMaxValue(areaNames.length - 1);
			areaPicker.setMinValue(0);
			if (areaNames != null)
				areaPicker.setDisplayedValues(areaNames);
			areaPicker.setFocusable(true);
			areaPicker.setFocusableInTouchMode(true);
			areaPicker.setEditTextInput(false);

			areaPicker.setValue(areaIndex);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Same guarded refresh as updateAreaPicker, for the city wheel with cityNames and cityIndex.
	 */
	void updateCityPicker() {
		try{
		if (cityNames.length > cityIndex) {
			cityPicker.setMaxValue(cityNames.length - 1);
			cityPicker.setMinValue(0);
			if (cityNames != null)
				cityPicker.setDisplayedValues(cityNames);
			cityPicker.setFocusable(true);
			cityPicker.setFocusableInTouchMode(true);
			cityPicker.setEditTextInput(false);

			cityPicker.setValue(cityIndex);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Matches the preset by name when it has one, otherwise by id, and then only if that id is
	 * non-empty; later matches overwrite earlier ones. Example: list [{1,A},{2,B}] with preset {id
	 * 2, empty name} gives provinceIndex 1. Preset {id 2, name A} gives 0, because the name wins.
	 */
	private String[] getProvinceNames(IdNamePair provincePair) {
		String[] names = null;
		if (provinceList != null) {
			names = new String[provinceList.size()];
			if (provincePair != null) {
				for (int i = 0; i < names.length; i++) {
					if (com.base.util.text.StringUtils.isEmpty(provincePair
							.getName())) {
						if (!com.base.util.text.StringUtils.isEmpty(provincePair
								.getId()))
							if ((provinceList.get(i)).getId().equals(
									provincePair.getId()))
								provinceIndex = i;
					} else {

						if ((provinceList.get(i)).getName().equals(
								provincePair.getName()))
							provinceIndex = i;

					}
					names[i] = (provinceList.get(i)).getName();
				}
			} else {
				for (int i = 0; i < names.length; i++) {
					names[i] = (provinceList.get(i)).getName();
				}
				provinceIndex = 0;
			}
		}
		return names;
	}

	// 祖籍

	private void setupOldHomeRangePickers(View v) {
		final IdNamePair provincePair;
		IdNamePair cityPair;
		if (getArguments().getSerializable("province") != null) {
			provincePair = (IdNamePair) (getArguments()
					.getSerializable("province"));
		} else {
			provincePair = null;
		}
		
		// Same order as the home-range setup: the names, and with them oldProvinceIndex, are built
		// before the wheel is configured.
		oldProvinceList = dataManager.getAreas();
		oldProvinceNames = getOldProvinceNames(provincePair);
		if (provincePair != null) {
			String provinceId = provincePair.getId();
			// Only "0" is replaced by "1" here; an empty id goes to getCities as is.
			if (provinceId.equals("0")) {
				provinceId = "1";
			}

			oldCityList = dataManager.getCities(provinceId);
		} else {
			// Without a preset, cities come from the province at oldProvinceIndex, which
			// getOldProvinceNames has just reset to 0.
			if (oldProvinceList.size() > oldProvinceIndex) {
				oldCityList = dataManager.getCities(oldProvinceList
						.get(oldProvinceIndex).getId());
			}
		}

		oldProvincePicker = (PickerView) v
				.findViewById(ViewIds.number_picker_province);
		oldProvincePicker.setMaxValue(oldProvinceNames.length - 1);
		oldProvincePicker.setMinValue(0);
		if (oldProvinceNames != null)
			oldProvincePicker.setDisplayedValues(oldProvinceNames);
		oldProvincePicker.setFocusable(true);
		oldProvincePicker.setFocusableInTouchMode(true);
		oldProvincePicker.setEditTextInput(false);
		oldProvincePicker.setValue(oldProvinceIndex);
		ImageView numUpProvince = (ImageView) v
				.findViewById(ViewIds.num_up_province);
		ImageView numDownProvince = (ImageView) v
				.findViewById(ViewIds.num_down_province);
		numUpProvince.setOnClickListener(this);
		numDownProvince.setOnClickListener(this);

		oldProvincePicker
				.setOnValueChangedListener(new HometownProvincePickerListener(
						this));

		if (oldCityList != null) {
			// The preset city is read only when cities loaded; this mode has no district wheel.
			if (getArguments().getSerializable("city") != null) {
				cityPair = (IdNamePair) (getArguments()
						.getSerializable("city"));
			} else {
				cityPair = null;
			}
			oldCityNames = getOldCityNames(cityPair);
			oldCityPicker = (PickerView) v
					.findViewById(ViewIds.number_picker_city);
			updateOldCityPicker();
			ImageView numUpCity = (ImageView) v.findViewById(ViewIds.num_up_city);
			ImageView numDownCity = (ImageView) v
					.findViewById(ViewIds.num_down_city);
			numUpCity.setOnClickListener(this);
			numDownCity.setOnClickListener(this);

			oldCityPicker
					.setOnValueChangedListener(new HometownDistrictPickerListener(
							this));
		}

		Button ok = (Button) v.findViewById(ViewIds.btn_ok);
		ok.setOnClickListener(new HometownConfirmClickListener(this));
	}

	/**
	 * Same guarded refresh as updateCityPicker, for the hometown city wheel with oldCityNames and
	 * oldCityIndex.
	 */
	void updateOldCityPicker() {
		try{
		if (oldCityNames.length > oldCityIndex) {
			oldCityPicker.setMaxValue(oldCityNames.length - 1);
			oldCityPicker.setMinValue(0);
			if (oldCityNames != null)
				oldCityPicker.setDisplayedValues(oldCityNames);
			oldCityPicker.setFocusable(true);
			oldCityPicker.setFocusableInTouchMode(true);
			oldCityPicker.setEditTextInput(false);
			oldCityPicker.setValue(oldCityIndex);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Like getProvinceNames, except that an id-only preset of "0" is matched as "1", mirroring the
	 * city lookup in setupOldHomeRangePickers.
	 */
	private String[] getOldProvinceNames(IdNamePair provincePair) {
		String[] names = null;
		if (oldProvinceList != null) {
			names = new String[oldProvinceList.size()];
			if (provincePair != null) {
				for (int i = 0; i < names.length; i++) {
					if (com.base.util.text.StringUtils.isEmpty(provincePair
							.getName())) {
						if (!com.base.util.text.StringUtils.isEmpty(provincePair
								.getId())) {
							String provinceId = provincePair.getId();
							if (provinceId.equals("0"))
								provinceId = "1";
							if (oldProvinceList
									.get(i).getId()
									.equals(provinceId))
								oldProvinceIndex = i;
						}
					} else {
						if (oldProvinceList
								.get(i).getName()
								.equals(provincePair.getName()))
							oldProvinceIndex = i;
					}
					names[i] = (oldProvinceList.get(i))
							.getName();
				}
			} else {
				for (int i = 0; i < names.length; i++) {
					names[i] = (oldProvinceList.get(i))
							.getName();
				}
				oldProvinceIndex = 0;
			}
		}
		return names;
	}

	/**
	 * Matches by name, or by id when the preset's name is empty (getCityNames compares names
	 * only); the last match wins.
	 */
	String[] getOldCityNames(IdNamePair cityPair) {
		String[] names = null;
		if (oldCityList != null) {
			names = new String[oldCityList.size()];
			if (cityPair != null) {
				for (int i = 0; i < names.length; i++) {
					if (com.base.util.text.StringUtils.isEmpty(cityPair
							.getName())) {
						if (!com.base.util.text.StringUtils.isEmpty(cityPair
								.getId())) {
							if (oldCityList
									.get(i).getId()
									.equals(cityPair.getId()))
								oldCityIndex = i;
						}
					} else {
						if (oldCityList
								.get(i).getName()
								.equals(cityPair.getName()))
							oldCityIndex = i;
					}
					names[i] = oldCityList.get(i).getName();
				}
			} else {
				for (int i = 0; i < names.length; i++) {
					names[i] = oldCityList.get(i).getName();
				}
				oldCityIndex = 0;
			}
		}
		return names;
	}

	/**
	 * 地区
	 */
	private void setupMatcherPickers(View v) {
		IdNamePair provinceId;
		if(getArguments().getSerializable("province") != null){
			provinceId = (IdNamePair) (getArguments().getSerializable("province"));
		}else{
			provinceId = null;
		}
		// Created once and then appended to with the loaded areas.
		if (matcherProvinceList == null) {
			matcherProvinceList = new ArrayList<IdNamePair>();
		}
		matcherProvinceList.addAll(dataManager.getAreas());
		// Inserts a no-limit entry with id "0" at position 0 unless the first area already has
		// that id; an empty area list gets no entry. Example: areas [{1,A},{2,B}] become [{0,no
		// limit},{1,A},{2,B}], so a preset named B selects index 2.
		if (matcherProvinceList != null && matcherProvinceList.size() > 0) {
			String provinceId2 = matcherProvinceList.get(0).getId();
			if (!"0".equals(provinceId2)) {
				IdNamePair unlimited = new IdNamePair();
				unlimited.setId("0");
				unlimited.setName(MatcherConditionActivity.CONDITION_NO_LIMIT);
				matcherProvinceList.add(0, unlimited);
			}
		}
		matcherProvinceNames = getMatcherProvinceNames(provinceId);
		matcherProvincePicker = (PickerView) v
				.findViewById(ViewIds.number_picker_province);
		matcherProvincePicker.setMaxValue(matcherProvinceNames.length - 1);
		matcherProvincePicker.setMinValue(0);
		if (matcherProvinceNames != null)
			matcherProvincePicker.setDisplayedValues(matcherProvinceNames);
		matcherProvincePicker.setFocusable(true);
		matcherProvincePicker.setFocusableInTouchMode(true);
		matcherProvincePicker.setEditTextInput(false);
		matcherProvincePicker.setValue(matcherProvinceIndex);
		
		ImageView numUpProvince = (ImageView) v
				.findViewById(ViewIds.num_up_province);
		ImageView numDownProvince = (ImageView) v
				.findViewById(ViewIds.num_down_province);
		numUpProvince.setOnClickListener(this);
		numDownProvince.setOnClickListener(this);

		matcherProvincePicker
				.setOnValueChangedListener(new ChangeResidenceValueListener(this));

		Button ok = (Button) v.findViewById(ViewIds.btn_ok);
		ok.setOnClickListener(new SingleItemConfirmClickListener(this));
	}

	/**
	 * Same name-then-id matching as getProvinceNames, over the list that already holds the
	 * no-limit entry, so an id-only preset of "0" selects position 0.
	 */
	private String[] getMatcherProvinceNames(IdNamePair provinceId) {
		String[] names = null;
		if (matcherProvinceList != null) {
			names = new String[matcherProvinceList.size()];
			if (provinceId != null) {
				for (int i = 0; i < names.length; i++) {
					if (com.base.util.text.StringUtils.isEmpty(provinceId.getName())) {
						if (!com.base.util.text.StringUtils.isEmpty(provinceId.getId()))
							if ((matcherProvinceList.get(i)).getId().equals(
									provinceId.getId()))
								matcherProvinceIndex = i;
					} else {

						if ((matcherProvinceList.get(i)).getName().equals(
								provinceId.getName()))
							matcherProvinceIndex = i;

					}
					names[i] = (matcherProvinceList.get(i)).getName();
				}
			} else {
				for (int i = 0; i < names.length; i++) {
					names[i] = (matcherProvinceList.get(i)).getName();
				}
				matcherProvinceIndex = 0;
			}
		}
		return names;
	}

	@Override
	public void onSaveInstanceState(Bundle args) {
		// Adds nothing to the saved state; a re-created dialog rebuilds its wheels from the
		// arguments, so the start positions come from the presets again.
		super.onSaveInstanceState(args);
	}

	@Override
	public void dismiss() {
		try{
		getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
		}catch(Exception e){
			// Reached when getDialog() returns null or its dismiss throws; the base
			// DialogFragment.dismiss() then runs instead.
			e.printStackTrace();
			super.dismiss();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		try {
			// The base show commits normally, and that commit throws IllegalStateException once
			// the host has saved its state. The fallback adds this fragment under the same tag
			// with commitAllowingStateLoss, so the dialog still appears, but the transaction can
			// be lost if the activity state is later restored.
			super.show(fragmentManager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(ChangeResidenceDialog.this, tag);
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Completion callback set through setListener and null until then; package-private, so
	 * same-package classes holding this dialog can read it.
	 */
	CompleteCallback listener;

	public void setListener(CompleteCallback completeListener) {
		this.listener = completeListener;
	}

	@Override
	public void onClick(View v) {
		// Up arrows scroll with false and down arrows with true. The flag picks which wheels
		// respond, and ids with no wheel in the current mode do nothing.
		if ("change_matcher_home_range".equals(flag)) {
			if (ViewIds.num_up_province == v.getId()) {
				matcherProvincePicker.scroll(false);
			} else if (ViewIds.num_down_province == v.getId()) {
				matcherProvincePicker.scroll(true);
			}
		} else if ("change_home_range".equals(flag)) {
			if (ViewIds.num_up_province == v.getId()) {
				provincePicker.scroll(false);
			} else if (ViewIds.num_down_province == v.getId()) {
				provincePicker.scroll(true);
			} else if (ViewIds.num_up_city == v.getId()) {
				cityPicker.scroll(false);
			} else if (ViewIds.num_down_city == v.getId()) {
				cityPicker.scroll(true);
			} else if (ViewIds.num_up_area == v.getId()) {
				areaPicker.scroll(false);
			} else if (ViewIds.num_down_area == v.getId()) {
				areaPicker.scroll(true);
			}
		} else if ("change_old_home_range".equals(flag)) {
			if (ViewIds.num_up_province == v.getId()) {
				oldProvincePicker.scroll(false);
			} else if (ViewIds.num_down_province == v.getId()) {
				oldProvincePicker.scroll(true);
			} else if (ViewIds.num_up_city == v.getId()) {
				oldCityPicker.scroll(false);
			} else if (ViewIds.num_down_city == v.getId()) {
				oldCityPicker.scroll(true);
			}
		}
	}
}
