/*
 * Click handler for one search row's hello button. It holds the adapter, the row's user id, its
 * Search item and its position, all captured when the row was bound. A click sends a hello request
 * through the shared request API.
 */
package com.app.ui.fragment;

import android.view.View;

import com.app.model.Search;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.net.RequestApi;
import com.base.util.text.StringUtils;

class SearchTabFragment$MyListAdapter$1 implements View.OnClickListener {
   final SearchTabFragment$MyListAdapter this$1;
   final String val$userId;
   final Search val$search;
   final int val$position;

   SearchTabFragment$MyListAdapter$1(SearchTabFragment$MyListAdapter adapter, String userId, Search search, int position) {
      this.this$1 = adapter;
      this.val$userId = userId;
      this.val$search = search;
      this.val$position = position;
   }

   public void onClick(View view) {
      // only users that have not been greeted yet get a hello request
      if(!StringUtils.isEmpty(this.val$userId) && this.val$search.getIsSayHello() == 0) {
         // An empty user id also blocks the request. The response goes to a nested callback that
         // is built with this listener.
         RequestApi.getInstance().sayHello(new SayHelloRequest(this.val$userId, 2), SayHelloResponse.class, new SearchTabFragment$MyListAdapter$1$1(this));
      }

   }
}
