/*
 * Shows one shared full-screen dialog whose content is picked by an integer type. The static
 * configure methods create or reuse a single instance and set its type and texts. show attaches
 * it, then onCreateView inflates a RelativeLayout root that rebuildContent fills with the layout
 * for that type. When a current user exists, each rebuild for types 1, 2, 3, 5 and 6 also sends a
 * RecordPayMaleRequest. The dialog is its own ResponseCallback: it shows and hides the host
 * activity's loading dialog and slides its content away after a successful request. The instance
 * and root view are static, so onDestroyView clears both and the next configure call builds a
 * fresh dialog.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.R;
import com.app.ColorRes;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.model.SayHelloCfg;
import com.app.model.User;
import com.app.model.request.RecordPayMaleRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.ObtainMsgHelperResponse;
import com.app.model.response.SetSayHelloResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.nineoldandroids.animation.ValueAnimator;

public class CustomDialog extends DialogFragment
	implements ResponseCallback
{
	private String title;
	private String buttonText;
	private String buttonLabel;
	/**
	 * Selects the layout in rebuildContent; types 5 and 6 also get no root touch listener, and
	 * onDestroy resets it to 0.
	 */
	int type;
	/**
	 * The layout inflated for the current type; the success handlers in onSuccess animate this
	 * view out.
	 */
	View currentView = null;
	/**
	 * Shared instance, created lazily by the configure methods and set back to null in
	 * onDestroyView.
	 */
	private static CustomDialog instance;
	/**
	 * Static and null until onCreateView runs; while it is null, rebuildContent returns early, so
	 * setType called before the view exists changes nothing.
	 */
	private static RelativeLayout rootView;
	private final int animDuration = 500;
	/**
	 * Set only through configureWithFlag and forced back to false in onDestroyView.
	 */
	boolean cancelable = true;
	/**
	 * True once show has asked for display, including on the fallback transaction path; false
	 * again after cancel, dismiss or destroy.
	 */
	private boolean shown = false;
	/**
	 * Written into the app's SayHelloCfg when a setSayHello request succeeds.
	 */
	private String sayHelloContent;

	/**
	 * Reuses any existing instance, so a dialog already on screen gets its type and flag
	 * overwritten; the new type applies at the next onCreateView or rebuildContent.
	 */
	public static CustomDialog configureWithFlag(int i, boolean flag)
	{
		if (instance == null)
		{
			instance = new CustomDialog();
		}
		instance.cancelable = flag;
		instance.type = i;
		return instance;
	}
	/**
	 * Like configureWithFlag, but leaves cancelable and the stored texts as they were.
	 */
	public static CustomDialog configure(int i)
	{
		if (instance == null)
		{
			instance = new CustomDialog();
		}
		instance.type = i;
		return instance;
	}

	/**
	 * Returns null before any configure call and again after onDestroyView has run.
	 */
	public static CustomDialog getInstance()
	{
		return instance;
	}

	/**
	 * Through onCreateView's call to rebuildContent, s becomes the title, s1 the body text and s2
	 * the button text.
	 */
	public static CustomDialog configureWithText(int i, String s, String s1, String s2)
	{
		if (instance == null)
		{
			instance = new CustomDialog();
		}
		instance.type = i;
		instance.title = s;
		instance.buttonText = s1;
		instance.buttonLabel = s2;
		return instance;
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Style 2 is DialogFragment.STYLE_NO_FRAME, so the window shows only the inflated layout,
		// themed with AgePickerTheme.
		setStyle(2, StyleIds2.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		// The root must be assigned before the rebuild below, because rebuildContent does nothing
		// while rootView is null.
		rootView = (RelativeLayout)View.inflate(getActivity(), LayoutIds.custom_layout, null);
		rebuildContent(type, title, buttonText, buttonLabel);
		// For every type except 5 and 6, touches on the root go to CustomDialogTouchListener.
		if (type != 5 && type != 6)
		{
			rootView.setOnTouchListener(new CustomDialogTouchListener(this));
		}
		return rootView;
	}

	/**
	 * Passes null texts, so a rebuild through here clears the title, body and button text of
	 * layouts that show them.
	 */
	public void setType(int i)
	{
		rebuildContent(i, null, null, null);
	}

	/**
	 * 按类型重建对话框内容
	 * @param type 对话框类型
	 * @param s 标题
	 * @param s1 正文
	 * @param s2 按钮文字
	 */
	public void rebuildContent(int type, String s, String s1, String s2)
	{
		// Called before onCreateView or after onDestroyView, there is no root to fill, so the call
		// is only logged.
		if(rootView == null)
		{
			Logger.verbose("return cause rootView is null.");
			return;
		}
		this.type = type;
		this.title = s;/*对话框中的内容标题*/
		this.buttonText = s2;
		this.buttonLabel = s2;

		// Drops the previous type's layout so the root holds at most the view added at the end.
		rootView.removeAllViews();
		this.type = type;
		switch (type)
		{
			// Slides the content in from screen height to 0 over 200 ms, shorter than the other
			// animations' 500 ms.
			case 5:
				currentView = View.inflate(getActivity(), LayoutIds.receiver_letter_treasure, null);
				animateInRight(currentView);
				//按钮
				((ImageButton)currentView.findViewById(ViewIds.receiver_letter_treasure_btn)).setOnClickListener(new ObtainMsgClickListener(this));
				// Each case sends its own fixed record code only when a current user exists; this
				// dialog receives the reply.
				User user = AAHLApplication.getInstance().getCurrentUser();
				if (user != null){
					RecordPayMaleRequest recordPayMaleRequest = new RecordPayMaleRequest(user.getId(), 3);
					RequestApi.getInstance().recordPayMale(recordPayMaleRequest, this);
				}
				break;
			case 1:
			case 2:
				currentView = View.inflate(getActivity(), LayoutIds.more_letter_dialog_layout, null);
				animateEditHint(currentView, null);
				((TextView)currentView.findViewById(ViewIds.dialog_title)).setText(title);
				((TextView)currentView.findViewById(ViewIds.textview_2)).setText(s1);
				//ok按钮
				Button button = (Button)currentView.findViewById(ViewIds.btn_ok);
				button.setText(buttonText);
				button.setOnClickListener(new CustomDialogClickListener(this));
				User user1 = AAHLApplication.getInstance().getCurrentUser();
				if (user1 != null)
				{
					// Type 1 reports code 9 and type 2 reports code 11.
					int i = type == 1 ? 9 : 11;
					if (i > -1)
					{
						RecordPayMaleRequest recordpaymalerequest1 = new RecordPayMaleRequest(user1.getId(), i);
						RequestApi.getInstance().recordPayMale(recordpaymalerequest1, this);
					}
				}
				break;

			case 3:
			{
				currentView = View.inflate(getActivity().getApplicationContext(), LayoutIds.no_sayhello_guide_layout, null);
				((TextView)currentView.findViewById(ViewIds.dialog_title)).setText(title);
				((TextView)currentView.findViewById(ViewIds.textview)).setText(s1);
				((Button)currentView.findViewById(ViewIds.btn_ok)).setText(buttonText);
				ImageView imageview = (ImageView)currentView.findViewById(ViewIds.robot_image);
				((Button)currentView.findViewById(ViewIds.btn_ok)).setOnClickListener(new CustomDialogRecordClickListener(this));
				// The hint layout stays invisible until ShowViewAnimationListener reacts to the
				// robot image's animation.
				playHintAnimation(imageview, currentView.findViewById(ViewIds.hint_layout));
				User user2 = AAHLApplication.getInstance().getCurrentUser();
				if (user2 != null)
				{
					RecordPayMaleRequest recordpaymalerequest2 = new RecordPayMaleRequest(user2.getId(), 7);
					RequestApi.getInstance().recordPayMale(recordpaymalerequest2, this);
				}
				break;
			}
			case 6:
				currentView = View.inflate(getActivity().getApplicationContext(), LayoutIds.prerogative_dialog_layout, null);
				animateInLeft(currentView);
				// Colors the four privilege lines and wires the gift-bag image to
				// RecordPayClickListener.
				bindPrerogativeView(currentView);
				User user3 = AAHLApplication.getInstance().getCurrentUser();
				if (user3 != null)
				{
					RecordPayMaleRequest recordpaymalerequest3 = new RecordPayMaleRequest(user3.getId(), 1);
					RequestApi.getInstance().recordPayMale(recordpaymalerequest3, this);
				}
				break;
			default:
				break;
		}

		// requestLayout and invalidate make the swapped content measure and draw again.
		rootView.addView(currentView);
		rootView.requestLayout();
		rootView.invalidate();
	}

	private void bindPrerogativeView(View view)
	{
		// Every item uses white for its first four characters and the color_ffd542 resource for
		// the rest.
		TextView textview = (TextView)view.findViewById(ViewIds.text_item_1);
		String s = getActivity().getResources().getString(StringResourceIds.str_prerogative_text_item_1);
		int i = getActivity().getResources().getColor(ColorRes.white);
		int j = getActivity().getResources().getColor(ColorRes.color_ffd542);
		setColoredText(textview, s, i, j);
		setColoredText((TextView)view.findViewById(ViewIds.text_item_2),
				getActivity().getResources().getString(StringResourceIds.str_prerogative_text_item_2), i, j);
		setColoredText((TextView)view.findViewById(ViewIds.text_item_3),
				getActivity().getResources().getString(StringResourceIds.str_prerogative_text_item_3), i, j);
		setColoredText((TextView)view.findViewById(ViewIds.text_item_4),
				getActivity().getResources().getString(StringResourceIds.str_prerogative_text_item_4), i, j);
		((ImageView)view.findViewById(ViewIds.get_gift_bag)).setOnClickListener(new RecordPayClickListener(this, view));
	}

	// 前4个字符用第一种颜色，其余用第二种颜色
	private void setColoredText(TextView textview, String s, int i, int j)
	{
		// Precondition: s needs at least four characters, or setSpan throws; for a 10-character
		// string, the first color covers 0 to 4 and the second covers 4 to 10.
		SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(s);
		// Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
		spannablestringbuilder.setSpan(new ForegroundColorSpan(i), 0, 4, 34);
		spannablestringbuilder.setSpan(new ForegroundColorSpan(j), 4, s.length(), 34);
		textview.setText(spannablestringbuilder);
	}

	private void animateInLeft(View view)
	{
		// Animates a float from minus the screen width to 0 over 500 ms and hands each value to
		// AlphaUpdateListener for the view.
		ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
			-AppPreferences.getContext().getScreenWidth(), 0.0F
		});
		valueanimator.addUpdateListener(new AlphaUpdateListener(this, view));
		valueanimator.setDuration(500L);
		valueanimator.start();
	}

	/**
	 * Runs from 0 to minus the screen height over 500 ms; AnimatorEndListener is told when the
	 * animation ends.
	 */
	final void animateOutUp(View view)
	{
		ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
			0.0F, -AppPreferences.getContext().getScreenHeight()
		});
		valueanimator.addUpdateListener(new ScaleUpdateListener(this, view));
		valueanimator.addListener(new AnimatorEndListener(this));
		valueanimator.setDuration(500L);
		valueanimator.start();
	}

	private void playHintAnimation(final View imageview, final View hintlayout)
	{
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.no_sayhello_anim2);
		imageview.setAnimation(animation);
		animation.start();
		// Visibility 4 is View.INVISIBLE, so the layout keeps its space while it is hidden.
		hintlayout.setVisibility(4);
		animation.setAnimationListener(new ShowViewAnimationListener(this, hintlayout, imageview));
	}

	private void animateInRight(View view)
	{
		ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
			AppPreferences.getContext().getScreenHeight(), 0.0F
		});
		valueanimator.addUpdateListener(new CustomDialogFadeUpdateListener(this, view));
		valueanimator.setDuration(200L);
		valueanimator.start();
	}

	/**
	 * Used after a successful obtainMsgHelper reply; CustomDialogAnimEndListener receives the end
	 * of the 500 ms slide.
	 */
	private void slideOutUp(View view)
	{
		ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
			0.0F, -AppPreferences.getContext().getScreenHeight()
		});
		valueanimator.addUpdateListener(new CustomDialogScaleUpdateListener(this, view));
		valueanimator.addListener(new CustomDialogAnimEndListener(this));
		valueanimator.setDuration(500L);
		valueanimator.start();
	}

	/**
	 * Used after a successful setSayHello reply, once the new greeting has been stored in config.
	 */
	private void slideOutAndSayHello(View view)
	{
		ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
			0.0F, -AppPreferences.getContext().getScreenHeight()
		});
		valueanimator.addUpdateListener(new CustomDialogAlphaUpdateListener(this, view));
		valueanimator.addListener(new CustomDialogDismissAnimListener(this));
		valueanimator.setDuration(500L);
		valueanimator.start();
	}

	/**
	 * Case 1 and case 2 pass a null EditText, which goes straight to
	 * CustomDialogHideKeyboardListener.
	 */
	private void animateEditHint(View view, EditText edittext)
	{
		ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
			AppPreferences.getContext().getScreenHeight(), 0.0F
		});
		valueanimator.addUpdateListener(new CustomDialogRotateUpdateListener(this, view));
		valueanimator.addListener(new CustomDialogHideKeyboardListener(this, edittext));
		valueanimator.setDuration(500L);
		valueanimator.start();
	}

	/**
	 * Same upward slide, but CustomDialogRecordPayListener receives the end event.
	 */
	final void slideOutWithCallback(View view)
	{
		ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
			0.0F, -AppPreferences.getContext().getScreenHeight()
		});
		valueanimator.addUpdateListener(new CustomDialogTranslateUpdateListener(this, view));
		valueanimator.addListener(new CustomDialogRecordPayListener(this));
		valueanimator.setDuration(500L);
		valueanimator.start();
	}

	/**
	 * Shows under the tag "dialog" only when the dialog is not added yet and a current user exists
	 * whose gender is not 1.
	 */
	public void showIfNeeded(FragmentManager fragmentmanager)
	{
		if (!isAdded())
		{
			User user = AAHLApplication.getInstance().getCurrentUser();
			if (user != null && user.getGender() != 1)
				show(fragmentmanager, "dialog");
		}
	}

	@Override
	public void show(FragmentManager fragmentmanager, String s)
	{
		// Closes a pending ManUploadPortrait first; any exception there is only logged, so it does
		// not stop this dialog from showing.
		try
		{
			if (ManUploadPortrait.getInstance().isShowPending())
				ManUploadPortrait.getInstance().dismiss();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		try
		{
			// The isAdded guard makes a repeated show call do nothing.
			if (!isAdded())
			{
				shown = true;
				super.show(fragmentmanager, s);
			}
		}
		catch (IllegalStateException illegalstateexception)
		{
			// If super.show throws IllegalStateException, for example after the host saved its
			// state, the fragment is added through a transaction committed with state loss
			// allowed.
			illegalstateexception.printStackTrace();
			shown = true;
			FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
			fragmenttransaction.add(this, s);
			fragmenttransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onResponeStart(String request)
	{
		// Only these two request paths show a loading dialog, and only when the host is an
		// AAHLBaseActivity; other requests, including the record calls, show nothing.
		if ("/setting/obtainMsgHelper".equals(request))
		{
			if (getActivity() instanceof AAHLBaseActivity)
			{
				((AAHLBaseActivity)getActivity()).showLoadingDialog("正在领取收信宝...");
			}
		} else if ("/setting/setSayHello".equals(request))
		{
			if (getActivity() instanceof AAHLBaseActivity)
			{
				((AAHLBaseActivity)getActivity()).showLoadingDialog("正在设置自定义招呼...");
			}
		}
	}

	@Override
	public void onLoading(String url, long total, long current)
	{

	}

	@Override
	public void onSuccess(String request, Object obj)
	{
		// Closes the loading dialog for every request, including requests that never opened one.
		if (getActivity() instanceof AAHLBaseActivity)
		{
			((AAHLBaseActivity)getActivity()).dismissLoadingDialog();
		}

		if ("/setting/obtainMsgHelper".equals(request))
		{
			if (obj instanceof ObtainMsgHelperResponse)
			{
				ObtainMsgHelperResponse response = (ObtainMsgHelperResponse)obj;
				if (response.getIsSucceed() == 1)
				{
					slideOutUp(currentView);
				}
				// The server message is shown as a toast whether or not isSucceed was 1.
				ToastUtil.showToast(response.getMsg());
			}
		}
		else if ("/setting/setSayHello".equals(request))
		{
			if (obj instanceof SetSayHelloResponse)
			{
				SetSayHelloResponse response = (SetSayHelloResponse)obj;
				if (response.getIsSucceed() == 1)
				{
					GetConfigInfoResponse configInfo = AAHLApplication.getInstance().getConfigInfo();
					if (configInfo != null)
					{
						SayHelloCfg tmp = configInfo.getSayHelloCfg();
						if (tmp != null)
						{
							// Updates the cached config in place, so later reads of SayHelloCfg
							// see the new content without fetching again.
							tmp.setContent(sayHelloContent);
						}
					}
					slideOutAndSayHello(currentView);
				}
				ToastUtil.showToast(response.getMsg());
			}
		}
	}

	@Override
	public void onFailure(String request, Throwable cause,
	                             int httpStatus, String tmp)
	{
		// Shows the fourth callback argument as the toast text, then closes the loading dialog.
		ToastUtil.showToast(tmp);
		if (getActivity() instanceof AAHLBaseActivity)
		{
			((AAHLBaseActivity)getActivity()).dismissLoadingDialog();
		}
	}
	@Override
	public void onCancel(DialogInterface dialoginterface)
	{
		shown = false;
		super.onCancel(dialoginterface);
	}

	@Override
	public void dismiss()
	{
		shown = false;
		super.dismiss();
	}

	@Override
	public void onDestroy()
	{
		shown = false;
		super.onDestroy();
		// Leaves type at 0, which rebuildContent maps to no layout of its own.
		if (type != 0)
			this.type = 0;
	}

	public boolean isShown()
	{
		return shown;
	}

	/**
	 * Releases the static root, the content view and the singleton, so getInstance returns null
	 * afterwards and the next configure call creates a new dialog.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (cancelable)
		cancelable = false;

		if (rootView != null)
		{
			rootView.removeAllViews();
			rootView = null;
		}
		if (currentView != null)
		{
			this.currentView = null;
		}
		if (rootView != null)
		{
			rootView = null;
		}
		if (instance != null)
		{
			instance = null;
		}

	}

}
