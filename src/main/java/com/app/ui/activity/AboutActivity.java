package com.app.ui.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.model.User;
import com.app.StringResourceIds;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.AboutWeDialog;
import com.base.model.NotificationInfo;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.widget.NotificationDialog;
import com.base.widget.NotificationListener;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;

public class AboutActivity extends AAHLBaseActivity {

	int onClickCount = 0 ;
	boolean isShowConfig = false;
	
	boolean isShowWe = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.about_layout);

        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);

        actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
            @Override
            public void onClick(View v) {
            	AnalyticsTracker.onEvent(mContext, "btnBack");
                finish();
            }
        });
        actionBarFragment.setTitle(StringResourceIds.setting_about);
        
        ((TextView)findViewById(ViewIds.about_version)).setText("版本号 v" + AAHLApplication.getInstance().getAppVersion());
        final TextView phoneNumberView = ((TextView)findViewById(ViewIds.about_phone_number));
        phoneNumberView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the shown text filled in as a tel: URI;
				// it does not place the call.
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumberView.getText().toString()));
				startActivity(dialIntent);
			}
		});
        
        ((TextView)findViewById(ViewIds.copy_right)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first tap of a window schedules the reset, so the window runs one
				// second from that tap, not from the latest one.
				if(onClickCount == 0)
				{
					// 1秒后将onClickCount重设为0
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							isShowConfig = false;
							onClickCount = 0;
						}
					}, 1000);
				}
				
				onClickCount ++;
				// Example: taps at 0 ms, 300 ms and 600 ms raise the count to 1, 2 and 3, and 3 >
				// 2 opens the dialog. A third tap after 1000 ms starts again at 1.
				if(onClickCount > 2)
				{
					isShowConfig = true;
				}
				
				if(isShowConfig)
				{
					showConfigDialog();
					
					// Clearing here lets a new burst start at once; the reset still pending from
					// this burst may zero the count again later.
					onClickCount = 0;
					isShowConfig = false;
				}
			}
		});
        
        ((ImageView)findViewById(ViewIds.iv_about_logo)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(onClickCount == 0)
				{
					// 1秒后将onClickCount重设为0
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							isShowWe = false;
							onClickCount = 0;
						}
					}, 1000);
				}
				
				onClickCount ++;
				if(onClickCount > 2)
				{
					isShowWe = true;
				}
				
				if(isShowWe)
				{	
					AboutWeDialog.newInstance().show(getSupportFragmentManager(), "AboutWeDialog");
					
					onClickCount = 0;
					isShowWe = false;
				}
			}
		});
    }
    
    //未登录或性别不为1的用户显示头部菜单
  	@Override
  	protected boolean canShowHeadMenu() {
  		User user = AAHLApplication.getInstance().getCurrentUser();
  		// Returns true when no user is logged in or the user's gender value is anything other than
  		// 1.
  		if (user == null || user.getGender() != 1) {
  			return true;
  		} else {
  			return false;
  		}
  	}
    
    final void showConfigDialog()
    {
    	String versionName = "";
    	int versionCode = 0;
    	
    	// If the package lookup throws, versionName stays empty and versionCode stays 0, and the
    	// dialog still opens.
    	try {
			PackageInfo pinfo;
			pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			versionName= pinfo.versionName;
			versionCode = pinfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		NotificationInfo msgTextInfo = new NotificationInfo();
		msgTextInfo.setTitle(getString(StringResourceIds.app_name));
		// Entries are joined with <br> separators between them.
		msgTextInfo.setMessage("渠道号：" + AAHLApplication.getInstance().getChannel() + "<br>发布日期：" + AAHLApplication.getInstance().getReleaseDate() + 
				"<br>版本号：" + AAHLApplication.getInstance().getAppVersion() + "<br>versionName：" + versionName + " versionCode： " + versionCode +
				"<br>max_click：" + AAHLApplication.getInstance().getMaxClick() +
				"<br>包名："+getPackageName()+
				"<br>是否开启日志：" + AAHLApplication.getInstance().isDebug() + "<br>服务器地址：" + AAHLApplication.getInstance().getServerUrl());

		msgTextInfo.setStyle(1);
		ArrayList<String> buttonInfos = new ArrayList<String>();
		buttonInfos.add(getString(StringResourceIds.str_ok));
		msgTextInfo.setButtons(buttonInfos);

		showNotificationDialog(msgTextInfo, new NotificationListener() {
			@Override
			public void OnClick(NotificationDialog dialog, NotificationInfo mTextInfo, View v, int index) {
				// Both the button and cancel paths clear isShowConfig, so no dialog state is left
				// set after it closes.
				isShowConfig = false;
				
				dialog.dismissDialog();
			}
			
			@Override
			public void onCancel(NotificationDialog dialog)
			{
				isShowConfig = false;
			}
		});
    }
}
