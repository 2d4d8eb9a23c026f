package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.VisitorMeActivity;

import java.util.List;

import org.junit.Test;

/** 谁看过我: the owner sees who opened her space */
public class VisitorMeTest extends SocialTestCase {

    @Test
    public void ownerSeesWhoOpenedHerSpace() throws Exception {
        User her = newUser(1);
        User him = newUser(0);
        openSpace(her);
        login(her);
        VisitorMeActivity visitors = openScreen(VisitorMeActivity.class);
        ListView list = visitors.findViewById(ViewIds.list_view);
        Journeys.waitFor("the visitors", () -> items(list).getCount() > 0);
        List<String> rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains(him.getNickName()));
    }
}
