/*
 * Shows a gift dialog over a falling-flake animation. newInstance puts the gift info and an extra
 * id into the arguments and stores the response listener in a static field, which onDestroy
 * clears. Once the view exists, the dialog logs an analytics event, binds its views and click
 * listeners, adds a FlakeView, and loads the gift title and image from the arguments. The layout
 * listener, click listeners, delayed runnable and margin updater are each built with this dialog.
 */
package com.app.widget.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.widget.FlakeView;
import com.base.util.image.ImageOptions;
import com.http.client.ResponseListener;
import com.nineoldandroids.animation.ValueAnimator;

public class GiftDialog extends DialogFragment
{

	public GiftDialog()
	{
	}

	public static GiftDialog newInstance(String extraId, GiftDialog$GiftInfo giftInfo, ResponseListener<Void> responseListener)
	{
		GiftDialog giftdialog = new GiftDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("EXTRA", giftInfo);
		bundle.putString("extra_id", extraId);
		giftdialog.setArguments(bundle);
		// The listener is static, so a second newInstance call replaces the first dialog's
		// listener.
		setCallback(responseListener);
		return giftdialog;
	}

	public static void setCallback(ResponseListener<Void> responseListener)
	{
		GiftDialog.callback = responseListener;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Any GiftDialog that is destroyed clears the shared listener, even one set for another
		// instance.
		if (GiftDialog.callback != null)
			GiftDialog.callback = null;
	}

	@Override
	public void onViewCreated(View view, Bundle bundle)
	{
		super.onViewCreated(view, bundle);
		AnalyticsTracker.onEvent(getActivity(), "giftDialogShow");
		bindViews(view);
		loadGiftInfo();
	}

	private void bindViews(View view)
	{
		giftImage = (ImageView)view.findViewById(ViewIds.iv_gift);
		sendButton = (TextView)view.findViewById(ViewIds.tv_send);
		cancelButton = (TextView)view.findViewById(ViewIds.tv_cancel);
		titleView = (TextView)view.findViewById(ViewIds.tv_title);
		animRoot = view.findViewById(ViewIds.root);
		animContainer = view.findViewById(ViewIds.anim_root);
		flakeRoot = view.findViewById(ViewIds.flake_root);
		buttonFrame = view.findViewById(ViewIds.framebutton);
		// GiftLayoutListener is notified on each global layout pass of the root view.
		animRoot.getViewTreeObserver().addOnGlobalLayoutListener(new GiftLayoutListener(this));
		cancelButton.setOnClickListener(new GiftCancelClickListener(this));
		sendButton.setOnClickListener(new GiftConfirmClickListener(this));
		startFlakes();
	}


	private void loadGiftInfo()
	{
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			extraId = bundle.getString("extra_id");
			GiftDialog$GiftInfo giftinfo = (GiftDialog$GiftInfo)bundle.getParcelable("EXTRA");
			if (giftinfo != null)
			{
				titleView.setText(giftinfo.name);
				String ifLess = giftinfo.imageUrl;
				// Null or empty URLs load nothing; a value like "gift/1.png" becomes the server
				// URL plus "/gift/1.png", and values starting with "http" pass through unchanged.
				if (!TextUtils.isEmpty(ifLess))
				{
					// 相对路径补全为完整地址
					if (!ifLess.startsWith("http"))
						ifLess = (new StringBuilder(AAHLApplication.getInstance().getServerUrl())).append("/").append(ifLess).toString();
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.loading);
					// The measured size is read during onViewCreated, before the first layout
					// pass, so it may still be 0 here.
					AAHLApplication.getInstance().getImageLoader().get(ifLess, ImageOptions.build(giftImage, bitmap, bitmap), giftImage.getMeasuredWidth(), giftImage.getMeasuredHeight(), false, 15F);
				}
			}
		}
	}

	private void startFlakes()
	{
		// The flake view fills the flake_root container, and postFrame starts its drawing.
		FlakeView flakeview = new FlakeView(getActivity());
		((ViewGroup)flakeRoot).addView(flakeview);
		flakeview.postFrame();
	}

	/**
	 * The Handler binds to the calling thread's Looper and runs GiftAnimationRunnable after 500
	 * ms.
	 */
	final void delayedStart()
	{
		(new Handler()).postDelayed(new GiftAnimationRunnable(this), 500L);
	}

	final void animateFrameIn()
	{
		// Example: with heightPixels 1920 and a frame 200 high, j = 960 - 100 = 860. Rule 12 is
		// ALIGN_PARENT_BOTTOM, so a bottom margin of 860 centers the frame.
		int i = getResources().getDisplayMetrics().heightPixels;
		int j = i / 2 - buttonFrame.getMeasuredHeight() / 2;
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)buttonFrame.getLayoutParams();
		layoutparams.addRule(12);
		layoutparams.bottomMargin = j;
		buttonFrame.setLayoutParams(layoutparams);
		// The margin animates from j to the full screen height over one second;
		// GiftMarginUpdateListener gets the layout params and that height.
		ValueAnimator valueanimator = ValueAnimator.ofInt(new int[] {
			j, i
		});
		valueanimator.addUpdateListener(new GiftMarginUpdateListener(this, layoutparams, i));
		valueanimator.setDuration(1000L);
		valueanimator.start();
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		// Makes the window background transparent and removes the title (feature 1 is
		// FEATURE_NO_TITLE) before the content view is set.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().requestWindowFeature(1);
		return View.inflate(getActivity(), LayoutIds.gift_dialog_layout, null);
	}

	/**
	 * Shared by all instances and set back to null when any dialog is destroyed.
	 */
	static ResponseListener<Void> callback;
	private TextView cancelButton;
	private ImageView giftImage;
	private TextView sendButton;
	private TextView titleView;
	/**
	 * Package-private view fields, filled by bindViews.
	 */
	View animRoot;
	View animContainer;
	View flakeRoot;
	View buttonFrame;
	String extraId;

}
