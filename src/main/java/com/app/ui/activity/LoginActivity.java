/*
 * Runs the login screen: it prefills the form from the first stored account, shows a drop-down of
 * saved accounts that can be picked or deleted, and sends a login request with the typed account
 * and password. All network results come back to this activity through one ResponseCallback and
 * are told apart by API path. A successful login stores the account, then requests the yuanfen
 * data. That request's reply, success or failure, opens HomeActivity and broadcasts the close
 * action so login screens finish. A failed login reveals the retrieve-password link, which fetches
 * SMS details and offers to open the messaging app. The flags isShowAccountList and
 * isHasAccountList are shared by the touch, key, pause and click handlers to decide whether the
 * drop-down should open or close.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.R;
import com.app.StyleIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.db.AccountDatabase;
import com.app.db.AccountDatabaseCallback;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.LoginRequest;
import com.app.model.response.GetPwdResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.LoginResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.fragment.YuanFenATabFragment;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.base.model.NotificationInfo;
import com.base.util.date.DateUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.NonAsciiInputFilter;
import com.base.util.text.StringUtils;
import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;
import com.base.widget.NotificationDialog;
import com.base.widget.NotificationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback for the login, getPwd and getYuanfen requests, so each callback method
 * branches on the apiName string rather than on the request object.
 */
public class LoginActivity extends AAHLBaseActivity implements View.OnClickListener, ResponseCallback {

	// 注册按钮
	private TextView registBtn;
	// 登录按钮
	private Button loginBtn;
	// 是否记住密码
	private boolean isRememberPassword = true;
	// 下拉列表打开和关闭按钮
	ImageButton downArrow;
	// 账号输入框
	EditText accountEdText;
	// 密码输入框
	EditText passwordEdText;
	// 账户下拉列表是否是展开状态
	boolean isShowAccountList = false;
	// 密码输入框右端删除按钮
	ImageButton pwdClear;
	// 下拉列表
	ScrollView accountListScrollview;
	// 忘记密码
	private TextView retrievePasswordBtn;

	/**
	 * Set only by initAccountData: true once the database returns at least one account, false when
	 * it returns an empty list, and unchanged when it returns null. Touching the account field
	 * opens the drop-down only while this is true.
	 */
	boolean isHasAccountList = false;

	int index = 0;
	int defaultItemId = 20000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onRestoreInstanceState(savedInstanceState);
		setContentView(LayoutIds.login_layout);

		initView();
		// Registered here and unregistered in onDestroy, so the two calls must stay paired or the
		// receiver leaks or unregistering throws.
		registCloseActivityReceiver();
	}

	/**
	 * 注册一个广播，用于完成登陆相应，等操作，关闭这个Activity
	 */
	private void registCloseActivityReceiver() {
		// This is the same action that onSuccess and onFailure broadcast after starting
		// HomeActivity, so each registered instance of this screen, this one included, finishes
		// itself.
		IntentFilter filter = new IntentFilter("com.aahl.CLOSE_ACTIVITY");
		registerReceiver(closeActivityReceiver, filter);
	}

	private void initView() {
		// 清除登录密码输入框内容的按钮
		pwdClear = (ImageButton) findViewById(ViewIds.edittext_password_delete);
		pwdClear.setOnClickListener(this);

		registBtn = (TextView) findViewById(ViewIds.login_regist_button);
		registBtn.setOnClickListener(this);

		loginBtn = (Button) findViewById(ViewIds.btn_login);
		loginBtn.setOnClickListener(this);

		// 登录账号选择弹出列表的按钮
		downArrow = (ImageButton) findViewById(ViewIds.edittext_down_arrow);
		downArrow.setOnClickListener(this);

		accountEdText = (EditText) findViewById(ViewIds.input_account);
		NonAsciiInputFilter filter = new NonAsciiInputFilter();
		// setFilters replaces any filters the layout declared, so the account field keeps only
		// this one filter.
		accountEdText.setFilters(new InputFilter[] { filter });

		passwordEdText = (EditText) findViewById(ViewIds.input_password);
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
		// The password field caps input at 20 characters and applies the same non-ASCII filter as
		// the account field.
		passwordEdText.setFilters(new InputFilter[] { lengthFilter, new NonAsciiInputFilter() });
		passwordEdText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isShowAccountList) {
					closeAccountList();
				}

				// Returning false lets the EditText still handle the touch for focus and cursor
				// placement after the drop-down is closed.
				return false;
			}
		});
		passwordEdText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button follows the text length, for example typing one character shows
				// it and clearing the field hides it again.
				int visible = s.length() > 0 ? View.VISIBLE : View.GONE;
				pwdClear.setVisibility(visible);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		accountListScrollview = (ScrollView) findViewById(ViewIds.account_list_scrollview);
		accountEdText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (isShowAccountList) {
					closeAccountList();
				}
				// Emptying the account field also empties the password, so a remembered password
				// is not left paired with a different account.
				if (s != null && s.length() <= 0) {
					passwordEdText.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		accountEdText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Opens the list only when saved accounts exist and it is not already open.
				// Returning false keeps normal editing working.
				if (isHasAccountList && !isShowAccountList) {
					initAccountInfo();
				}
				return false;
			}
		});

		// Runs after the watchers are attached, so the prefilled texts pass through them and the
		// password watcher updates the clear button.
		initAccountData();

		retrievePasswordBtn = (TextView) findViewById(ViewIds.btn_retrieve_password);
		// Stays hidden until onFailure reports a failed login.
		retrievePasswordBtn.setVisibility(View.GONE);
	}

	/**
	 * Called from onFailure on each failed login. It resets the link text and listener each time,
	 * so repeated failures do not stack listeners.
	 */
	private void setRetrievePasswordView() {
		String text1 = getString(StringResourceIds.login_retrieve_password_text_1);
		SpannableStringBuilder context = null;
		context = new SpannableStringBuilder(text1);
		retrievePasswordBtn.setText(context);
		retrievePasswordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.onEvent(mContext, "getPasswordBtnClick");
				getPassword();
			}
		});
	}

	/**
	 * 设置登录账户数据
	 */
	private void initAccountData() {
		// Only the first entry of the loaded list is used to fill the form. Ordering comes from
		// AccountDatabase.
		AccountDatabase.getInstance(mContext).loadAccounts(new AccountDatabaseCallback<List<AccountInfo>>() {

			@Override
			public void callBack(List<AccountInfo> result) {
				// A null result changes nothing, so the arrow and clear button keep their layout
				// visibility.
				if (result != null) {
					if (result.size() > 0) {
						AccountInfo accountInfo = result.get(0);

						if (accountInfo != null) {
							String account = accountInfo.getAccount();
							accountEdText.setText(account);
							passwordEdText.setText(accountInfo.getPassword());

							if (!StringUtils.isEmpty(account)) {
								try {
									// Puts the cursor after the prefilled account. Any exception
									// from setSelection is printed and ignored, so prefilling
									// never aborts.
									accountEdText.setSelection(account.length());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						// Set even if the first entry was null, because the list itself is
						// non-empty and the drop-down can still show other accounts.
						isHasAccountList = true;
						if (downArrow != null) {
							downArrow.setVisibility(View.VISIBLE);
						}

						if (pwdClear != null) {
							pwdClear.setVisibility(View.VISIBLE);
						}
					} else {
						isHasAccountList = false;
						if (downArrow != null) {
							downArrow.setVisibility(View.GONE);
						}

						if (pwdClear != null) {
							pwdClear.setVisibility(View.GONE);
						}

					}
				}
			}

		});

	}

	@Override
	public void onClick(View v) {
		// Each branch logs its analytics event before acting. Views with other ids do nothing.
		if (ViewIds.login_regist_button == v.getId()) {
			AnalyticsTracker.onEvent(mContext, "registBtnClick");
			startRegistLayout();
		} else if (ViewIds.edittext_down_arrow == v.getId()) {
			AnalyticsTracker.onEvent(mContext, "openOrCloseMoreAccountBtnClick");
			openOrCloseMoreAccount();
		} else if (ViewIds.btn_login == v.getId()) {
			AnalyticsTracker.onEvent(mContext, "loginBtnClick");
			verifyInfoAndLogin();
		} else if (ViewIds.edittext_password_delete == v.getId()) {
			AnalyticsTracker.onEvent(mContext, "clearInputPasswordBtnClick");
			clearInputPassword();
		}

	}

	/**
	 * 清除输入的密码
	 */
	private void clearInputPassword() {
		passwordEdText.setText(null);
	}

	private void verifyInfoAndLogin() {
		String account = accountEdText.getText().toString();
		String password = passwordEdText.getText().toString();

		// Both fields must be non-empty. The account is checked first, so when both are empty the
		// user is asked for the account.
		if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(password)) {
			// The ignore-version preference is reset before every login attempt.
			AppPreferences.getContext().setIgnoreVersion("");
			login(account, password);
		} else {
			if (StringUtils.isEmpty(account)) {
				ToastUtil.showToast("请输入账号");
			} else {
				ToastUtil.showToast("请输入密码");
			}
		}
	}

	private void login(String account, String password) {
		// The login type comes from the launching intent's "type" extra, and is 0 when the extra
		// is absent.
		int type = getIntent().getIntExtra("type", 0);
		RequestApi.getInstance().login(new LoginRequest(account, password, type), LoginResponse.class, this);
	}

	private void openOrCloseMoreAccount() {
		if (!isShowAccountList) {
			initAccountInfo();
		} else {
			closeAccountList();
		}
	}

	private void startRegistLayout() {
		startActivity(new Intent(mContext, RegisterActivity.class));
	}

	/**
	 * 获取密码
	 */
	final void getPassword() {
		// The request carries no account data. Its result arrives in onSuccess under
		// "/user/getPwd" and opens the SMS dialog.
		RequestApi.getInstance().getPwd(GetPwdResponse.class, this);
	}

	/**
	 * 触摸屏幕关闭下拉列表
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN closes the list. This method sees only touches that no child view
		// consumed, such as taps on empty screen space.
		if (event.getAction() == MotionEvent.ACTION_DOWN && this.isShowAccountList) {
			this.closeAccountList();
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 设置下拉列表
	 */
	@SuppressLint("NewApi")
	final void initAccountInfo() {
		// The flag is set before the asynchronous load, so repeated touches on the account field
		// do not start another load while the list is open.
		isShowAccountList = true;
		final LinearLayout linearLayout = (LinearLayout) findViewById(ViewIds.account_list_layout);
		// Clears rows from the previous opening so the list is rebuilt from fresh database data
		// rather than appended to.
		linearLayout.removeAllViews();

		// Reloads the accounts and passes the emptied container and this activity to the callback
		// that receives them.
		AccountDatabase.getInstance(mContext).loadAccounts(new LoginActivity$8(this, linearLayout));
	}

	@Override
	public void onPause() {
		super.onPause();

		// Closes the list when the screen loses focus so it is not left open on return.
		if (isShowAccountList) {
			closeAccountList();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		// The first back press only closes an open list and consumes the key. A later press goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.isShowAccountList) {
			this.closeAccountList();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	/**
	 * 点击删除选项弹出删除对话框
	 */
	final void showDeleteAccountDialog(final int tag, final AccountInfo info, final List<AccountInfo> result) {
		// A null account shows no dialog.
		if (info != null) {
			FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
			Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				beginTransaction.remove(prev);
			}
			beginTransaction.addToBackStack(null);
			NotificationInfo notificationInfo = new NotificationInfo();
			notificationInfo.setFooter("删除账号");
			notificationInfo.setTitle("确定删除此账号：" + info.getAccount());
			final NotificationDialog dialog = NotificationDialog.newInstance(notificationInfo);
			ArrayList<String> buttonContentList = new ArrayList<String>();
			buttonContentList.add("取消");
			buttonContentList.add("确定");
			// The tag argument is a view id, used to find the row layout so the dialog listener
			// can act on that row along with the account and list.
			final RelativeLayout itemLayout = (RelativeLayout) findViewById(tag);
			dialog.setButtons(buttonContentList, new LoginActivity$9(this, dialog, info, result, itemLayout));
			dialog.show(LoginActivity.this.getSupportFragmentManager(), "dialog");
		}
	}

	/**
	 * 打开下拉列表 
	 */
	final void openAccountList() {
		if (accountListScrollview != null) {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.open_account_list);
			accountListScrollview.setAnimation(anim);
			accountListScrollview.startAnimation(anim);
			// The animation starts before the view becomes visible, so the opening transition
			// plays as the list appears.
			accountListScrollview.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭下拉列表
	 */
	final void closeAccountList() {
		if (accountListScrollview != null) {
			// The flag is cleared at once, while the view is hidden only when the close animation
			// ends. During the animation the list still shows but is already treated as closed.
			isShowAccountList = false;

			Animation anim = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.close_account_list);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					accountListScrollview.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationStart(Animation animation) {

				}
			});
			accountListScrollview.setAnimation(anim);
			accountListScrollview.startAnimation(anim);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the action again even though the filter already limits it, so only this exact
			// action finishes the screen.
			if ("com.aahl.CLOSE_ACTIVITY".equals(intent.getAction())) {
				finish();
			}
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistered after super.onDestroy and before the drawables are released.
		unregisterReceiver(closeActivityReceiver);
		if (downArrow != null) {
			// Drops the arrow's drawables and the field reference when the activity is destroyed.
			downArrow.setImageDrawable(null);
			downArrow.setBackgroundDrawable(null);
			downArrow = null;
		}
	}

	private void initYuanFenData() {
		// Its reply, on success or failure, is what moves the user on to HomeActivity.
		RequestApi.getInstance().getYuanfen(new GetYuanfenRequest(YuanFenATabFragment.getYFArea(), 1, 100),
				GetYuanfenResponse.class, true, this);
	}

	/**
	 * 找回密码短信内容弹出框
	 */
	private void showGetPasswordDescDialog(final GetPwdResponse inffo) {
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			beginTransaction.remove(prev);
		}
		beginTransaction.addToBackStack(null);
		NotificationInfo info = new NotificationInfo();
		info.setFooter("发送短信");
		// The dialog body is the server description. Button position 0 is cancel and position 1
		// sends the SMS.
		info.setTitle(inffo.getDescription());
		final NotificationDialog dialog = NotificationDialog.newInstance(info);
		ArrayList<String> buttonContentList = new ArrayList<String>();
		buttonContentList.add("取消");
		buttonContentList.add("确定");
		dialog.setButtons(buttonContentList, new NotificationListener() {

			@Override
			public void onCancel(NotificationDialog notificationDialog) {
			}

			@Override
			public void OnClick(NotificationDialog notificationDialog, NotificationInfo info, View view, int position) {
				switch (position) {
				case 0:
					break;
				case 1:
					try {
						Intent sms = new Intent();
						sms.setAction(Intent.ACTION_SENDTO);
						// Opens the messaging app with the recipient and body prefilled from the
						// response.
						sms.setData(Uri.parse("smsto:" + inffo.getNumber()));
						sms.putExtra("sms_body", inffo.getContent());
						startActivity(sms);
					} catch (Exception e) {
						e.printStackTrace();
						// If starting the SMS intent throws, for example when no app handles
						// smsto, a second dialog shows the content and number to send by hand.
						sendMsgFailureDialog(inffo);
					}
					break;
				}
				// Every button press closes the dialog, including after a failed send whose
				// fallback dialog is already shown.
				dialog.dismiss();
			}
		});
		dialog.show(LoginActivity.this.getSupportFragmentManager(), "dialog");
	}

	/**
	 * 发送短信息需要手动填写内容弹出框
	 */
	final void sendMsgFailureDialog(final GetPwdResponse inffo) {
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			beginTransaction.remove(prev);
		}
		beginTransaction.addToBackStack(null);
		NotificationInfo info = new NotificationInfo();
		info.setFooter("提示");
		// The fallback title embeds the SMS content and number, so the user can copy them
		// manually.
		info.setTitle("请编辑短信内容(" + inffo.getContent() + ") 到 (" + inffo.getNumber() + ") 找回密码");
		final NotificationDialog dialog = NotificationDialog.newInstance(info);
		ArrayList<String> buttonContentList = new ArrayList<String>();
		buttonContentList.add("确定");
		dialog.setButtons(buttonContentList, new NotificationListener() {

			@Override
			public void onCancel(NotificationDialog notificationDialog) {
				dialog.dismiss();
			}

			@Override
			public void OnClick(NotificationDialog notificationDialog, NotificationInfo info, View view, int position) {
				dialog.dismiss();
			}
		});
		dialog.show(LoginActivity.this.getSupportFragmentManager(), "dialog");
	}

	@Override
	public void onResponeStart(final String apiName) {
		// Only login and getPwd show a loading message here. Other requests show no new dialog.
		if ("/user/login".equals(apiName)) {
			showLoadingDialog("正在登录...");
		} else if ("/user/getPwd".equals(apiName)) {
			showLoadingDialog("正在加载");
		}
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog.setCancelListener(new DialogCancelListener() {

				@Override
				public void onBackCancel(DialogInterface dialog) {
					// Back-cancelling the loading dialog cancels the task only for login and
					// getPwd. For other APIs the listener does nothing.
					if ("/user/login".equals(apiName) || "/user/getPwd".equals(apiName)) {
						RequestApi.getInstance().cancelTask(LoginActivity.this, apiName);
					}
				}
			});

		}

	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object result) {
		if ("/user/login".equals(apiName)) {
			if (result instanceof LoginResponse) {
				LoginResponse loginResponse = (LoginResponse) result;
				User user = loginResponse.getUser();
				// Without a user object the method toasts, hides the loading dialog and returns
				// early, skipping the shared cancelTask at the end.
				if (user == null){
					ToastUtil.showToast("没有获取到用户信息");
					dismissLoadingDialog();
					return;
				}
				// 设置是否需要打招呼
				AAHLApplication.getInstance().setShowSayHelloButlerDialog(loginResponse.getIsShowSayHelloButlerDialog());
				// 记录用户签到天数
				if (getApplication().getResources().getBoolean(StyleIds.Sign_Dialog)) {
					if (loginResponse.getIsShowSign() == 1) {
						AAHLApplication application = AAHLApplication.getInstance();
						int hasSignCount = loginResponse.getHasSignCount();
						if (hasSignCount >= 0) {
							application.setSignCount(hasSignCount);
						}
					}
				}
				// The follow-up request starts before the account is saved. Its reply finishes
				// this screen.
				initYuanFenData();
				AccountInfo info = new AccountInfo();
				if (isRememberPassword) {
					// The stored password is the one in the server's user object, not the typed
					// text, and is saved only while isRememberPassword is true.
					info.setPassword(user.getPassword());
				}

				info.setAccount(user.getAccount());
				// Accounts with an empty account string are not saved, so the drop-down never gets
				// a blank entry.
				if (!StringUtils.isEmpty(info.getAccount())) {
					info.setMemberId(user.getId());
					info.setTime(DateUtils.format2("yyyy-MM-dd HH:mm:ss"));
					AccountDatabase.getInstance(mContext).saveAccount(info);
				}

				isCheckVersion();
			}

		} else if ("/user/getPwd".equals(apiName)) {
			if (result instanceof GetPwdResponse) {
				showGetPasswordDescDialog((GetPwdResponse) result);
			}
		} else if ("/search/getYuanfen".equals(apiName)) {
			if (result instanceof GetYuanfenResponse) {
				GetYuanfenResponse YuanfenResponse = (GetYuanfenResponse) result;
				AAHLApplication.getInstance().setYuanfenResponse(YuanfenResponse);
			}
			// HomeActivity is opened even when the result is not a GetYuanfenResponse. It receives
			// the extras this screen was launched with.
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.putExtras(getIntent());
			startActivity(intent);
			// The broadcast reaches every registered login screen. finish() then closes this one
			// directly as well.
			sendBroadcast(new Intent("com.aahl.CLOSE_ACTIVITY"));
			finish();
		}
		// The finished task is cancelled for every API.
		RequestApi.getInstance().cancelTask(this, apiName);
		// After login the loading dialog stays up while the yuanfen request runs. Dismissal comes
		// with that request's reply or a failure.
		if (!"/user/login".equals(apiName)) {
			dismissLoadingDialog();
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int code, String msg) {
		// A server message takes precedence. Otherwise login and getPwd get fixed texts, and other
		// APIs show no toast.
		if (!StringUtils.isEmpty(msg)) {
			ToastUtil.showToast(msg);
		} else {
			if ("/user/login".equals(apiName)) {
				ToastUtil.showToast("登录失败，请重新登录");
			} else if ("/user/getPwd".equals(apiName)) {
				ToastUtil.showToast("找回密码失败");
			}
		}
		if ("/user/login".equals(apiName)) {
			// 登录失败: 显示"忘记密码"
			retrievePasswordBtn.setVisibility(View.VISIBLE);
			setRetrievePasswordView();
		}
		// A failed yuanfen request still moves on to HomeActivity, so only the login itself can
		// keep the user on this screen.
		if ("/search/getYuanfen".equals(apiName)) {
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.putExtras(getIntent());
			startActivity(intent);
			sendBroadcast(new Intent("com.aahl.CLOSE_ACTIVITY"));
			finish();
		}

		RequestApi.getInstance().cancelTask(this, apiName);
		dismissLoadingDialog();
	}

	/**
	 * 下拉列表的账号点击事件
	 */
	class AccountItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Object obj = v.getTag();
			// Rows tag themselves with their AccountInfo. Clicks on views with any other tag are
			// ignored.
			if (obj instanceof AccountInfo) {
				AccountInfo accoutInfo = (AccountInfo) obj;
				if (accountEdText != null) {
					accountEdText.setText(accoutInfo.getAccount());
				}
				if (passwordEdText != null) {
					passwordEdText.setText(accoutInfo.getPassword());
				}
				closeAccountList();
			}
		}
	}

	/**
	 * 删除下拉列表中的项
	 */
	class AccountDeleteClickListener implements View.OnClickListener {
		private final List<AccountInfo> result;

		AccountDeleteClickListener(List<AccountInfo> result) {
			this.result = result;
		}

		@Override
		public void onClick(View view) {
			// Reads the row id and account from the view's keyed tags. The item_id tag must hold
			// an Integer or this cast throws.
			showDeleteAccountDialog((Integer) view.getTag(ViewIds.item_id),
					(AccountInfo) view.getTag(ViewIds.account_info), result);
		}
	}

}
