/*
 * Hosts the nearby tab pager; the views, the single NearbyFragment page and the tab indicator are
 * only built the first time the fragment becomes visible. Each visibility then picks the current
 * tab from the first-visit flag and the current user's gender. The fragment registers on the event
 * bus in onCreate and unregisters in onDestroy. Between those two calls, a HiddenFlag event asks
 * the top-view layout listener to re-measure, and a PageHolder event for page 4 scrolls the nearby
 * list back to the top.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.event.HiddenFlag;
import com.app.event.PageHolder;
import com.app.model.User;
import com.app.ui.adapter.PersonalLetterTabFragmentAdapter;
import com.app.widget.indicator.TabPageIndicator;
import com.base.ui.fragment.MyFragment;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;

public class NearbyTabFragment extends MyFragment
{

    private ViewPager     mPager;   // 页卡内容
    private int           newCommentCount;
    /**
     * Last measured height of nearbyTopView; 0 means no layout pass has stored it yet.
     */
    int                   height                = 0;
    /**
     * Set by a HiddenFlag event and cleared by the layout listener once it re-measures.
     */
    boolean               isCloseMenu           = false;
    private TextView      actionBarFragment;
    private NearbyFragment nearbyFragment;
    /**
     * Pages of the pager; the index of each entry is its pager position and lines up with
     * tabContent.
     */
    private ArrayList<MyFragment> 	fragmentsList;// Tab页面列表
    /**
     * Tab titles, one for each entry of fragmentsList.
     */
    private String[] tabContent = null;
    private TabPageIndicator indicator;
    private View rootView;
     LinearLayout   nearbyTopView          = null;

    public int getNewCommentCount()
    {
        return newCommentCount;
    }

    public void setNewCommentCount(int newCommentCount)
    {
        this.newCommentCount = newCommentCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try
        {
            // rootView is kept across view re-creations, so the layout is inflated only once for
            // each instance.
            if (rootView == null)
            {
                rootView = inflater.inflate(LayoutIds.nearby_tab_layout, container, false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Retries the inflation once; a second failure is not caught and propagates.
            rootView = inflater.inflate(LayoutIds.nearby_tab_layout, container, false);
        }
        // A reused rootView can still be attached to the previous container; it is detached first,
        // because returning a view that already has a parent makes Android throw when it is added
        // again.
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
        // The views and the pager are built only on the first visibility, so initView and the page
        // creation happen once.
        if(isFirstVisible)
            initView();

        // Both are still null if initView has not run.
        if (indicator == null || mPager == null)
            return;
        User myInfo = AAHLApplication.getInstance().getCurrentUser();
        // Tab 0 is chosen only when it is not the first visit and the current user exists with
        // gender 0; every other case selects tab 1.
        if (!ToastUtil.isFirstVisit() && myInfo != null && myInfo.getGender() == 0)
        {
            indicator.setCurrentTab(mPager, 0);
        }
        else
        {
            indicator.setCurrentTab(mPager, 1);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView()
    {
        nearbyTopView = (LinearLayout) rootView.findViewById(ViewIds.nearby_top_view);
        actionBarFragment= (TextView) rootView.findViewById(ViewIds.id_topview);
        actionBarFragment.setText(StringResourceIds.str_search_nearby_title);
        mPager = (ViewPager) rootView.findViewById(ViewIds.pager);
        indicator = (TabPageIndicator)rootView.findViewById(ViewIds.indicator);
        indicator.setVisibility(View.VISIBLE);
        // fragmentsList is created lazily; initView appends one NearbyFragment each time it runs.
        if (fragmentsList == null) {
            fragmentsList = new ArrayList<MyFragment>();
        }
        nearbyFragment = new NearbyFragment();
        fragmentsList.add(nearbyFragment);
        // Remembers the top view height; re-measured once after the menu was closed

        nearbyTopView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {

                // The first layout pass stores the height. Later passes change it only once after
                // a menu close is flagged, and clearing the flag keeps further layout passes from
                // overwriting the value.
                if (height == 0)
                {
                    height = nearbyTopView.getHeight();
                }
                else
                {
                    if (isCloseMenu)
                    {
                        isCloseMenu = false;
                        height = nearbyTopView.getHeight();
                    }
                }

            }
        });
        // One title for the one NearbyFragment page.
        if(tabContent ==null){
            tabContent = new String[] { getResources().getString(StringResourceIds.str_title_nearby) };
        }
        // initData uses mPager and indicator, so it has to run after they are looked up above.
        initData();
    }

    /*
     * 隐藏菜单
     */

    public void onEventMainThread(HiddenFlag eventName)
    {
        // Only a non-null event with hidden true sets the flag; a false event leaves it unchanged,
        // and only the layout listener clears it.
        if (null != eventName && eventName.getHidden())
        {
            isCloseMenu = eventName.getHidden();
        }
    }
    public void onEventMainThread(PageHolder pageHolder)
    {
        // The index check keeps fragmentsList.get within bounds before the current page is cast to
        // NearbyFragment.
        if (pageHolder.getPage() == 4)
        {
            int currentItem = mPager.getCurrentItem();
            if (currentItem > -1 && currentItem < fragmentsList.size())
            {
                Fragment fragment = fragmentsList.get(currentItem);
                if (fragment instanceof NearbyFragment)
                {
                    ((NearbyFragment) fragment).listTopAction();
                }
            }
        }

    }
    public void initData(){

        // The adapter receives the titles and the pages as parallel arrays, so title i belongs to
        // fragment i.
        PersonalLetterTabFragmentAdapter adapter = new PersonalLetterTabFragmentAdapter(getFragmentManager());
        adapter.setData(tabContent, fragmentsList);
        mPager.setAdapter(adapter);
        // An offscreen limit equal to the number of pages keeps every page alive while the user
        // switches tabs.
        mPager.setOffscreenPageLimit(fragmentsList.size());
        // The indicator is bound after the adapter is set, so it can read the pages from the
        // pager.
        indicator.setViewPager(mPager);

       indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
                switch (position)
                {
                    case 0:
                        handlerTab3NewCount(position);
                        break;
                    case 1:
                        handlerTab3NewCount(position);
                        break;
                }
                // Maps the position to an analytics event id; positions outside 0 to 2 report the
                // empty string.
                String eventId = "";
                switch (position)
                {
                    case 0:
                        eventId = "nearbyFragmentTab";
                        break;
                    case 1:
                        eventId = "newThingFragmentTab";
                        break;
                    case 2:
                        eventId = "myTweetFragmentTab";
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
    final void handlerTab3NewCount(int i) {

    }
    @Override
    protected boolean isTrace() {
        return false;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus drops this fragment when it is
        // destroyed.
        EventBusHelper.getInstance().unregister(this);
    }
}
