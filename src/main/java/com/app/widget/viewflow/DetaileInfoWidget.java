/*
 * Shows twelve labelled detail rows and fills them from a User, mostly by turning stored codes
 * into display names through DictionaryCache.lookupName. Rows are addressed by the index they were
 * added at in initItems, so the keys, the values array and isComplete all assume the same
 * twelve-row order. A field that resolves to an empty string is shown as the please_write
 * placeholder, and isComplete reports false while any row still shows it.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.model.Area;
import com.app.model.User;
import com.app.profile.DictionaryCache;

public class DetaileInfoWidget extends LinearLayout {
	private Context context;
	/**
	 * Stored by setOnItemClickListener; it is not read within this class.
	 */
	OnItemClickListener itemClickListener;
	
    public DetaileInfoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initItems();
	}

	public DetaileInfoWidget(Context context) {
		super(context);
		this.context = context;
		initItems();
	}
    
    /**
     * Assumes twelve rows exist; returns false at the first row whose text equals the placeholder.
     */
    public boolean isComplete(){
    	String notComplete = context.getString(StringResourceIds.please_write);
    	boolean isComplete = true;
    	for(int i=0;i<12;i++){
    		String value =((InfoItemHolder) this.getChildAt(i).getTag()).getValueView().getText().toString();
    		if(notComplete.equals(value)){
    			isComplete = false;
    			break;
    		}
    	}
    	return isComplete;
    }


	private void initItems() {
		this.setOrientation(LinearLayout.VERTICAL);
		// Rows are built in key order, and each holder's view is added at index i, the position
		// that setItemValue and isComplete use.
		String[] keys={"籍贯", "学历", "职业","收入","魅力部位","婚姻状况","住房情况","接受异地恋","喜欢的异性","接受亲密行为","和父母同住","是否要小孩"};
		for(int i = 0;i < keys.length;i++){
			InfoItemHolder holder = new InfoItemHolder(context);
			View view = holder.getView();
			holder.setKey(keys[i]);
			// Only the last row hides its bottom divider.
			if(i==keys.length-1){
				view.findViewById(ViewIds.base_info_view_bottom_line).setVisibility(View.GONE);
			}else {
				view.findViewById(ViewIds.base_info_view_bottom_line).setVisibility(View.VISIBLE);
			}
		    this.addView(view, i);
			// Each row's listener carries this widget, its holder and its index.
			view.setOnClickListener(new DetailItemClickListener(this,holder,i));
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
			this.itemClickListener = onItemClickListener;
	}

	public void setUserInfo(User user){
		// A null user returns before any row is written, so the rows keep their earlier text.
		String notComplete = context.getString(StringResourceIds.please_write);
		String values[] = new String[12];

		if(null == user){
			return;
		}

		DictionaryCache dictionaryCache = DictionaryCache.getInstance(context);
		
		String area = "";
		// 籍贯
		Area nativePlace = user.getNativePlace();
		if(null != nativePlace){
			if(!TextUtils.isEmpty(nativePlace.getProvinceName()))
				area = nativePlace.getProvinceName();
			if(!TextUtils.isEmpty(nativePlace.getCityName()))
				area += nativePlace.getCityName();
			if(!TextUtils.isEmpty(nativePlace.getAreaName()))
				area += nativePlace.getAreaName();
		}
		// Falls back to the placeholder both when there is no native place and when all three name
		// parts are empty; otherwise the parts are joined with no separator, e.g. province A plus
		// city B gives AB.
		area = null != nativePlace ? (!TextUtils.isEmpty(area) ? area : notComplete) : notComplete;
		values[0] = area;

		//学历
		String diploma = user.getDiploma();
		// The stored code is mapped to a display name through the education list; an empty result
		// becomes the placeholder, and each field below repeats this with its own list.
		diploma = dictionaryCache.lookupName(dictionaryCache.getEducations(), diploma);
		diploma = TextUtils.isEmpty(diploma) ? notComplete : diploma ;
		values[1] = diploma;


		//职业
		String work = user.getWork();
		work = dictionaryCache.lookupName(dictionaryCache.getWorks(), work);
		work = TextUtils.isEmpty(work) ? notComplete : work;
		values[2] = work;
		
		
		//收入
		String income = dictionaryCache.lookupName(dictionaryCache.getIncomes(), user.getIncome());
		income = TextUtils.isEmpty(income) ? notComplete : income;
		values[3] = income;

		//魅力部位
		String charm = dictionaryCache.lookupName(dictionaryCache.getBodyTypes(), user.getCharm());
		charm = TextUtils.isEmpty(charm) ? notComplete : charm;
		values[4] = charm;

		//婚姻状况
		String maritalStatus = dictionaryCache.lookupName(dictionaryCache.getMarriages(), user.getMaritalStatus());
		maritalStatus = TextUtils.isEmpty(maritalStatus) ? notComplete : maritalStatus;
		values[5] = maritalStatus;

		//住房情况
		String houseStatus = dictionaryCache.lookupName(dictionaryCache.getHouses(), user.getHouseStatus());
		houseStatus = TextUtils.isEmpty(houseStatus) ? notComplete : houseStatus;
		values[6] = houseStatus;
		
		// 接受异地恋
		String yiDiLian = dictionaryCache.lookupName(dictionaryCache.getDatingScopes(), user.getYiDiLian());	
		yiDiLian = TextUtils.isEmpty(yiDiLian) ? notComplete : yiDiLian;
		values[7] = yiDiLian;
		
		//喜欢的异性
		String likeSex ="";
		String likeSexStr = user.getiLikeType();
		likeSex = dictionaryCache.lookupName(dictionaryCache.getLikeSexes(),likeSexStr);
		likeSex = TextUtils.isEmpty(likeSex) ? notComplete : likeSex;
		values[8] = likeSex;
		
		//接受亲密行为
		String premaritalSex = dictionaryCache.lookupName(dictionaryCache.getPremaritalSexes(),user.getPremaritalSex());
		premaritalSex = TextUtils.isEmpty(premaritalSex) ? notComplete : premaritalSex;
		values[9] = premaritalSex;
		
		//与父母同住
		String parentsLiveWith = dictionaryCache.lookupName(dictionaryCache.getParentsLiveWith(), user.getParentsLiveWith());
		parentsLiveWith = TextUtils.isEmpty(parentsLiveWith) ? notComplete : parentsLiveWith;
		values[10] = parentsLiveWith;
		
		//是否要小孩
		String childStatus = dictionaryCache.lookupName(dictionaryCache.getChildStatuses(), user.getChildStatus());
		childStatus = TextUtils.isEmpty(childStatus) ? notComplete : childStatus;
		values[11] = childStatus;
		
		// Every slot has been set above, so all twelve rows are overwritten in order.
		for(int i=0;i<values.length;i++)
			setItemValue(values[i], i);
	}
	/**
	 * An out-of-range pos makes getChildAt return null; the exception is caught and only printed.
	 */
	public void setItemValue(String value,int pos){
		try {
			InfoItemHolder holder = (InfoItemHolder)this.getChildAt(pos).getTag();
			holder.setValue(value);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
