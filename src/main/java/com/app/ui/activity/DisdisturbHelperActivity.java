/*
 * Hosts a fragment container under an action bar and shows DisdisturbHelperFragment when created.
 * When the bar's back button is pressed or onKeyDown receives a key-down event, a user with gender
 * 1 gets the current time stored as a "yyyy-MM-dd HH:mm" string under the key id + "_showHelp".
 * setContainer swaps the container's fragment by class with a slide animation, and setChangeTitle
 * renames the bar.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.app.AAHLApplication;
import com.app.R;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.User;
import com.app.StringResourceIds;
import com.app.prefs.AppPreferences;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.fragment.DisdisturbHelperFragment;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DisdisturbHelperActivity extends AAHLBaseActivity {

	ActionBarFragment actionBarFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the activity_qa_ask layout, which must provide both qa_action_bar_fragment and the
		// container view used by setContainer.
		setContentView(LayoutIds.activity_qa_ask);

		actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.qa_action_bar_fragment);
		actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
			@Override
			public void onClick(View view) {
				// 记录离开帮助页的时间
				User user = AAHLApplication.getInstance().getCurrentUser();
				// Example: a gender-1 user with id 42 writes the time under the key "42_showHelp".
				// Other users only finish the screen.
				if (user != null && user.getGender() == 1) {
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					String dateStr = dateFormat.format(new Date());
					AppPreferences.getContext().putString2(user.getId() + "_showHelp", dateStr);
				}
				finish();
			}
		});
		actionBarFragment.setTitle(StringResourceIds.avoid_interference_item_1);
		setContainer(DisdisturbHelperFragment.class);
	}

	public void setChangeTitle(String activityTitleId) {
		actionBarFragment.setTitle(activityTitleId);
	}
	public void setContainer(Class instanceOf) {
		Fragment fragment = null;
		try {
			// Class.newInstance needs an accessible no-argument constructor. The three checked
			// exceptions it can raise are only printed.
			fragment = (Fragment) Class.forName(instanceOf.getName()).newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Every swap, including the first one in onCreate, slides the new fragment in from the
		// right. The transaction is not added to the back stack, so the replaced fragment is not
		// restored by back.
		transaction.setCustomAnimations(R.anim.intercepterwomaninfo_fragment_in_right, R.anim.intercepterwomaninfo_fragment_out_lift);
		transaction.replace(ViewIds.container, fragment).commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The time is written for each key-down event, whatever the key. The event is then passed
		// to super, which handles back as usual.
		if (event.getAction() == KeyEvent.ACTION_DOWN){
			// 记录离开帮助页的时间
			User user = AAHLApplication.getInstance().getCurrentUser();
			if (user!=null && user.getGender()== 1) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String dateStr = dateFormat.format(new Date());
				AppPreferences.getContext().putString2(user.getId()+"_showHelp", dateStr);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
