/*
 * Walks the user through up to five questions taken from the registration data. Each page shows
 * another member's portrait and question with that question's answers, and tapping an answer sends
 * it to the server. initView builds the header and list and reads the question list from the
 * application; initData pops the next QaInfo and fills the title, header and adapter. The response
 * callbacks advance mPage and call initData again after both success and failure, and the activity
 * finishes after the fifth page. On destroy, a pending or configured web page is opened.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.model.OtherCfg;
import com.app.model.QaInfo;
import com.app.model.request.SendRegQaAnswerRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.SendRegQaAnswerResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.base.util.image.BitmapUtil;
import com.base.util.image.ImageOptions;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;

import java.util.ArrayList;

public class MaleAsk4InfoActivity extends AAHLBaseActivity
  implements ResponseCallback
{
  private static final int QA_MEMBER_SIZE = 5;
  AAHLBaseActivity mContext;
  private ActionBarFragment actionBarFragment;
  LayoutInflater mInflater;
  private MaleAsk4InfoActivity$MaleAskInfoAdapter mAdapter;
  private View mHeaderView;
  private ListView mListView;
  private ArrayList<QaInfo> mQaList;
  private ImageView mPortraitIv;
  private TextView mQuestionTv;
  /**
   * Counts answered questions from 0. It is shown as mPage + 1 in the title and sent as the page
   * number in each answer request.
   */
  int mPage;
  private String tag;
  private String memberId;
  private String memberImageUrl;
  private String question;
  /**
   * Comma-joined tags of every question answered so far, appended after each send whether it
   * succeeded or failed.
   */
  private String tags;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.male_ask_4_info_main_layout);
    this.mContext = this;
    this.mInflater = LayoutInflater.from(this.mContext);
    initView();
    initData();
  }

  private void initView()
  {
    this.actionBarFragment = ((ActionBarFragment)this.mContext.getSupportFragmentManager().findFragmentById(ViewIds.male_ask_info_action_bar_fragment));
    // A placeholder title; initData overwrites it with the real page count.
    this.actionBarFragment.setTitle(getResources().getString(StringResourceIds.redn_text_13) + "(1/5)");
    this.actionBarFragment.setTitleAppearance(StyleIds2.male_ask4_title_bar_style);
    this.mHeaderView = this.mInflater.inflate(LayoutIds.male_ask_info_list_header_view, null);
    this.mPortraitIv = ((ImageView)this.mHeaderView.findViewById(ViewIds.male_ask_info_portrait_bg_iv));
    this.mQuestionTv = ((TextView)this.mHeaderView.findViewById(ViewIds.male_ask_info_question_tv));
    this.mListView = ((ListView)findViewById(ViewIds.male_ask_info_listview));
    this.mListView.addHeaderView(this.mHeaderView);
    this.mListView.setOnItemClickListener(new MaleAsk4InfoActivity$1(this));
    this.mAdapter = new MaleAsk4InfoActivity$MaleAskInfoAdapter(this);
    // Without a stored response, no adapter is set and mQaList stays null, so initData shows
    // nothing.
    GetRegisterQAResponse response = AAHLApplication.getInstance().getRegisterQA();
    if (response != null)
    {
      this.mQaList = response.getQaList();
      // The header was added before setAdapter, which older ListView versions require.
      this.mListView.setAdapter(this.mAdapter);
    }
  }

  private void initData()
  {
    if ((this.mPage < 5) && (this.mQaList != null))
    {
      QaInfo qaInfo;
      // Questions are consumed from the front, so each call takes the next one and removes it from
      // mQaList.
      if (this.mQaList.size() > 0)
        qaInfo = (QaInfo)this.mQaList.remove(0);
      else
        qaInfo = null;
      // When the list has run out, qaInfo is null and the previous member fields stay, so the
      // header keeps the last question.
      if (qaInfo != null)
      {
        this.memberId = qaInfo.getUid();
        this.memberImageUrl = qaInfo.getHeadUrl();
        this.question = qaInfo.getQuestion();
        this.tag = qaInfo.getTag();
      }
      this.actionBarFragment.setTitle(getResources().getString(StringResourceIds.redn_text_13) + "(" + (1 + this.mPage) + "/5)");
      if (!StringUtils.isEmpty(this.memberImageUrl))
      {
        // 57dp wide; the height adds one eleventh of the width
        int i = (int)BitmapUtil.applyDimension(getApplicationContext(), 1, 57.0F);
        // For example, at density 2.0, i is 114 and j is 114 + 114/11 = 114 + 10 = 124, since the
        // division is integer.
        int j = i + i * 1 / 11;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.mPortraitIv.getLayoutParams();
        // Existing layout params are reused when present; the cast assumes the portrait sits in a
        // RelativeLayout.
        if (layoutParams == null)
        {
          layoutParams = new RelativeLayout.LayoutParams(i, j);
        }
        else
        {
          layoutParams.width = i;
          layoutParams.height = j;
        }
        this.mPortraitIv.setLayoutParams(layoutParams);
        if (Logger.debugEnabled)
          Logger.debug("bindDefaultItem imageLoader.get = maxW " + i + ", maxH " + j);
        // The placeholder shows until the loader delivers the bitmap, which it sizes to at most i
        // by j.
        this.mPortraitIv.setImageResource(DrawableIds.yf_new_ui_image_def_bg);
        this.mPortraitIv.setTag(this.memberImageUrl);
        AAHLApplication.getInstance().getImageLoader().get(this.memberImageUrl, ImageOptions.build(this.mPortraitIv, false), i, j, false);
      }
      this.mQuestionTv.setText(this.question);
      if (qaInfo != null)
        this.mAdapter.setData(qaInfo.getListAnswer());
      // Needed because setData changes the list without notifying the ListView.
      this.mAdapter.notifyDataSetChanged();
    }
  }

  final void sendAnswers(int answerId)
  {
    showLoadingDialog("正在加载...");
    // Sends the question's tag, the chosen answer id, the asking member's id and the 1-based page;
    // the result arrives in this activity's callbacks.
    SendRegQaAnswerRequest request = new SendRegQaAnswerRequest(this.tag, answerId, this.memberId, 1 + this.mPage);
    RequestApi.getInstance().sendRegQaAnswer(request, SendRegQaAnswerResponse.class, this);
  }

  @Override
  public void onResponeStart(String apiName)
  {
    // The cancel listener is bound to this apiName, so backing out cancels that same request.
    this.mContext.showLoadingDialog("正在加载...");
    LoadingDialog loadingDialog = getLoadingDialog();
    if (loadingDialog != null)
      loadingDialog.setCancelListener(new MaleAsk4InfoActivity$2(this, apiName));
  }

  @Override
  public void onLoading(String apiName, long current, long total)
  {
  }

  @Override
  public void onSuccess(String apiName, Object result)
  {
    this.mContext.dismissLoadingDialog();
    if ("/recommend/sendRegQaAnswer".equals(apiName))
    {
      if (StringUtils.isEmpty(this.tags))
        this.tags = this.tag;
      else
        this.tags = (this.tags + "," + this.tag);
      // The page is advanced before the check, so answering the fifth question (mPage 4 to 5)
      // finishes instead of loading more.
      this.mPage = (1 + this.mPage);
      dismissLoadingDialog();
      if (this.mPage == 5)
        finish();
      else
        initData();
      // The task is cancelled only after its result has been handled.
      RequestApi.getInstance().cancelTask(this, apiName);
    }
  }

  @Override
  public void onFailure(String apiName, Throwable error, int errorCode, String message)
  {
    // A failed send still advances the page, so the question is skipped rather than retried.
    if ("/recommend/sendRegQaAnswer".equals(apiName))
    {
      if (StringUtils.isEmpty(this.tags))
        this.tags = this.tag;
      else
        this.tags = (this.tags + "," + this.tag);
      this.mPage = (1 + this.mPage);
      if (this.mPage == 5)
        finish();
      else
        initData();
    }
    // The dialog is dismissed on failure for any apiName, not just the answer endpoint.
    this.mContext.dismissLoadingDialog();
    RequestApi.getInstance().cancelTask(this, apiName);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // A pending URL takes priority; the configured recommend URL opens only when none is pending.
    String pendingUrl = AAHLApplication.getInstance().getPendingWebUrl();
    if (!StringUtils.isEmpty(pendingUrl))
    {
      if (!StringUtils.isEmpty(pendingUrl))
      {
        showWebViewActivity(pendingUrl, "");
        // Clearing the pending URL stops a later destroy from opening it again.
        AAHLApplication.getInstance().setPendingWebUrl("");
      }
    }
    else
    {
      GetConfigInfoResponse configInfo = AAHLApplication.getInstance().getConfigInfo();
      if (configInfo != null)
      {
        OtherCfg otherCfg = configInfo.getOtherCfg();
        if (otherCfg != null)
        {
          String recommendUrl = otherCfg.getRecommendUrl();
          if (!StringUtils.isEmpty(recommendUrl))
          {
            showWebViewActivity(recommendUrl, "");
            // Set to null so the recommend page opens at most once per stored config.
            otherCfg.setRecommendUrl(null);
          }
        }
      }
    }
  }
}
