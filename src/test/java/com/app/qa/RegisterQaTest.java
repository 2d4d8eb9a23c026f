package com.app.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.model.response.GetRegisterQAResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.MaleAsk4InfoActivity;

import org.junit.Test;

/** 注册问答: a new man answers the questions that women set, right after registering */
public class RegisterQaTest extends QaTestCase {

    @Test
    public void newManAnswersAWomansQuestionAfterRegistering() throws Exception {
        womanWithQuestion();
        Intent home = Journeys.registerNewUser(0);
        assertEquals("ask4info", home.getStringExtra("from"));
        // HomeActivity opens the questionnaire for from=ask4info when the register Q&A came (as it does here)
        assertNotNull(AAHLApplication.getInstance().getRegisterQA());
        MaleAsk4InfoActivity ask = Journeys.open(new Intent(AAHLApplication.getInstance(), MaleAsk4InfoActivity.class));
        ListView list = (ListView) ask.findViewById(ViewIds.male_ask_info_listview);
        assertEquals("你能接受异地恋吗？", ((TextView) ask.findViewById(ViewIds.male_ask_info_question_tv)).getText().toString());
        clickItem(list, "看情况");
        String next = ask.getString(StringResourceIds.redn_text_13) + "(2/5)";
        waitFor("the next question", () -> findText(ask.getWindow().getDecorView(), next) != null);
        Object left = ask(cb -> RequestApi.getInstance().getRegisterQA(null, GetRegisterQAResponse.class, cb));
        assertTrue("answered questions are not asked again", ((GetRegisterQAResponse) left).getQaList().isEmpty());
    }
}
