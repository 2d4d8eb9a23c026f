/*
 * Lets the user choose a question from server-supplied QA templates and an answer from that
 * template's answer list, then saves the pair and switches the disturb state. onCreate takes the
 * template list cached on the application and onCreateView asks the server for a fresh one. init
 * then wires the views. The selected question's index in the template list is shared state: the
 * question chooser sets it and the answer chooser reads it. Saving runs through the request
 * callbacks: setQA succeeds, which starts setDisturbState, whose success either opens the QA
 * fragment in the host or finishes the activity.
 */
package com.app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.db.FilterCallback;
import com.app.db.MessageCache;
import com.app.event.BoolFlag;
import com.app.model.DisturbCfg;
import com.app.model.QACfg;
import com.app.model.QaTemplate;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.request.SetQARequest;
import com.app.model.response.FilterUnreadResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetQaTemplateResponse;
import com.app.model.response.SetDisturbStateResponse;
import com.app.model.response.SetQAResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.activity.DisdisturbHelperActivity;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ConfirmCallback;
import com.app.widget.dialog.ItemSelectListener;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

/**
 * One ResponseCallback serves every request this fragment issues, so each callback method branches
 * on apiName.
 */
public class DisdisturbHelperFragment extends Fragment
  implements ResponseCallback
{
  /**
   * Set in onCreate and used by the callbacks to show and dismiss the loading dialog.
   */
  private AAHLBaseActivity activity;
  /**
   * Rebuilt from scratch each time the answer chooser opens.
   */
  String[] answerArr;
  /**
   * Index into the template list of the currently selected question; the answer chooser uses it to
   * pick which answers to offer, and it stays 0 until a match or a selection sets it.
   */
  int currTypePosition;
  /**
   * Starts from the application cache in onCreate and is replaced when the getQaTemplate response
   * arrives.
   */
  GetQaTemplateResponse getQaTemplateResponse;
  /**
   * Copied from the QA config in init; when it is 1 and no answer was chosen, a successful
   * disturb-state save opens the QA fragment instead of finishing.
   */
  private int isShowIntercept;
  private Button mOk;
  private View rootView;
  TextView qAContentSelectTextView;
  TextView qATypeSelectTextView;
  /**
   * Built on the first opening of the question chooser and rebuilt only when the template list has
   * grown past its length.
   */
  String[] questionArr;
  /**
   * Letter count that showRecordSelectDialog shows after a successful filterUnread response.
   */
  int unreadNum;

  /**
   * Must run after rootView is inflated; it reads the cached QA config to prefill both selectors
   * and attaches all click listeners. It expects the application's config info to be loaded, since
   * only the QA config is checked for null.
   */
  private void init()
  {
    // Counts positions during the scan below; if no template matches, currTypePosition keeps its
    // earlier value.
    int templateIndex = 0;
    boolean showQaHint = ToastUtil.isShowQaHint();
    TextView titleTextView = (TextView)rootView.findViewById(ViewIds.advertise_iv);
    if (!showQaHint)
    {
      titleTextView.setText(StringResourceIds.srt_disturb_letter_help_title);
    }
    else
    {
      titleTextView.setText(StringResourceIds.disturb_QA_content_hint4);
    }
    ((TextView)rootView.findViewById(ViewIds.setting_userinfo_hint)).setText(Html.fromHtml(getString(StringResourceIds.disturb_QA_content_hint2, new Object[] { "<img src=\"" + DrawableIds.hi_icon + "\" />", "<br>", "<br>", "<br>" }), new Html.ImageGetter()
    {
      // The img tag's src is the drawable id written as a decimal string, so it is parsed back
      // here; bounds are set to the intrinsic size because Html draws an image span with its
      // drawable's bounds.
      @Override
      public Drawable getDrawable(String source)
      {
        // the img source is a drawable resource id
        int resId = Integer.parseInt(source);
        Drawable drawable = DisdisturbHelperFragment.this.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
      }
    }
    , null));
    qATypeSelectTextView = ((TextView)rootView.findViewById(ViewIds.QA_type_select_tv));
    QACfg qaCfg = AAHLApplication.getInstance().getConfigInfo().getQaCfg();
    if (qaCfg != null)
    {
      String question = qaCfg.getQuestion();
      if (!StringUtils.isEmpty(question))
      {
        qATypeSelectTextView.setText(question);
        // For example, if the saved question equals the template at position 2, currTypePosition
        // becomes 2 and the answer chooser later lists that template's answers.
        if ((getQaTemplateResponse != null) && (getQaTemplateResponse.getListTemplate() != null))
        {
          ArrayList<QaTemplate> listTemplate = getQaTemplateResponse.getListTemplate();
          if (listTemplate != null)
          {
            for (QaTemplate qaTemplate : listTemplate)
            {
              if (question.equals(qaTemplate.getQuestion()))
              {
                currTypePosition = templateIndex;
                break;
              }
              templateIndex++;
            }
          }
        }
      }
      isShowIntercept = qaCfg.getIsShowIntercept();
    }
    qATypeSelectTextView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Without templates there is nothing to choose from, so only a toast is shown.
        if ((getQaTemplateResponse == null) || ((getQaTemplateResponse.getListTemplate() == null) || (getQaTemplateResponse.getListTemplate().size() == 0)))
        {
          ToastUtil.showToast("没有找到问题类型数据");
        }
        else
        {
          int templateCount = getQaTemplateResponse.getListTemplate().size();
          // With 3 templates and no array yet, a 3-element array is filled; later opens reuse it
          // unless the list reaches 4 or more.
          if ((DisdisturbHelperFragment.this.questionArr == null) || (templateCount > DisdisturbHelperFragment.this.questionArr.length))
          {
            DisdisturbHelperFragment.this.questionArr = new String[templateCount];
            for (int index = 0; index < templateCount; index++)
            {
              String question = getQaTemplateResponse.getListTemplate().get(index).getQuestion();
              DisdisturbHelperFragment.this.questionArr[index] = question;
            }
          }
          CommonDiaLog.newInstanceWithArrayAndCallback(13, DisdisturbHelperFragment.this.questionArr, new ItemSelectListener()
          {
            @Override
            public void onItemClickListener(int position, String question)
            {
              // When a different question is picked, the answer is reset to the placeholder so an
              // answer belonging to another template is not kept; the OK button then skips setQA.
              currTypePosition = position;
              if (!question.equals(qATypeSelectTextView.getText().toString()))
              {
                qATypeSelectTextView.setText(question);
                qAContentSelectTextView.setText(getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select));
              }
            }
          }).show(getFragmentManager(), "dialog");
        }
      }
    });
    // Assigned after the question listener is attached, which is fine because that listener only
    // touches this view when clicked.
    qAContentSelectTextView = ((TextView)rootView.findViewById(ViewIds.QA_content_select_tv));
    if (qaCfg != null)
    {
      String answer = qaCfg.getAnswer();
      if (!StringUtils.isEmpty(answer))
        qAContentSelectTextView.setText(answer);
    }
    qAContentSelectTextView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Same empty-template guard as the question chooser.
        if ((getQaTemplateResponse == null) || ((getQaTemplateResponse.getListTemplate() == null) || (getQaTemplateResponse.getListTemplate().size() == 0)))
        {
          ToastUtil.showToast("没有找到问题内容数据");
        }
        else if (qATypeSelectTextView != null)
        {
          String question = qATypeSelectTextView.getText().toString();
          // An answer can be chosen only after a real question is shown; an empty text or the
          // select placeholder leads to the toast below.
          if ((!StringUtils.isEmpty(question)) && (!question.equals(getResources().getString(StringResourceIds.rednquestions_q5_answer_select))))
          {
            if (getQaTemplateResponse != null)
            {
              ArrayList<QaTemplate> listTemplate = getQaTemplateResponse.getListTemplate();
              // Reset to empty so that a template with no answers, or a position beyond the list,
              // opens an empty chooser rather than one with stale answers.
              DisdisturbHelperFragment.this.answerArr = new String[0];
              if ((listTemplate != null) && (listTemplate.size() > currTypePosition))
              {
                QaTemplate qaTemplate = listTemplate.get(currTypePosition);
                if (qaTemplate != null)
                {
                  ArrayList<String> listAnswer = qaTemplate.getListAnswer();
                  if ((listAnswer != null) && (listAnswer.size() > 0))
                  {
                    DisdisturbHelperFragment.this.answerArr = new String[listAnswer.size()];
                    for (int i = 0; i < listAnswer.size(); i++)
                    {
                      String answer = listAnswer.get(i);
                      DisdisturbHelperFragment.this.answerArr[i] = answer;
                    }
                  }
                }
              }
              CommonDiaLog.newInstanceWithArrayAndCallback(14, DisdisturbHelperFragment.this.answerArr, new ItemSelectListener()
              {
                @Override
                public void onItemClickListener(int position, String answer)
                {
                  qAContentSelectTextView.setText(answer);
                }
              }).show(getFragmentManager(), "dialog");
            }
          }
          else
          {
            ToastUtil.showToast("请先选择问题类型");
          }
        }
      }
    });
    // The OK button starts the save chain.
    mOk = ((Button)this.rootView.findViewById(ViewIds.ok));
    mOk.setBackgroundResource(DrawableIds.login_shape);
    mOk.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        String question = qATypeSelectTextView.getText().toString();
        String answer = qAContentSelectTextView.getText().toString();
        // If the answer is still the placeholder, the QA pair is not sent and only the disturb
        // state is set; otherwise setQA goes first and its success handler sends setDisturbState.
        if (!getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select).equals(answer))
        {
          SetQARequest setQARequest = new SetQARequest(question, answer);
          RequestApi.getInstance().setQA(setQARequest, SetQAResponse.class, DisdisturbHelperFragment.this);
          return;
        }
        RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(1, 1), SetDisturbStateResponse.class, DisdisturbHelperFragment.this);
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The host must be an AAHLBaseActivity, or this cast throws.
    this.activity = ((AAHLBaseActivity)getActivity());
    // The cached templates let init match the saved question before the server replies.
    this.getQaTemplateResponse = AAHLApplication.getInstance().getQaTemplateResponse();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(LayoutIds.activity_disdisturb_helper, container, false);
    // The reply is handled in onSuccess, which repeats the question matching against the fresh
    // list.
    RequestApi.getInstance().getQaTemplate(GetQaTemplateResponse.class, this);
    init();
    return this.rootView;
  }

  @Override
  public void onFailure(String apiName, Throwable throwable, int statusCode, String msg)
  {
    // Any failed request ends the same way: loading dialog gone and the server message shown.
    this.activity.dismissLoadingDialog();
    ToastUtil.showToast(msg);
  }

  @Override
  public void onLoading(String apiName, long total, long current)
  {
  }

  @Override
  public void onResponeStart(String apiName)
  {
    // Only these three APIs get a loading dialog; filterUnread and any other api name pass
    // silently.
    if ("/setting/getQaTemplate".equals(apiName))
    {
      this.activity.showLoadingDialog("正在加载中...");
      return;
    }
    if ("/setting/setQA".equals(apiName))
    {
      this.activity.showLoadingDialog("正在提交中...");
      return;
    }
    if ("/setting/setDisturbState".equals(apiName))
    {
      this.activity.showLoadingDialog("正在加载中...");
      return;
    }
  }

  @Override
  public void onSuccess(String apiName, Object response)
  {
    int templateIndex = 0;
    // Dismissed first, for every api, before the branching below.
    this.activity.dismissLoadingDialog();
    if ("/setting/getQaTemplate".equals(apiName))
    {
      this.getQaTemplateResponse = ((GetQaTemplateResponse)response);
      AAHLApplication.getInstance().setQaTemplateResponse(this.getQaTemplateResponse);
      // The question text is matched against the new list so currTypePosition points into the list
      // that the answer chooser will now read.
      if ((this.qATypeSelectTextView != null) && (this.qATypeSelectTextView.getText() != null) && (this.activity != null))
      {
        String question = this.qATypeSelectTextView.getText().toString();
        if ((!StringUtils.isEmpty(question)) && (!question.equals(this.activity.getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select))))
        {
          ArrayList<QaTemplate> listTemplate = this.getQaTemplateResponse.getListTemplate();
          if (listTemplate != null)
          {
            for (QaTemplate qaTemplate : listTemplate)
            {
              if (question.equals(qaTemplate.getQuestion()))
              {
                this.currTypePosition = templateIndex;
                return;
              }
              templateIndex++;
            }
            return;
          }
        }
      }
    }
    else if ("/setting/setQA".equals(apiName))
    {
      // Question and answer are read from the views when the response arrives and written into the
      // cached config; a missing QA config is passed back unchanged.
      String answer = this.qAContentSelectTextView.getText().toString();
      String question = this.qATypeSelectTextView.getText().toString();
      QACfg qaCfg = AAHLApplication.getInstance().getConfigInfo().getQaCfg();
      if (qaCfg != null)
      {
        qaCfg.setAnswer(answer);
        qaCfg.setQuestion(question);
      }
      AAHLApplication.getInstance().getConfigInfo().setQaCfg(qaCfg);
      // Sends the same disturb-state request the OK button sends directly when no answer was
      // chosen.
      RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(1, 1), SetDisturbStateResponse.class, this);
    }
    else if ("/msg/filterUnread".equals(apiName))
    {
      // Only a response flagged as succeeded continues, by querying the message cache for type 1
      // and then showing the record dialog.
      if ((response instanceof FilterUnreadResponse) && (((FilterUnreadResponse)response).getIsSucceed() == 1))
      {
        MessageCache.getInstance().queryByType(1, new FilterCallback()
        {
          @Override
          public void onFilterOk(int result)
          {
            EventBusHelper.getInstance().post(new BoolFlag());
            showRecordSelectDialog(1, unreadNum);
          }
        });
      }
    }
    else if ("/setting/setDisturbState".equals(apiName) && (response instanceof SetDisturbStateResponse) && (((SetDisturbStateResponse)response).getIsSucceed() == 1))
    {
      // Reached only for a succeeded setDisturbState response; otherwise nothing happens beyond
      // dismissing the loading dialog.
      GetConfigInfoResponse configInfo = AAHLApplication.getInstance().getConfigInfo();
      if (configInfo != null)
      {
        DisturbCfg disturbCfg = configInfo.getDisturbCfg();
        if (disturbCfg != null)
        {
          // The local config mirrors the new hello-letter setting and a BoolFlag event is posted
          // for any listeners.
          disturbCfg.setHelloLetter(1);
          configInfo.setDisturbCfg(disturbCfg);
          EventBusHelper.getInstance().post(new BoolFlag());
        }
      }
      String answer = qAContentSelectTextView.getText().toString();
      // Intercept case: the user saved without choosing an answer while the intercept flag is 1,
      // so the host switches to the QA fragment instead of closing.
      if ((isShowIntercept == 1) && (getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select).equals(answer)))
      {
        if ((getActivity() instanceof DisdisturbHelperActivity))
        {
          ((DisdisturbHelperActivity)getActivity()).setChangeTitle("QA问题设置");
          ((DisdisturbHelperActivity)getActivity()).setContainer(DisdisturbHelperQaFragment.class);
          // Cleared both here and in the cached config so the next save takes the finishing
          // branch.
          this.isShowIntercept = 0;
          GetConfigInfoResponse qaConfigInfo = AAHLApplication.getInstance().getConfigInfo();
          if (qaConfigInfo != null)
          {
            QACfg qaCfg = qaConfigInfo.getQaCfg();
            if (qaCfg != null)
            {
              qaCfg.setIsShowIntercept(0);
              qaConfigInfo.setQaCfg(qaCfg);
            }
          }
        }
      }
      else
      {
        // The ordinary end of a save: toast, then close the host activity if still attached.
        ToastUtil.showToast("保存成功");
        if (getActivity() != null)
          getActivity().finish();
      }
    }
  }

  /**
   * Shows a confirm dialog that reports letterCount inside an HTML font tag. Cancel closes the
   * activity. Ok sends setDisturbState with disturbType through its own callback, which ignores
   * start and failure, so no loading dialog or error toast appears.
   */
  final void showRecordSelectDialog(final int disturbType, int letterCount)
  {
    CommonDiaLog.newInstanceWithArray(9, new String[] { "友情提示", "已经帮你处理了<font color=\"#eea1c7\">" + letterCount + "</font>封信！", "是否记录你的选择？", "记录当前选择", "不记录" }, new ConfirmCallback()
    {
      @Override
      public void onClickCancal()
      {
        getActivity().finish();
      }

      @Override
      public void onClickOk()
      {
        // The activity finishes only when this response reports success.
        RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(disturbType, 1), SetDisturbStateResponse.class, new ResponseCallback()
        {
          @Override
          public void onFailure(String apiName, Throwable throwable, int statusCode, String msg)
          {
          }

          @Override
          public void onLoading(String apiName, long total, long current)
          {
          }

          @Override
          public void onResponeStart(String apiName)
          {
          }

          @Override
          public void onSuccess(String apiName, Object response)
          {
            if (((response instanceof SetDisturbStateResponse)) && (((SetDisturbStateResponse)response).getIsSucceed() == 1))
            {
              ToastUtil.showToast("保存成功");
              if (getActivity() != null)
                getActivity().finish();
            }
          }
        });
        // The local config is updated as soon as the request is sent, without waiting for its
        // response.
        GetConfigInfoResponse configInfo = AAHLApplication.getInstance().getConfigInfo();
        if (configInfo != null)
        {
          DisturbCfg disturbCfg = configInfo.getDisturbCfg();
          if (disturbCfg != null)
          {
            disturbCfg.setHelloLetter(1);
            configInfo.setDisturbCfg(disturbCfg);
          }
        }
      }
    }).showSafely(getFragmentManager());
  }
}
