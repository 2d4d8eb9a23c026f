package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.model.request.SetQARequest;
import com.app.model.response.SetQAResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.MessageContentActivity;
import com.app.widget.FlakeView;
import com.app.widget.dialog.GiftDialog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 赠送鲜花弹窗: after answering her question in the Q&A chat he is offered flowers to give her (otherCfg.showGiftDialogFlag) */
public class GiftOfferTest extends SocialTestCase {

    @Test
    public void answeringHerQuestionOffersFlowers() throws Exception {
        User her = askingWoman();
        User him = newUser(0);
        server.addDiamonds(him.getId(), 100);
        GiftDialog offer = answer(her);
        View v = offer.getView();
        assertEquals("玫瑰", ((TextView) v.findViewById(ViewIds.tv_title)).getText().toString());
        FlakeView flakes = (FlakeView) ((ViewGroup) v.findViewById(ViewIds.flake_root)).getChildAt(0);
        Journeys.waitFor("the petals to fall", () -> flakes.getNumFlakes() > 0);
        v.findViewById(ViewIds.tv_send).performClick();
        Journeys.waitFor("the offer to close after its animation", () -> offer.getDialog() == null || !offer.getDialog().isShowing());

        login(her);
        assertEquals(Arrays.asList("玫瑰 ×1"), GiftTest.giftRows(fromMe(ViewIds.body_item_gift), 0));
    }

    @Test
    public void withoutDiamondsTheFlowersAreNotGiven() throws Exception {
        User her = askingWoman();
        newUser(0);
        GiftDialog offer = answer(her);
        offer.getView().findViewById(ViewIds.tv_send).performClick();
        Journeys.waitFor("the answer", () -> "赠送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(offer.getDialog().isShowing());
    }

    /** a woman who set a Q&A question (as the 免打扰 Q&A setting saves it) */
    static User askingWoman() throws Exception {
        User her = newUser(1);
        Journeys.answer(cb -> RequestApi.getInstance().setQA(new SetQARequest("你喜欢旅行吗？", "喜欢"), SetQAResponse.class, cb));
        return her;
    }

    /** the current user opens the Q&A chat with her, picks an answer and gets the offer that follows */
    static GiftDialog answer(User her) throws Exception {
        Journeys.waitFor("the settings", () -> AAHLApplication.getInstance().getConfigInfo() != null);
        MessageContentActivity chat = openChat(her);
        Journeys.waitFor("her question's answers", () -> qaList(chat) != null && qaList(chat).getAdapter() != null
                && qaList(chat).getAdapter().getCount() > qaList(chat).getHeaderViewsCount() + 2);
        ListView list = qaList(chat);
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        final GiftDialog[] offer = new GiftDialog[1];
        Journeys.waitFor("the flowers offer", () -> { // shown under the tag ""
            offer[0] = (GiftDialog) chat.getSupportFragmentManager().findFragmentByTag("");
            return offer[0] != null && offer[0].getView() != null;
        });
        return offer[0];
    }

    static ListView qaList(MessageContentActivity chat) {
        Fragment qa = chat.getSupportFragmentManager().findFragmentByTag("MessageQaFragment");
        return qa == null || qa.getView() == null ? null : (ListView) qa.getView().findViewById(ViewIds.msg_qa_listview);
    }
}
