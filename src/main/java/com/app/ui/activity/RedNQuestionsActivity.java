/*
 * Collects answers to a five-question form and submits them to the server as one
 * MatchmakerQaRequest. Taps on the options of questions 1 to 4 reach onClick, which calls an
 * answerQuestionN method. That method moves the selection mark from the view stored in the
 * ContentHolder to the tapped view and records the answer. Question 5 takes free text from two
 * watched EditTexts and picked values from three dialogs. Each answer change posts an
 * AnswerChangedEvent, which this activity receives while resumed and uses to enable the save
 * button once the four required answers exist; the server response then sets the matchmaker flag
 * in the application's cached config.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.event.AnswerChangedEvent;
import com.app.model.IdNamePair;
import com.app.model.MatchmakerCfg;
import com.app.model.User;
import com.app.model.request.MatchmakerQaRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.MatchmakerQaResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.ChangeInfomationDialog;
import com.app.widget.dialog.ChangeResidenceDialog;
import com.app.widget.dialog.OnValueCompleteListener;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;

/**
 * Serves as the click listener for every option row and the save button, and as the callback for
 * the one request it sends, so onClick dispatches on view ids and onSuccess on the request URL.
 */
public class RedNQuestionsActivity extends AAHLBaseActivity implements
        View.OnClickListener, ResponseCallback {

    // 第1题答案
    private RelativeLayout question1Answer1, question1Answer2, question1Answer3;
    /**
     * Only the icon of the chosen question 1 row is made visible, and that row's text becomes the
     * stored answer.
     */
    private ImageView question1Answer1Icon, question1Answer2Icon,
            question1Answer3Icon;
    private TextView question1Answer1Text, question1Answer2Text,
            question1Answer3Text;
    // 第2题答案
    private TextView question2Answer1, question2Answer2, question2Answer3,
            question2Answer4, question2Answer5, question2Answer6,
            question2Answer7, question2Answer8, question2Answer9;
    // 第3题答案
    private TextView question3Answer1, question3Answer2, question3Answer3,
            question3Answer4, question3Answer5, question3Answer6,
            question3Answer7, question3Answer8, question3Answer9;
    // 第4题答案
    private static final int QUESTION4_ANSWER1_ID = 1;
    /**
     * With the first constant above, these give the six question 4 rows the ids 1 to 6. The id,
     * not the row text, is what saveUserInfo sends as the question field.
     */
    private static final int QUESTION4_ANSWER2_ID = 2;
    private static final int QUESTION4_ANSWER3_ID = 3;
    private static final int QUESTION4_ANSWER4_ID = 4;
    private static final int QUESTION4_ANSWER5_ID = 5;
    private static final int QUESTION4_ANSWER6_ID = 6;
    /**
     * Question 4 rows use the same icon-marking pattern as question 1.
     */
    private RelativeLayout question4Answer1, question4Answer2, question4Answer3,
            question4Answer4, question4Answer5, question4Answer6;
    private ImageView question4Answer1Icon, question4Answer2Icon,
            question4Answer3Icon, question4Answer4Icon, question4Answer5Icon,
            question4Answer6Icon;
    private TextView question4Answer1Text, question4Answer2Text,
            question4Answer3Text, question4Answer4Text, question4Answer5Text,
            question4Answer6Text;

    // 第5题答案
    private EditText question5Answer1Text, question5Answer4Text;

    /**
     * Tapping these rows opens native place, residence and job pickers. The TextViews show the
     * picked names, and collectQuestion5Answer reads them back at save time.
     */
    private RelativeLayout question5Answer2, question5Answer3, question5Answer5;
    TextView question5Answer2Text, question5Answer3Text, question5Answer5Text;

    // 保存按钮
    private Button saveBtn;

    private TextView topTitle;

    /**
     * A single instance for the activity's life. It holds every answer plus the currently marked
     * view of questions 1 to 4, so the next tap can unmark that view.
     */
    ContentHolder holder = new ContentHolder();

    /**
     * Read once, when the activity object is constructed. The job dialog is offered only when it
     * is not null, and its current work value seeds that dialog.
     */
    private User user = AAHLApplication.getInstance().getCurrentUser();

    private ChangeInfomationDialog changeInfomation;

    /**
     * Within this class these pairs are only read, as the initial selection of the residence and
     * native place dialogs. They are package-private, so the callback objects created below can
     * reach them through the activity.
     */
    IdNamePair provinceIdPair;
    IdNamePair cityIdPair;
    IdNamePair areaIdPair;
    IdNamePair provinceOldHomeIdPair;
    IdNamePair cityOldHomeIdPair;

    /**
     * setContentView must come first, because the action bar fragment and every view looked up
     * afterwards come from this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_rednquestions);
        intiActonBar();
        initView();
    }

    /**
     * Registration lasts only from here until onPause. Answer events posted outside that window
     * are not delivered, so the save button is not re-evaluated for them.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Finds the action bar fragment declared in the layout, so it must be called after
     * setContentView, as onCreate does.
     */
    private void intiActonBar() {
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.rednquestions_action_bar_fragment);
        actionBarFragment
                .setTitle(getResources().getString(
                        StringResourceIds.rednquestions_action_bar_title));
        // 返回
        actionBarFragment.setLeftButton(DrawableIds.btn_back_selector,
                new ActionBarClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records an analytics event before closing. The system back key in
                        // onBackPressed does not record it.
                        AnalyticsTracker.onEvent(mContext, "btnBack");
                        finish();
                    }
                });
    }

    /**
     * Looks up every view, makes the clickable option rows and the save button report to onClick,
     * and watches the two question 5 text fields. It ends by filling the top title.
     */
    private void initView() {
        question1Answer1 = (RelativeLayout) findViewById(ViewIds.rednquestions_q1_answner1);
        question1Answer2 = (RelativeLayout) findViewById(ViewIds.rednquestions_q1_answner2);
        question1Answer3 = (RelativeLayout) findViewById(ViewIds.rednquestions_q1_answner3);
        question1Answer1Icon = (ImageView) findViewById(ViewIds.rednquestions_q1_answner1_icon);
        question1Answer2Icon = (ImageView) findViewById(ViewIds.rednquestions_q1_answner2_icon);
        question1Answer3Icon = (ImageView) findViewById(ViewIds.rednquestions_q1_answner3_icon);
        question1Answer1Text = (TextView) findViewById(ViewIds.rednquestions_q1_answner1_text);
        question1Answer2Text = (TextView) findViewById(ViewIds.rednquestions_q1_answner2_text);
        question1Answer3Text = (TextView) findViewById(ViewIds.rednquestions_q1_answner3_text);

        question1Answer1.setOnClickListener(this);
        question1Answer2.setOnClickListener(this);
        question1Answer3.setOnClickListener(this);

        question2Answer1 = (TextView) findViewById(ViewIds.rednquestions_q2_answer_1);
        question2Answer2 = (TextView) findViewById(ViewIds.rednquestions_q2_answer_2);
        question2Answer3 = (TextView) findViewById(ViewIds.rednquestions_q2_answer_3);
        question2Answer4 = (TextView) findViewById(ViewIds.rednquestions_q2_answer_4);
        question2Answer5 = (TextView) findViewById(ViewIds.rednquestions_q2_answer_5);
        question2Answer6 = (TextView) findViewById(ViewIds.rednquestions_q2_answer_6);
        question2Answer7 = (TextView) findViewById(ViewIds.rednquestions_q2_answer_7);
        question2Answer8 = (TextView) findViewById(ViewIds.rednquestions_q2_answer_8);
        question2Answer9 = (TextView) findViewById(ViewIds.rednquestions_q2_answer_9);

        question2Answer1.setOnClickListener(this);
        question2Answer2.setOnClickListener(this);
        question2Answer3.setOnClickListener(this);
        question2Answer4.setOnClickListener(this);
        question2Answer5.setOnClickListener(this);
        question2Answer6.setOnClickListener(this);
        question2Answer7.setOnClickListener(this);
        question2Answer8.setOnClickListener(this);
        question2Answer9.setOnClickListener(this);

        question3Answer1 = (TextView) findViewById(ViewIds.rednquestions_q3_answer_1);
        question3Answer2 = (TextView) findViewById(ViewIds.rednquestions_q3_answer_2);
        question3Answer3 = (TextView) findViewById(ViewIds.rednquestions_q3_answer_3);
        question3Answer4 = (TextView) findViewById(ViewIds.rednquestions_q3_answer_4);
        question3Answer5 = (TextView) findViewById(ViewIds.rednquestions_q3_answer_5);
        question3Answer6 = (TextView) findViewById(ViewIds.rednquestions_q3_answer_6);
        question3Answer7 = (TextView) findViewById(ViewIds.rednquestions_q3_answer_7);
        question3Answer8 = (TextView) findViewById(ViewIds.rednquestions_q3_answer_8);
        question3Answer9 = (TextView) findViewById(ViewIds.rednquestions_q3_answer_9);

        question3Answer1.setOnClickListener(this);
        question3Answer2.setOnClickListener(this);
        question3Answer3.setOnClickListener(this);
        question3Answer4.setOnClickListener(this);
        question3Answer5.setOnClickListener(this);
        question3Answer6.setOnClickListener(this);
        question3Answer7.setOnClickListener(this);
        question3Answer8.setOnClickListener(this);
        question3Answer9.setOnClickListener(this);

        question4Answer1 = (RelativeLayout) findViewById(ViewIds.rednquestions_q4_answner1);
        question4Answer2 = (RelativeLayout) findViewById(ViewIds.rednquestions_q4_answner2);
        question4Answer3 = (RelativeLayout) findViewById(ViewIds.rednquestions_q4_answner3);
        question4Answer4 = (RelativeLayout) findViewById(ViewIds.rednquestions_q4_answner4);
        question4Answer5 = (RelativeLayout) findViewById(ViewIds.rednquestions_q4_answner5);
        question4Answer6 = (RelativeLayout) findViewById(ViewIds.rednquestions_q4_answner6);
        question4Answer1Icon = (ImageView) findViewById(ViewIds.rednquestions_q4_answner1_icon);
        question4Answer2Icon = (ImageView) findViewById(ViewIds.rednquestions_q4_answner2_icon);
        question4Answer3Icon = (ImageView) findViewById(ViewIds.rednquestions_q4_answner3_icon);
        question4Answer4Icon = (ImageView) findViewById(ViewIds.rednquestions_q4_answner4_icon);
        question4Answer5Icon = (ImageView) findViewById(ViewIds.rednquestions_q4_answner5_icon);
        question4Answer6Icon = (ImageView) findViewById(ViewIds.rednquestions_q4_answner6_icon);
        question4Answer1Text = (TextView) findViewById(ViewIds.rednquestions_q4_answner1_text);
        question4Answer2Text = (TextView) findViewById(ViewIds.rednquestions_q4_answner2_text);
        question4Answer3Text = (TextView) findViewById(ViewIds.rednquestions_q4_answner3_text);
        question4Answer4Text = (TextView) findViewById(ViewIds.rednquestions_q4_answner4_text);
        question4Answer5Text = (TextView) findViewById(ViewIds.rednquestions_q4_answner5_text);
        question4Answer6Text = (TextView) findViewById(ViewIds.rednquestions_q4_answner6_text);

        question4Answer1.setOnClickListener(this);
        question4Answer2.setOnClickListener(this);
        question4Answer3.setOnClickListener(this);
        question4Answer4.setOnClickListener(this);
        question4Answer5.setOnClickListener(this);
        question4Answer6.setOnClickListener(this);

        question5Answer2 = (RelativeLayout) findViewById(ViewIds.rednquestions_q5_answner2);
        question5Answer3 = (RelativeLayout) findViewById(ViewIds.rednquestions_q5_answner3);
        question5Answer5 = (RelativeLayout) findViewById(ViewIds.rednquestions_q5_answner5);

        question5Answer1Text = (EditText) findViewById(ViewIds.rednquestions_q5_answner1_icon);
        question5Answer2Text = (TextView) findViewById(ViewIds.rednquestions_q5_answner2_text);
        question5Answer3Text = (TextView) findViewById(ViewIds.rednquestions_q5_answner3_text);
        question5Answer4Text = (EditText) findViewById(ViewIds.rednquestions_q5_answner4_icon);
        question5Answer5Text = (TextView) findViewById(ViewIds.rednquestions_q5_answner5_text);

        // Every edit stores the text and posts an event. The name is not a required answer, so
        // this only triggers a re-check that earlier answers may already satisfy.
        question5Answer1Text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                holder.firstName = s.toString();
                EventBusHelper.getInstance().post(new AnswerChangedEvent());
            }

        });
        // Works like the name watcher above, keeping the company text in the holder.
        question5Answer4Text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                holder.company = s.toString();
                EventBusHelper.getInstance().post(new AnswerChangedEvent());
            }

        });
        // The two EditTexts are not registered here. They report through their watchers instead,
        // so onClick never sees them.
        question5Answer2.setOnClickListener(this);
        question5Answer3.setOnClickListener(this);
        question5Answer5.setOnClickListener(this);

        // This class only ever enables the button, in onEventMainThread; the listener is attached
        // regardless of that state.
        saveBtn = (Button) findViewById(ViewIds.rednquestions_answner_save);
        saveBtn.setOnClickListener(this);

        topTitle = (TextView) findViewById(ViewIds.top_title);

        String content = getString(StringResourceIds.rednquestions_text_1);

        // Html.fromHtml renders any markup in the string resource, such as styling, instead of
        // showing it literally.
        topTitle.setText(Html.fromHtml(content));

    }

    /**
     * Compares the tapped view's id with each known id in turn. Question 1 to 4 options map to
     * their answer method, question 5 rows open a picker, and the save id submits. An id matching
     * none of these does nothing.
     */
    @Override
    public void onClick(View v) {
        if (ViewIds.rednquestions_q1_answner1 == v.getId()) {
            answerQuestion1(question1Answer1Text, question1Answer1Icon);
        } else if (ViewIds.rednquestions_q1_answner2 == v.getId()) {
            answerQuestion1(question1Answer2Text, question1Answer2Icon);
        } else if (ViewIds.rednquestions_q1_answner3 == v.getId()) {
            answerQuestion1(question1Answer3Text, question1Answer3Icon);
        } else if (ViewIds.rednquestions_q2_answer_1 == v.getId()) {
            answerQuestion2(question2Answer1);
        } else if (ViewIds.rednquestions_q2_answer_2 == v.getId()) {
            answerQuestion2(question2Answer2);
        } else if (ViewIds.rednquestions_q2_answer_3 == v.getId()) {
            answerQuestion2(question2Answer3);
        } else if (ViewIds.rednquestions_q2_answer_4 == v.getId()) {
            answerQuestion2(question2Answer4);
        } else if (ViewIds.rednquestions_q2_answer_5 == v.getId()) {
            answerQuestion2(question2Answer5);
        } else if (ViewIds.rednquestions_q2_answer_6 == v.getId()) {
            answerQuestion2(question2Answer6);
        } else if (ViewIds.rednquestions_q2_answer_7 == v.getId()) {
            answerQuestion2(question2Answer7);
        } else if (ViewIds.rednquestions_q2_answer_8 == v.getId()) {
            answerQuestion2(question2Answer8);
        } else if (ViewIds.rednquestions_q2_answer_9 == v.getId()) {
            answerQuestion2(question2Answer9);
        } else if (ViewIds.rednquestions_q3_answer_1 == v.getId()) {
            answerQuestion3(question3Answer1);
        } else if (ViewIds.rednquestions_q3_answer_2 == v.getId()) {
            answerQuestion3(question3Answer2);
        } else if (ViewIds.rednquestions_q3_answer_3 == v.getId()) {
            answerQuestion3(question3Answer3);
        } else if (ViewIds.rednquestions_q3_answer_4 == v.getId()) {
            answerQuestion3(question3Answer4);
        } else if (ViewIds.rednquestions_q3_answer_5 == v.getId()) {
            answerQuestion3(question3Answer5);
        } else if (ViewIds.rednquestions_q3_answer_6 == v.getId()) {
            answerQuestion3(question3Answer6);
        } else if (ViewIds.rednquestions_q3_answer_7 == v.getId()) {
            answerQuestion3(question3Answer7);
        } else if (ViewIds.rednquestions_q3_answer_8 == v.getId()) {
            answerQuestion3(question3Answer8);
        } else if (ViewIds.rednquestions_q3_answer_9 == v.getId()) {
            answerQuestion3(question3Answer9);
        } else if (ViewIds.rednquestions_q4_answner1 == v.getId()) {
            answerQuestion4(question4Answer1Text, question4Answer1Icon,
                    QUESTION4_ANSWER1_ID);
        } else if (ViewIds.rednquestions_q4_answner2 == v.getId()) {
            answerQuestion4(question4Answer2Text, question4Answer2Icon,
                    QUESTION4_ANSWER2_ID);
        } else if (ViewIds.rednquestions_q4_answner3 == v.getId()) {
            answerQuestion4(question4Answer3Text, question4Answer3Icon,
                    QUESTION4_ANSWER3_ID);
        } else if (ViewIds.rednquestions_q4_answner4 == v.getId()) {
            answerQuestion4(question4Answer4Text, question4Answer4Icon,
                    QUESTION4_ANSWER4_ID);
        } else if (ViewIds.rednquestions_q4_answner5 == v.getId()) {
            answerQuestion4(question4Answer5Text, question4Answer5Icon,
                    QUESTION4_ANSWER5_ID);
        } else if (ViewIds.rednquestions_q4_answner6 == v.getId()) {
            answerQuestion4(question4Answer6Text, question4Answer6Icon,
                    QUESTION4_ANSWER6_ID);
        } else if (ViewIds.rednquestions_q5_answner2 == v.getId()) {
            showAnswerNativePlaceDialog();
        } else if (ViewIds.rednquestions_q5_answner3 == v.getId()) {
            showAnswerResidenceDialog();
        } else if (ViewIds.rednquestions_q5_answner5 == v.getId()) {
            showAnswerJobDialog();
        } else if (ViewIds.rednquestions_answner_save == v.getId()) {
            saveUserInfo();
        }
    }

    /**
     * Moves the visible icon from the previous pick to the new one. For example, tapping row 2 and
     * then row 3 hides row 2's icon, shows row 3's, and leaves statureDemand holding row 3's text.
     * Tapping the same row twice hides and then reshows its icon, so nothing changes.
     */
    private void answerQuestion1(TextView answerText, ImageView answerIcon) {
        if (holder.q1Icon != null) {
            holder.q1Icon.setVisibility(View.GONE);
        }
        // The icon is stored before the null check so that the next tap can hide it.
        holder.q1Icon = answerIcon;
        if (answerText != null) {
            answerIcon.setVisibility(View.VISIBLE);
            holder.statureDemand = answerText.getText().toString();
        }
        // Posting after the holder is updated lets the event handler see the new answer when it
        // checks completeness.
        EventBusHelper.getInstance().post(new AnswerChangedEvent());
    }

    /**
     * Marks the tapped option by swapping its background to the focus drawable and its text color
     * to the button text color, after resetting the previous option to the default background and
     * text color.
     */
    @SuppressLint("ResourceAsColor")
    private void answerQuestion2(TextView answerBg) {
        if (holder.q2Bg != null) {
            holder.q2Bg.setBackgroundResource(DrawableIds.rednquestions_q2_answer_bg_default);
            holder.q2Bg.setTextColor(getResources().getColor(
                    ColorRes.rednquestions_q2_answer_text_color));
        }
        holder.q2Bg = answerBg;
        if (answerBg != null) {
            answerBg.setBackgroundResource(DrawableIds.rednquestions_q2_answer_bg_focus);
            holder.q2Bg.setTextColor(getResources().getColor(
                    ColorRes.default_btn_text_color));
            holder.qualityDemand = answerBg.getText().toString();
        }

        EventBusHelper.getInstance().post(new AnswerChangedEvent());
    }

    /**
     * Same selection logic as question 2, reusing question 2's drawables and colors, but it stores
     * the option text as the character answer.
     */
    private void answerQuestion3(TextView answerBg) {
        if (holder.q3Bg != null) {
            holder.q3Bg.setBackgroundResource(DrawableIds.rednquestions_q2_answer_bg_default);
            holder.q3Bg.setTextColor(getResources().getColor(
                    ColorRes.rednquestions_q2_answer_text_color));
        }
        holder.q3Bg = answerBg;
        if (answerBg != null) {
            answerBg.setBackgroundResource(DrawableIds.rednquestions_q2_answer_bg_focus);
            holder.q3Bg.setTextColor(getResources().getColor(
                    ColorRes.default_btn_text_color));
            holder.charcterDemand = answerBg.getText().toString();
        }
        EventBusHelper.getInstance().post(new AnswerChangedEvent());
    }

    /**
     * The id is stored unconditionally and is what gets sent. The text is kept only because
     * isAllMustComplete checks it, so question 4 counts as answered once a row with text is
     * tapped.
     */
    private void answerQuestion4(TextView answerText, ImageView answerIcon,
            int youWant2KonwId) {
        if (holder.q4Icon != null) {
            holder.q4Icon.setVisibility(View.GONE);
        }
        holder.q4Icon = answerIcon;
        holder.youWant2KonwId = youWant2KonwId;
        if (answerText != null) {
            answerIcon.setVisibility(View.VISIBLE);
            holder.youWant2Konw = answerText.getText().toString();
        }
        EventBusHelper.getInstance().post(new AnswerChangedEvent());
    }

    /**
     * Refreshes the question 5 values from their views before building the request. Answers never
     * given go out as null. The result comes back through onResponeStart, onSuccess or onFailure
     * on this activity.
     */
    private void saveUserInfo() {
        collectQuestion5Answer();
        MatchmakerQaRequest req = new MatchmakerQaRequest();
        req.setHeight(holder.statureDemand);
        req.setQuality(holder.qualityDemand);
        req.setCharacter(holder.charcterDemand);
        req.setQuestion(holder.youWant2KonwId);
        req.setName(holder.firstName);
        req.setNativePlace(holder.homeTown);
        req.setArea(holder.address);
        req.setUnit(holder.company);
        req.setWork(holder.job);
        RequestApi.getInstance().matchmakerQa(req, MatchmakerQaResponse.class,
                this);
    }

    /**
     * Overwrites the holder's question 5 values with what the views show now. homeTown and address
     * are set only here, so they are current only at save time.
     */
    private void collectQuestion5Answer() {
        if (question5Answer1Text != null) {
            holder.firstName = question5Answer1Text.getText().toString();
        }
        if (question5Answer2Text != null) {
            holder.homeTown = question5Answer2Text.getText().toString();
        }
        if (question5Answer3Text != null) {
            holder.address = question5Answer3Text.getText().toString();
        }
        if (question5Answer4Text != null) {
            holder.company = question5Answer4Text.getText().toString();
        }
        if (question5Answer5Text != null) {
            holder.job = question5Answer5Text.getText().toString();
        }
    }

    // 必答题都已作答时启用保存按钮
    public void onEventMainThread(AnswerChangedEvent event) {
        // Re-checks after each answer event. It only ever enables the button, so once the four
        // required answers exist it stays enabled. Question 5 values play no part in this check.
        if (holder.isAllMustComplete()) {
            saveBtn.setTextColor(getResources().getColor(ColorRes.default_btn_text_color));
            saveBtn.setEnabled(true);
        }
    }

    /**
     * An inner class, so its methods can reach the activity. It is filled by the answer methods,
     * the watchers, the job callback and collectQuestion5Answer.
     */
    class ContentHolder {
        // 身高
        String statureDemand;
        // 素质要求
        String qualityDemand;
        // 性格要求
        String charcterDemand;
        // 最想了解
        String youWant2Konw;
        /**
         * These are the currently marked views of questions 1 to 4, kept so the next pick can
         * unmark them. They are null until the first pick.
         */
        ImageView q1Icon;
        TextView q2Bg, q3Bg;
        ImageView q4Icon;
        /**
         * Stays 0, Java's int default, until a question 4 row is tapped. Taps then set it to a
         * value from 1 to 6.
         */
        int youWant2KonwId;
        /**
         * These question 5 values are sent with the request but are not required.
         */
        String firstName;
        String homeTown;
        String address;
        String company;
        String job;

        /**
         * Tests only for null, so an empty option text would still count as answered. For example,
         * after answering questions 1 to 3 only, youWant2Konw is null and the result is false.
         */
        public boolean isAllMustComplete() {
            if (statureDemand == null) {
                return false;
            }
            if (qualityDemand == null) {
                return false;
            }
            if (charcterDemand == null) {
                return false;
            }
            if (youWant2Konw == null) {
                return false;
            }
            return true;
        }
    }

    /**
     * Only delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Holds the job last picked, passed back to the dialog so it reopens with that choice. It is
     * null the first time.
     */
    IdNamePair mIdNamePairWork;

    /**
     * Opens the job picker with the flag "change_work_flag", the last pick and the user's current
     * work. Does nothing if no current user was available.
     */
    private void showAnswerJobDialog() {
        if (user != null) {
            changeInfomation = ChangeInfomationDialog.newInstance(
                    "change_work_flag", mIdNamePairWork,
                    user.getWork());
            changeInfomation.show(getSupportFragmentManager(), "dialog");
            changeInfomation.setCallback(new OnValueCompleteListener() {
                @Override
                public void onComplete(String flag, Object data) {
                    // The flag check ignores results from other dialogs. instanceof is also false
                    // for null, so the explicit null test adds nothing.
                    if ("change_work_flag".equals(flag)
                            && data != null
                            && data instanceof IdNamePair) {
                        mIdNamePairWork = (IdNamePair) data;
                        if (mIdNamePairWork != null) {
                            holder.job = mIdNamePairWork.getName();
                            // Writing the name into the TextView matters because
                            // collectQuestion5Answer reads the TextView on save and would
                            // otherwise overwrite holder.job.
                            question5Answer5Text.setText(holder.job);
                            EventBusHelper.getInstance().post(new AnswerChangedEvent());
                        }
                    }
                }
            });
        }

    }

    /**
     * Residence uses three levels: province, city and area. The result goes to a separate callback
     * object that is given this activity.
     */
    private void showAnswerResidenceDialog() {
        ChangeResidenceDialog mChangeResidenceDialog = ChangeResidenceDialog.newInstance(
                "change_home_range", provinceIdPair,
                cityIdPair, areaIdPair);
        mChangeResidenceDialog.show(getSupportFragmentManager(), "dialog");
        mChangeResidenceDialog
                .setListener(new RedNQuestionsResidenceCompleteCallback(this));
    }

    /**
     * Native place uses the same dialog class with only two levels, province and city, and a
     * different flag and callback.
     */
    private void showAnswerNativePlaceDialog() {
        ChangeResidenceDialog mChangeResidenceDialog = ChangeResidenceDialog.newInstance(
                "change_old_home_range",
                provinceOldHomeIdPair, cityOldHomeIdPair);
        mChangeResidenceDialog.show(getSupportFragmentManager(), "dialog");
        mChangeResidenceDialog
                .setListener(new RedNQuestionsNativePlaceCompleteCallback(this));
    }

    /**
     * Shows a blocking loading dialog, with a "submitting" message, while the request is in
     * flight. Both onSuccess and onFailure dismiss it.
     */
    @Override
    public void onResponeStart(String requestUrl) {
        showLoadingDialog("正在提交...");
    }

    @Override
    public void onLoading(String requestUrl, long count, long current) {

    }

    /**
     * Handles only the matchmakerQa URL. An isSucceed of 1 marks the cached config as answered,
     * shows a success toast, dismisses the loading dialog and closes the screen. Any other value
     * shows a failure toast and keeps the form open so the user can submit again.
     */
    @Override
    public void onSuccess(String requestUrl, Object obj) {
        if ("/setting/matchmakerQa".equals(requestUrl)
                && obj instanceof MatchmakerQaResponse) {
            MatchmakerQaResponse result = (MatchmakerQaResponse) obj;
            if (result.getIsSucceed() == 1) {
                AAHLApplication application = AAHLApplication.getInstance();
                if (application != null) {
                    GetConfigInfoResponse cfgResp = application.getConfigInfo();
                    if (cfgResp != null) {
                        MatchmakerCfg matchmakerCfg = cfgResp
                                .getMatchmakerCfg();
                        if (matchmakerCfg != null) {
                            matchmakerCfg.setIsMatchmakerQa(1);
                        }
                    }
                    ToastUtil.showToast("提交成功");
                    dismissLoadingDialog();
                    finish();
                }

            } else {
                ToastUtil.showToast("提交失败");
                dismissLoadingDialog();
            }
        }
    }

    /**
     * Any transport failure shows the failure toast and sets the cached matchmaker flag to 0, the
     * opposite of what a successful submission sets.
     */
    @Override
    public void onFailure(String requestUrl, Throwable error, int httpStatus,
            String content) {
        ToastUtil.showToast("提交失败");
        AAHLApplication application = AAHLApplication.getInstance();
        if (application != null) {
            GetConfigInfoResponse cfgResp = application.getConfigInfo();
            if (cfgResp != null) {
                MatchmakerCfg matchmakerCfg = cfgResp.getMatchmakerCfg();
                if (matchmakerCfg != null) {
                    matchmakerCfg.setIsMatchmakerQa(0);
                }
            }
        }
        dismissLoadingDialog();
    }

}
