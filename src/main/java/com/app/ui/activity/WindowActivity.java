/*
 * Message popup that shows over the lock screen and turns the screen on. It displays the app name
 * and a title and content taken from intent extras. While it is open, broadcasts with action
 * "com.free.windowInfo" replace that text in place. Tapping the body opens WelcomeActivity and
 * closes the popup, the close label just finishes it, and the receiver is unregistered in
 * onDestroy.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.ui.AAHLBaseActivity;
import com.base.util.text.StringUtils;

public class WindowActivity extends AAHLBaseActivity {

    private LinearLayout ll_window_body;
    private TextView tv_window_app_name, tv_window_close;
    TextView tv_window_name, tv_window_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the window appear above the keyguard, wake the screen and keep it on
        // while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(LayoutIds.window_activity);
        initView();

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.free.windowInfo");
        // On API 33 and later the receiver is registered as not exported, so broadcasts sent by
        // other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, mFilter);
        }
    }

    /**
     * Initialised as a field, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.free.windowInfo".equals(intent.getAction())) {
                String name = intent.getStringExtra("text");
                String content = intent.getStringExtra("content");
                // Empty or missing extras leave the current text unchanged, so a broadcast can
                // update only the title or only the content.
                if (!StringUtils.isEmpty(name)) {
                    tv_window_name.setText(name);
                }
                if (!StringUtils.isEmpty(content)) {
                    tv_window_content.setText(content);
                }
            }
        }
    };

    private void initView() {
        String name = getIntent().getStringExtra("text");
        String content = getIntent().getStringExtra("content");

        String appName = AAHLApplication.getInstance().getAppName();

        ll_window_body = (LinearLayout) findViewById(ViewIds.ll_window_body);
        tv_window_app_name = (TextView) findViewById(ViewIds.tv_window_app_name);
        tv_window_name = (TextView) findViewById(ViewIds.tv_window_name);
        tv_window_content = (TextView) findViewById(ViewIds.tv_window_content);
        tv_window_close = (TextView) findViewById(ViewIds.tv_window_close);

        if (!StringUtils.isEmpty(appName)) {
            // The header is the application name followed by "消息", meaning "message". With no app
            // name the layout's default text stays.
            tv_window_app_name.setText(appName + "消息");
        }
        if (!StringUtils.isEmpty(name)) {
            tv_window_name.setText(name);
        }
        if (!StringUtils.isEmpty(content)) {
            tv_window_content.setText(content);
        }

        ll_window_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the splash screen with a fresh intent and without this popup's extras,
                // then closes the popup.
                Intent intent = new Intent(WindowActivity.this, WelcomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        tv_window_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            // Exceptions from unregistering are ignored, and the field is nulled so that
            // unregistering is not attempted again.
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception e) {

            }
            mReceiver = null;
        }
    }
}
