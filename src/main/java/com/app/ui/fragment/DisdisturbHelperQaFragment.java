/*
 * Lets the user pick a question from a list of server-supplied templates and one of that
 * template's answers, then submits the pair and stores it in the app's cached config. The
 * templates come from a response already cached on the application; this fragment does not fetch
 * them. init wires three views: the question picker sets currTypePosition, the answer picker uses
 * that index to choose which template's answers to offer, and the OK button sends both displayed
 * texts through RequestApi.setQA with this fragment as the callback. onSuccess copies the texts
 * into the cached QACfg and finishes the host activity, while onFailure shows the server message.
 */
package com.app.ui.fragment;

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
import com.app.chat.ToastUtil;
import com.app.model.QACfg;
import com.app.model.QaTemplate;
import com.app.model.request.SetQARequest;
import com.app.model.response.GetQaTemplateResponse;
import com.app.model.response.SetQAResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ItemSelectListener;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;

import java.util.ArrayList;

public class DisdisturbHelperQaFragment extends Fragment implements ResponseCallback {

    /**
     * Cast in onCreate, so the host activity must be an AAHLBaseActivity or the cast throws; it is
     * used only for the loading dialog.
     */
    private AAHLBaseActivity activity;
    /**
     * Filled on the first click of the question picker and then reused; it is rebuilt only when it
     * is null or the template list has grown past its length.
     */
    String[] questionArr;
    /**
     * Rebuilt on every click of the answer picker from the template at currTypePosition; it stays
     * an empty array when that template has no answers or the index is out of range.
     */
    String[] answerArr;


    GetQaTemplateResponse getQaTemplateResponse;
    TextView qATypeSelectTextView;
    TextView qAContentSelectTextView;
    Button mOk;


    private View v;

    /**
     * Index into the template list, 0 by default. init sets it when the saved question matches a
     * template, and the question dialog sets it on each pick. If nothing matches, it stays 0, so
     * the answer dialog offers the first template's answers.
     */
    int currTypePosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AAHLBaseActivity) getActivity();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // init must run after this, because it looks up every view inside v.
        v = inflater.inflate(LayoutIds.activity_disdisturb_helper, container, false);
        init();
        return v;
    }

    private void init() {
        // This may be null; each click handler checks it again before use.
        getQaTemplateResponse = AAHLApplication.getInstance().getQaTemplateResponse();
        TextView title = (TextView) v.findViewById(ViewIds.advertise_iv);
        title.setText(StringResourceIds.disturb_QA_content_hint5);
        title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        TextView q1Tv = (TextView) v.findViewById(ViewIds.setting_userinfo_hint);
        q1Tv.setText(Html.fromHtml(getString(StringResourceIds.disturb_QA_content_hint3)));


        qATypeSelectTextView = (TextView) v.findViewById(ViewIds.QA_type_select_tv);
        QACfg qaCfg = AAHLApplication.getInstance().getConfigInfo().getQaCfg();
        if(qaCfg!=null){
            String type = qaCfg.getQuestion();
            if(!StringUtils.isEmpty(type)){
                qATypeSelectTextView.setText(type);
                // Example: if the saved question equals the third template's question, the loop
                // stops with currTypePosition = 2.
                if(getQaTemplateResponse!=null&&getQaTemplateResponse.getListTemplate()!=null){
                    ArrayList<QaTemplate> listTemplate = getQaTemplateResponse.getListTemplate();
                    if(listTemplate!=null){
                        int i=0;
                        for(QaTemplate template : listTemplate){
                            String ts = template.getQuestion();
                            if(type.equals(ts)){
                                currTypePosition = i;
                                break;
                            }
                            i++;
                        }

                    }
                }
            }
        }
        qATypeSelectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getQaTemplateResponse==null||(getQaTemplateResponse.getListTemplate()==null||getQaTemplateResponse.getListTemplate().size()==0)){
                    ToastUtil.showToast("没有找到问题类型数据");
                    return;
                }
                int size = getQaTemplateResponse.getListTemplate().size();
                // Example: the first click with 4 templates builds 4 entries, and later clicks
                // reuse them unless the list size exceeds 4.
                if(questionArr==null||size>questionArr.length){
                    questionArr = new String[size];
                    for(int i=0;i<size;i++){
                        String item = getQaTemplateResponse.getListTemplate().get(i).getQuestion();
                        questionArr[i]=item;
                    }
                }
                // dialog type 13: question list
                CommonDiaLog dialog = CommonDiaLog.newInstanceWithArrayAndCallback(13, questionArr, new ItemSelectListener() {
                    @Override
                    public void onItemClickListener(int position, String value) {
                        currTypePosition = position;
                        // A different question invalidates the shown answer, which belonged to
                        // another template, so the answer text is reset to the please-select
                        // string. The OK click handler refuses to submit that string. Re-picking
                        // the same question keeps the current answer.
                        if(!value.equals(qATypeSelectTextView.getText().toString())){
                            qATypeSelectTextView.setText(value);
                            qAContentSelectTextView.setText(getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select));
                            mOk.setBackgroundResource(DrawableIds.hi_space_button_press);
                        }
                    }
                });
                dialog.show(getFragmentManager(),"dialog");
            }
        });

        qAContentSelectTextView = (TextView)v.findViewById(ViewIds.QA_content_select_tv);
        if(qaCfg!=null){
            String type = qaCfg.getAnswer();
            if(!StringUtils.isEmpty(type))
                qAContentSelectTextView.setText(type);
        }
        qAContentSelectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getQaTemplateResponse==null||(getQaTemplateResponse.getListTemplate()==null||getQaTemplateResponse.getListTemplate().size()==0)){
                    ToastUtil.showToast("没有找到问题内容数据");
                    return;
                }

                if(qATypeSelectTextView==null)
                    return;
                String type = qATypeSelectTextView.getText().toString();
                // The answer dialog is blocked until a question is chosen, that is, while the
                // question text is empty or still equals the rednquestions_q5_answer_select
                // placeholder.
                if(StringUtils.isEmpty(type)||type.equals(getResources().getString(StringResourceIds.rednquestions_q5_answer_select))){
                    ToastUtil.showToast("请先选择问题类型");
                    return;
                }

                if(getQaTemplateResponse!=null){
                    ArrayList<QaTemplate> listTemplate = getQaTemplateResponse.getListTemplate();
                    answerArr = new String[0];
                    // The size check keeps currTypePosition inside the list; when it is out of
                    // range the dialog opens with the empty array.
                    if(listTemplate!=null&&listTemplate.size()>currTypePosition){
                        QaTemplate qaTemplate = listTemplate.get(currTypePosition);
                        if(qaTemplate!=null){
                            ArrayList<String> listAnswer = qaTemplate.getListAnswer();
                            if(listAnswer!=null&&listAnswer.size()>0){
                                answerArr = new String[listAnswer.size()];
                                for(int i=0;i<listAnswer.size();i++){
                                    String answer = listAnswer.get(i);
                                    answerArr[i] = answer;
                                }
                            }
                        }
                    }

                    // dialog type 14: answer list
                    CommonDiaLog dialog = CommonDiaLog.newInstanceWithArrayAndCallback(14, answerArr, new ItemSelectListener() {
                        @Override
                        public void onItemClickListener(int position, String value) {
                            qAContentSelectTextView.setText(value);
                            // Choosing an answer re-enables the button after it starts disabled.
                            mOk.setEnabled(true);
                            mOk.setBackgroundResource(DrawableIds.login_shape);
                        }
                    });
                    dialog.show(getFragmentManager(),"dialog");
                }
            }
        });


        // mOk is looked up after both picker listeners are created; those listeners only touch it
        // when clicked, by which time it is assigned.
        mOk = (Button) v.findViewById(ViewIds.ok);
        String qaContent = qAContentSelectTextView.getText().toString();
        String qaType = qATypeSelectTextView.getText().toString();
        // Initial state: the button is enabled only when both saved texts are non-empty and
        // neither equals the rednquestions_q5_answer_select placeholder.
        if(StringUtils.isEmpty(qaContent)||qaContent.equals(getResources().getString(StringResourceIds.rednquestions_q5_answer_select))
                ||StringUtils.isEmpty(qaType)||qaType.equals(getResources().getString(StringResourceIds.rednquestions_q5_answer_select))){
            mOk.setEnabled(false);
            mOk.setBackgroundResource(DrawableIds.hi_space_button_press);
        }else {
            mOk.setBackgroundResource(DrawableIds.login_shape);
            mOk.setEnabled(true);
        }

        mOk.setText("确定");
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String question = qATypeSelectTextView.getText().toString();
                String answer = qAContentSelectTextView.getText().toString();

                // No request is sent while the answer still holds the please-select text written
                // when the question changed.
                if(getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select).equals(answer))
                    return;

                SetQARequest qaRequest = new SetQARequest(question,answer);
                RequestApi.getInstance().setQA(qaRequest, SetQAResponse.class, DisdisturbHelperQaFragment.this);
            }
        });



    }

    @Override
    public void onResponeStart(String apiName) {
        // Each API path maps to its own loading message; any other path shows no dialog.
        if ("/setting/getQaTemplate".equals(apiName)) {
            activity.showLoadingDialog("正在加载中...");
        } else if("/setting/setQA".equals(apiName)){
            activity.showLoadingDialog("正在提交中...");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object data) {
        // The dialog is dismissed for every API before the path is checked.
        activity.dismissLoadingDialog();
        if ("/setting/setQA".equals(apiName)) {
            String answer = qAContentSelectTextView.getText().toString();
            String question = qATypeSelectTextView.getText().toString();
            // The submitted texts are written into the cached QACfg and stored back. When no QACfg
            // exists, the texts are not kept and null is set again.
            QACfg qaCfg = AAHLApplication.getInstance().getConfigInfo().getQaCfg();
            if(qaCfg!=null) {
                qaCfg.setAnswer(answer);
                qaCfg.setQuestion(question);
            }
            AAHLApplication.getInstance().getConfigInfo().setQaCfg(qaCfg);
            // getActivity() is null if the fragment was detached before the response arrived.
            if (getActivity() != null)
                getActivity().finish();

        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo,
                          String strMsg) {
        // The server's message is shown as it is, for any API.
        activity.dismissLoadingDialog();
        ToastUtil.showToast(strMsg);
    }
}
