package com.app.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.Journeys;
import com.app.R;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.model.Area;
import com.app.model.MsgBox;
import com.app.model.Notice;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.request.GetFollowListRequest;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.request.GetMsgNoticeRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.SetQARequest;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.GetFollowListResponse;
import com.app.model.response.GetMsgBoxListResponse;
import com.app.model.response.GetMsgNoticeResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SetQAResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MatchQauestionActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.app.media.VoiceReplyTest;
import com.app.settings.PhotoTest;
import com.app.widget.autoscrollviewpage.ParallaxScollListView;
import com.app.widget.dialog.ReportDialog;
import com.app.widget.dialog.ReportPromptDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Another user's space, opened from Home's search list: profile, menu (follow, blacklist, report), photos, next. */
public class MemberSpaceTest extends SpaceTestCase {

    @Test
    public void openedFromAListItShowsTheUsersProfile() throws Exception {
        User her = newUser(1);
        UploadMyInfoRequest profile = new UploadMyInfoRequest();
        Area area = new Area();
        area.setProvinceName("北京");
        area.setCityName("朝阳");
        profile.setArea(area);
        profile.setHeight("165");
        call(cb -> RequestApi.getInstance().uploadMyInfo(profile, UploadMyInfoResponse.class, cb));
        uploadPhoto();
        uploadPhoto();
        HomeActivity home = newUserAtHome(0);

        MemberSpaceActivity space = openSpace(home, her);

        assertEquals(her.getNickName(), text(space, ViewIds.user_name_text));
        assertEquals("24岁 北京 朝阳", text(space, ViewIds.member_info_text));
        ViewGroup tags = (ViewGroup) space.findViewById(ViewIds.auto_change_lines_viewgroup);
        assertEquals("165", ((TextView) tags.getChildAt(0)).getText().toString());
        View tag = tags.getChildAt(0); // the tag line is as high as its tags, which have sizes
        assertTrue(tag.getWidth() > 0 && tag.getHeight() > 0 && tag.getBottom() <= tags.getHeight());
        assertEquals("1/2", text(space, ViewIds.pic_count));
    }

    @Test
    public void followAndUnfollowFromTheMenuChangeMyFollowList() throws Exception {
        User her = newUser(1);
        HomeActivity home = newUserAtHome(0);
        MemberSpaceActivity space = openSpace(home, her);

        assertEquals("关注成功", toastAfter(() -> menu(space, ViewIds.send_conversation)));
        assertEquals(List.of(her.getId()), myFollows());
        assertEquals("取消关注", menuText(space, ViewIds.send_conversation));

        assertEquals("已取消关注", toastAfter(() -> menu(space, ViewIds.send_conversation)));
        assertEquals(List.of(), myFollows());
    }

    @Test
    public void blacklistKeepsHerOutOfMyMailboxUntilUndone() throws Exception {
        User me = newUser(0);
        User her = newUser(1);
        call(cb -> RequestApi.getInstance().sayHello(new SayHelloRequest(me.getId(), 1), SayHelloResponse.class, cb));
        HomeActivity home = Journeys.open(Journeys.loginAs(me.getAccount(), me.getPassword()));
        MemberSpaceActivity space = openSpace(home, her);
        assertEquals(List.of(her.getId()), myMailbox());

        menu(space, ViewIds.neglect_not_read);
        assertEquals("拉黑成功", toastAfter(confirm(space)));
        assertEquals(List.of(), myMailbox());

        assertEquals("取消拉黑", menuText(space, ViewIds.neglect_not_read));
        menu(space, ViewIds.neglect_not_read);
        assertEquals("取消拉黑成功", toastAfter(confirm(space)));
        assertEquals(List.of(her.getId()), myMailbox());
    }

    @Test
    public void reportWithAReasonReachesTheServer() throws Exception {
        User her = newUser(1);
        HomeActivity home = newUserAtHome(0);
        MemberSpaceActivity space = openSpace(home, her);

        menu(space, ViewIds.upgraded_members);
        View report = Journeys.dialog(space).getView();
        report.findViewById(ViewIds.harass).performClick();
        ((EditText) report.findViewById(ViewIds.reportEdit)).setText("半夜发骚扰消息");
        report.findViewById(ViewIds.sure).performClick();

        Journeys.waitFor("the report's prompt", () -> space.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ReportPromptDialog);
        assertEquals("您对 " + her.getNickName() + " 的举报已受理", myNotices().get(0));
    }

    @Test
    public void reportWithoutAReasonAsksForOne() throws Exception {
        User her = newUser(1);
        HomeActivity home = newUserAtHome(0);
        MemberSpaceActivity space = openSpace(home, her);

        menu(space, ViewIds.upgraded_members);
        View report = Journeys.dialog(space).getView();
        assertEquals("您还没选择举报内容", toastAfter(() -> report.findViewById(ViewIds.sure).performClick()));
        assertTrue(space.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ReportDialog);
        assertEquals(List.of(), myNotices());
    }

    @Test
    public void askForPhotosOnHerEmptyAlbum() throws Exception {
        User her = newUser(1);
        HomeActivity home = newUserAtHome(0);
        uploadPhoto();
        MemberSpaceActivity space = openSpace(home, her);

        assertEquals("1/1", text(space, ViewIds.pic_count));
        assertEquals("索要请求已发送", toastAfter(() -> photo(space, 0).performClick()));

        Journeys.loginAs(her.getAccount(), her.getPassword());
        String notice = myNotices().get(0);
        assertTrue(notice, notice.endsWith("想看看你的照片，快去上传吧"));
    }

    @Test
    public void askForPhotosWithoutAHeadPhotoOffersToUploadOne() throws Exception {
        User her = newUser(1);
        HomeActivity home = newUserAtHome(0);
        MemberSpaceActivity space = openSpace(home, her);

        photo(space, 0).performClick();
        View offer = Journeys.dialog(space).getView();
        assertEquals(space.getString(StringResourceIds.str_upload_image_dialog_title), text(offer, ViewIds.age_dialog_title));
    }

    @Test
    public void womanWhoUploadsAHeadPhotoToAskForPhotosIsAskedForAVoiceReplyAndRecordsIt() throws Exception {
        PhotoTest.installGallery();
        User him = newUser(0);
        HomeActivity home = newUserAtHome(1);
        MemberSpaceActivity space = openSpace(home, him);
        photo(space, 0).performClick();
        confirm(space).run();
        Journeys.waitFor("the picture dialog", () -> space.getSupportFragmentManager().findFragmentByTag("InsertPicDialog") != null
                && space.getSupportFragmentManager().findFragmentByTag("InsertPicDialog").getView() != null);
        PhotoTest.pickAndCrop(space, PhotoTest.albumPhoto());
        Journeys.waitFor("the upload", () -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));

        TranscribeVoiceActivity voice = Journeys.open(Journeys.nextScreen(space));
        assertEquals(voice.getString(StringResourceIds.transcribevoice_actionbar_title), text(voice, com.base.IdRes.title_name));
        assertTrue(voice.findViewById(ViewIds.head_img).isShown());
        VoiceReplyTest.record(voice.findViewById(ViewIds.transcribe_record_button), 3100);
        Journeys.waitFor("her voice reply uploaded", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, voice.findViewById(ViewIds.record_again_button).getVisibility());
    }

    @Test
    public void nextShowsTheNextUsersProfile() throws Exception {
        User first = newUser(1);
        User second = newUser(1);
        HomeActivity home = newUserAtHome(0);
        MemberSpaceActivity space = openSpace(home, first);

        space.findViewById(ViewIds.next_button).performClick();
        Journeys.waitFor("the next profile", () -> second.getNickName().equals(text(space, ViewIds.user_name_text)));
    }

    @Test
    public void tapOnAPhotoShowsItFullScreen() throws Exception {
        User her = newUser(1);
        uploadPhoto();
        HomeActivity home = newUserAtHome(0);
        MemberSpaceActivity space = openSpace(home, her);
        ParallaxScollListView list = (ParallaxScollListView) space.findViewById(ViewIds.layout_listview);
        View pager = space.findViewById(ViewIds.pager);
        View header = (View) pager.getParent();
        int belowStatusBar = space.getResources().getDisplayMetrics().heightPixels - space.getResources()
                .getDimensionPixelSize(space.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        int small = header.getHeight();
        assertTrue(small < belowStatusBar);

        tap(pager);
        Journeys.waitFor("the photo full screen", () -> header.getHeight() == belowStatusBar);
        assertTrue(list.isExpanded());

        tap(pager);
        Journeys.waitFor("the photo back in its place", () -> header.getHeight() == small);
    }

    @Test
    public void herMatchQuestionOpensFromHerSpace() throws Exception {
        User her = newUser(1);
        call(cb -> RequestApi.getInstance().setQA(new SetQARequest("周末喜欢做什么？", "爬山"), SetQAResponse.class, cb));
        HomeActivity home = newUserAtHome(0);
        MemberSpaceActivity space = openSpace(home, her);

        assertEquals("1", text(space, ViewIds.member_match_question_text));
        space.findViewById(ViewIds.member_match_question).performClick();
        MatchQauestionActivity qa = Journeys.open(Journeys.nextScreen(space));
        assertEquals(her.getId(), qa.user.getId());
        assertEquals(qa.getString(StringResourceIds.str_qa_ask), text(qa, com.base.IdRes.title_name));
    }

    /** the page of the space's photo pager at position */
    static View photo(MemberSpaceActivity space, int position) {
        ViewGroup pager = (ViewGroup) space.findViewById(ViewIds.pager);
        return pager.getChildAt(position).findViewById(R.id.pic_view);
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    /** the partners in my mailbox as the server returns it */
    static List<String> myMailbox() throws Exception {
        GetMsgBoxListResponse r = (GetMsgBoxListResponse) call(cb -> RequestApi.getInstance().getMsgBoxList(
                new GetMsgBoxListRequest(1, 20), GetMsgBoxListResponse.class, cb));
        List<String> ids = new ArrayList<>();
        for (MsgBox b : r.getListMsgBox()) {
            ids.add(b.getUserBase().getId());
        }
        return ids;
    }

    /** my notices, newest first */
    static List<String> myNotices() throws Exception {
        GetMsgNoticeResponse r = (GetMsgNoticeResponse) call(cb -> RequestApi.getInstance().getMsgNotice(
                new GetMsgNoticeRequest(1, 20), GetMsgNoticeResponse.class, cb));
        List<String> texts = new ArrayList<>();
        for (Notice n : r.getListNotice()) {
            texts.add(n.getContent());
        }
        return texts;
    }

    /** the ids in my follow list as the server returns it */
    static List<String> myFollows() throws Exception {
        GetFollowListResponse r = (GetFollowListResponse) call(cb -> RequestApi.getInstance().getFollowList(
                new GetFollowListRequest(1, 20), GetFollowListResponse.class, cb));
        List<String> ids = new ArrayList<>();
        for (Search s : r.getListFollow()) {
            ids.add(s.getUserBase().getId());
        }
        return ids;
    }
}
