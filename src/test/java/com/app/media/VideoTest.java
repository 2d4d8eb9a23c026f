package com.app.media;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.Search;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.VideoActivity;
import com.app.widget.UniversalVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** A user's video: her space shows it as the first page of her pictures; a tap downloads and plays it. */
public class VideoTest extends MediaTestCase {

    /** on Home, the search tab, then her row; returns her space */
    static MemberSpaceActivity openSpace(HomeActivity home, User her) throws Exception {
        home.findViewById(HomeActivity.HOME_TAB_SEARCH).performClick();
        Journeys.waitFor(her.getNickName() + " in the search list", () -> {
            ListView list = (ListView) home.findViewById(ViewIds.search_fragment_layout_result);
            for (int i = 0; list != null && i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof Search && her.getId().equals(((Search) item).getUserBase().getId())) {
                    list.performItemClick(null, i, i);
                    return true;
                }
            }
            return false;
        });
        return Journeys.open(started(MemberSpaceActivity.class));
    }

    static boolean holds(String path, byte[] data) {
        try {
            return Arrays.equals(data, Files.readAllBytes(new File(path).toPath()));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void herVideoDownloadsAndPlaysFromHerSpace() throws Exception {
        Journeys.registerNewUser(1);
        User her = Journeys.currentUser();
        byte[] clip = "ftypmp42 her video".getBytes("UTF-8");
        server.addVideo(her.getId(), clip);
        MemberSpaceActivity space = openSpace(Journeys.open(Journeys.registerNewUser(0)), her);

        ViewPager pictures = space.findViewById(ViewIds.pager);
        Journeys.waitFor("her pictures", () -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).findViewById(com.app.R.id.pic_view).performClick();
        VideoActivity video = Journeys.open(started(VideoActivity.class));
        showSurface((UniversalVideoView) video.findViewById(ViewIds.id_videoview_appointment));
        Journeys.waitFor("her video to play", () -> playing().stream().anyMatch(p -> holds(p, clip)));
        assertTrue(video.findViewById(ViewIds.id_videoview_appointment).getVisibility() == View.VISIBLE);
    }
}
