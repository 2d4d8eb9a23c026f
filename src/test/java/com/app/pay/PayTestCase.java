package com.app.pay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ServerTestCase;
import com.app.ViewIds;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.fragment.MessageContenFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowWebView;

/** The pay area's ways in: the member centre from Home's "我" tab; the page that a WebView was told to load. */
public abstract class PayTestCase extends ServerTestCase {

    /** registers a new user (0 man, 1 woman), opens Home and its "我" tab, taps 会员中心 */
    static MemberCenterActivity openMemberCentre(int gender) throws Exception {
        HomeActivity home = Journeys.open(Journeys.registerNewUser(gender));
        // the member centre shows the config's pages: it has come since the registration (as a user takes her time)
        Journeys.waitFor("the config", () -> AAHLApplication.getInstance().getConfigInfo() != null);
        home.findViewById(HomeActivity.HOME_TAB_MY_SPACE).performClick();
        final View[] entry = new View[1];
        Journeys.waitFor("the 会员中心 entry on 我", () -> (entry[0] = home.findViewById(ViewIds.left_member_center)) != null);
        entry[0].performClick();
        Intent next = Journeys.nextScreen(home);
        return Journeys.open(next);
    }

    /** GETs the page that the WebView was last told to load, with the headers the app gave it, as the WebView would */
    static String page(WebView webView) throws Exception {
        ShadowWebView shadow = shadowOf(webView);
        HttpURLConnection c = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        if (headers != null) {
            headers.forEach(c::setRequestProperty);
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** the order that the page's button for `service` hands to the bridge method `method` */
    static String order(String page, String service, String method) {
        Matcher item = Pattern.compile("<li class=\"service\">" + Pattern.quote(service) + " (.*?)</li>").matcher(page);
        Matcher m = Pattern.compile("data-order=\"([^\"]*)\" onclick=\"bridge\\(\\)\\." + method + "\\(")
                .matcher(item.find() ? item.group(1) : "");
        if (!m.find()) {
            throw new AssertionError("no " + method + " button for " + service + " in " + page);
        }
        return m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** the bubble (message_chat_content_layout, holding the words) of the chat's row whose text is `text`, once the list shows it */
    static View chatBubble(MessageContentActivity chat, String text) throws Exception {
        final View[] bubble = new View[1];
        Journeys.waitFor("a chat row saying " + text, () -> {
            MessageContenFragment f = (MessageContenFragment) chat.getSupportFragmentManager().findFragmentByTag("MessageContenFragment");
            ListView list = f == null ? null : f.getmListView();
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                TextView words = row == null ? null : (TextView) row.findViewById(ViewIds.message_chat_content);
                View container = row == null ? null : row.findViewById(ViewIds.message_chat_content_layout);
                // the tapped container, where it holds the row's words
                if (words != null && text.equals(words.getText().toString()) && container != null
                        && container.findViewById(ViewIds.message_chat_content) == words) {
                    bubble[0] = container;
                }
            }
            return bubble[0] != null;
        });
        return bubble[0];
    }
}
