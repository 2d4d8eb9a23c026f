/*
 * Builds and refreshes the signed-in user's own profile tab: a header with avatar,
 * profile-completion text and five status medals, a body of menu rows with counts and a
 * match-condition hint, and a horizontal strip of the user's photos. Every redraw method reads the
 * shared user field, which comes from the application on becoming visible and is then replaced by
 * the user in the /space/myInfo response. The fragment is its own network callback for both that
 * request and the avatar upload, and it routes results by URL string. Event-bus handlers,
 * registered in onCreate and removed in onDestroy, patch the user or redraw sections.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.R;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.app.event.FlagBox;
import com.app.event.HiddenFlag;
import com.app.event.IgnoredEvent;
import com.app.event.IntValue;
import com.app.event.PassiveEvent;
import com.app.event.ToggleConfig;
import com.app.model.Advert;
import com.app.model.Area;
import com.app.model.CareAbout;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.MatcherInfo;
import com.app.model.PayUrlCfg;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.MyInfoResponse;
import com.app.model.response.UploadImgResponse;
import com.app.net.RequestApi;
import com.app.profile.DictionaryCache;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.activity.AttentionMeActivity;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.GiftMeActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.VisitorMeActivity;
import com.app.ui.adapter.MyspaceImageListAdapter;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.widget.ScrollViewExtend;
import com.app.widget.ScrollViewListener;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.image.BitmapUtil;
import com.base.util.image.ImageOptions;
import com.base.util.text.StringUtils;
import com.base.widget.ImageAddListener;
import com.analytics.tracker.AnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class MySpaceTabFragment extends MyFragment implements View.OnClickListener, ScrollViewListener,
        ResponseCallback {

    /**
     * Host activity, cast in onAttach; it supplies resources, loading dialogs, the head menu and
     * the web view. A host that is not an AAHLBaseActivity fails the cast with ClassCastException.
     */
    AAHLBaseActivity mContext;

    private RelativeLayout mHeaderLayout1;
    private View mAdvertView;
    private LinearLayout mBodyLayout;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;

    private View rootView;
    private LinearLayout topDynamicMenu;
    private ScrollViewExtend scrollView;
    /**
     * Loaded once in onAttach. It is shown as, or layered over, the avatar while the main image
     * carries flag 10.
     */
    Drawable checkImgCircle = null;
    private DictionaryCache pool;
    /**
     * Pixel sizes read in onAttach and forwarded to the image preview activity as extras.
     */
    private int defaultWidth = 0;
    private int defaultHeight = 0;
    /**
     * Request code passed to startActivityForResult when opening the photo preview.
     */
    private static final int REQUESTCODE_IMAGE_PREVIEW = 300;

    /**
     * Shared by every redraw path and click handler. It stays null until onVisible(true), a myInfo
     * response or an event sets it, and the init methods skip their work while it is null.
     */
    User user;

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        mContext = (AAHLBaseActivity) act;
        pool = DictionaryCache.getInstance(mContext);
        checkImgCircle = mContext.getResources().getDrawable(DrawableIds.check_head_big_g);
        defaultWidth = (int) mContext.getResources().getDimension(
                DimenRes.member_space_list_image_item_width);
        defaultHeight = (int) mContext.getResources().getDimension(
                DimenRes.member_space_list_image_item_height);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the onEventMainThread handlers below receive events; the matching unregister is in
        // onDestroy.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it takes no layout params from the
        // container.
        rootView = View.inflate(mContext, LayoutIds.my_space_new_layout, null);
        // Clearing these forces the next initView call to look up and bind the new view tree, and
        // to attach a fresh adapter to the new RecyclerView.
        mBodyLayout = null;
        adapter = null;
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler);
        // A layout manager is added only if the layout XML did not set one. A horizontal list
        // gives a sideways photo strip.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext.getApplicationContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
        }

        // A view that still has a parent cannot be added to another container, so it is detached
        // before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Only a true hidden flag closes the head menu; false is ignored.
     */
    public void onEventMainThread(HiddenFlag event) {
        if (event != null) {
            if (event.getHidden()) {
                mContext.closeHeadMenuHome();
            }
        }
    }

    public void onEventMainThread(PassiveEvent event) {
    }

    @Override
    public void onScrollChanged(ScrollViewExtend who, int x, int y, int oldX, int oldY) {
    }

    /**
     * The user is reloaded only when the tab becomes visible. initView, the myInfo request and the
     * tab reset run on both show and hide.
     */
    @Override
    protected void onVisible(boolean visible) {
        if (visible) {
            user = AAHLApplication.getInstance().getCurrentUser();
        }
        initView();
        // The result arrives in onSuccess, which replaces user and redraws the header, body and
        // photo list.
        RequestApi.getInstance().getMyInfo(MyInfoResponse.class, this);
        setChangeTab();
    }

    private void initView() {
        // Runs once per inflated view, because mBodyLayout stays set afterwards. Later refreshes
        // call the three init methods directly instead.
        if (rootView != null && mBodyLayout == null) {
            scrollView = (ScrollViewExtend) rootView.findViewById(ViewIds.scrollView);
            topDynamicMenu = (LinearLayout) rootView.findViewById(ViewIds.top_dynamic_menu_view);
            mHeaderLayout1 = (RelativeLayout) rootView.findViewById(ViewIds.my_space_header_layout_1);
            initHeaderLayout1();
            // mBodyLayout must be assigned before initBodyLayoutView runs, since that method does
            // nothing while it is null.
            mBodyLayout = (LinearLayout) rootView.findViewById(ViewIds.my_space_body_layout);
            initBodyLayoutView();
            setListImage();
        }
    }

    private void initHeaderLayout1() {
        // If the tab was first shown with visible false, user is null and nothing is drawn here
        // until onSuccess calls this method again.
        if (mHeaderLayout1 != null && user != null) {

            setHeaderImage();

            ImageView mPhotoIcon = (ImageView) mHeaderLayout1.findViewById(ViewIds.icons_photo);
            mPhotoIcon.setOnClickListener(this);

            TextView levelView = (TextView) mHeaderLayout1.findViewById(ViewIds.left_member_center);
            levelView.setOnClickListener(this);

            TextView infoLevelView = (TextView) mHeaderLayout1
                    .findViewById(ViewIds.right_member_info);
            TextView infoLevelView2 = (TextView) mHeaderLayout1
                    .findViewById(ViewIds.right_member_info_2);
            // Below 100 the percentage text is shown; for example, level 60 formats the string
            // resource with 60 and then appends "%". At 100 or above the second view appears
            // instead. INVISIBLE keeps the first view's space in the layout.
            if (user.getInfoLevel() < 100) {
                infoLevelView2.setVisibility(View.GONE);
                infoLevelView.setVisibility(View.VISIBLE);
                infoLevelView.setOnClickListener(this);
                infoLevelView.setText(String.format(
                        mContext.getResources().getString(StringResourceIds.str_member_info),
                        user.getInfoLevel())
                        + "%");
            } else {
                infoLevelView.setVisibility(View.INVISIBLE);
                infoLevelView2.setVisibility(View.VISIBLE);
                infoLevelView2.setOnClickListener(this);
            }

            TextView nickName = (TextView) mHeaderLayout1.findViewById(ViewIds.nick_name);

            String displayName = "";
            // A non-empty pending name is shown with a suffix marking it as under review;
            // otherwise the approved nickname is shown.
            if (StringUtils.isEmpty(user.getNameState())) {
                displayName = user.getNickName();
            } else {
                displayName = user.getNameState() + "(审核中)";
            }
            Logger.verbose("nickName ========>>>>>>>>>>> " + displayName);
            nickName.setText(displayName);

            LinearLayout payIconList = (LinearLayout) mHeaderLayout1
                    .findViewById(ViewIds.pay_icon_list);
            setPayIcon(payIconList);
        }
    }

    private void setHeaderImage() {
        ImageView mHeadIv = (ImageView) mHeaderLayout1.findViewById(ViewIds.header_view);
        mHeadIv.setOnClickListener(this);

        // The thumbnail URL is preferred, and the full image URL is the fallback. Both stay null
        // when the user has no image.
        Image image = user.getImage();
        String imageUrl = null;
        if (image != null) {
            imageUrl = image.getThumbnailUrl();
        }
        if (StringUtils.isEmpty(imageUrl) && image != null) {
            imageUrl = image.getImageUrl();
        }
        mHeadIv.setTag(imageUrl);

        // 主图标记为10时，在头像上叠加审核图标
        if (image != null && image.getIsMain() == 10) {
            mHeadIv.setImageDrawable(checkImgCircle);
            if (imageUrl != null && imageUrl.contains("headcheck.jpg")) {
                imageUrl = AppPreferences.getContext().getImageUrl();
            }
            // Strings starting with http are loaded through the image loader as a circular,
            // checked image. Any other non-null string is treated as a local file path.
            if (imageUrl != null && imageUrl.startsWith("http")) {
                // getWidth and getHeight return 0 if the view has not been laid out yet.
                getBitmap(mHeadIv, imageUrl, mHeadIv.getWidth(), mHeadIv.getHeight(), true, true);
            } else if (imageUrl != null) {
                Bitmap orignalBitmap = BitmapUtil.decodeFile(imageUrl, mHeadIv.getWidth(),
                        mHeadIv.getHeight());
                if (orignalBitmap != null) {
                    Bitmap scaleBitmap = BitmapUtil.toRoundBitmap(orignalBitmap);
                    // The decoded original is recycled once the rounded copy has been made, unless
                    // it is already recycled.
                    if (!orignalBitmap.isRecycled()) {
                        orignalBitmap.recycle();
                    }
                    Drawable[] array = new Drawable[2];
                    array[0] = new BitmapDrawable(scaleBitmap);
                    array[1] = checkImgCircle;
                    // Layers are drawn in array order, so the check circle sits on top of the
                    // rounded photo.
                    LayerDrawable layerDraw = new LayerDrawable(array);
                    mHeadIv.setImageDrawable(layerDraw);
                }
            }
        } else {
            // Unflagged images go through the image loader, with the default icon as both
            // placeholder and error image; imageUrl may be null here.
            ImageOptions imageOptions = ImageOptions.build(mHeadIv, DrawableIds.user_icon_default,
                    DrawableIds.user_icon_default);
            AAHLApplication.getInstance().getImageLoader()
                    .get(imageUrl, imageOptions, mHeadIv.getWidth(), mHeadIv.getHeight(), true);
        }

        ImageView imageBg = (ImageView) mHeaderLayout1.findViewById(ViewIds.header_image_bg);
        ImageView imageTransparentBg = (ImageView) mHeaderLayout1
                .findViewById(ViewIds.header_image_transparent_bg);

        // The header background is always reset to the default resource, and the transparent
        // overlay is hidden.
        imageTransparentBg.setVisibility(View.GONE);
        imageBg.setImageResource(DrawableIds.my_space_title_default_bg);
    }

    /**
     * The list must hold at least five ImageView children in a fixed order: coin, VIP, monthly
     * member, star and real-name. Each child shows a lit icon or a grey variant.
     */
    private void setPayIcon(LinearLayout payIconList) {
        ImageView dobivIcon = (ImageView) payIconList.getChildAt(0);
        // The coin medal lights for either the bean-user flag 1 or a positive bean balance. For
        // example, a flag of 0 with a balance of 3 still lights it.
        if (user.getIsBeanUser() == 1 || user.getBeanCurrencyCount() > 0) { // 金币用户
            dobivIcon.setImageResource(DrawableIds.medal_icons_doubi);
        } else {
            dobivIcon.setImageResource(DrawableIds.medal_icons_doubi_hui);
        }
        ImageView vipIcon = (ImageView) payIconList.getChildAt(1);
        if (user.getIsVipUser() == 1) {
            vipIcon.setImageResource(DrawableIds.medal_icons_vip);
        } else {
            vipIcon.setImageResource(DrawableIds.medal_icons_vip_hui);
        }
        ImageView memberIcon = (ImageView) payIconList.getChildAt(2);
        if (user.getIsMonthly() == 1) {
            memberIcon.setImageResource(DrawableIds.medal_icons_mail_member);
        } else {
            memberIcon.setImageResource(DrawableIds.medal_icons_mail_hui);
        }
        ImageView starIcon = (ImageView) payIconList.getChildAt(3);
        if (user.getLevel() > 0) {
            starIcon.setImageResource(DrawableIds.medal_icons_star);
        } else {
            starIcon.setImageResource(DrawableIds.medal_icons_star_hui);
        }

        ImageView payIcon = (ImageView) payIconList.getChildAt(4);
        if (user.getIsAuthentication() == 1) {
            payIcon.setImageResource(DrawableIds.real_name_ico);
        } else {
            payIcon.setImageResource(DrawableIds.real_name_ico_hui);
        }
    }

    /**
     * The setting text starts as a not-set placeholder and is cleared once any match criterion is
     * found. The checks run in order, and each one is skipped after a success: province, age
     * range, height range, education, income, then the care-about type and option.
     */
    private void initBodyLayoutView() {
        if (mBodyLayout != null && user != null) {
            mAdvertView = (View) mBodyLayout.findViewById(ViewIds.my_info_advertise_iv);

            mBodyLayout.findViewById(ViewIds.body_item_1).setOnClickListener(this);
            TextView setting_text = (TextView) mBodyLayout.findViewById(ViewIds.setting_btn);
            setting_text.setText("未设置");
            boolean isValid = false;
            MatcherInfo matchInfo = user.getMatcherInfo();
            if (matchInfo != null) {
                Area area = matchInfo.getArea();
                if (area != null && area.getProvinceId() != 0) {
                    ArrayList<IdNamePair> provinceList = pool.getAreas();
                    if (provinceList != null) {
                        for (int i = 0; i < provinceList.size(); i++) {
                            // Province ids are ints, while dictionary ids are strings, so the id
                            // is compared in its decimal string form.
                            if (String.valueOf(area.getProvinceId()).equals(
                                    provinceList.get(i).getId())) {
                                isValid = true;
                                break;
                            }
                        }
                    }
                }

            }
            // Both bounds must be non-zero. For example, minAge 20 with maxAge 0 fails this check
            // and falls through to the height check.
            if (!isValid && matchInfo != null && matchInfo.getMinAge() != 0 && matchInfo.getMaxAge() != 0) {
                isValid = true;
            }

            if (!isValid && matchInfo != null && matchInfo.getMaxHeight() != 0 && matchInfo.getMinHeight() != 0) {
                isValid = true;
            }
            if (!isValid && matchInfo != null) {
                // Appending "" turns the int code into the string key that resolveName matches; a
                // code with no dictionary entry gives an empty name.
                String education = pool.resolveName(pool.getEducations(), matchInfo.getMinimumDiploma() + "");
                if (!StringUtils.isEmpty(education)) {
                    isValid = true;
                }
            }
            if (!isValid && matchInfo != null) {
                String incom = pool.resolveName(pool.getIncomes(), matchInfo.getIncome() + "");
                if (!StringUtils.isEmpty(incom)) {
                    isValid = true;
                }
            }
            if (!isValid) {
                CareAbout careAbout = user.getCareAbout();
                if (careAbout != null) {
                    String type = String.valueOf(careAbout.getType());
                    ArrayList<IdNamePair> standardsList = pool.getLikeTypes();
                    if (standardsList != null && standardsList.size() > 0) {
                        for (IdNamePair item : standardsList) {
                            if (type.equals(item.getId()) && !StringUtils.isEmpty(item.getName())) {
                                isValid = true;
                                break;
                            }
                        }
                    }

                    if (!isValid) {
                        // If the type itself did not match, the options are looked up within the
                        // option list for that care-about type.
                        ArrayList<IdNamePair> standards = pool.getLikeOptions(careAbout.getType());
                        String options = String.valueOf(careAbout.getOptions());
                        if (standards != null && standards.size() > 0) {
                            for (IdNamePair item : standards) {
                                if (options.equals(item.getId()) && !StringUtils.isEmpty(item.getName())) {
                                    isValid = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (isValid) {
                setting_text.setText("");
            }

            mBodyLayout.findViewById(ViewIds.body_item_2).setOnClickListener(this);
            LinearLayout integrityLayout = (LinearLayout) mBodyLayout
                    .findViewById(ViewIds.integrity_layout);
            // Fills the first level children with the focused icon; level 3 fills children 0, 1
            // and 2. The layout must hold at least that many ImageView children.
            if (user.getLevel() > 0) {
                for (int i = 0; i < user.getLevel(); i++) {
                    ((ImageView) integrityLayout.getChildAt(i))
                            .setImageResource(DrawableIds.grade_ico_focus);
                }
            }
            mBodyLayout.findViewById(ViewIds.body_item_5).setOnClickListener(this);
            setFollowNumCount(user.getFollowNum());

            mBodyLayout.findViewById(ViewIds.body_item_7).setOnClickListener(this);
            setVistMeNumCount(user.getVistMeNum());

            mBodyLayout.findViewById(ViewIds.body_item_6).setOnClickListener(this);

            mBodyLayout.findViewById(ViewIds.body_item_zuanshi).setOnClickListener(this);

            mBodyLayout.findViewById(ViewIds.body_item_gift).setOnClickListener(this);
        }
    }

    /**
     * The strip is hidden first and shown only for a non-empty photo list.
     */
    private void setListImage() {
        recyclerView.setVisibility(View.GONE);
        if (user != null) {
            List<Image> listImage = user.getListImage();
            if (listImage != null && listImage.size() != 0) {
                recyclerView.setVisibility(View.VISIBLE);

                // The first call creates the adapter, which opens the preview on item click. Later
                // calls refill the existing adapter and scroll back to the first photo.
                if (adapter == null) {
                    adapter = new MyspaceImageListAdapter(listImage, mContext.getApplicationContext());
                    ((MyspaceImageListAdapter) adapter).setOnItemListener(new ItemListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            showBigImagePreview(position);
                        }
                    });
                    recyclerView.setAdapter(adapter);

                } else {
                    ((MyspaceImageListAdapter) adapter).clearData();
                    ((MyspaceImageListAdapter) adapter).addListImage(listImage);
                    ((MyspaceImageListAdapter) adapter).notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                }

            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Zero or a negative count shows empty text instead of a number.
     */
    private void setFollowNumCount(long count) {
        TextView attentionText = (TextView) mBodyLayout.findViewById(ViewIds.body_item_5_text);
        if (count > 0) {
            attentionText.setText(count + "");
        } else {
            attentionText.setText("");
        }
    }

    private void setVistMeNumCount(long count) {
        TextView visitMeText = (TextView) mBodyLayout.findViewById(ViewIds.body_item_7_text);
        if (count > 0) {
            visitMeText.setText(count + "");
        } else {
            visitMeText.setText("");
        }
    }


    /**
     * Hands the top menu to the host activity for head-menu handling and height measuring, then
     * scrolls the page to the top.
     */
    private void setChangeTab() {
        if (topDynamicMenu != null) {
            mContext.setHeadMenuLinear(topDynamicMenu);
            mContext.initTopMenuHeight(topDynamicMenu);
        }
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Each clickable id opens its own screen. The diamond row opens only when pay config exists;
     * without it the click does nothing and logs no event.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ViewIds.header_view || id == ViewIds.icons_photo) {
            // After cropping, a non-empty path is uploaded as type 1. The upload result is handled
            // in onSuccess under /photo/uploadImg.
            mContext.showInsertCropHeadImageDialog(new ImageAddListener() {
                @Override
                public void onAddImageFinish(String path, Bitmap bm) {
                    AnalyticsTracker.onEvent(mContext, "userImageClick");
                    if (!StringUtils.isEmpty(path)) {
                        if (user == null) {
                            return;
                        }
                        String fileName = FileNameUtils.getFileName(path);
                        try {
                            FileInputStream inputstream = new FileInputStream(new File(path));
                            RequestApi.getInstance().uploadImg(
                                    new UploadImgRequest(1, inputstream, fileName),
                                    UploadImgResponse.class, MySpaceTabFragment.this);
                            // Set only after the upload call returns. If opening the file throws,
                            // no request is sent and the flag keeps its old value.
                            isUploadHead = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if (id == ViewIds.left_member_center) {
            Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
            getActivity().startActivity(intent);
        } else if (id == ViewIds.right_member_info || id == ViewIds.right_member_info_2) {
            Intent intent = new Intent(getActivity(), CompleteInfoActivity.class);
            // Passes the current user to the profile-completion screen; user may still be null
            // here.
            intent.putExtra("userBase", user);
            getActivity().startActivity(intent);
        } else if (id == ViewIds.body_item_1) {
            startActivity(new Intent(mContext, MatcherConditionActivity.class));
        } else if (id == ViewIds.body_item_2) {
            AnalyticsTracker.onEvent(mContext, "integrityUpgradeClick");
            Intent intent = new Intent(getActivity(), IntegrityAuthActivity.class);
            intent.putExtra("from", "mySpace");
            getActivity().startActivity(intent);
        } else if (id == ViewIds.body_item_zuanshi) { // 我的鑽石

            AAHLApplication cachePool = AAHLApplication.getInstance();
            GetConfigInfoResponse config = cachePool.getConfigInfo();
            if (config != null) {
                PayUrlCfg payMsgConfig = config.getPayUrlCfg();
                if (payMsgConfig != null) {
                    AnalyticsTracker.onEvent(mContext, "clickMyDiamond");
                    mContext.showWebViewActivity(payMsgConfig.getBuyDiamondUrl(), "我的钻石");
                }
            }
        } else if (id == ViewIds.body_item_gift) { // 我的禮物
            AnalyticsTracker.onEvent(mContext, "clickMyGift");
            Intent intent = new Intent(getActivity(), GiftMeActivity.class);
            getActivity().startActivity(intent);
        } else if (id == ViewIds.body_item_5) { //關注
            AnalyticsTracker.onEvent(mContext, "attentionClick");
            Intent intent = new Intent(getActivity(), AttentionMeActivity.class);
            getActivity().startActivity(intent);
        } else if (id == ViewIds.body_item_7) {
            Intent intent = new Intent(getActivity(), VisitorMeActivity.class);
            intent.putExtra("currentMember", user);
            getActivity().startActivity(intent);
        } else if (id == ViewIds.body_item_6) {
            AnalyticsTracker.onEvent(mContext, "settingBtnClick");
            startActivity(new Intent(mContext, SettingActivity.class));
        }
    }

    @Override
    public void onResponeStart(String url) {
        // These URL strings must match what RequestApi reports. Any other URL shows no loading
        // dialog.
        if ("/space/myInfo".equals(url)) {
            mContext.showLoadingDialog("正在加载...");
        } else if ("/photo/uploadImg".equals(url)) {
            mContext.showLoadingDialog("正在上传...");
        }
    }

    @Override
    public void onLoading(String url, long count, long current) {
    }

    @Override
    public void onSuccess(final String url, Object object) {
        // The dialog is dismissed before routing, whichever URL finished.
        mContext.dismissLoadingDialog();
        if ("/space/myInfo".equals(url)) {
            if (object instanceof MyInfoResponse) {
                MyInfoResponse response = (MyInfoResponse) object;

                // Only the fragment's copy is replaced here. The application's current user is not
                // updated on this path.
                user = response.getUser();

                final Advert advert = response.getAdvert();
                if (advert != null) {
                    // An auto-open advert is bound through the host, which must be a HomeActivity
                    // or the cast fails. Any other advert is bound into the inline banner view,
                    // which is then made visible.
                    if (advert.getAutoOpen() == 1) {
                        ArrayList<Advert> listAdvert = new ArrayList<Advert>();
                        listAdvert.add(advert);
                        int bannerHeight = (int) mContext.getResources().getDimension(
                                DimenRes.my_info_advertise_img_height);
                        Advert.Tool.bindAdView(listAdvert, null, bannerHeight, (HomeActivity) getActivity());
                    } else {
                        if (mAdvertView != null) {
                            int bannerHeight = (int) mContext.getResources().getDimension(
                                    DimenRes.my_info_advertise_img_height);
                            Advert.Tool.bindAdView(advert, mAdvertView, bannerHeight);
                            mAdvertView.setOnClickListener(new MySpaceTabAdvertClickListener(this, advert));
                            if (mAdvertView.getVisibility() != View.VISIBLE) {
                                mAdvertView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // With the new user in place, all three sections are redrawn. A null user from the
                // response makes each of them skip.
                setListImage();
                initHeaderLayout1();
                initBodyLayoutView();
            }

        } else if ("/photo/uploadImg".equals(url)) {
            if (object instanceof UploadImgResponse) {
                UploadImgResponse response = (UploadImgResponse) object;

                if (response != null && response.getImage() != null) {
                    Image image = response.getImage();
                    if (image != null) {
                        // Only uploads started from the avatar click replace the header image. The
                        // photo is prepended to the list either way.
                        if (isUploadHead) {
                            user.setImage(image);
                            setHeaderImage();
                        }

                        List<Image> listImage = user.getListImage();
                        if (listImage == null) {
                            listImage = new ArrayList<Image>();
                        }

                        // Index 0 puts the newest photo first, so earlier photos move up one
                        // preview position.
                        listImage.add(0, image);
                        // setHeaderImage reads this saved thumbnail when the avatar URL points at
                        // headcheck.jpg.
                        AppPreferences.getContext().setImageUrl(image.getThumbnailUrl());
                        ToastUtil.showToast("上传成功");
                        if (user != null) {
                            user.setListImage(listImage);
                            try {
                                // Also copies the list into the application's user, so the next
                                // onVisible(true) sees it. Any exception is only printed.
                                AAHLApplication.getInstance().getCurrentUser().setListImage(listImage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        setListImage();
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String url, Throwable error, int code, String content) {
        mContext.dismissLoadingDialog();
        // The server's error content is shown as the toast text, whichever request failed.
        ToastUtil.showToast(content);
    }

    /***
     * 显示大图预览
     */
    final void showBigImagePreview(int position) {
        // position is the index into user's photo list, which is sent as listImage together with
        // the member id and greeting state. The raw cast requires that list to actually be an
        // ArrayList.
        Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
        intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
        intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
        intent.putExtra("imagePosition", position);
        intent.putExtra("imageWidth", defaultWidth);
        intent.putExtra("imageHeight", defaultHeight);
        intent.putExtra("userTweetDetailsActivity", true);
        if (user != null && user.getListImage() != null) {
            intent.putExtra("listImage", (ArrayList) user.getListImage());
            intent.putExtra("memberId", user.getId());
            intent.putExtra("isSayHello", user.isSayHello());
        }
        startActivityForResult(intent, REQUESTCODE_IMAGE_PREVIEW);
    }

    /***
     * 异步加载图片，结果交给回调显示到iv
     */
    final void getBitmap(final ImageView iv, String path, int defaultWidth, int defaultHeight,
            final boolean isCircle, final boolean isCheck) {
        // The parameters named defaultWidth and defaultHeight shadow the fields, so they hold the
        // caller's view size, not the preview size.
        if (Logger.debugEnabled) {
            Logger.debug(" imageLoader.get = defaultWidth " + defaultWidth + ", defaultHeight "
                    + defaultHeight + ", isCheck " + isCheck);
        }
        AAHLApplication cachePool = AAHLApplication.getInstance();

        // Drawing is handed to the listener, which receives the circle and check flags along with
        // the target view.
        cachePool.getImageLoader().get(path,
                new MySpaceTabHeadImageListener(this, path, iv, isCircle, defaultWidth, defaultHeight, isCheck),
                defaultWidth, defaultWidth);
    }


    /**
     * A true flag reloads the user from the application and clears the setting hint. It needs
     * mBodyLayout to be already bound.
     */
    public void onEventMainThread(FlagBox event) {
        if (event != null) {
            if (event.getFlag()) {
                user = AAHLApplication.getInstance().getCurrentUser();
                TextView setting_text = (TextView) mBodyLayout.findViewById(ViewIds.setting_btn);
                setting_text.setText("");
            }
        }
    }

    public void onEventMainThread(IgnoredEvent event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    public void onEventMainThread(ToggleConfig event) {
        // When enabled, a fresh myInfo request is sent. The sections are redrawn right away from
        // the application's user, and the response later redraws them again.
        if (event != null && event.getStatus()) {
            if (event.getEnabled()) {
                RequestApi.getInstance().getMyInfo(MyInfoResponse.class, this);
                setChangeTab();
            }
            user = AAHLApplication.getInstance().getCurrentUser();
            initHeaderLayout1();
            initBodyLayoutView();
            setListImage();
        }
    }

    /**
     * Marks that the pending upload came from the avatar click. onSuccess reads it to decide
     * whether the header image changes.
     */
    boolean isUploadHead;

    public void onEventMainThread(IntValue event) {
        if (event != null) {
            if (user != null) {
                // A value of 1 increments the follow count and any other value decrements it. For
                // example, 5 with value 0 becomes 4, and 1 with value 0 becomes 0, which shows
                // empty text.
                if (event.getValue() == 1) {
                    user.setFollowNum(user.getFollowNum() + 1);
                } else {
                    user.setFollowNum(user.getFollowNum() - 1);
                }
                setFollowNumCount(user.getFollowNum());
            }
        }
    }
}
