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

public class DisdisturbHelperFragment extends Fragment
  implements ResponseCallback
{
  private AAHLBaseActivity activity;
  String[] answerArr;
  int currTypePosition;
  GetQaTemplateResponse getQaTemplateResponse;
  private int isShowIntercept;
  private Button mOk;
  private View rootView;
  TextView qAContentSelectTextView;
  TextView qATypeSelectTextView;
  String[] questionArr;
  int unreadNum;

  private void init()
  {
    int i = 0;
    boolean bool = ToastUtil.isShowQaHint();
    TextView localTextView = (TextView)rootView.findViewById(ViewIds.advertise_iv);
    if (!bool)
    {
      localTextView.setText(StringResourceIds.srt_disturb_letter_help_title);
    }
    else
    {
      localTextView.setText(StringResourceIds.disturb_QA_content_hint4);
    }
    ((TextView)rootView.findViewById(ViewIds.setting_userinfo_hint)).setText(Html.fromHtml(getString(StringResourceIds.disturb_QA_content_hint2, new Object[] { "<img src=\"" + DrawableIds.hi_icon + "\" />", "<br>", "<br>", "<br>" }), new Html.ImageGetter()
    {
      @Override
      public Drawable getDrawable(String paramAnonymousString)
      {
        // the img source is a drawable resource id
        int i = Integer.parseInt(paramAnonymousString);
        Drawable localDrawable = DisdisturbHelperFragment.this.getResources().getDrawable(i);
        localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
        return localDrawable;
      }
    }
    , null));
    qATypeSelectTextView = ((TextView)rootView.findViewById(ViewIds.QA_type_select_tv));
    QACfg localQACfg = AAHLApplication.getInstance().getConfigInfo().getQaCfg();
    if (localQACfg != null)
    {
      String str = localQACfg.getQuestion();
      if (!StringUtils.isEmpty(str))
      {
        qATypeSelectTextView.setText(str);
        if ((getQaTemplateResponse != null) && (getQaTemplateResponse.getListTemplate() != null))
        {
          ArrayList<QaTemplate> localArrayList = getQaTemplateResponse.getListTemplate();
          if (localArrayList != null)
          {
            for (QaTemplate localQaTemplate : localArrayList)
            {
              if (str.equals(localQaTemplate.getQuestion()))
              {
                currTypePosition = i;
                break;
              }
              i++;
            }
          }
        }
      }
      isShowIntercept = localQACfg.getIsShowIntercept();
    }
    qATypeSelectTextView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        if ((getQaTemplateResponse == null) || ((getQaTemplateResponse.getListTemplate() == null) || (getQaTemplateResponse.getListTemplate().size() == 0)))
        {
          ToastUtil.showToast("没有找到问题类型数据");
        }
        else
        {
          int i = getQaTemplateResponse.getListTemplate().size();
          if ((DisdisturbHelperFragment.this.questionArr == null) || (i > DisdisturbHelperFragment.this.questionArr.length))
          {
            DisdisturbHelperFragment.this.questionArr = new String[i];
            for (int j = 0; j < i; j++)
            {
              String str = getQaTemplateResponse.getListTemplate().get(j).getQuestion();
              DisdisturbHelperFragment.this.questionArr[j] = str;
            }
          }
          CommonDiaLog.newInstanceWithArrayAndCallback(13, DisdisturbHelperFragment.this.questionArr, new ItemSelectListener()
          {
            @Override
            public void onItemClickListener(int paramAnonymous2Int, String paramAnonymous2String)
            {
              currTypePosition = paramAnonymous2Int;
              if (!paramAnonymous2String.equals(qATypeSelectTextView.getText().toString()))
              {
                qATypeSelectTextView.setText(paramAnonymous2String);
                qAContentSelectTextView.setText(getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select));
              }
            }
          }).show(getFragmentManager(), "dialog");
        }
      }
    });
    qAContentSelectTextView = ((TextView)rootView.findViewById(ViewIds.QA_content_select_tv));
    if (localQACfg != null)
    {
      String str2 = localQACfg.getAnswer();
      if (!StringUtils.isEmpty(str2))
        qAContentSelectTextView.setText(str2);
    }
    qAContentSelectTextView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        if ((getQaTemplateResponse == null) || ((getQaTemplateResponse.getListTemplate() == null) || (getQaTemplateResponse.getListTemplate().size() == 0)))
        {
          ToastUtil.showToast("没有找到问题内容数据");
        }
        else if (qATypeSelectTextView != null)
        {
          String str = qATypeSelectTextView.getText().toString();
          if ((!StringUtils.isEmpty(str)) && (!str.equals(getResources().getString(StringResourceIds.rednquestions_q5_answer_select))))
          {
            if (getQaTemplateResponse != null)
            {
              ArrayList<QaTemplate> localArrayList1 = getQaTemplateResponse.getListTemplate();
              DisdisturbHelperFragment.this.answerArr = new String[0];
              if ((localArrayList1 != null) && (localArrayList1.size() > currTypePosition))
              {
                QaTemplate localQaTemplate = localArrayList1.get(currTypePosition);
                if (localQaTemplate != null)
                {
                  ArrayList<String> localArrayList2 = localQaTemplate.getListAnswer();
                  if ((localArrayList2 != null) && (localArrayList2.size() > 0))
                  {
                    DisdisturbHelperFragment.this.answerArr = new String[localArrayList2.size()];
                    for (int i = 0; i < localArrayList2.size(); i++)
                    {
                      String str2 = localArrayList2.get(i);
                      DisdisturbHelperFragment.this.answerArr[i] = str2;
                    }
                  }
                }
              }
              CommonDiaLog.newInstanceWithArrayAndCallback(14, DisdisturbHelperFragment.this.answerArr, new ItemSelectListener()
              {
                @Override
                public void onItemClickListener(int paramAnonymous2Int, String paramAnonymous2String)
                {
                  qAContentSelectTextView.setText(paramAnonymous2String);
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
    mOk = ((Button)this.rootView.findViewById(ViewIds.ok));
    mOk.setBackgroundResource(DrawableIds.login_shape);
    mOk.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        String str1 = qATypeSelectTextView.getText().toString();
        String str2 = qAContentSelectTextView.getText().toString();
        if (!getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select).equals(str2))
        {
          SetQARequest localSetQARequest = new SetQARequest(str1, str2);
          RequestApi.getInstance().setQA(localSetQARequest, SetQAResponse.class, DisdisturbHelperFragment.this);
          return;
        }
        RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(1, 1), SetDisturbStateResponse.class, DisdisturbHelperFragment.this);
      }
    });
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.activity = ((AAHLBaseActivity)getActivity());
    this.getQaTemplateResponse = AAHLApplication.getInstance().getQaTemplateResponse();
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = paramLayoutInflater.inflate(LayoutIds.activity_disdisturb_helper, paramViewGroup, false);
    RequestApi.getInstance().getQaTemplate(GetQaTemplateResponse.class, this);
    init();
    return this.rootView;
  }

  @Override
  public void onFailure(String paramString1, Throwable paramThrowable, int paramInt, String paramString2)
  {
    this.activity.dismissLoadingDialog();
    ToastUtil.showToast(paramString2);
  }

  @Override
  public void onLoading(String paramString, long paramLong1, long paramLong2)
  {
  }

  @Override
  public void onResponeStart(String paramString)
  {
    if ("/setting/getQaTemplate".equals(paramString))
    {
      this.activity.showLoadingDialog("正在加载中...");
      return;
    }
    if ("/setting/setQA".equals(paramString))
    {
      this.activity.showLoadingDialog("正在提交中...");
      return;
    }
    if ("/setting/setDisturbState".equals(paramString))
    {
      this.activity.showLoadingDialog("正在加载中...");
      return;
    }
  }

  @Override
  public void onSuccess(String paramString, Object paramObject)
  {
    int i = 0;
    this.activity.dismissLoadingDialog();
    if ("/setting/getQaTemplate".equals(paramString))
    {
      this.getQaTemplateResponse = ((GetQaTemplateResponse)paramObject);
      AAHLApplication.getInstance().setQaTemplateResponse(this.getQaTemplateResponse);
      if ((this.qATypeSelectTextView != null) && (this.qATypeSelectTextView.getText() != null) && (this.activity != null))
      {
        String str = this.qATypeSelectTextView.getText().toString();
        if ((!StringUtils.isEmpty(str)) && (!str.equals(this.activity.getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select))))
        {
          ArrayList<QaTemplate> localArrayList = this.getQaTemplateResponse.getListTemplate();
          if (localArrayList != null)
          {
            for (QaTemplate localQaTemplate : localArrayList)
            {
              if (str.equals(localQaTemplate.getQuestion()))
              {
                this.currTypePosition = i;
                return;
              }
              i++;
            }
            return;
          }
        }
      }
    }
    else if ("/setting/setQA".equals(paramString))
    {
      String str1 = this.qAContentSelectTextView.getText().toString();
      String str2 = this.qATypeSelectTextView.getText().toString();
      QACfg localQACfg = AAHLApplication.getInstance().getConfigInfo().getQaCfg();
      if (localQACfg != null)
      {
        localQACfg.setAnswer(str1);
        localQACfg.setQuestion(str2);
      }
      AAHLApplication.getInstance().getConfigInfo().setQaCfg(localQACfg);
      RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(1, 1), SetDisturbStateResponse.class, this);
    }
    else if ("/msg/filterUnread".equals(paramString))
    {
      if ((paramObject instanceof FilterUnreadResponse) && (((FilterUnreadResponse)paramObject).getIsSucceed() == 1))
      {
        MessageCache.getInstance().queryByType(1, new FilterCallback()
        {
          @Override
          public void onFilterOk(int paramAnonymousInt)
          {
            EventBusHelper.getInstance().post(new BoolFlag());
            showRecordSelectDialog(1, unreadNum);
          }
        });
      }
    }
    else if ("/setting/setDisturbState".equals(paramString) && (paramObject instanceof SetDisturbStateResponse) && (((SetDisturbStateResponse)paramObject).getIsSucceed() == 1))
    {
      GetConfigInfoResponse localGetConfigInfoResponse = AAHLApplication.getInstance().getConfigInfo();
      if (localGetConfigInfoResponse != null)
      {
        DisturbCfg localDisturbCfg = localGetConfigInfoResponse.getDisturbCfg();
        if (localDisturbCfg != null)
        {
          localDisturbCfg.setHelloLetter(1);
          localGetConfigInfoResponse.setDisturbCfg(localDisturbCfg);
          EventBusHelper.getInstance().post(new BoolFlag());
        }
      }
      String str3 = qAContentSelectTextView.getText().toString();
      if ((isShowIntercept == 1) && (getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select).equals(str3)))
      {
        if ((getActivity() instanceof DisdisturbHelperActivity))
        {
          ((DisdisturbHelperActivity)getActivity()).setChangeTitle("QA问题设置");
          ((DisdisturbHelperActivity)getActivity()).setContainer(DisdisturbHelperQaFragment.class);
          this.isShowIntercept = 0;
          GetConfigInfoResponse localGetConfigInfoResponse2 = AAHLApplication.getInstance().getConfigInfo();
          if (localGetConfigInfoResponse2 != null)
          {
            QACfg localQACfg2 = localGetConfigInfoResponse2.getQaCfg();
            if (localQACfg2 != null)
            {
              localQACfg2.setIsShowIntercept(0);
              localGetConfigInfoResponse2.setQaCfg(localQACfg2);
            }
          }
        }
      }
      else
      {
        ToastUtil.showToast("保存成功");
        if (getActivity() != null)
          getActivity().finish();
      }
    }
  }

  final void showRecordSelectDialog(final int paramInt1, int paramInt2)
  {
    CommonDiaLog.newInstanceWithArray(9, new String[] { "友情提示", "已经帮你处理了<font color=\"#eea1c7\">" + paramInt2 + "</font>封信！", "是否记录你的选择？", "记录当前选择", "不记录" }, new ConfirmCallback()
    {
      @Override
      public void onClickCancal()
      {
        getActivity().finish();
      }

      @Override
      public void onClickOk()
      {
        RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(paramInt1, 1), SetDisturbStateResponse.class, new ResponseCallback()
        {
          @Override
          public void onFailure(String paramAnonymous2String1, Throwable paramAnonymous2Throwable, int paramAnonymous2Int, String paramAnonymous2String2)
          {
          }

          @Override
          public void onLoading(String paramAnonymous2String, long paramAnonymous2Long1, long paramAnonymous2Long2)
          {
          }

          @Override
          public void onResponeStart(String paramAnonymous2String)
          {
          }

          @Override
          public void onSuccess(String paramAnonymous2String, Object paramAnonymous2Object)
          {
            if (((paramAnonymous2Object instanceof SetDisturbStateResponse)) && (((SetDisturbStateResponse)paramAnonymous2Object).getIsSucceed() == 1))
            {
              ToastUtil.showToast("保存成功");
              if (getActivity() != null)
                getActivity().finish();
            }
          }
        });
        GetConfigInfoResponse localGetConfigInfoResponse = AAHLApplication.getInstance().getConfigInfo();
        if (localGetConfigInfoResponse != null)
        {
          DisturbCfg localDisturbCfg = localGetConfigInfoResponse.getDisturbCfg();
          if (localDisturbCfg != null)
          {
            localDisturbCfg.setHelloLetter(1);
            localGetConfigInfoResponse.setDisturbCfg(localDisturbCfg);
          }
        }
      }
    }).showSafely(getFragmentManager());
  }
}
