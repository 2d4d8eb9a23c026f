/*
 * Fills the saved-account drop-down once the account database returns its list. Each non-null
 * AccountInfo becomes an inflated row, and the row's id, tag and click listeners tie it back to
 * that account; then the list is opened. Each row's delete button carries the row's view id and
 * the AccountInfo as keyed tags. It also gets the same list object, so a delete handler can find
 * the row and remove the entry from the shared list.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.db.AccountDatabaseCallback;
import com.app.model.AccountInfo;

import java.util.Iterator;
import java.util.List;

class LoginActivity$8
  implements AccountDatabaseCallback<List<AccountInfo>>
{
  final LoginActivity this$0;
  final LinearLayout val$accountListLayout;

  LoginActivity$8(LoginActivity activity, LinearLayout accountListLayout)
  {
    this.this$0 = activity;
    this.val$accountListLayout = accountListLayout;
  }

  @Override
  @SuppressLint({"NewApi"})
  public void callBack(List<AccountInfo> list)
  {
    if (list != null)
    {
      LayoutInflater inflater = LayoutInflater.from(this.this$0.mContext);
      Iterator iterator = list.iterator();
      while (iterator.hasNext())
      {
        LoginActivity activity = this.this$0;
        // index is bumped before the null check, so a null entry still uses up an id slot. For
        // example, with defaultItemId 100 and index at 0, the entries [a, null, b] get row ids 101
        // and 103.
        activity.index = (1 + activity.index);
        AccountInfo info = (AccountInfo)iterator.next();
        if (info != null)
        {
          RelativeLayout itemLayout = (RelativeLayout)inflater.inflate(LayoutIds.account_list_item, null);
          itemLayout.setId(this.this$0.defaultItemId + this.this$0.index);
          itemLayout.setTag(info);
          itemLayout.setOnClickListener(this.this$0.new AccountItemClickListener());
          String account = info.getAccount();
          ((TextView)itemLayout.findViewById(ViewIds.account_name)).setText(account);
          ImageButton deleteButton = (ImageButton)itemLayout.findViewById(ViewIds.delete_account);
          deleteButton.setTag(ViewIds.item_id, Integer.valueOf(itemLayout.getId()));
          deleteButton.setTag(ViewIds.account_info, info);
          deleteButton.setOnClickListener(this.this$0.new AccountDeleteClickListener(list));
          this.val$accountListLayout.addView(itemLayout);
        }
      }
      // The list is opened even when the returned list is empty; a null result skips everything,
      // including this call.
      this.this$0.openAccountList();
    }
  }
}
