/*
 * Hosts the screen for answering questions put to another user. onCreate reads the target user and
 * the questions from the launching Intent and wires the action bar. On a fresh start it also shows
 * AnswerTaQuestionFragment in the container. initMatcherFragment later swaps that fragment for a
 * SeeAnswerFragment built from an answer response, using the same slide animations. getTargetUser
 * and getList expose the Intent data read in onCreate, and the ResponseCallback methods only close
 * the loading dialog.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.R;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.model.QaQuestion;
import com.app.model.User;
import com.app.model.response.SendQaAnswerResponse;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.fragment.AnswerTaQuestionFragment;
import com.app.ui.fragment.SeeAnswerFragment;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;

import java.util.ArrayList;

/**
 * qa 问答界面 回答别人
 */
public class AnswerTaQuestionActivity extends AAHLBaseActivity implements ResponseCallback {

    private FragmentTransaction fragmentTransaction;

    /**
     * Target user taken from the "user" Intent extra; it stays null when the extra is missing.
     */
    private User user;
    /**
     * Questions to answer, or null when the Intent carried neither question extra.
     */
    private ArrayList<QaQuestion> listQuestion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_qa_ask);
        user = (User) getIntent().getSerializableExtra("user");
        this.fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ActionBarFragment headerView = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.qa_action_bar_fragment);
        headerView.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerView.setTitle(StringResourceIds.str_qa_ask);
        // 待回答的问题: 启动方传入 "listQuestion"(ArrayList<QaQuestion>) 或单个 "qaQuestion"
        Object questions = getIntent().getSerializableExtra("listQuestion");
        // A "listQuestion" ArrayList takes priority, and its element type is not checked.
        // Otherwise a single "qaQuestion" is wrapped in a one-element list. If neither extra is
        // present, listQuestion stays null, so getList returns null.
        if (questions instanceof ArrayList) {
            listQuestion = (ArrayList<QaQuestion>) questions;
        } else {
            Object question = getIntent().getSerializableExtra("qaQuestion");
            if (question instanceof QaQuestion) {
                listQuestion = new ArrayList<QaQuestion>();
                listQuestion.add((QaQuestion) question);
            }
        }
        // After recreation the fragment manager restores the fragment it already had, so adding
        // one again here would stack a second copy in the container.
        if (savedInstanceState == null) {
            initAnswerFragment();
        }

    }

    /**
     * A new transaction is begun because a committed FragmentTransaction cannot be reused. replace
     * removes the answer fragment, so the result view takes over the container.
     */
    public void initMatcherFragment(SendQaAnswerResponse response) {
        Fragment fragment = SeeAnswerFragment.getInstatnce(response);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.intercepterwomaninfo_fragment_in_right, R.anim.intercepterwomaninfo_fragment_out_lift);

        fragmentTransaction.replace(ViewIds.container, fragment).commit();
    }

    public void initAnswerFragment() {
        Fragment fragment = new AnswerTaQuestionFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.intercepterwomaninfo_fragment_in_right, R.anim.intercepterwomaninfo_fragment_out_lift);
        this.fragmentTransaction.replace(ViewIds.container, fragment).commit();
    }

    @Override
    public void onResponeStart(String tag) {

    }

    @Override
    public void onLoading(String tag, long count, long current) {

    }

    /**
     * Success and failure are handled the same way here: the dialog is closed and the tag and
     * payload are not inspected.
     */
    @Override
    public void onSuccess(String tag, Object t) {
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(String tag, Throwable error, int statusCode, String msg) {
        dismissLoadingDialog();
    }

    public User getTargetUser() {
        return this.user;
    }

    public ArrayList<QaQuestion> getList() {
        return listQuestion;
    }
}
