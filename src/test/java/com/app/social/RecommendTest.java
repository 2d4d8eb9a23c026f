package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.ExitRecommendActivity;
import com.app.ui.activity.IsYourFavoriteActivity;
import com.app.ui.activity.VipMsgRecommendActivity;
import com.app.widget.SwitchView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 推荐: the exit recommendation, the "is your favourite" picks and the VIP message recommendation switch */
public class RecommendTest extends SocialTestCase {

    @Test
    public void leavingShowsWomenToGreet() throws Exception {
        User her = newUser(1);
        newUser(0);
        ExitRecommendActivity exit = openScreen(ExitRecommendActivity.class);
        ListView list = exit.findViewById(ViewIds.exit_recommend_listview);
        Journeys.waitFor("the recommended users", () -> items(list).getCount() > 0);
        assertTrue(rows(list).toString(), rows(list).toString().contains(her.getNickName()));
        // the title bar's refresh shows its picture and its word, not the picture's file name
        assertEquals("刷新", ((TextView) exit.findViewById(ViewIds.btn_right)).getText().toString());
    }

    @Test
    public void favouritePicksListOtherGender() throws Exception {
        User him = newUser(0);
        User her = newUser(1);
        IsYourFavoriteActivity picks = openScreen(IsYourFavoriteActivity.class);
        ListView list = picks.findViewById(ViewIds.list_view);
        Journeys.waitFor("the picks", () -> items(list).getCount() > 0);
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.get(0).contains(him.getNickName()) && rows.get(0).contains("24岁"));
        assertTrue(rows.toString(), !rows.toString().contains(her.getNickName()));
    }

    @Test
    public void vipMessageSwitchIsKept() throws Exception {
        newUser(1);
        Journeys.waitFor("the settings", () -> AAHLApplication.getInstance().getConfigInfo() != null);
        VipMsgRecommendActivity screen = openScreen(VipMsgRecommendActivity.class);
        SwitchView vip = screen.findViewById(ViewIds.avoid_interference_sv_1);
        assertEquals(false, vip.getSwitchStatus());
        vip.performClick();
        Journeys.waitFor("the answer", () -> "已开启".equals(ShadowToast.getTextOfLatestToast()));
        screen.finish();
        SwitchView again = openScreen(VipMsgRecommendActivity.class).findViewById(ViewIds.avoid_interference_sv_1);
        assertTrue(again.getSwitchStatus());
    }
}
