package com.base.ui;

import android.net.Uri;
import android.os.Bundle;

import com.base.DrawableRes;
import com.base.IdRes;
import com.base.LayoutRes;
import com.base.StyleRes;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppUtils;
import com.base.util.image.BitmapUtil;
import com.base.util.image.ClipImageLayout;

public class BaseClipImageActivity extends BaseActivity {
	private final String tag = "ClipImage";
	ClipImageLayout clipImageLayout;
	private int screenWidth;
	
	private int screenHeight;

	private ActionBarFragment actionBar;

	private String outputPath = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.base_clip_image_layout);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		
		Uri imageUri = getIntent().getParcelableExtra("imagePath");
		
		Uri imageOutput = getIntent().getParcelableExtra("imageOutput");
		int outputX = getIntent().getIntExtra("outputX", 330);
		int outputY = getIntent().getIntExtra("outputY", 330);
		
		if(imageOutput != null) {
			outputPath = BitmapUtil.getFilePath(imageOutput, this);
		} 
		setupActionBar(outputPath);
		
		
		if(imageUri != null) {
			String clipImagePath = BitmapUtil.getFilePath(imageUri, this);
			clipImageLayout = (ClipImageLayout) findViewById(IdRes.id_clipImageLayout);
			clipImageLayout.setClipImage(outputX, outputY, clipImagePath);
		}
	}
	
	 private void setupActionBar(String outputPath) {
	    actionBar = (ActionBarFragment)getSupportFragmentManager()
    				.findFragmentById(IdRes.clip_image_action_bar_fragment);
        actionBar.setLeftButton(DrawableRes.btn_back, new ClipCloseClickListener(this));
        actionBar.setRightButton("确定", new ClipConfirmClickListener(this, outputPath));
        actionBar.setRightButtonMargin(AppUtils.dpToPx(13.0F));
        actionBar.setRightButtonTextAppearance(StyleRes.image_selector_right_btn_enable_style);
	}
	 
}
