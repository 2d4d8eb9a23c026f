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

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.IsRechargeResponse;
import com.app.ui.AAHLBaseActivity;
import com.base.util.http.ResponseCallback;
import com.base.util.image.ImageOptions;

/**
 * 对方发来的红包：显示发红包的人（头像、昵称）和红包留言，点“开”领取（/user/isRecharge）：充值过的领到后显示红包已领取，没有充值过的先去充值。
 */
public class RedPacketDialog extends DialogFragment implements ResponseCallback {

	private ImageView closeView;
	private ImageView userHeadView;
	private TextView nameView;
	private TextView contentView;
	private ImageView openView;

	public RedPacketDialog() {
	}

	public static RedPacketDialog newInstance(UserBase member, String content) {
		RedPacketInfo info = new RedPacketInfo();
		info.userId = member.getId();
		info.nickName = member.getNickName();
		Image image = member.getImage();
		if (image != null) {
			info.imageUrl = image.getThumbnailUrl();
		}
		info.content = content;
		RedPacketDialog dialog = new RedPacketDialog();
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
		closeView.setOnClickListener(new RedPacketDialogClickListener(this));
		openView.setOnClickListener(new RedPacketDialogRechargeClickListener(this));
		Bundle bundle = getArguments();
		if (bundle != null) {
			RedPacketInfo info = (RedPacketInfo) bundle.getParcelable("EXTRA");
			if (info != null) {
				bindUser(userHeadView, nameView, info.nickName, info.imageUrl);
				contentView.setText(info.content);
			}
		}
	}

	/** 显示发红包的人：昵称和头像（相对地址补全为完整地址） */
	static void bindUser(ImageView headView, TextView nameView, String nickName, String imageUrl) {
		nameView.setText(nickName);
		if (imageUrl != null && imageUrl.length() > 0) {
			if (!imageUrl.startsWith("http")) {
				imageUrl = AAHLApplication.getInstance().getServerUrl() + "/" + imageUrl;
			}
			AAHLApplication.getInstance().getImageLoader().get(imageUrl,
					ImageOptions.build(headView, DrawableIds.user_icon_default, DrawableIds.user_icon_default),
					headView.getLayoutParams().width, headView.getLayoutParams().height, true);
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
		if (!(object instanceof IsRechargeResponse) || ((IsRechargeResponse) object).getIsRecharge() != 1) {
			// 没有充值过：先去充值
			openView.setEnabled(true);
			GetConfigInfoResponse config = AAHLApplication.getInstance().getConfigInfo();
			if (config != null && config.getPayUrlCfg() != null && getActivity() instanceof AAHLBaseActivity) {
				((AAHLBaseActivity) getActivity()).showWebViewActivity(config.getPayUrlCfg().getBuyDiamondUrl(), "我的钻石");
			}
			dismiss();
			return;
		}
		// 红包已领取：“开”换成钱，不能再点
		openView.setImageResource(DrawableIds.redpacket_money);
		openView.setOnClickListener(null);
		contentView.setText("红包已领取");
	}

	@Override
	public void onFailure(String tag, Throwable throwable, int statusCode, String body) {
		if (getActivity() == null) {
			return;
		}
		openView.setEnabled(true);
		ToastUtil.showToast("领取红包失败，请稍后再试");
	}

	/** 红包信息：发红包的人和留言 */
	public static class RedPacketInfo implements Parcelable {

		public static final Parcelable.Creator<RedPacketInfo> CREATOR = new RedPacketInfoCreator();

		public String userId;
		public String nickName;
		public String imageUrl;
		public String content;

		public RedPacketInfo() {
		}

		protected RedPacketInfo(Parcel parcel) {
			userId = parcel.readString();
			nickName = parcel.readString();
			imageUrl = parcel.readString();
			content = parcel.readString();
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
			parcel.writeString(content);
		}
	}
}
