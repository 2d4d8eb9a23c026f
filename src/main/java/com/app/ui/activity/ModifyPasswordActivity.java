package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.db.AccountDatabase;
import com.app.event.CloseActivityEvent;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.model.request.ModifyPwdRequest;
import com.app.model.response.ModifyPwdResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.date.DateUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

/**
 * 修改密码: 输入原密码和新密码, 提交 /setting/modifyPwd;
 * 成功后更新当前用户和本地保存的帐号密码, 并通知设置相关页面关闭.
 */
public class ModifyPasswordActivity extends AAHLBaseActivity implements ResponseCallback {

	private static final String API_MODIFY_PWD = "/setting/modifyPwd";

	private EditText currentPasswordEdit;

	private EditText newPasswordEdit;

	private String newPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.account_manage_layout);

		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.action_bar_fragment);
		actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {

			@Override
			public void onClick(View view) {
				AnalyticsTracker.onEvent(mContext, "btnBack");
				finish();
			}
		});
		actionBarFragment.setTitle(StringResourceIds.str_account_management);

		currentPasswordEdit = (EditText) findViewById(ViewIds.account_manage_current_password);
		newPasswordEdit = (EditText) findViewById(ViewIds.account_manage_confirm_password);
		((Button) findViewById(ViewIds.account_manage_btn_submit)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsTracker.onEvent(mContext, "sureSaveClick");
				submit();
			}
		});
	}

	final void submit() {
		String oldPassword = currentPasswordEdit.getText().toString().trim();
		String password = newPasswordEdit.getText().toString().trim();
		if (StringUtils.isEmpty(oldPassword)) {
			ToastUtil.showToast(StringResourceIds.str_please_input_original_password);
			return;
		}
		if (StringUtils.isEmpty(password)) {
			ToastUtil.showToast(StringResourceIds.str_please_input_new_password);
			return;
		}
		newPassword = password;
		RequestApi.getInstance().modifyPwd(new ModifyPwdRequest(oldPassword, password), ModifyPwdResponse.class, this);
	}

	@Override
	public void onResponeStart(String apiName) {
		if (API_MODIFY_PWD.equals(apiName)) {
			showLoadingDialog("请稍后");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		if (object instanceof ModifyPwdResponse) {
			ModifyPwdResponse response = (ModifyPwdResponse) object;
			if (!StringUtils.isEmpty(response.getMsg())) {
				ToastUtil.showToast(response.getMsg());
			}
			if (response.getIsSucceed() == 1) {
				savePassword(newPassword);
				EventBusHelper.getInstance().post(new CloseActivityEvent());
				finish();
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		dismissLoadingDialog();
		if (!StringUtils.isEmpty(strMsg)) {
			ToastUtil.showToast(strMsg);
		}
	}

	/**
	 * 新密码写回当前用户, 并更新本地保存的帐号(下次登录用)
	 */
	private void savePassword(String password) {
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (user == null) {
			return;
		}
		user.setPassword(password);
		if (!StringUtils.isEmpty(user.getAccount())) {
			AccountInfo info = new AccountInfo();
			info.setPassword(password);
			info.setAccount(user.getAccount());
			info.setMemberId(user.getId());
			info.setTime(DateUtils.format2("yyyy-MM-dd HH:mm:ss"));
			AccountDatabase.getInstance(mContext).saveAccount(info);
		}
	}
}
