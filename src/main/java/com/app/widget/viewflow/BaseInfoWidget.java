/*
 * Shows eight labelled profile rows in a vertical list and fills their values from a User. Rows
 * are addressed by fixed position: 0 nickname, 1 birthday, 2 age, 3 constellation, 4 residence, 5
 * height, 6 weight, 7 blood type. setUserInfo and setBirthday write through setItemValue, and
 * isComplete then checks for leftover please_write placeholders.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.model.Area;
import com.app.model.User;
import com.app.profile.DictionaryCache;
import com.base.util.text.StringUtils;

import java.util.List;

public class BaseInfoWidget extends LinearLayout {

	OnItemClickListener itemClickListener;
	private Context context;
	/**
	 * Returns false as soon as any of the first eight rows shows exactly the please_write text,
	 * which setUserInfo leaves in unresolved fields.
	 */
	public boolean isComplete(){
		String notComplete = context.getString(StringResourceIds.please_write);
    	boolean isComplete = true;
    	for(int i=0;i<8;i++){
    		String value =((InfoItemHolder) this.getChildAt(i).getTag()).getValueView().getText().toString();
    		if(notComplete.equals(value)){
    			isComplete = false;
    			break;
    		}
    	}
		return isComplete;
	}
	public BaseInfoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initItems();
	}

	public BaseInfoWidget(Context context) {
		super(context);
		this.context = context;
		initItems();
	}
	private void initItems() {
		this.setOrientation(LinearLayout.VERTICAL);
		String[]keys={"昵称", "生日","年龄","星座","居住地","身高","体重","血型"};
		for(int i = 0;i < keys.length;i++){
			InfoItemHolder holder = new InfoItemHolder(context);
			View view = holder.getView();
			holder.setKey(keys[i]);
			// Rows 2 and 3 are derived from the birthday, so they get grey text and a transparent
			// drawable in place of the arrow.
			if(i==2||i==3){
				TextView vales = holder.getValueView();
				vales.setTextColor(Color.parseColor("#BBBBBB"));
				vales.setCompoundDrawablesWithIntrinsicBounds(null, null, new ColorDrawable(Color.TRANSPARENT), null);//将年龄和星座去掉箭头
			}
            // 最后一项不显示底线
			if(i == keys.length-1){
				view.findViewById(ViewIds.base_info_view_bottom_line).setVisibility(View.GONE);
			}else {
				view.findViewById(ViewIds.base_info_view_bottom_line).setVisibility(View.VISIBLE);
			}
		    this.addView(view, i);
			view.setOnClickListener(new ItemClickHandler(this,holder,i));
		}

	}

	/**
	 * An out-of-range pos makes getChildAt return null; that exception, like any other, is only
	 * printed.
	 */
	public void setItemValue(String value,int pos){
		try {
			InfoItemHolder holder = (InfoItemHolder)this.getChildAt(pos).getTag();
			holder.setValue(value);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * An empty birthday changes nothing; otherwise row 1 takes it and rows 2 and 3 take the age
	 * and constellation computed from it.
	 */
	public void setBirthday(String birthday) {
		if(!StringUtils.isEmpty(birthday)){
			setItemValue(birthday, 1);
			try {
				String age = ToastUtil.getAge(birthday);
				setItemValue(age,2);
				String constellation = ToastUtil.getConstellation(birthday);
				setItemValue(constellation,3);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	public void setUserInfo(User user){
		if(null == user){
			return;
		}
		// Every slot starts as the placeholder, so unresolved fields keep it and isComplete
		// detects them.
		String values[] = new String[8];
		String value = null;
		String notComplete = context.getString(StringResourceIds.please_write);
		for(int i=0;i<values.length;i++)
			values[i] = notComplete;
		DictionaryCache dictionaryCache = DictionaryCache.getInstance(context);
		// A non-empty name state wins over the nickname and gets a fixed suffix.
		if(!StringUtils.isEmpty(user.getNameState())){
			value = user.getNameState()+"(审核中)";
			values[0] = value;
		}else{
			if(!TextUtils.isEmpty(user.getNickName())){
				values[0] = user.getNickName();
			}
		}

		// 生日
		String birthday = user.getBirthday();
		// Without a birthday, age 0 counts as unset (25 shows as 25 plus the unit), and the
		// constellation is resolved from the dictionary by id.
		if (StringUtils.isEmpty(birthday)) {

			int age = user.getAge();
			if (0 != age)
				value = String.valueOf(age) + "岁";
			else
				value = notComplete;
			values[2] = value;

			value = dictionaryCache.resolveName((List)dictionaryCache.getConstellations(), (Object)user.getConstellation());
			if (!StringUtils.isEmpty(value)) {
				value = ToastUtil.getConstellation(value);
			} else {
				value = notComplete;
			}
			values[3] = value;
		} else {
			// If a computation throws, row 1 already holds the birthday and the rest keep the
			// placeholder.
			try {
				value = birthday;
				values[1] = value;
				String age = ToastUtil.getAge(birthday);
				values[2] = age;
				String constellation = ToastUtil.getConstellation(birthday);
				values[3] = constellation;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//居住地
		Area area = user.getArea();
		// Joins the non-empty parts with no separator: province A, no city and area C gives AC.
		if(null != area){
			value = "";
			if (!StringUtils.isEmpty(area.getProvinceName()))
				value = area.getProvinceName();
			if (!StringUtils.isEmpty(area.getCityName()))
				value += area.getCityName();
			if (!StringUtils.isEmpty(area.getAreaName()))
				value += area.getAreaName();
			if (!StringUtils.isEmpty(value))
				values[4] = value;
		}

		//身高
		if (StringUtils.isEmpty(user.getHeight())) {
			value = notComplete;
		} else {
			value = user.getHeight() + "cm";

		}
		// A height of "0" would give "0cm"; this check keeps the placeholder instead, and weight
		// follows the same rule.
		if(!"0".equals(user.getHeight()) && !StringUtils.isEmpty(value))
			values[5] = value;
		if (StringUtils.isEmpty(user.getWeight())) {
			value = notComplete;
		} else {
			value = user.getWeight() + "斤";
		}
		if(!"0".equals(user.getWeight()) && !StringUtils.isEmpty(value))
			values[6] = value;

		//血型
		int bloodType = user.getBloodType();
		// No dictionary match for the blood type leaves row 7 at the placeholder.
		value = dictionaryCache.lookupName(dictionaryCache.getBloodTypes(), bloodType +"");
		if (!StringUtils.isEmpty(value)) {
			setItemValue(value,7);
			values[7] = value;
		}

		for(int i=0;i<values.length;i++)
			setItemValue(values[i], i);
	}
	public void setOnItemClickListener(OnItemClickListener doOnClickListener){
		this.itemClickListener = doOnClickListener;
	}

	


}
