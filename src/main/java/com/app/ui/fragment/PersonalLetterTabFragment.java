package com.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.ui.adapter.PersonalLetterTabFragmentAdapter;
import com.app.widget.indicator.TabPageIndicator;
import com.base.ui.fragment.MyFragment;

import java.util.ArrayList;

/**
 * 首页"信箱"页: 私信 / 最近联系 / 通知 三个分页
 */
public class PersonalLetterTabFragment extends MyFragment
{

    private View rootView;
    private ViewPager mPager;   // 页卡内容
    private TabPageIndicator indicator;
    private ArrayList<MyFragment> fragmentsList;// Tab页面列表
    private String[] tabContent = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            rootView = inflater.inflate(LayoutIds.personal_letter_tab_layout, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
        {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public boolean isSaveState() {
        return false;
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        if (isFirstVisible)
            initView();
    }

    private void initView()
    {
        TextView title = (TextView) rootView.findViewById(ViewIds.id_topview);
        if (title != null)
        {
            title.setText(StringResourceIds.str_tab_letter_box_text);
        }
        mPager = (ViewPager) rootView.findViewById(ViewIds.pager);
        indicator = (TabPageIndicator) rootView.findViewById(ViewIds.indicator);
        indicator.setVisibility(View.VISIBLE);
        if (fragmentsList == null)
        {
            fragmentsList = new ArrayList<MyFragment>();
            fragmentsList.add(new PersonalLetterListFragment());
            fragmentsList.add(new RecentlyContactFragment());
            fragmentsList.add(new NotificationFragment());
        }
        if (tabContent == null)
        {
            tabContent = new String[] { getResources().getString(StringResourceIds.str_personal_letter_title),
                    getResources().getString(StringResourceIds.str_recently_contact_title),
                    getResources().getString(StringResourceIds.str_notification_title) };
        }
        initData();
    }

    private void initData()
    {
        PersonalLetterTabFragmentAdapter adapter = new PersonalLetterTabFragmentAdapter(getFragmentManager());
        adapter.setData(tabContent, fragmentsList);
        mPager.setAdapter(adapter);
        mPager.setOffscreenPageLimit(fragmentsList.size());
        indicator.setViewPager(mPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                String eventId = "";
                switch (position)
                {
                    case 0:
                        eventId = "personalLetterFragmentTab";
                        break;
                    case 1:
                        eventId = "recentlyContactFragmentTab";
                        break;
                    case 2:
                        eventId = "notificationFragmentTab";
                        break;
                }
                AnalyticsTracker.onEvent(getActivity(), eventId);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }
        });
    }
}
