package com.app.widget.viewflow;

import com.app.DrawableIds;
import com.app.StringResourceIds;
import com.app.chat.ToastUtil;
import com.app.model.response.SayHelloResponse;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

/**
 * SayHelloView 打招呼请求(/msg/sayHello)的回调
 */
class ResponseHandler implements ResponseCallback {
	final SayHelloView view;

	ResponseHandler(SayHelloView view) {
		this.view = view;
	}

	@Override
	public void onResponeStart(String apiName) {
		if ("/msg/sayHello".equals(apiName) && view.activity != null) {
			view.activity.showLoadingDialog("打招呼中...");
		}
	}

	@Override
	public void onLoading(String apiName, long total, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object result) {
		if ("/msg/sayHello".equals(apiName) && (result instanceof SayHelloResponse)) {
			SayHelloResponse response = (SayHelloResponse) result;
			if (response.getIsSucceed() == 1) {
				view.user.setSayHello(true);
				view.updateButtonState();
				if (view.activity != null) {
					view.activity.onCompleteLoadingDialog(
							view.context.getResources().getString(StringResourceIds.str_sayed_hello_message),
							view.context.getResources().getDrawable(DrawableIds.say_hello_completed_icon));
				}
				if (view.completeListener != null) {
					view.completeListener.onSuccess(view.position, view.user);
				}
			} else {
				view.user.setSayHello(false);
				view.updateButtonState();
				if (view.activity != null) {
					view.activity.dismissLoadingDialog();
				}
				if (!StringUtils.isEmpty(response.getMsg())) {
					ToastUtil.showToast(response.getMsg());
				}
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable throwable, int statusCode, String body) {
		if ("/msg/sayHello".equals(apiName)) {
			if (view.activity != null) {
				view.activity.dismissLoadingDialog();
			}
			if (!StringUtils.isEmpty(body)) {
				ToastUtil.showToast(body);
			}
		}
	}
}
