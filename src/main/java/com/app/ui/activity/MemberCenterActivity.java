/*
 * Member center screen that shows the user's bean-currency balance with the number highlighted,
 * plus an optional monthly service validity line taken from the app config. It also offers two
 * rows that open purchase web pages, whose URLs come from the config's pay settings. For gender 1,
 * the bean explanation text and the writing-letters row are hidden.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.model.MemberCenterCfg;
import com.app.model.PayUrlCfg;
import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.AAHLBaseActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.analytics.tracker.AnalyticsTracker;

public class MemberCenterActivity extends AAHLBaseActivity implements android.view.View.OnClickListener{

	private ActionBarFragment actionBarFragment;
	private User user;
	
	/*-------------------@override method --------------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.member_center_layout);
		initData();
	}
	/*-------------------private method --------------------*/
	private void initData(){
		initActionBarView();
		user = AAHLApplication.getInstance().getCurrentUser();
		// The current user is dereferenced directly here, so this screen expects a logged-in user.
		int beanNum = user.getBeanCurrencyCount();
		// Without a member-center config the validity stays empty and its line keeps the layout's
		// text.
		MemberCenterCfg memberCenterCfg = AAHLApplication.getInstance().getConfigInfo().getMemberCenterCfg();
		String monthlyValidTime = "";
		if(null!=memberCenterCfg){
			monthlyValidTime = memberCenterCfg.getMonthlyValidTime();
		}
		int colorNum = getResources().getColor(ColorRes.color_5dbe6d);
		// The span runs from 2 to length minus 1, skipping the two-character prefix and the
		// one-character suffix. For example, 35 beans gives a string of length 5 and colors
		// indices 2 to 4, which is the "35".
		String s = "豆币" + beanNum + "个";
		setTextSpannable((TextView)findViewById(ViewIds.member_center_bean_title),
                 s,colorNum,2,s.length()-1);
		
		RelativeLayout beanlayout = (RelativeLayout)findViewById(ViewIds.member_center_bean_layout);
		TextView tv = (TextView) beanlayout.findViewById(ViewIds.member_center_bean_explain);
		// Only the explanation text is hidden. The bean row stays visible and clickable.
		if (user.getGender() == 1) {
			tv.setVisibility(View.GONE);
		}
		beanlayout.setOnClickListener(this);
		
		// A null or blank validity leaves the explanation view unchanged.
		if (monthlyValidTime != null
				&& !"".equals(monthlyValidTime.trim())) {
			TextView timeTextView = (TextView)findViewById(ViewIds.member_write_letters_explain);
			String vt = "服务有效期：" + monthlyValidTime;
			setServiceExplainText(timeTextView, vt);
		}
		
		RelativeLayout writelayout = (RelativeLayout)findViewById(ViewIds.member_write_letters_layout);
		// The row is hidden for gender 1 but still gets the listener.
		if (user.getGender() == 1) {
			writelayout.setVisibility(View.GONE);
		}
		writelayout.setOnClickListener(this);
	}
	private void setTextSpannable(TextView tv,String text,int colorint,int start,int end){
		SpannableStringBuilder style = new SpannableStringBuilder(text); 
		// SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the color, while text
		// inserted at its start does not.
		style.setSpan(new ForegroundColorSpan(colorint),start,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(style);
	}
	private void initActionBarView() {
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.member_center_action_bar_fragment);
		actionBarFragment.setTitle(getResources().getString(StringResourceIds.str_member_center_lic));
		actionBarFragment.setLeftButton(DrawableIds.btn_back_selector,
				new ActionBarClickListener() {

					@Override
					public void onClick(View view) {
						AnalyticsTracker.trackEvent(mContext, "btnBack");
						finish();
					}

				});
	}
	
	/*-------------------public method --------------------*/
	@Override
	public void onClick(View view) {
		int id  = view.getId();
		// Both rows do nothing when the config or its pay settings are null. Otherwise the URL is
		// passed on as returned.
		if(id==ViewIds.member_center_bean_layout){
			AnalyticsTracker.trackEvent(mContext, "doubiRechargeClick");
			GetConfigInfoResponse response = AAHLApplication.getInstance().getConfigInfo();
			if(response!=null){
				PayUrlCfg payUrlCfg = response.getPayUrlCfg();
				if(payUrlCfg!=null){
					String url = null;
					String title = "购买豆币";
					url = payUrlCfg.getBuyBeanUrl();
					showWebViewActivity(url, title);
				}
			}
		}else if(id==ViewIds.member_write_letters_layout){
			AnalyticsTracker.trackEvent(mContext, "writeLettersRechargeClick");
			//写信充值
			GetConfigInfoResponse response = AAHLApplication.getInstance().getConfigInfo();
			if(response!=null){
				PayUrlCfg payUrlCfg = response.getPayUrlCfg();
				if(payUrlCfg!=null){
					String url = null;
					String title = "" ;
					title = "写信包月";
					url = payUrlCfg.getBuyMonthlyUrl();
					
					showWebViewActivity(url, title);
				}
			}
		}
	}

	private void setServiceExplainText(TextView tv, String s) {
		int colorNum;
		//available time
		colorNum = getResources().getColor(ColorRes.color_f58773);
		
		// Starting at 6 skips the six-character prefix, counting the full-width colon. Only the
		// validity time to the end of the string is colored.
		setTextSpannable(tv,
                s,colorNum,6,s.length());
	}

}
