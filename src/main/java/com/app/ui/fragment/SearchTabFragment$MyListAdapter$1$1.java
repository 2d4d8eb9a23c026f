package com.app.ui.fragment;

import com.app.chat.ToastUtil;
import com.app.model.response.SayHelloResponse;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

/**
 * 搜索列表打招呼请求的回应: 成功后把该用户标为已打招呼
 */
class SearchTabFragment$MyListAdapter$1$1 implements ResponseCallback {
   final SearchTabFragment$MyListAdapter$1 this$2;

   SearchTabFragment$MyListAdapter$1$1(SearchTabFragment$MyListAdapter$1 listener) {
      this.this$2 = listener;
   }

   public void onResponeStart(String tag) {
   }

   public void onLoading(String tag, long total, long current) {
   }

   public void onSuccess(String tag, Object object) {
      if(object instanceof SayHelloResponse) {
         SayHelloResponse response = (SayHelloResponse)object;
         if(response.getIsSucceed() == 1) {
            this.this$2.this$1.fragment.onSayHelloSuccess(this.this$2.val$search);
         }
         if(!StringUtils.isEmpty(response.getMsg())) {
            ToastUtil.showToast(response.getMsg());
         }
      }
   }

   public void onFailure(String tag, Throwable throwable, int statusCode, String body) {
      if(!StringUtils.isEmpty(body)) {
         ToastUtil.showToast(body);
      }
   }
}
