/*
 * Renders a say-hello button for one user and sends the greeting request when it is tapped. bind
 * stores the user, position, activity and index, then sets the button look; onClick and
 * getUserDefinedSayHello read those fields, so bind must come first. Server replies go to a
 * ResponseHandler created with this view.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.net.RequestApi;
import com.app.widget.dialog.CommonDiaLog;
import com.base.ui.BaseActivity;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.analytics.tracker.AnalyticsTracker;

public class SayHelloView extends LinearLayout implements View.OnClickListener {
    
    LinearLayout  sayHelloLayout;
    TextView sayHelloText;
    int position;
    UserBase user;
    /**
     * Created once at construction and reused for every request this view sends.
     */
    ResponseCallback responseCallback = new ResponseHandler(this);
    CompleteListener completeListener;
    private LayoutInflater inflater;
    
    private View rootView;
    public SayHelloView(Context context) {
        // Delegates to the two-argument constructor, which inflates the layout and wires the click
        // listener.
        this(context, null);
        this.context = context;
    }

    public SayHelloView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
        rootView  = inflater.inflate(LayoutIds.say_hello_button, this);
        sayHelloLayout = (LinearLayout) rootView.findViewById(ViewIds.search_list_item_user_hello);
        sayHelloText = (TextView) rootView.findViewById(ViewIds.search_list_item_user_say_hello_text);
        // Only the text view is clickable here; onClick checks for its id.
        sayHelloText.setOnClickListener(this);
        setGravity(Gravity.CENTER);
    }
    private int index;
    BaseActivity activity;
    public void bind(int position, UserBase user,BaseActivity activity,int index) {
        this.position = position;
        this.user = user;
        this.index = index;
        this.activity = activity;
        updateButtonState();

    }
    
    /**
     * Already-greeted users get the pressed background and a non-clickable button, so a second tap
     * sends nothing; others get the default look.
     */
    final void updateButtonState() {
        if (user.isSayHello()){
            sayHelloText.setBackgroundResource(DrawableIds.list_item_user_btn_bg_press);
            sayHelloText.setClickable(false);
        }
        else {
            sayHelloText.setBackgroundResource(DrawableIds.list_item_user_btn_bg_default);
            sayHelloText.setClickable(true);
        }
    }

    Context context;
    
    public void setOnCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
    }
    
    public void onClick(View view) {
        if (view.getId() == ViewIds.search_list_item_user_say_hello_text) {
        	  AnalyticsTracker.onEvent(activity, "sayHello");
        	// The analytics event is logged on every tap, but the request is sent only when the
        	// user has a non-empty id; index travels with it in the request.
        	if (!StringUtils.isEmpty(user.getId())){
        	        RequestApi.getInstance().sayHello(
        	                new SayHelloRequest(user.getId(), index),
        	                SayHelloResponse.class, responseCallback);
        	}
        }
    }
    
    
    
    public void getUserDefinedSayHello(){
        String title = context.getResources().getString(StringResourceIds.str_aahl_dialog_title);
        String message=context.getResources().getString(StringResourceIds.str_aahl_dialog_message);
        String cancel=" ";
        String confirm=context.getResources().getString(StringResourceIds.str_aahl_dilaog_suer);
        // Passes 5 and the four strings in title, message, cancel, confirm order, with a single
        // space as the cancel label and a DialogListener bound to this view.
        CommonDiaLog commonDiaLog = CommonDiaLog.newInstanceWithArrayAndCallback(5,
                new String[] {title, message, cancel, confirm }, new DialogListener(this));
        // Needs bind to have set activity, whose support fragment manager hosts the dialog.
        commonDiaLog.show(activity.getSupportFragmentManager(), "dialog");
    }


}
