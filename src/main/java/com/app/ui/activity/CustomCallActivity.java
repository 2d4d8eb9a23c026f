/*
 * Screen where the user edits a custom greeting text and saves it to the server with setSayHello.
 * The text field is pre-filled from the cached SayHelloCfg, and the save button checks the length
 * before sending. The activity is its own response callback: it shows a cancellable loading dialog
 * when the request starts, and on success writes the text into the cached config and closes.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.model.SayHelloCfg;
import com.app.model.User;
import com.app.model.request.SetSayHelloRequest;
import com.app.model.response.SetSayHelloResponse;
import com.app.StringResourceIds;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;
import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;

public class CustomCallActivity extends AAHLBaseActivity implements ResponseCallback {

	EditText customCallEdittext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.custom_call_layout);

		// header
		ActionBarFragment actionBarFragment = (ActionBarFragment)getSupportFragmentManager()
				.findFragmentById(ViewIds.action_bar_fragment);
		actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsTracker.trackClick(mContext, "btnBack");
				finish();
			}
		});
		actionBarFragment.setTitle(StringResourceIds.setting_custom_call);

		initView();

	}

	private void initView() {
		customCallEdittext = (EditText)findViewById(ViewIds.custom_call_edittext);
		// 保存
		Button subMitButton = (Button)findViewById(ViewIds.custom_call_submit_button);
		subMitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsTracker.trackClick(mContext, "sureSaveClick");
				String content = customCallEdittext.getText().toString();
				// Example: empty text shows the not-null toast, "abcd" (4 characters) shows the
				// too-short toast, and 5 or more characters are sent as typed. The text is not
				// trimmed, so five spaces pass.
				if ("".equals(content)) {
					ToastUtil.showToast(StringResourceIds.custom_call_edit_text_not_null);
				}
				else if (content.length() < 5) {
					ToastUtil.showToast(StringResourceIds.custom_call_edit_text_few_2);
				}
				else {
					RequestApi.getInstance().setSayHello(new SetSayHelloRequest(content),
							SetSayHelloResponse.class, CustomCallActivity.this);
				}
			}
		});
		
		// 填入已有(有就填，没有就算了，不要紧的)
		SayHelloCfg sayHelloCfg = AAHLApplication.getInstance().getConfigInfo().getSayHelloCfg();
		// With no cached config or no content, the field is left as the layout defines it.
		if (sayHelloCfg!=null && sayHelloCfg.getContent()!=null) {
			customCallEdittext.setText(sayHelloCfg.getContent());
		}

	}

	@Override
	public void onResponeStart(final String apiName) {
		if ("/setting/setSayHello".equals(apiName)) {
			// The loading dialog is shown only for setSayHello, but the cancel listener is
			// attached to whatever getLoadingDialog returns. Its back-cancel only cancels the
			// setSayHello task.
			showLoadingDialog("请稍后");
		}
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog.setCancelListener(new DialogCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialog) {
					if ("/setting/setSayHello".equals(apiName)) {
						RequestApi.getInstance().cancelTask(CustomCallActivity.this, apiName);
					}
				}
			});
		}

	}

	@Override
	public void onLoading(String apiName, long totalBytes, long loadedBytes) {

	}

	@Override
	public void onSuccess(String apiName, Object response) {
		// The dialog is dismissed before the type check, so any successful response closes it.
		dismissLoadingDialog();
		if (response instanceof SetSayHelloResponse) {
			SetSayHelloResponse sayHelloResponse = (SetSayHelloResponse)response;
			ToastUtil.showToast(sayHelloResponse.getMsg());
			// The server message is shown whatever the result. Only getIsSucceed() == 1 updates
			// the cache and finishes; any other value leaves the screen open for more editing.
			if (sayHelloResponse.getIsSucceed() == 1) {
				SayHelloCfg sayHelloCfg = AAHLApplication.getInstance().getConfigInfo().getSayHelloCfg();
				// When no config is cached, a new one is created and stored, so the next opening
				// pre-fills the saved text.
				if (sayHelloCfg == null) {
					sayHelloCfg = new SayHelloCfg();
				}
				sayHelloCfg.setContent(customCallEdittext.getText().toString());
				AAHLApplication.getInstance().getConfigInfo().setSayHelloCfg(sayHelloCfg);
				finish();
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int code, String errormsg) {
		// A failure keeps the screen open with the typed text, so the user can press save again.
		dismissLoadingDialog();
		ToastUtil.showToast(errormsg);
	}

	@Override
	protected boolean canShowHeadMenu() {
		boolean canShowMenu;
		User loginUser = AAHLApplication.getInstance().getCurrentUser();
		// The head menu shows when there is no user or the user's gender is anything but 1. It is
		// hidden only for a logged-in user with gender 1.
		if (loginUser == null || loginUser.getGender() != 1) {
			canShowMenu = true;
		}
		else {
			canShowMenu = false;
		}
		return canShowMenu;
	}

}
