/*
 * A say-hello popup that steps through recommended users held on the application object and pairs
 * each user with a question in a random order. show resets the per-show flags, reloads the
 * questions from a file and starts LoadMembersTask. getMemberBase picks the next user who has not
 * been greeted and has an avatar. showQuestion fills in the question, the three answer buttons and
 * the avatar. An answer click marks the user as greeted, notifies the listener, shows a toast,
 * saves the whole list as JSON into the login task, and hides the popup. The user index, question
 * order and viewed count are written back to the application, so a new instance carries on from
 * where the last one stopped.
 */
package com.app.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.R;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.db.MessageCache;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.UserInfoQuestions;
import com.app.model.db.DBTask;
import com.app.chat.ToastUtil;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class PopupSayHelloView extends RelativeLayout implements
		View.OnClickListener {
	private View contentView;
	Context context;
	private SayHelloClickListener listener;
	private Handler handler;
	public static String TAG = "PopupSayHelloView";
	/**
	 * Delay in milliseconds before DismissRunnable runs.
	 */
	private final int autoHideDelay = 10;

	/**
	 * The list object returned by the application; sayHello flags set on its items are what
	 * onClick serializes.
	 */
	private ArrayList<UserBase> memberList;
	/** 随机的问卷排序 */
	private int[] questionOrder;
	/** 提问匹配的问题索引 */
	private int questionIndex;
	/** 打招呼面板提问问题文件名称 */
	private final String questionFileName = "listSayHelloQuestion.txt";
	/** 当前显示的用户索引 */
	private int currentUserIndex = -1;
	/** 已经查看过的用户数量 */
	private int viewedCount = 0;
	/** 弹窗已关闭，不再显示问题 */
	private boolean dismissed = false;
	/** 答题点击事件已处理 */
	private boolean clickHandled = false;

	public PopupSayHelloView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PopupSayHelloView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PopupSayHelloView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		setVisibility(View.GONE);
		this.context = context;
		// Clicks on the root view go to RootClickListener, separate from the answer buttons'
		// onClick.
		setOnClickListener(new RootClickListener(this));
		contentView = LayoutInflater.from(context).inflate(
				LayoutIds.popup_say_hello_layout, null);
		LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(layoutParams);
		addView(contentView);
		handler = new Handler();

	}

	public void show() {
		if (Logger.debugEnabled) {
			Logger.verbose(TAG, "showSayHelloDialog可以显示打招呼弹窗");
		}

		// Both flags are reset so that each show can display a question and accept one answer.
		clickHandled = false;
		dismissed = false;
		// The questions are parsed again from the file on every show, before the members load.
		UserInfoQuestions.initQuestions(FileNameUtils.readFile(context,
				questionFileName, false));
		loadMembers();
	}

	/**
	 * 获取下一个要打招呼的用户
	 */
	final UserBase getMemberBase() {
		AAHLApplication application = AAHLApplication.getInstance();
		// Loaded only once per instance; index, order and count are restored only when the
		// application returns a list.
		if (null == memberList && application != null) {
			memberList = application.getSayHiUsers();
			if (null != memberList) {
				currentUserIndex = application.getSayHelloUserIndex();
				questionOrder = application.getQuestionOrder();
				viewedCount = application.getViewedMemberCount();
			}
		}

		if (Logger.debugEnabled && null != memberList)
			Logger.error(TAG, "getMemberBase mListMember.size()== "
					+ memberList.size() + ", currentUserIndex "
					+ currentUserIndex);

		if ((null != memberList && memberList.size() > 0)) {
			// viewedCount counts users skipped as already greeted; once it reaches the list size
			// the listener is told and null is returned.
			if (viewedCount >= memberList.size()) {
				if (Logger.debugEnabled) {
					Logger.error(TAG, "getMemberBase 所有打招呼用户都已经看过了");
				}

				if (listener != null)
					listener.showAllMemberDataOk();
				return null;
			}

			// Advances with wrap-around: from the starting -1 it goes to 0, and with 3 users an
			// index of 2 becomes 3 and is reset to 0 below.
			if (currentUserIndex < memberList.size()) {
				currentUserIndex++;
			} else
				currentUserIndex = 0;

			if (currentUserIndex >= memberList.size())
				currentUserIndex = 0;

			// Written back so that the next instance resumes after this user.
			application.setSayHelloUserIndex(currentUserIndex);

			UserBase memberBase = memberList.get(currentUserIndex);
			if (Logger.debugEnabled && memberBase != null) {
				Logger.error(TAG, "getMemberBase id " + memberBase.getId()
						+ ", isSayHello " + memberBase.isSayHello());
			}

			if (memberBase != null) {
				Image image = memberBase.getImage();

				// 当前用户没有头像，标记为已看过并切换到下一个人
				if ((image == null || StringUtils.isEmpty(image
						.getThumbnailUrl())) && !memberBase.isSayHello()) {
					memberBase.setSayHello(true);
					if (Logger.debugEnabled) {
						Logger.verbose(TAG,
								"getMemberBase 没有头像，切换下一用户 ");
					}
					return getMemberBase();
				}
			}

			if (null != memberBase && !memberBase.isSayHello()) {
				// The order is created once, sized to the list, and shared through the
				// application.
				if (null == questionOrder) {
					questionOrder = UserInfoQuestions
							.randomNoRepeatArray(memberList.size());
					application.setQuestionOrder(questionOrder);
				}

				// questionIndex changes only when the current index falls inside the order;
				// otherwise it keeps its previous value.
				if (null != questionOrder
						&& currentUserIndex < questionOrder.length) {
					questionIndex = questionOrder[currentUserIndex];
				}

				return memberBase;
			}
			// Reached for users already greeted or null entries; each such visit moves the count
			// toward the list size.
			viewedCount++;
			application.setViewedMemberCount(viewedCount);

			if (Logger.debugEnabled) {
				Logger.verbose(TAG, "getMemberBase 已打过招呼，切换下一用户 ");
			}

			return getMemberBase();
		}

		return null;
	}

	void showQuestion(UserBase currentItem) {
		// After markDismissed, no question is filled in even if a user is found.
		if (currentItem == null || dismissed) {
			return;
		}

		// 题目匹配
		JSONObject question = UserInfoQuestions.getQuestion(questionIndex);
		if (Logger.debugEnabled) {
			Logger.debug(TAG, "打招呼问题：" + question + ", questionIndex "
					+ questionIndex + ", currentUserIndex " + currentUserIndex);
		}
		if (null == question) {
			return;
		}

		// Gender 0 uses "他" and any other value uses "她"; the word is passed twice so a template
		// can use it in up to two placeholders.
		String gender = "他";
		if (currentItem.getGender() != 0) {
			gender = "她";
		}

		TextView tv = (TextView) findViewById(ViewIds.sayhello_question);
		tv.setText(String.format(question.optString("question"), gender, gender));
		tv = (TextView) findViewById(ViewIds.question_btn_1);
		tv.setText(String.format(question.optString("btn1"), gender, gender));
		tv.setOnClickListener(this);
		// The tag carries the user, so onClick can find the user and tell answer clicks from other
		// clicks.
		tv.setTag(currentItem);
		tv = (TextView) findViewById(ViewIds.question_btn_2);
		tv.setText(String.format(question.optString("btn2"), gender, gender));
		tv.setOnClickListener(this);
		tv.setTag(currentItem);
		tv = (TextView) findViewById(ViewIds.question_btn_3);
		tv.setText(String.format(question.optString("btn3"), gender, gender));
		tv.setOnClickListener(this);
		tv.setTag(currentItem);

		// 获取用户头像
		final ImageView iv = (ImageView) findViewById(ViewIds.sayhello_user_image);
		iv.setImageResource(DrawableIds.user_icon_default);

		int imageWidth = (int) getResources().getDimension(
				DimenRes.sayhello_user_image_width);
		int imageHeight = (int) getResources().getDimension(
				DimenRes.sayhello_user_image_height);
		Image userImage = currentItem.getImage();
		if (userImage != null) {
			String imageUrl = userImage.getThumbnailUrl();
			if (!StringUtils.isEmpty(imageUrl)) {
				// The avatar is requested through the avatar loader at the dimension size, with
				// the callback given this view and the image view.
				AAHLApplication.getInstance().getAvatarLoader()
						.get(imageUrl, new ImageLoadCallback(this, iv), imageWidth,
								imageHeight, true);
			}
		}
	}

	/** 异步获取会员数据 */
	public void loadMembers() {
		new LoadMembersTask(this).execute();
	}

	final void scheduleDismiss() {
		handler.postDelayed(new DismissRunnable(this), autoHideDelay);
	}

	private void hide() {
		if (View.GONE != getVisibility()) {
			this.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.out_from_up));
			this.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only tagged answer buttons take this path; any other clicked view just hides the popup.
		if (v.getTag() instanceof UserBase) {
			// Only the first answer in each show counts.
			if (clickHandled) {
				if (Logger.debugEnabled) {
					Logger.verbose(TAG, "getMemberBase 已点击按钮响应onClick事件了");
				}
				return;
			}
			UserBase currentMember = (UserBase) v.getTag();
			currentMember.setSayHello(true);
			if (Logger.debugEnabled) {
				Logger.error(TAG, "onClick打招呼弹窗中看过的用户id: "
						+ currentMember.getId());
			}
			// Button 1 counts as declining; buttons 2 and 3 count as greeting.
			if (v.getId() != ViewIds.question_btn_1) {
				if (listener != null) {
					listener.onClickSayHello(currentMember.getId());
				}
				final String[] prompts = { "真棒，你机会来了！", "不错嘛，有眼光！",
						"干的漂亮~~~", "我们只能帮你到这里了，加油！", "答案已乘火箭出发，静候佳音！" };
				// Math.random is in [0,1), so times 5 and truncated it gives 0 to 4, one index per
				// prompt.
				int r = (int) (Math.random() * 5);
				ToastUtil.showToast(prompts[r]);
			} else {
				if (listener != null) {
					listener.onClickNotSayHello(currentMember.getId());
				}
				final String[] prompts = { "人生难免遭遇几朵烂桃花！", "妈妈说要坚信世上有真爱",
						"休息，休息一下，马上回来！", "最好的永远会在下一秒出现",
						"调整姿势，期待下一位！" };
				int r = (int) (Math.random() * 5);
				ToastUtil.showToast(prompts[r]);
			}

			clickHandled = true;
			// The whole list, with its updated sayHello flags, is saved as
			// {"listMemberBase":[...]} into the login task, but only when a task exists.
			MessageCache messageCache = MessageCache.getInstance(context);
			DBTask task = messageCache.loadLoginTask();
			if (null != task && memberList != null) {
				String newListMemberBase = "{\"listMemberBase\":"
						+ new Gson().toJson(memberList) + "}";
				if (Logger.debugEnabled)
					Logger.error(TAG, "newListMemberBase " + newListMemberBase);
				task.setSayHelloRecommendData(newListMemberBase);
				messageCache.restoreLoginTask(task);
			}
		}
		// Every click ends by hiding the popup.
		hide();
	}

	public void setOnSayHelloListener(SayHelloClickListener listener) {
		this.listener = listener;
	}
	
	public void markDismissed() {
		// Only sets the flag; the popup is not hidden here.
		dismissed = true;
	}
}
