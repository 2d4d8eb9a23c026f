/*
 * Handles the confirm dialog shown before a saved account is deleted. Choice 1 dismisses the
 * dialog and removes the account from the in-memory list shared with the row listeners. It also
 * removes the account from AccountDatabase by member id, then plays the delete animation on the
 * row; LoginActivity$9$1 does the view cleanup when the animation ends. Any other choice only
 * dismisses the dialog.
 */
package com.app.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.app.R;
import com.app.db.AccountDatabase;
import com.app.model.AccountInfo;
import com.base.model.NotificationInfo;
import com.base.widget.NotificationDialog;
import com.base.widget.NotificationListener;

import java.util.List;

class LoginActivity$9
  implements NotificationListener
{
  final LoginActivity this$0;
  final NotificationDialog val$newFragment;
  final AccountInfo val$accountInfo;
  final List val$listAccount;
  final RelativeLayout val$deleteItem;

  LoginActivity$9(LoginActivity activity, NotificationDialog newFragment, AccountInfo accountInfo, List listAccount, RelativeLayout deleteItem)
  {
    this.this$0 = activity;
    this.val$newFragment = newFragment;
    this.val$accountInfo = accountInfo;
    this.val$listAccount = listAccount;
    this.val$deleteItem = deleteItem;
  }

  @Override
  public void OnClick(NotificationDialog dialog, NotificationInfo info, View view, int which)
  {
    switch (which)
    {
    case 1:
      this.val$newFragment.dismiss();
      // The account name is read here so the end-of-animation step can compare it with the account
      // text field after the entry is gone.
      String account = this.val$accountInfo.getAccount();
      // Removing the entry before the animation starts means the size check in LoginActivity$9$1
      // already sees the shrunken list.
      this.val$listAccount.remove(this.val$accountInfo);
      AccountDatabase.getInstance(this.this$0.mContext).removeAccount(this.val$accountInfo.getMemberId());
      Animation animation = AnimationUtils.loadAnimation(this.this$0.mContext, R.anim.account_delete_anim);
      animation.setAnimationListener(new LoginActivity$9$1(this, account));
      this.val$deleteItem.startAnimation(animation);
      break;
    default:
      this.val$newFragment.dismiss();
      break;
    }
  }

  @Override
  public void onCancel(NotificationDialog dialog)
  {
  }
}
