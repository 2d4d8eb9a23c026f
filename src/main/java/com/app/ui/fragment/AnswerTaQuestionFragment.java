package com.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.chat.ToastUtil;
import com.app.model.QaAnswer;
import com.app.model.QaQuestion;
import com.app.model.User;
import com.app.model.request.SendQaAnswerRequest;
import com.app.model.response.SendQaAnswerResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.AnswerTaQuestionActivity;
import com.app.ui.activity.MatchQauestionActivity;
import com.app.ui.adapter.QAAskAdapter;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

/**
 * 回答对方的问题: 显示对方问题列表中的第一题和它的选项, 选中一项后发送;
 * 发送成功后由 {@link AnswerTaQuestionActivity#initMatcherFragment} 显示双方的答案
 */
public class AnswerTaQuestionFragment extends Fragment implements View.OnClickListener, ResponseCallback {

   private AnswerTaQuestionActivity mContext;
   private View view;
   private TextView questionTitle;
   private ListView answerList;
   private TextView changeQuestion;
   private TextView sendAnswer;
   private QAAskAdapter adapter;
   ArrayList<QaQuestion> listQuestion;
   private QaQuestion mQuestion;
   User taUser;

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      this.mContext = (AnswerTaQuestionActivity)activity;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.taUser = this.mContext.getTargetUser();
      this.listQuestion = this.mContext.getList();
      if(this.listQuestion != null && this.listQuestion.size() > 0) {
         this.mQuestion = this.listQuestion.get(0);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if(this.view == null) {
         this.view = inflater.inflate(LayoutIds.fragment_answer_qa, container, false);
         this.init();
      }
      ViewGroup parent = (ViewGroup)this.view.getParent();
      if(parent != null) {
         parent.removeView(this.view);
      }
      return this.view;
   }

   private void init() {
      this.questionTitle = (TextView)this.view.findViewById(ViewIds.quesdtion_title);
      this.answerList = (ListView)this.view.findViewById(ViewIds.qa_listview);
      this.changeQuestion = (TextView)this.view.findViewById(ViewIds.qa_change_question_id);
      this.sendAnswer = (TextView)this.view.findViewById(ViewIds.qa_send_question_id);
      View seeHisQuestion = this.view.findViewById(ViewIds.see_his_question);
      ArrayList<QaAnswer> answers = null;
      if(this.mQuestion != null) {
         this.questionTitle.setText(this.mQuestion.getText());
         answers = this.mQuestion.getListQaAnswer();
      }
      this.adapter = new QAAskAdapter(this.mContext, answers != null ? answers : new ArrayList<QaAnswer>());
      this.answerList.setAdapter(this.adapter);
      this.answerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            AnswerTaQuestionFragment.this.adapter.setCurrentPosition(position);
            AnswerTaQuestionFragment.this.adapter.notifyDataSetChanged();
         }
      });
      // 只剩一个问题时没有可换的
      this.changeQuestion.setVisibility(this.listQuestion != null && this.listQuestion.size() > 1 ? View.VISIBLE : View.GONE);
      this.changeQuestion.setOnClickListener(this);
      this.sendAnswer.setOnClickListener(this);
      if(seeHisQuestion != null) {
         seeHisQuestion.setOnClickListener(this);
      }
   }

   @Override
   public void onClick(View v) {
      if(v == this.changeQuestion) {
         if(this.listQuestion != null && this.listQuestion.size() > 1) {
            this.listQuestion.add(this.listQuestion.remove(0));
            this.mContext.initAnswerFragment();
         }
      } else if(v == this.sendAnswer) {
         int position = this.adapter.getCurrentPosition();
         if(position < 0 || this.mQuestion == null || this.taUser == null) {
            ToastUtil.showToast(this.getString(StringResourceIds.str_qa_ask));
            return;
         }
         QaAnswer answer = this.adapter.getItem(position);
         this.mContext.showLoadingDialog(this.getString(StringResourceIds.str_loading_default_hint));
         RequestApi.getInstance().sendQaAnswer(new SendQaAnswerRequest(this.taUser.getId(), this.mQuestion.getText(), answer.getId()),
               SendQaAnswerResponse.class, this);
      } else if(v.getId() == ViewIds.see_his_question) {
         Intent intent = new Intent(this.mContext, MatchQauestionActivity.class);
         intent.putExtra("user", this.taUser);
         this.startActivity(intent);
      }
   }

   @Override
   public void onResponeStart(String tag) {
   }

   @Override
   public void onLoading(String tag, long total, long current) {
   }

   @Override
   public void onSuccess(String tag, Object object) {
      this.mContext.dismissLoadingDialog();
      if(object instanceof SendQaAnswerResponse) {
         this.mContext.initMatcherFragment((SendQaAnswerResponse)object);
      }
   }

   @Override
   public void onFailure(String tag, Throwable throwable, int statusCode, String body) {
      this.mContext.dismissLoadingDialog();
      if(!StringUtils.isEmpty(body)) {
         ToastUtil.showToast(body);
      }
   }
}
