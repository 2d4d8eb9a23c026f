package com.app.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.response.SendRedPacketAndWriteCardResponse;
import com.base.util.http.ResponseCallback;

/**
 * 新版红包（聊天红包）：显示发红包的人，点“开”领取（/user/sendRedPacketUse，isSucceed 为 1 时领取成功）。
 */
public class RedPacketDialogV2 extends DialogFragment implements ResponseCallback {

	/** 发红包的人的 id，领取请求带上 */
	String memberId;

	private ImageView closeView;
	private ImageView userHeadView;
	private TextView nameView;
	private TextView contentView;
	private ImageView openView;

	public RedPacketDialogV2() {
	}

	public static RedPacketDialogV2 newInstance(UserBase member) {
		RedPacketInfo info = new RedPacketInfo();
		info.userId = member.getId();
		info.nickName = member.getNickName();
		Image image = member.getImage();
		if (image != null) {
			info.imageUrl = image.getThumbnailUrl();
		}
		RedPacketDialogV2 dialog = new RedPacketDialogV2();
		Bundle bundle = new Bundle();
		bundle.putParcelable("EXTRA", info);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().requestWindowFeature(1);
		return inflater.inflate(LayoutIds.redpacket_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		closeView = (ImageView) view.findViewById(ViewIds.iv_close);
		userHeadView = (ImageView) view.findViewById(ViewIds.iv_userhead);
		nameView = (TextView) view.findViewById(ViewIds.tv_name);
		contentView = (TextView) view.findViewById(ViewIds.tv_content);
		openView = (ImageView) view.findViewById(ViewIds.iv_open);
		closeView.setOnClickListener(new RedPacketDialogV2ClickListener(this));
		openView.setOnClickListener(new RedPacketDialogV2SendClickListener(this));
		Bundle bundle = getArguments();
		if (bundle != null) {
			RedPacketInfo info = (RedPacketInfo) bundle.getParcelable("EXTRA");
			if (info != null) {
				memberId = info.userId;
				RedPacketDialog.bindUser(userHeadView, nameView, info.nickName, info.imageUrl);
				contentView.setText("陪我聊会呗");
			}
		}
	}

	@Override
	public void onResponeStart(String tag) {
		openView.setEnabled(false);
	}

	@Override
	public void onLoading(String tag, long total, long current) {
	}

	@Override
	public void onSuccess(String tag, Object object) {
		if (getActivity() == null) {
			return;
		}
		if (object instanceof SendRedPacketAndWriteCardResponse
				&& ((SendRedPacketAndWriteCardResponse) object).getIsSucceed() == 1) {
			// 红包已领取：“开”换成钱，不能再点
			openView.setImageResource(DrawableIds.redpacket_money);
			openView.setOnClickListener(null);
			contentView.setText("红包已领取");
		} else {
			openView.setEnabled(true);
			ToastUtil.showToast("领取红包失败，请稍后再试");
		}
	}

	@Override
	public void onFailure(String tag, Throwable throwable, int statusCode, String body) {
		if (getActivity() == null) {
			return;
		}
		openView.setEnabled(true);
		ToastUtil.showToast("领取红包失败，请稍后再试");
	}

	/** 红包信息：发红包的人 */
	public static class RedPacketInfo implements Parcelable {

		public static final Parcelable.Creator<RedPacketInfo> CREATOR = new RedPacketDialogV2InfoCreator();

		public String userId;
		public String nickName;
		public String imageUrl;

		public RedPacketInfo() {
		}

		protected RedPacketInfo(Parcel parcel) {
			userId = parcel.readString();
			nickName = parcel.readString();
			imageUrl = parcel.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeString(userId);
			parcel.writeString(nickName);
			parcel.writeString(imageUrl);
		}
	}
}
