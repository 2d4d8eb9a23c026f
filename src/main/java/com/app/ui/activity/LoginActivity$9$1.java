/*
 * Finishes an account deletion after the row's exit animation ends. It hides the row, closes the
 * drop-down, clears the login fields if they still show the deleted account, and hides the arrow
 * once no accounts remain.
 */
package com.app.ui.activity;

import android.view.animation.Animation;

class LoginActivity$9$1
  implements Animation.AnimationListener
{
  final LoginActivity$9 this$1;
  final String val$account;

  LoginActivity$9$1(LoginActivity$9 listener, String account)
  {
    this.this$1 = listener;
    this.val$account = account;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // Visibility 8 is View.GONE, so the row also stops taking layout space.
    this.this$1.val$deleteItem.setVisibility(8);
    this.this$1.this$0.closeAccountList();
    // The password box is cleared only together with a matching account text, never on its own.
    if ((this.this$1.this$0.accountEdText != null) && (this.val$account.equals(this.this$1.this$0.accountEdText.getText().toString())))
    {
      this.this$1.this$0.accountEdText.setText("");
      if (this.this$1.this$0.passwordEdText != null)
        this.this$1.this$0.passwordEdText.setText("");
    }
    if (this.this$1.val$listAccount.size() == 0)
    {
      this.this$1.this$0.isHasAccountList = false;
      this.this$1.this$0.downArrow.setVisibility(8);
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }
}
