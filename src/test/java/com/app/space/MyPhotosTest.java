package com.app.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.response.MyInfoResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** My own photos, from Home's "我" tab: the big preview, set as head, delete. */
public class MyPhotosTest extends SpaceTestCase {

    @Test
    public void setAnotherPhotoAsMyHead() throws Exception {
        Intent home = Journeys.registerNewUser(0);
        uploadPhoto();
        Image second = uploadPhoto();
        ImagePreviewActivity preview = openMyPhoto(Journeys.open(home), 1);
        assertEquals("2/2", text(preview, ViewIds.title_name));

        preview.findViewById(ViewIds.btn_set_user_image).performClick();
        assertEquals("设置头像成功", toastAfter(confirm(preview)));

        User me = myInfo();
        assertEquals(second.getId(), me.getImage().getId());
        assertFalse(preview.findViewById(ViewIds.btn_set_user_image).isEnabled());
    }

    @Test
    public void deleteOneOfMyPhotos() throws Exception {
        Intent home = Journeys.registerNewUser(0);
        uploadPhoto();
        Image second = uploadPhoto();
        ImagePreviewActivity preview = openMyPhoto(Journeys.open(home), 0);

        preview.findViewById(ViewIds.btn_delete_image).performClick();
        assertEquals("删除成功", toastAfter(confirm(preview)));

        assertEquals("1/1", text(preview, ViewIds.title_name));
        List<String> left = new ArrayList<>();
        for (Image i : myInfo().getListImage()) {
            left.add(i.getId());
        }
        assertEquals(List.of(second.getId()), left);
    }

    /** on Home, taps the "我" tab and then the photo at position in my album; returns the big preview it opens */
    static ImagePreviewActivity openMyPhoto(HomeActivity home, int position) throws Exception {
        home.findViewById(HomeActivity.HOME_TAB_MY_SPACE).performClick();
        Journeys.waitFor("my album", () -> album(home) != null && album(home).getChildCount() > position);
        album(home).getChildAt(position).performClick();
        return Journeys.open(Journeys.nextScreen(home));
    }

    /** the row of photos in the album (the RecyclerView's scroller holds them) */
    static ViewGroup album(HomeActivity home) {
        ViewGroup recycler = (ViewGroup) home.findViewById(ViewIds.recycler);
        if (recycler == null || recycler.getChildCount() == 0) {
            return null;
        }
        return (ViewGroup) ((ViewGroup) recycler.getChildAt(0)).getChildAt(0);
    }

    /** my profile as the server returns it (the app keeps it as the current user) */
    static User myInfo() throws Exception {
        return ((MyInfoResponse) call(cb -> RequestApi.getInstance().getMyInfo(MyInfoResponse.class, cb))).getUser();
    }
}
