/*
 * Shows a question screen for the User passed in the "user" intent extra, with a back button and a
 * title in the action bar. As a ResponseCallback it dismisses the loading dialog on any result. On
 * failure it reveals the empty text view with a message. Nothing in this class starts a request.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.app.DrawableIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.model.User;
import com.app.ui.AAHLBaseActivity;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;

public class MatchQauestionActivity extends AAHLBaseActivity
  implements ResponseCallback
{
  private TextView empty;
  public User user;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.match_qa_layout);
    // The field is null when the intent has no "user" extra.
    this.user = ((User)getIntent().getSerializableExtra("user"));
    ActionBarFragment actionBarFragment = (ActionBarFragment)getSupportFragmentManager().findFragmentById(ViewIds.qa_action_bar_fragment);
    actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new MatchQauestionActivity$1(this));
    actionBarFragment.setTitle(StringResourceIds.str_qa_ask);
    // init must run before any failure callback, because onFailure uses the empty view it finds.
    init();
  }

  @Override
  protected void onRestart()
  {
    super.onRestart();
  }

  private void init()
  {
    this.empty = ((TextView)findViewById(ViewIds.empty));
  }

  @Override
  public void onResponeStart(String apiName)
  {
  }

  @Override
  public void onLoading(String apiName, long current, long total)
  {
  }

  @Override
  public void onSuccess(String apiName, Object result)
  {
    dismissLoadingDialog();
  }

  @Override
  public void onFailure(String apiName, Throwable error, int errorCode, String message)
  {
    dismissLoadingDialog();
    // Visibility 0 is View.VISIBLE.
    this.empty.setVisibility(0);
    this.empty.setText(getString(StringResourceIds.str_ta_qa_empty));
  }
}
