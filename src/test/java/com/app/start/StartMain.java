package com.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ServerTestCase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, run by: mvn -q test -Dtest=StartMain
 * Does what the device does: with the server replacement up (ServerTestCase), launches the activity that the
 * manifest names as launcher, shows each screen that the app then opens by itself, and prints what the user sees.
 */
public class StartMain extends ServerTestCase {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null && next.getComponent() != null) {
            Activity screen = Journeys.open(next);
            next = null;
            for (int s = 0; s < 10 && next == null; s++) { // the app's own moves within 10 s (its clock)
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(100);
                print(screen);
                next = shadowOf(screen).getNextStartedActivity();
            }
        }
    }

    private String shown = "";

    private void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        String now = "showing " + screen.getClass().getName()
                + "\n  texts: " + (texts.isEmpty() ? "(none)" : String.join(" | ", texts));
        if (!now.equals(shown)) {
            System.out.println(now);
            shown = now;
        }
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                texts.add(t.getText().length() > 0 ? s.toString() : "[" + s + "]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
