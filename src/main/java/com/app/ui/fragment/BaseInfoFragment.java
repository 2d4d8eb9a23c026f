/*
 * Basic-profile step of a multi-step profile completion screen: it shows nickname, birthday,
 * residence, height, weight and blood type in a BaseInfoWidget and lets the user edit each row
 * through a dialog. Every dialog callback writes the chosen value both into the inherited user and
 * into a fresh inherited uploadInfo from create(), then calls change(). success() handles the
 * upload reply on the main thread by reloading the user, clearing uploadInfo, posting EventBus
 * events and dismissing the loading dialog. createContentView() must run before initView() or
 * allFillin(), because it creates the widget they use.
 */
package com.app.ui.fragment;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.app.AAHLApplication;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.event.FlagBox;
import com.app.event.ToggleConfig;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.model.response.UploadMyInfoResponse;
import com.app.profile.DictionaryCache;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.widget.dialog.BirthdayDialog;
import com.app.widget.dialog.ChangeInfomationDialog;
import com.app.widget.dialog.ChangeResidenceDialog;
import com.app.widget.dialog.CompleteCallback;
import com.app.widget.dialog.OnStringsSelectedListener;
import com.app.widget.dialog.OnValueCompleteListener;
import com.app.widget.viewflow.BaseInfoWidget;
import com.app.widget.viewflow.InfoItemHolder;
import com.app.widget.viewflow.OnItemClickListener;
import com.base.ui.BaseActivity;
import com.base.util.text.StringUtils;

public class BaseInfoFragment extends InfoFragment{
	/**
	 * Last height picked, or the gender-based default set just before the height dialog opens; it
	 * keeps its value between openings.
	 */
	String valueHeight;
	String valueWeight;
	/**
	 * Birthday as built by the birthday dialog; when set, it is offered ahead of the user's stored
	 * birthday on the next opening.
	 */
	String birthday;
	BaseInfoWidget infoWidget;
	/**
	 * Last blood-type pair picked, passed back to the dialog as its preselection.
	 */
	IdNamePair mIdNamePairBlood;
	/**
	 * Set when the residence dialog returns a province and city; success() posts one FlagBox for
	 * it and clears it.
	 */
	boolean isModifyArea=false;//当修改地址的时候 采纳发一个情报
	
	@Override
	protected String getDesc() {
		return "完善基本资料,即可无阻碍查看异性全部信息";
	}
	@Override
	public int getCurrentIndex() {
		// Index passed to setState so the parent screen can mark this step.
		return 0;
	}
	
	@Override
	protected void checkState() {
		super.checkState();
		
		// A null widget counts as incomplete.
		if(infoWidget!=null&&infoWidget.isComplete())
			{setState(true,getCurrentIndex());}
		else
			{setState(false,getCurrentIndex());}
	}
	


	/**
	 * 获取完成的属性个数 最大为8
	 */
	public int getComplete(User user) {
		// Each of eight checks adds at most one. Example: nickname set, birthday set, age 25,
		// height "0", everything else empty gives 3.
		int count = 0;
		if (user != null) {//昵称、出生日期 、所在地、身高、体重、星座、年龄、血型
			 if (!StringUtils.isEmpty(user.getNickName())) {count++;}//1
			if (!StringUtils.isEmpty(user.getBirthday())) {count++;}//2
			if(user.getAge()!=0){count++;}//3
			DictionaryCache  cache=DictionaryCache.getInstance(getActivity());
			// Counts only if the constellation id resolves to a non-empty name in the dictionary.
			String constellation=cache.resolveName(cache.getConstellations(), user.getConstellation());//字典中找星座和id对应的名字
			if (!StringUtils.isEmpty(constellation)) {
				count++;
			}//4
			
			 if(user.getArea()!=null){
				 Area area=user.getArea();//省市区的名字 看是否为空
				 String temp="";
				 if(!StringUtils.isEmpty(area.getProvinceName()))
				 {temp=area.getProvinceName();}
				 if(!StringUtils.isEmpty(area.getCityName()))
				 {temp=temp+area.getCityName();}
				 if(!StringUtils.isEmpty(area.getAreaName()))
				 {temp=temp+area.getAreaName();}
				 // The area counts once if any one of its three names is non-empty, so a province
				 // alone is enough.
				 if(!StringUtils.isEmpty(temp))
				 {count++;}//5
			 }
			// A height of "0" is treated the same as an empty one; weight below follows the same
			// rule.
			if (!StringUtils.isEmpty(user.getHeight())&&!"0".equals(user.getHeight())) {count++;}//6
			if (!StringUtils.isEmpty(user.getWeight())&&!"0".equals(user.getWeight())) {count++;}//7
			// The numeric blood type is turned into a string key by appending "".
			String bloodGroup=cache.lookupName(cache.getBloodTypes(), user.getBloodType()+"");//字典中找血型和对应的类型 
			if (!StringUtils.isEmpty(bloodGroup)) {count++;}//8
		}
		if (count>8) {count=8;}
		return count;
	}

	
	/**
	 * With no user, valueHeight keeps whatever it held before, which is null on the first opening.
	 */
	final void showHeightDialog(final InfoItemHolder holder){if(user!=null){
		if(user.getGender()==0)
		{
			// Gender 0 defaults to 170, any other gender to 160, when the stored height is empty
			// or "0".
			valueHeight=(StringUtils.isEmpty(user.getHeight())||user.getHeight().equals("0"))?"170":user.getHeight();
		}else{
			valueHeight=((StringUtils.isEmpty(user.getHeight())||user.getHeight().equals("0"))?"160":user.getHeight());
		}
		
	}
	
		ChangeInfomationDialog dialog=ChangeInfomationDialog.newInstance("change_height_flag", null, valueHeight);
		dialog.show(getActivity().getSupportFragmentManager(), "dialog");
		dialog.setCallback(new OnValueCompleteListener() {
			
			@Override
			public void onComplete(String flag, Object obj){
				// Reacts only to its own flag; change() then runs even when no value came back.
				if("change_height_flag".equals(flag))
				{
					if(obj!=null)
					{
						valueHeight=(String)obj;
						if(valueHeight!=null)
							holder.setValue(valueHeight+"cm");
						// A new upload object is made before the field is set; an empty value is
						// sent as null.
						uploadInfo=create();
						if(!TextUtils.isEmpty(valueHeight))
						{
							if(user!=null)
							user.setHeight(valueHeight);
							uploadInfo.setHeight(valueHeight);
						}else{
							uploadInfo.setHeight(null);
						}
					}
					change();
				}				
			}
		});
	}
	
	final void showHomeDialog(final InfoItemHolder holder){
		// Picks are stored on the activity, so the next opening of the dialog starts from the last
		// selection.
		final CompleteInfoActivity activity=(CompleteInfoActivity) getActivity();//获取所有的provinceIdPair cityIdPair areaIdPair已经被选择
		if(activity!=null)
		{
		ChangeResidenceDialog dialog=ChangeResidenceDialog.newInstance("change_home_range", activity.provinceIdPair, activity.cityIdPair, activity.areaIdPair);
		dialog.show(getActivity().getSupportFragmentManager(), "dialog");
		dialog.setListener(new CompleteCallback() {
			
			@Override
			public void onComplete(Object areaID, Object id, Object id2) {
				// Each level is replaced only when the dialog returns an IdNamePair; otherwise the
				// earlier pick stays.
				if(areaID!=null&&areaID instanceof IdNamePair)
					activity.provinceIdPair=(IdNamePair) areaID;
				if(id!=null&&id instanceof IdNamePair)
					activity.cityIdPair=(IdNamePair) id;
				if(id2!=null&&id2 instanceof IdNamePair)
				activity.areaIdPair=(IdNamePair) id2;
				
				if(activity.provinceIdPair!=null&&activity.cityIdPair!=null)//如果不为空
				{
					isModifyArea=true;
					// The shown text is the three names joined with no separator.
					String str=activity.provinceIdPair.getName()+activity.cityIdPair.getName()+activity.areaIdPair.getName();//地址的名字
					holder.setValue(str);
				}
				
				if(activity.provinceIdPair!=null&&activity.cityIdPair!=null)
				{Area area=new Area();
				area.setProvinceName(activity.provinceIdPair.getName());
					try {
						// Ids arrive as strings; a non-numeric id becomes 0, and the same holds
						// for city and area.
						area.setProvinceId(Integer.valueOf(activity.provinceIdPair.getId()));	
					} catch (NumberFormatException e) {
						area.setProvinceId(0);
					}
				try {
					area.setCityId(Integer.valueOf(activity.cityIdPair.getId()));
				} catch (NumberFormatException e) {
					area.setCityId(0);
			}
					area.setCityName(activity.cityIdPair.getName());
				try {
					area.setAreaId(Integer.valueOf(activity.areaIdPair.getId()));
				} catch (NumberFormatException e) {
					area.setAreaId(0);
				}
					area.setAreaName(activity.areaIdPair.getName());
					
					uploadInfo=create();
					if(user!=null)
					user.setArea(area);
					uploadInfo.setArea(area);
					
					change();
					}
			}
		});}
	}
	
	final void showNickDialog(final InfoItemHolder holder){
		// Unlike the other dialogs, this callback does not check the flag.
		ChangeInfomationDialog dialog=ChangeInfomationDialog.newInstance("change_nick_flag");
		dialog.show(getActivity().getSupportFragmentManager(), "dialog");
		dialog.setCallback(new OnValueCompleteListener() {
			
			@Override
			public void onComplete(String flag, Object obj) {
				if(obj!=null)
				{
					String nick=(String)obj;
					holder.setValue(nick);
					uploadInfo=create();
					// The nickname goes into the upload only when it differs from the user's
					// current one; an unchanged name sets it to null, while the user still gets
					// the new value.
					if(!TextUtils.isEmpty(nick)&&user!=null)
					{	if(!nick.equals(user.getNickName()))
							uploadInfo.setNickName(nick);
						else
							uploadInfo.setNickName(null);
						user.setNickName(nick);
					}else
					{uploadInfo.setNickName(null);}
					change();
				}
				
			}
		});
	}
	
	final void showBirthDialog(final InfoItemHolder holder){
		// Starts from the field value, else the user's birthday, else an empty string.
		BirthdayDialog dialog =BirthdayDialog.newInstance(StringUtils.isEmpty(birthday)?(user!=null?user.getBirthday():""):birthday);
		dialog.show(getActivity().getSupportFragmentManager(), "dialog");
		dialog.setListener(new OnStringsSelectedListener() {
			
			@Override
			public void onComplete(String year, String month, String date) {
				// Example: "1990", "05", "12" gives "1990-05-12"; the parts are joined as given,
				// without padding.
				birthday=year+"-"+month+"-"+date;
				// The widget is updated directly rather than through the clicked holder.
				infoWidget.setBirthday(birthday);
				uploadInfo=create();
				if(!TextUtils.isEmpty(birthday))
				{
					if(user!=null)
					user.setBirthday(birthday);
					uploadInfo.setBirthday(birthday);
				}else{
					uploadInfo.setBirthday(null);
				}
				change();
			}
		});	
	}
	
	final void showWeightDialog(final InfoItemHolder holder){if(user!=null){
		if(user.getGender()==0)
		{
			// Gender 0 defaults to 130, any other gender to 100, shown with the 斤 unit.
			valueWeight=(StringUtils.isEmpty(user.getWeight())||user.getWeight().equals("0"))?"130":user.getWeight();
		}else{
			valueWeight=((StringUtils.isEmpty(user.getWeight())||user.getWeight().equals("0"))?"100":user.getWeight());
		}
		
	}
		ChangeInfomationDialog dialog=ChangeInfomationDialog.newInstance("change_weight_flag", null, valueWeight);
		dialog.show(getActivity().getSupportFragmentManager(), "dialog");
		dialog.setCallback(new OnValueCompleteListener() {
			
			@Override
			public void onComplete(String flag, Object obj) 
			{
				if(obj!=null)
				{
					valueWeight=(String)obj;
					if(valueWeight!=null)
					{
						holder.setValue(valueWeight+"斤");
						uploadInfo=create();
						if(!TextUtils.isEmpty(valueWeight))
						{if(user!=null)
							user.setWeight(valueWeight);
							uploadInfo.setWeight(valueWeight);
						}else{
							uploadInfo.setWeight(null);
						}
					}
					change();
				}
			}
		});
	}
	
	final void showBloodDialog(final InfoItemHolder holder){
		// The user's numeric blood type is sent as a string, or "A" when there is no user.
		String string=user!=null?user.getBloodType()+"":"A";
		ChangeInfomationDialog dialog=ChangeInfomationDialog.newInstance("change_blood_flag", mIdNamePairBlood, string);
		dialog.show(getActivity().getSupportFragmentManager(), "dialog");
		dialog.setCallback(new OnValueCompleteListener() {
			
			@Override
			public void onComplete(String flag, Object obj) {
				if(obj!=null&&obj instanceof IdNamePair)
				{
					mIdNamePairBlood=(IdNamePair)obj;
					if(mIdNamePairBlood!=null)
					{holder.setValue(mIdNamePairBlood.getName());}
					if(mIdNamePairBlood!=null)
					{uploadInfo=create();
						try {
							// A non-numeric id sends 0 to the upload and leaves the user
							// unchanged.
							uploadInfo.setBloodType(Integer.valueOf(mIdNamePairBlood.getId()));
							if(user!=null)
							user.setBloodType(Integer.valueOf(mIdNamePairBlood.getId()));
						} catch (NumberFormatException e) {
							uploadInfo.setBloodType(0);
						}
					}else{
						uploadInfo.setBloodType(null);
					}
					change();
				}
			}
		});
	}

	
	@Override
	protected void initView() {
		super.initView();
		infoWidget.setUserInfo(user);
		infoWidget.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(InfoItemHolder holder, int position) {
				// Row positions: 0 nickname, 1 birthday, 4 residence, 5 height, 6 weight, 7 blood;
				// any other position, such as 2 or 3, does nothing.
				switch (position) {
				case 0:showNickDialog(holder);
					break;
				case 1:showBirthDialog(holder);
					break;
				case 6:showWeightDialog(holder);
					break;
				case 4:showHomeDialog(holder);
					break;
				case 5:showHeightDialog(holder);
					break;
				case 7:showBloodDialog(holder);
					break;
				default:
					break;
				}
			}
		});
		// The initial completion state is set only while init is false.
		if(!init)
			setState(allFillin(),getCurrentIndex());
	}

	public boolean allFillin()
	{
		return infoWidget.isComplete();
	}
	
	@Override
	protected void success(Object object) {
		if(object!=null&&object instanceof UploadMyInfoResponse)
		{
			UploadMyInfoResponse response=(UploadMyInfoResponse) object;			
			// The reply is handled only with an attached activity on the main thread; otherwise it
			// is ignored.
			if(getActivity()!=null&&Looper.getMainLooper()==Looper.myLooper())
			{
				// The user is reloaded from the application's current user before the fragment
				// trusts it.
				user=AAHLApplication.getInstance().getCurrentUser();	
			// A non-zero isSucceed means success; clearing uploadInfo makes the next edit start
			// from a new object through create().
			if(user!=null&&response.getIsSucceed()!=0)
			{uploadInfo=null;
			if(isModifyArea){//发送一个情报
			EventBusHelper.getInstance().post(new FlagBox(true));
				isModifyArea=false;
			}
			
			CompleteInfoActivity activity=(CompleteInfoActivity) getActivity();
			ToastUtil.showToast("修改资料成功");
			activity.user=user;
            EventBusHelper.getInstance().post(new ToggleConfig(true));//刷新个人信息个人资料
			((BaseActivity) getActivity()).dismissLoadingDialog();				
			// Posts the fragment's simple class name as the event when finishActivity is set.
			if(finishActivity)
			{EventBusHelper.getInstance().post(this.getClass().getSimpleName());}
			}
			
			// On failure, the loading dialog is dismissed and the server's message is shown.
			if(response.getIsSucceed()==0){((BaseActivity) getActivity()).dismissLoadingDialog();ToastUtil.showToast(response.getMsg());}
			}
		}
	}
	@Override
	protected View createContentView() {
		// The widget exists only from here on; initView, checkState's callers and allFillin depend
		// on it.
		infoWidget=new BaseInfoWidget(getActivity());
		return infoWidget;
	}
}
