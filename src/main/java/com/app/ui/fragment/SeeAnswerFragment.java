/*
 * Shows two answers from the response's HaveAnswer, the target user's and the current user's, each
 * with a head photo. It also moves through the question list of the hosting
 * AnswerTaQuestionActivity. onCreate reads the serialized response from the arguments and, under
 * that host, takes the target user, the question list and its first entry as the current question.
 * onCreateView then inflates or reuses the view, and init binds everything. The button either
 * drops the list's first question and calls the activity's initAnswerFragment, or, when one
 * question remains, opens the match screen and finishes the activity.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.model.HaveAnswer;
import com.app.model.Image;
import com.app.model.QaQuestion;
import com.app.model.User;
import com.app.model.response.SendQaAnswerResponse;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.activity.AnswerTaQuestionActivity;
import com.app.ui.activity.MatchQauestionActivity;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageOptions;

import java.util.ArrayList;

public class SeeAnswerFragment extends Fragment {
   /**
    * Placeholder head image, decoded in onCreate. It is shown for an empty URL and passed to the
    * image options.
    */
   private Bitmap defaultBitmap;
   private ImageView hisIcon;
   private TextView hisText;
   private SendQaAnswerResponse info;
   /**
    * Question list from the hosting activity. Its first item is the current question.
    */
   ArrayList<QaQuestion> listQuestion;
   private AAHLBaseActivity mContext;
   private QaQuestion mQuestion;
   private ImageView myIcon;
   private TextView myText;
   private TextView nextQuestion;
   private TextView quesdtionTitle;
   User taUser;
   private View view;

   /**
    * Passes the response through the arguments bundle under "sendObj", which onCreate reads back.
    */
   public static SeeAnswerFragment getInstatnce(SendQaAnswerResponse response) {
      SeeAnswerFragment fragment = new SeeAnswerFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable("sendObj", response);
      fragment.setArguments(bundle);
      return fragment;
   }

   /**
    * Looks up the views, then fills them only when the response, the current question and the
    * target user are all present. The click listener is set in every case.
    */
   private void init() {
      this.nextQuestion = (TextView)this.view.findViewById(ViewIds.qa_change_question_id);
      this.quesdtionTitle = (TextView)this.view.findViewById(ViewIds.quesdtion_title);
      this.hisIcon = (ImageView)this.view.findViewById(ViewIds.his_icon);
      this.hisText = (TextView)this.view.findViewById(ViewIds.his_name);
      this.myIcon = (ImageView)this.view.findViewById(ViewIds.my_icon);
      this.myText = (TextView)this.view.findViewById(ViewIds.my_name);
      if(this.info != null && this.mQuestion != null && this.taUser != null) {
         HaveAnswer haveAnswer = this.info.getHaveAnswer();
         this.setQuestionTitle();
         Image taImage = this.taUser.getImage();
         if(taImage != null) {
            String taThumbnailUrl = taImage.getThumbnailUrl();
            this.setHeadImage(this.hisIcon, taThumbnailUrl);
         }

         // haveAnswer and both of its answers are used without null checks, so the response must
         // carry them.
         this.hisText.setText(haveAnswer.getTaAnswer().getText());
         this.myText.setText(haveAnswer.getMyAnswer().getText());
         User currentUser = AAHLApplication.getInstance().getCurrentUser();
         if(currentUser != null) {
            Image myImage = currentUser.getImage();
            if(myImage != null) {
               String myThumbnailUrl = myImage.getThumbnailUrl();
               this.setHeadImage(this.myIcon, myThumbnailUrl);
            }
         }

         // on the last question the button leads to the match result instead
         if(this.listQuestion != null && this.listQuestion.size() == 1) {
            this.nextQuestion.setText("查看匹配度");
         }
      }

      // If one question is left, the click opens the match screen with the target user and
      // finishes this activity. If more are left, the current question is removed before the
      // activity's initAnswerFragment runs. A null list does nothing.
      this.nextQuestion.setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            if(SeeAnswerFragment.this.listQuestion != null) {
               if(SeeAnswerFragment.this.listQuestion.size() == 1) {
                  Intent intent = new Intent(SeeAnswerFragment.this.getActivity(), MatchQauestionActivity.class);
                  intent.putExtra("user", SeeAnswerFragment.this.taUser);
                  SeeAnswerFragment.this.getActivity().startActivity(intent);
                  // Finishing closes the answering screen, so going back from the match screen
                  // does not return to it.
                  SeeAnswerFragment.this.getActivity().finish();
               } else if(SeeAnswerFragment.this.listQuestion.size() > 1) {
                  SeeAnswerFragment.this.listQuestion.remove(0);
                  if(SeeAnswerFragment.this.getActivity() instanceof AnswerTaQuestionActivity) {
                     ((AnswerTaQuestionActivity)SeeAnswerFragment.this.getActivity()).initAnswerFragment();
                  }
               }
            }

         }
      });
   }

   /**
    * Loads the URL into the view at a 50dp square through the application image loader. An empty
    * URL sets the placeholder directly.
    */
   private void setHeadImage(ImageView imageView, String url) {
      if(Logger.debugEnabled) {
         Logger.debug("setHeadImage url " + url);
      }

      if(!StringUtils.isEmpty(url)) {
         AAHLApplication application = AAHLApplication.getInstance();
         // Converted from dp so the image keeps its physical size on any screen density; for
         // example, 50dp is 100px at density 2.
         int width = AppUtils.dpToPx(50.0F);
         int height = AppUtils.dpToPx(50.0F);
         application.getImageLoader().get(url, ImageOptions.build(imageView, this.defaultBitmap, this.defaultBitmap), width, height, 12.0F);
      } else {
         imageView.setImageBitmap(this.defaultBitmap);
      }

   }

   /**
    * Puts a category icon left of the title by matching the question type against five fixed
    * strings. Any other type leaves the drawables unchanged and only sets the text. A null type
    * throws in the string switch.
    */
   private void setQuestionTitle() {
      switch(this.mQuestion.getType()) {
      case "兴趣爱好":
         this.quesdtionTitle.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(DrawableIds.qa_hobby_pre), null, null, null);
         break;
      case "个性特征":
         this.quesdtionTitle.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(DrawableIds.qa_characteristics_pre), null, null, null);
         break;
      case "生活习惯":
         this.quesdtionTitle.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(DrawableIds.qa_life_pre), null, null, null);
         break;
      case "恋爱情感":
         this.quesdtionTitle.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(DrawableIds.qa_love_pre), null, null, null);
         break;
      case "价值观":
         this.quesdtionTitle.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(DrawableIds.qa_worth_pre), null, null, null);
         break;
      default:
         break;
      }

      this.quesdtionTitle.setText(this.mQuestion.getText());
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The host must be an AAHLBaseActivity, or this cast throws. getArguments must be non-null,
      // as getInstatnce ensures.
      this.mContext = (AAHLBaseActivity)this.getActivity();
      if(this.getArguments().containsKey("sendObj")) {
         this.info = (SendQaAnswerResponse)this.getArguments().getSerializable("sendObj");
      }

      // Under any other host, taUser and mQuestion stay null, and init then binds no content.
      if(this.getActivity() instanceof AnswerTaQuestionActivity) {
         AnswerTaQuestionActivity activity = (AnswerTaQuestionActivity)this.getActivity();
         this.taUser = activity.getTargetUser();
         this.listQuestion = activity.getList();
         if(this.listQuestion != null && this.listQuestion.size() > 0) {
            this.mQuestion = (QaQuestion)this.listQuestion.get(0);
         }
      }

      this.defaultBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), DrawableIds.qa_question_no_head);
   }

   /**
    * The view is inflated only once and kept, but init runs on every call and repeats its lookups
    * and binding.
    */
   public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
      if(this.view == null) {
         this.view = inflater.inflate(LayoutIds.fragment_see_answer, container, false);
      }

      // a cached view may still be attached to the previous container
      final ViewGroup parent = (ViewGroup)this.view.getParent();
      if(parent != null) {
         parent.removeView(this.view);
      }

      this.init();
      return this.view;
   }
}
