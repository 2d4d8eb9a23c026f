package com.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.WelcomeVideoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The welcome video (assets/aahl.mp4) plays on a fresh install; at its end a button enters the app. */
public class WelcomeVideoTest extends MediaTestCase {

    @Test
    public void theVideoPlaysToItsEndThenItsButtonEntersTheApp() throws Exception {
        // nothing in the app starts this screen (see the report): opened as its Intent would open it
        WelcomeVideoActivity welcome = Journeys.open(new Intent(RuntimeEnvironment.getApplication(), WelcomeVideoActivity.class));
        View enter = welcome.findViewById(ViewIds.video_btn);
        assertEquals(View.GONE, enter.getVisibility());

        showSurface((SurfaceView) welcome.findViewById(ViewIds.surface_view));
        Journeys.waitFor("the video", () -> !playing().isEmpty());
        assertEquals(View.GONE, enter.getVisibility());
        Journeys.waitFor("the end of the video", () -> enter.getVisibility() == View.VISIBLE);
        enter.performClick();
        started(RegisterActivity.class);
        assertTrue(welcome.isFinishing());
    }
}
