/*
 * Shows the current user's id, account name and password in read-only text fields, and opens
 * ModifyPasswordActivity when the password row is tapped. The fields are filled only when a user
 * is logged in. The activity registers on the event bus in onCreate and unregisters in onDestroy,
 * and in between a CloseActivityEvent finishes it, which lets other screens close it. The head
 * menu follows the same rule as the reply settings screen: it is shown unless the user's gender
 * value is 1.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.event.CloseActivityEvent;
import com.app.model.User;
import com.app.ui.AAHLBaseActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.analytics.tracker.AnalyticsTracker;

public class SettingUserInfoActivity extends AAHLBaseActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
        setContentView(LayoutIds.setting_user_info_layout);
        
        EventBusHelper.getInstance().register(this);
        
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
        		.findFragmentById(ViewIds.action_bar_fragment);
    	actionBarFragment.setLeftButton(
				DrawableIds.btn_back_selector, new ActionBarClickListener() {

					@Override
					public void onClick(View view) {
						AnalyticsTracker.onEvent(mContext, "btnBack");
						finish();
					}
				});
		actionBarFragment
				.setTitle(StringResourceIds.str_account_info);
		
		User user = AAHLApplication.getInstance().getCurrentUser();
		if(user != null){
			((TextView)findViewById(ViewIds.setting_user_info_id)).setText(user.getId());
			((TextView)findViewById(ViewIds.setting_userinfo_username)).setText(user.getAccount());
			((TextView)findViewById(ViewIds.setting_userinfo_passwd)).setText(user.getPassword());
		}
		
		((LinearLayout)findViewById(ViewIds.setting_userinfo_passwd_layout)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AnalyticsTracker.onEvent(mContext, "modifyPasswordClick");
				Intent intent = new Intent(SettingUserInfoActivity.this.mContext, ModifyPasswordActivity.class);
				SettingUserInfoActivity.this.startActivity(intent);
			}
		});
		
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.getInstance().unregister(this);
	}
	
	/**
	 * Any CloseActivityEvent posted on the bus closes this screen. The bus calls this on the main
	 * thread.
	 */
	public void onEventMainThread(CloseActivityEvent event) {
		finish();
	}

	/**
	 * Returns true when there is no current user or the gender value differs from 1, and false
	 * otherwise.
	 */
	@Override
	protected boolean canShowHeadMenu() {
		User user = AAHLApplication.getInstance().getCurrentUser();
		if(user==null || user.getGender()!=1){
			return true;
		}
		return false;
	}	
}
