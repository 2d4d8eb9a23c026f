/*
 * Shows a small top window with one user's nickname, age, height and thumbnail, and closes itself
 * after 30 seconds. onCreate reads the user from the intent's "userBase" extra, binds the views
 * through initView (which ends by calling setData), registers a receiver for the
 * "com.free.windowInfo" action that swaps in a newer user, and only then starts the auto-close
 * timer. A null user at any of these points finishes the activity. onDestroy unregisters the
 * receiver and cancels the pending close.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.ui.AAHLBaseActivity;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageOptions;

public class WindowTopActivity extends AAHLBaseActivity implements View.OnClickListener {

	private LinearLayout ll_window_top_body;

	private RelativeLayout rv_window_top;
	private ImageView iv_window_top;

	private TextView tv_window_top_name;

	private TextView tv_window_top_age;

	private TextView tv_window_top_height;

	private TextView tv_window_top_look;

	private TextView tv_window_top_close;

	private Bitmap defaultImage;

	UserBase userBase;

	/**
	 * Auto-close delay in milliseconds, the unit postDelayed expects, so 30000 is 30 seconds.
	 */
	private final int TIME = 30000;
	private Handler startLockingHandler = null;
	// Closes the window automatically once TIME has passed
	private Runnable startLockingRunnable = new Runnable() {
		public void run() {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.window_top_activity);

		// Decoded once here so setData can show it whenever a thumbnail value is present but does
		// not start with "http".
		defaultImage = BitmapFactory.decodeResource(getResources(), DrawableIds.user_icon_default);
		userBase = (UserBase) this.getIntent().getSerializableExtra("userBase");
		// Must follow reading the extra, because initView ends with setData(userBase), and a
		// missing extra closes the window at once.
		initView();
		IntentFilter filter = new IntentFilter();
		
		filter.addAction("com.free.windowInfo");
		// From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
		// other apps are not delivered to it; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}

		
		startLocking();
	}
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.free.windowInfo".equals(action)) {
				// Each matching broadcast replaces the stored user and redraws. A broadcast
				// without the extra yields null, and setData then finishes the activity.
				userBase = (UserBase) intent.getSerializableExtra("userBase");
				setData(userBase);
			}
		}

	};
	/**
	 * The Handler is created lazily on the calling thread's looper, which is the main thread when
	 * called from onCreate. Every call posts one more delayed finish.
	 */
	private void startLocking() {
		if (startLockingHandler == null) {
			startLockingHandler = new Handler();
		}
		startLockingHandler.postDelayed(startLockingRunnable, TIME);
	}

	private void initView() {
		ll_window_top_body = (LinearLayout) findViewById(ViewIds.ll_window_top_body);

		rv_window_top = (RelativeLayout) findViewById(ViewIds.rv_window_top);
		iv_window_top = (ImageView) findViewById(ViewIds.iv_window_top);

		tv_window_top_name = (TextView) findViewById(ViewIds.tv_window_top_name);

		tv_window_top_age = (TextView) findViewById(ViewIds.tv_window_top_age);

		tv_window_top_height = (TextView) findViewById(ViewIds.tv_window_top_height);

		tv_window_top_look = (TextView) findViewById(ViewIds.tv_window_top_look);

		tv_window_top_close = (TextView) findViewById(ViewIds.tv_window_top_close);
		
		
		ll_window_top_body.setOnClickListener(this);
		rv_window_top.setOnClickListener(this);

		tv_window_top_look.setOnClickListener(this);

		tv_window_top_close.setOnClickListener(this);

		setData(userBase);
	}

	/**
	 * Age is shown with the suffix "岁". Width and height are both read from header_height, so the
	 * thumbnail is requested square. An "http" URL is stored as the view's tag and passed to the
	 * shared image loader at that size. Any other non-empty value shows the default bitmap. An
	 * empty value or missing Image leaves the view unchanged.
	 */
	final void setData(UserBase userBase) {
		if (userBase != null) {
			tv_window_top_name.setText(userBase.getNickName());
			tv_window_top_age.setText(userBase.getAge() + "岁");
			tv_window_top_height.setText(userBase.getHeight());
			
			Image image = userBase.getImage();
			if (image != null) {
				int imageWidth = (int) getResources().getDimension(DimenRes.header_height);
				int imageHeight = (int) getResources().getDimension(DimenRes.header_height);
				String thumbnailUrl = image.getThumbnailUrl();
				if (!StringUtils.isEmpty(thumbnailUrl)) {
					if (thumbnailUrl.startsWith("http")) {
						iv_window_top.setTag(thumbnailUrl);
						AAHLApplication.getInstance().getImageLoader().get(thumbnailUrl, ImageOptions.build(iv_window_top), imageWidth, imageHeight, true);
					} else {
						iv_window_top.setImageBitmap(defaultImage);
					}
				}
			}
		} else{
			finish();
		}
	}


	@Override
	public void onClick(View v) {
		// Tapping the body or the close text only closes the window. Tapping the image area or the
		// look text opens WelcomeActivity first and then closes.
		int id = v.getId();
		if (id == ViewIds.ll_window_top_body || id == ViewIds.tv_window_top_close) {
			finish();
		} else if (id == ViewIds.rv_window_top || id == ViewIds.tv_window_top_look) {
			startActivity(new Intent(WindowTopActivity.this,WelcomeActivity.class));
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Any exception from unregistering is swallowed, and the field is cleared so the block
		// runs at most once.
		if (mReceiver != null) {
			try {
				unregisterReceiver(mReceiver);
			} catch (Exception e) {
			}
			mReceiver = null;
		}
		if (startLockingHandler != null) {
			if (startLockingRunnable != null) {
				// Removing the posted runnable keeps a pending finish from firing after the
				// activity is destroyed.
				startLockingHandler.removeCallbacks(startLockingRunnable);
				startLockingRunnable = null;
			}
			startLockingHandler = null;
		}
	}

}
