/*
 * Shows the user's gifts in two swipeable tabs, received and sent, with a tab indicator above the
 * pager. onCreate sets the layout, wires the action bar's back button and title, then builds both
 * fragments. The fragments and tab titles go into one adapter, and the indicator is attached to
 * the pager only after the pager has that adapter.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.adapter.PersonalLetterTabFragmentAdapter;
import com.app.ui.fragment.GiftReceiveFragment;
import com.app.ui.fragment.GiftSendFragment;
import com.app.widget.indicator.TabPageIndicator;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.ui.fragment.MyFragment;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;

public class GiftMeActivity extends AAHLBaseActivity {
    // 标题
    private ActionBarFragment actionBarFragment;
    // fragment列表
    private ArrayList<MyFragment> fragmentsList;

    // 指引器
    private TabPageIndicator mIndicator;
    // 适配器
    private PersonalLetterTabFragmentAdapter mAdapter;
    // 标签页标题
    private String[] tabContent = null;
    private ViewPager mPage;
    private LinearLayout mCommentBar;

    /**
     * @return the mCommentBar
     */
    public LinearLayout getmCommentBar() {
        return mCommentBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.gift_me_activity_layout);

        initTitle();
        initView();
    }

    // 初始化标题
    private void initTitle() {
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(mContext, "btnBack");
                finish();
            }

        });
        actionBarFragment.setTitle("我的礼物");
    }

    // 初始化界面
    private void initView() {

        mIndicator = (TabPageIndicator) findViewById(ViewIds.indicator);
        mPage = (ViewPager) findViewById(ViewIds.pager);

        // The null checks keep existing titles or fragments, so a second call would append two
        // more fragments to the list.
        if (tabContent == null) {
            tabContent = new String[]{"收到的礼物", "送出的礼物"};
        }

        if (fragmentsList == null) {
            fragmentsList = new ArrayList<MyFragment>();
        }
        // Fragments are added in the same order as the tab titles, so index 0 is received and
        // index 1 is sent.
        GiftReceiveFragment receiveFragment = new GiftReceiveFragment();
        fragmentsList.add(receiveFragment);
        GiftSendFragment sendFragment = new GiftSendFragment();
        fragmentsList.add(sendFragment);

        mAdapter = new PersonalLetterTabFragmentAdapter(getSupportFragmentManager());
        mAdapter.setData(tabContent, fragmentsList);

        //缓存页面
        mPage.setOffscreenPageLimit(fragmentsList.size());
        //页面的值
        mPage.setAdapter(mAdapter);
        //指引器
        mIndicator.setViewPager(mPage);
    }
}
