package com.app.pay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.app.Journeys;
import com.app.ServerTestCase;
import com.app.ViewIds;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberCenterActivity;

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
}
