/*
 * Shows a list screen for received say-hello messages: onCreate builds the layout, sets up the
 * action bar's back button and title, and adds the list fragment. Back navigation loads message
 * box uids from MessageCache, and then either finishes at once or calls clearMessages and sends a
 * batch set-read request, finishing in the save callback.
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
import com.app.chat.EventBusHelper;
import com.app.db.MessageCache;
import com.app.db.ResultCallback;
import com.app.db.SaveCallback;
import com.app.event.BoolFlag;
import com.app.net.RequestApi;
import com.app.model.request.BatchSetReadRequest;
import com.app.model.response.BatchSetReadResponse;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.fragment.ReceiveSayHelloListFragment;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;

import java.util.List;

public class ReceiveSayHelloListActivity extends AAHLBaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activcity_receive_say_hello_list_layout);
        
        // The action bar fragment comes from the layout, so this lookup only works after
        // setContentView has run.
        ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.transcribevoice_action_bar_fragment);
        actionBar.setLeftButton(DrawableIds.btn_back_selector,
                new ActionBarClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.trackEvent(mContext, "btnBack");
                        // Going through the overridden onBackPressed means the on-screen back
                        // button and the system back key take the same path.
                        onBackPressed();
                    }
                });
        
        actionBar.setTitle(StringResourceIds.str_receive_say_hello_tips2);
        
        ReceiveSayHelloListFragment fragement = new ReceiveSayHelloListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(ViewIds.say_hello_list_fragment, fragement);
        ft.commit();
    }
    
    // Marks the loaded message boxes as read before closing; closes at once when there are none.
    @Override
    public void onBackPressed() {
        final MessageCache messageCache = MessageCache.getInstance();
        // The screen does not close here: finish is called only inside this callback, so closing
        // waits for the uid load.
        messageCache.loadMsgBoxUids(new ResultCallback<List<String>>() {
            
            @Override
            public void callBack(List<String> uids) {
                // A null or empty uid list goes to the else branch and closes with nothing to
                // mark.
                if ((uids != null) && (uids.size() > 0)) {
                    messageCache.clearMessages(new SaveCallback() {
                        
                        @Override
                        public void onSaveOk() {
                            // BoolFlag(true) is posted before finish, and both run only if
                            // onSaveOk is called.
                            EventBusHelper.getInstance().post(new BoolFlag(true));
                            finish();
                        }
                    });
                    
                    BatchSetReadRequest batchSetReadRequest = new BatchSetReadRequest(uids);
                    // The request goes out right after clearMessages is called, without waiting
                    // for the save. The third argument is null, so no response handler is passed.
                    RequestApi.getInstance().batchSetRead(batchSetReadRequest, BatchSetReadResponse.class, null);
                }
                else {
                    finish();
                }
            }
        });
    }
    
}
