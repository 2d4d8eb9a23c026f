/*
 * Shows a received Q&A list inside a fragment under an action bar with a back button. As a
 * CompleteListener, onComplete clears the cached message boxes behind a loading dialog. When the
 * cache reports the save finished, it empties the fragment's list and closes the dialog.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.db.MessageCache;
import com.app.db.SaveCallback;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.fragment.ReceiveQAListFragment;
import com.app.widget.dialog.CompleteListener;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;

public class ReceiveQAListActivity extends AAHLBaseActivity implements CompleteListener {
	
	/**
	 * Kept so onComplete can empty the fragment's list after the cache is cleared.
	 */
	ReceiveQAListFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(LayoutIds.activcity_receive_say_hello_list_layout);
	    ActionBarFragment actionBarFragment = (ActionBarFragment)getSupportFragmentManager()
	            .findFragmentById(ViewIds.transcribevoice_action_bar_fragment);
        actionBarFragment.setLeftButton(DrawableIds.btn_back_selector,
                new ActionBarClickListener() {
                    @Override
                    public void onClick(View view) {
                    	AnalyticsTracker.trackEvent(mContext,"btnBack");
                        finish();
                    }

                });
        actionBarFragment.setTitle(StringResourceIds.str_receive_qa_title);
	    // The fragment is added in code to the say_hello_list_fragment container, not declared in
	    // the layout.
	    fragment = new ReceiveQAListFragment();
	    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	    transaction.add(ViewIds.say_hello_list_fragment, fragment);
	    transaction.commit();
	}

	@Override
    public void onComplete() {
		// The dialog stays open until MessageCache calls onSaveOk. The fragment is cleared only
		// after that callback, so its list changes only once the cache is empty.
		showLoadingDialog("正在清空...");
        MessageCache.getInstance().clearMsgBoxes(new SaveCallback() {
			
			@Override
			public void onSaveOk() {
				// The null check covers a callback arriving when no fragment is set.
				if(fragment != null){
					fragment.clearData();
				}
		    	dismissLoadingDialog();
			}
		});
    }

}
