package com.app.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ServerTestCase;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * Sound and video as Robolectric's MediaPlayer gives them: it decodes nothing, so what the device could play is told here
 * (the app's res/raw sounds, a file the app opened from its assets, files on disk that hold data: each a clip of CLIP_MS);
 * every player the app makes is kept to look at what it plays.
 */
public abstract class MediaTestCase extends ServerTestCase {

    static final int CLIP_MS = 3000;

    /** the players that the app made in this test (some on its own threads), oldest first */
    final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    @Before
    public void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> playable(source(ds)) ? new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0) : null);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    static String source(DataSource ds) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            return (String) f.get(ds);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean playable(String s) {
        String res = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        if (s.startsWith(res)) {
            RuntimeEnvironment.getApplication().getResources().getResourceName(Integer.parseInt(s.substring(res.length())));
            return true;
        }
        if (s.startsWith(java.io.FileDescriptor.class.getName() + "@")) {
            return true;
        }
        return new File(s.startsWith("file://") ? s.substring(7) : s).length() > 0;
    }

    /** the players that play now (started, not yet completed or stopped), as their sources */
    List<String> playing() {
        List<String> now = new ArrayList<>();
        for (ShadowMediaPlayer p : players) {
            if (p.getState() == ShadowMediaPlayer.State.STARTED && p.getDataSource() != null) {
                now.add(source(p.getDataSource()));
            }
        }
        return now;
    }

    /** the window puts the surface view on screen: its holder tells the callbacks (Robolectric's holder tells nobody) */
    static void showSurface(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
            c.surfaceCreated(holder);
            c.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
        }
    }

    /** the source string of a sound of the app's res/raw, as MediaPlayer.create opens it */
    static String rawSound(int id) {
        return "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + id;
    }

    /** the next screen that the app (any of its activities, receivers or services) started of the given class */
    static Intent started(Class<? extends Activity> screen) throws Exception {
        return started(screen.getSimpleName(), i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()));
    }

    /** the next Intent that the app started an activity with and that matches (those before it are passed over) */
    static Intent started(String what, Predicate<Intent> match) throws Exception {
        final Intent[] found = new Intent[1];
        Journeys.waitFor(what + " to be started", () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (match.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** the fragment of the given class that the activity shows under the app's tag "dialog", as soon as it shows (the
     *  main looper runs one task at a time, so a dialog that closes itself soon is still caught) */
    static <T extends Fragment> T dialog(FragmentActivity a, Class<T> cls) throws Exception {
        for (int i = 0; i < 2000; i++) {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("dialog");
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " on " + a.getClass().getSimpleName());
    }

    /** all texts under v, joined by a space */
    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) {
                    b.append(b.length() > 0 ? " " : "").append(t);
                }
            }
        }
        return b.toString();
    }

    /** the button under v whose text is `text` */
    static View button(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
