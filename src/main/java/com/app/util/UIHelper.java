package com.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.app.chat.ToastUtil;
import com.app.db.MessageCache;
import com.app.model.Message;
import com.app.model.UserBase;
import com.app.model.request.SendMsgRequest;
import com.app.model.request.SendVoiceMsgRequest;
import com.app.model.response.SendMsgResponse;
import com.app.model.response.SendVoiceMsgResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.IdentityAuthActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.VideoActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.widget.dialog.RedPacketDialog;
import com.app.widget.dialog.RedPacketDialogV2;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 聊天页面用到的页面跳转和消息发送
 */
public class UIHelper {

	/** 视频地址的基础地址 (相对地址时拼在前面) */
	public static final String VIDE_BASE_URL = "videoBaseUrl";

	/** 视频地址, 即 VideoActivity 读取的 "videoUrl" */
	public static final String VIDEO_URL = "videoUrl";

	/** 发给刷新 Handler 的消息: 聊天列表需要刷新 (消息的发送状态变了) */
	public static final int MSG_REFRESH_LIST = 1;

	/** Message.sendType: 发送中 */
	private static final int SEND_TYPE_SENDING = 1;
	/** Message.sendType: 已发送 */
	private static final int SEND_TYPE_SENT = 2;
	/** Message.sendType: 发送失败 */
	private static final int SEND_TYPE_FAILED = 3;

	private UIHelper() {
	}

	/**
	 * 把本地消息发到服务器 (新消息 position 为 -1, 重发失败消息时为其在列表中的位置).
	 * 发送中/成功/失败都改消息的发送状态、记入消息缓存, 并通知 refreshHandler 刷新列表.
	 */
	public static void sendMsg(MessageContentActivity context, Handler refreshHandler, Message msg, int position) {
		if (msg == null || StringUtils.isEmpty(msg.getUid())) {
			return;
		}
		if (Logger.debugEnabled) {
			Logger.debug("UIHelper", "sendMsg position " + position + ", id " + msg.getId());
		}
		updateSendType(msg, SEND_TYPE_SENDING, refreshHandler);
		SendCallback callback = new SendCallback(msg, refreshHandler);
		String audioUrl = msg.getAudioUrl();
		if (msg.getMsgType() == 4 && !StringUtils.isEmpty(audioUrl)) {
			File voiceFile = new File(audioUrl);
			try {
				RequestApi.getInstance().sendVoiceMsg(new SendVoiceMsgRequest(msg.getAudioTime(), msg.getUid(),
						voiceFile.length(), new FileInputStream(voiceFile), "amr"), SendVoiceMsgResponse.class, callback);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				ToastUtil.showToast("语音文件丢失");
				updateSendType(msg, SEND_TYPE_FAILED, refreshHandler);
			}
		} else {
			RequestApi.getInstance().sendMsg(new SendMsgRequest(msg.getUid(), msg.getContent(), "0"),
					SendMsgResponse.class, callback);
		}
	}

	private static void updateSendType(Message msg, int sendType, Handler refreshHandler) {
		msg.setSendType(sendType);
		if (!StringUtils.isEmpty(msg.getId())) {
			MessageCache.getInstance().updateMessageValue(msg.getId(), sendType);
		}
		if (refreshHandler != null) {
			refreshHandler.sendEmptyMessage(MSG_REFRESH_LIST);
		}
	}

	/**
	 * 发消息的结果: 改消息的发送状态
	 */
	private static class SendCallback implements ResponseCallback {
		private final Message msg;
		private final Handler refreshHandler;

		SendCallback(Message msg, Handler refreshHandler) {
			this.msg = msg;
			this.refreshHandler = refreshHandler;
		}

		@Override
		public void onResponeStart(String url) {
		}

		@Override
		public void onLoading(String url, long count, long current) {
		}

		@Override
		public void onSuccess(String url, Object response) {
			boolean succeed = true;
			if (response instanceof SendMsgResponse) {
				SendMsgResponse sendMsgResponse = (SendMsgResponse) response;
				succeed = sendMsgResponse.getIsSucceed() == 1;
				if (!succeed) {
					ToastUtil.showToast(sendMsgResponse.getMsg());
				}
			}
			updateSendType(msg, succeed ? SEND_TYPE_SENT : SEND_TYPE_FAILED, refreshHandler);
			RequestApi.getInstance().cancelTask(this, url);
		}

		@Override
		public void onFailure(String url, Throwable error, int code, String errorMsg) {
			ToastUtil.showToast(errorMsg);
			updateSendType(msg, SEND_TYPE_FAILED, refreshHandler);
			RequestApi.getInstance().cancelTask(this, url);
		}
	}

	/**
	 * 播放视频: bundle 带 VIDEO_URL, 相对地址时拼上 VIDE_BASE_URL
	 */
	public static void gotoVideoPlayerView(Context context, int type, Bundle bundle) {
		if (context == null || bundle == null) {
			return;
		}
		String videoUrl = bundle.getString(VIDEO_URL);
		if (StringUtils.isEmpty(videoUrl)) {
			return;
		}
		String lower = videoUrl.toLowerCase();
		String baseUrl = bundle.getString(VIDE_BASE_URL);
		if (!lower.startsWith("http://") && !lower.startsWith("https://") && !StringUtils.isEmpty(baseUrl)) {
			videoUrl = baseUrl + (baseUrl.endsWith("/") || videoUrl.startsWith("/") ? "" : "/") + videoUrl;
		}
		Intent intent = new Intent(context, VideoActivity.class);
		intent.putExtras(bundle);
		intent.putExtra(VIDEO_URL, videoUrl);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * 进入认证页 (诚信认证)
	 */
	public static void gotoAttatationMainActivity(Context context) {
		if (context != null) {
			context.startActivity(new Intent(context, IntegrityAuthActivity.class));
		}
	}

	/**
	 * 打开对方发来的红包
	 */
	public static void openRedPacket(FragmentActivity context, UserBase member, String content) {
		if (context == null || member == null) {
			return;
		}
		RedPacketDialog.newInstance(member, content).show(context.getSupportFragmentManager(), "redPacket");
	}

	/**
	 * 打开对方发来的红包 (新版, 可回赠)
	 */
	public static void openRedPacketV2(FragmentActivity context, UserBase member) {
		if (context == null || member == null) {
			return;
		}
		RedPacketDialogV2.newInstance(member).show(context.getSupportFragmentManager(), "redPacketV2");
	}

	/**
	 * 没有登记卡号时领红包: 提示先做身份认证并进入认证页 (type: 1 红包, 4 新版红包)
	 */
	public static void showTipRegitor(Context context, int type) {
		if (context == null) {
			return;
		}
		ToastUtil.showToast("领取红包需要先完成身份认证");
		Intent intent = new Intent(context, IdentityAuthActivity.class);
		intent.putExtra("from", "redPacket" + type);
		context.startActivity(intent);
	}

	/**
	 * 用内置浏览器打开地址
	 */
	public static void gotoWebView(Context context, String url) {
		if (context == null || StringUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * 进入用户空间; fromMsg 为 true 表示从聊天页进入 (MemberSpaceActivity 的 from 为 "messageChat")
	 */
	public static void gotoUserProfileView(Context context, String userId, boolean fromMsg, String nickName, Bundle bundle) {
		if (context == null || StringUtils.isEmpty(userId)) {
			return;
		}
		UserBase userBase = new UserBase();
		userBase.setId(userId);
		userBase.setNickName(nickName);
		Intent intent = new Intent(context, MemberSpaceActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.putExtra("userBase", userBase);
		if (fromMsg) {
			intent.putExtra("from", "messageChat");
		}
		context.startActivity(intent);
	}
}
