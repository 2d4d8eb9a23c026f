/*
 * Hosts a tab bar of up to five radio buttons, each inflated from a ViewStub, together with a
 * TabHost whose tabs are added through a TabManager and a CustomViewPager. setTabs must run after
 * onViewCreated, because it needs tabHost, contentPager and getView(). It builds each button from
 * a FragmentRequest and tags it with its position and request. A selection change arrives in
 * onCheckedChanged, which switches the TabHost tab, records selectedIndex and notifies
 * focusListener. Badges are created per tab id on first use and cached.
 */
package com.base.widget;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.base.ColorRes;
import com.base.DimenRes;
import com.base.DrawableRes;
import com.base.IdRes;
import com.base.LayoutRes;
import com.base.model.FragmentRequest;
import com.base.ui.BaseActivity;
import com.base.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers itself as radioGroup's listener, so selection changes go to onCheckedChanged.
 */
public class TabFragment extends Fragment implements TabCheckListener{
	private TabHost tabHost;
	private TabManager tabManager;
	private CustomViewPager contentPager;
	private ArrayList<FragmentRequest> tabItems = null;
	/**
	 * Badge views keyed by tab id, which is the button's request code, created by the first
	 * setBadgeVisible or setBadgeCount call for that tab.
	 */
	private HashMap<Integer, BadgeView> badges = null;
	OnTabChangeListener focusListener;
	OnDoubleClickListener doubleClickListener;
	/**
	 * Position in tabItems of the checked tab, -1 until a tab is checked; getSelectedTabId maps it
	 * to a request code.
	 */
	private int selectedIndex = -1;
	private MyRadioGroup radioGroup = null;
	private int selectedTabId = -1 ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.tab_layout, container,false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tabHost = (TabHost)getView().findViewById(android.R.id.tabhost);
		// setup() must run before any tab is added or selected, because this TabHost is found by
		// id rather than supplied by a TabActivity.
		tabHost.setup();
		contentPager = (CustomViewPager)getView().findViewById(IdRes.tab_content_pager);
		contentPager.setScanScroll(false);
		radioGroup = (MyRadioGroup)getView().findViewById(IdRes.tabs_rg);
		radioGroup.setOnCheckedChangeListener(this);
		// Restores the tab tag saved by onSaveInstanceState.
		if (savedInstanceState != null && tabHost != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab", tabHost.getCurrentTabTag());
    }

	/**
	 * Falls back to the dimension resource when the group is missing or not laid out yet, since
	 * getHeight() returns 0 before layout.
	 */
	public int getTabBarHeight(){
		int tabBarHeight = 0;
		if(radioGroup != null){
			tabBarHeight = radioGroup.getHeight();
		}
		if(tabBarHeight == 0)
			tabBarHeight = (int)getResources().getDimension(DimenRes.tab_layout_default_height);
		return tabBarHeight;
	}
	public void setTabs(BaseActivity activity,ArrayList<FragmentRequest> tabs,OnTabChangeListener focusChangeListener){
		if(tabs!=null){
			if(tabManager == null){
				tabManager = new TabManager(this,activity,tabHost,contentPager);
			}
			int size = tabs.size();
			// Zero tabs, or more than the five stub slots below, shows a toast and builds nothing,
			// although tabManager has already been created.
			if(size == 0){
				AppUtils.showShortToast("没有设置Tab标签内容");
				return;
			}else if(size > 5){
				AppUtils.showShortToast("tab标签不能超过5项");
				return;
			}
			// With at most five tabs, a limit of five keeps every tab's page alive.
			contentPager.setOffscreenPageLimit(5);
			tabItems = tabs;
			focusListener = focusChangeListener;
			ViewStub stub = null;
			RadioButton tab =null;
			FragmentRequest c =null;
			View root = getView();
			Resources r = getResources();
			int i =0;
			int id = 0;
			for(;i<size;i++){
				c = tabs.get(i);
				// A null entry ends the loop; tabs before it stay built and later ones are
				// skipped.
				if(c == null){
					return;
				}
				String name = "tab_rb_layout_" + i;
				// The app's own package is searched first. Example: i = 2 looks up tab_rb_layout_2
				// by name and uses IdRes.tab_rb_layout_2 when the lookup returns 0.
				id = r.getIdentifier(name, "id",activity.getPackageName());
				if(id<=0){
					if(i ==0){
						id = IdRes.tab_rb_layout_0;
					}else if(i ==1){
						id = IdRes.tab_rb_layout_1;
					}else if(i ==2){
						id = IdRes.tab_rb_layout_2;
					}else if(i ==3){
						id = IdRes.tab_rb_layout_3;
					}else if(i ==4){
						id = IdRes.tab_rb_layout_4;
					}
				}
				View viewStub = root.findViewById(id);
				if(viewStub instanceof ViewStub){
					stub= (ViewStub)viewStub;
					stub.inflate();
					// Each stub layout must contain a button with id tab_rb. The search runs from
					// the root before setId renames the button, so earlier tabs no longer match
					// and the button just inflated is found.
					tab = (RadioButton)getView().findViewById(IdRes.tab_rb);
					tab.setTag(IdRes.tab_index,i);
					tab.setTag(IdRes.tab_mode_obj, c);
					// The request code becomes the button id. onCheckedChanged, checkTab and the
					// badge methods use it as the tab id, so request codes must be unique.
					tab.setId(c.getRequestCode());
					tab.setText(c.getTabIndex());
					tab.setCompoundDrawablesWithIntrinsicBounds(0, c.getIconRes(), 0, 0);
					// getTitleValue is treated as a colour resource: it is tried first as a
					// ColorStateList, then as a plain colour if that throws.
					id = c.getTitleValue();
					try
					{
						ColorStateList csl=getResources().getColorStateList(id);
						if(csl!=null)
							tab.setTextColor(csl);
						else
							tab.setTextColor(getResources().getColor(id));
					}catch (Exception e) {
						e.printStackTrace();
						tab.setTextColor(getResources().getColor(id));
					}
					tab.setOnClickListener(new TabClickListener(TabFragment.this));
					// The value from getRightMargin is used as a text size in dp (AbsoluteSizeSpan
					// with dip true); for example, 12 gives a 12 dp label, and a negative value
					// leaves the size unchanged.
					int tabIconMargin = c.getRightMargin();
					if(tabIconMargin>-1){
						java.lang.CharSequence text=tab.getText();
						Spannable sp=new SpannableStringBuilder(text);
						sp.setSpan(new AbsoluteSizeSpan(tabIconMargin, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tab.setText(sp);
					}
					
					// The value from getLeftMargin, when 0 or more, is used as a background
					// resource id.
					tabIconMargin = c.getLeftMargin();
					if(tabIconMargin>-1){
						tab.setBackgroundResource(tabIconMargin);
					}
					// Ordinary tabs get a TabHost entry built from the fragment's class with null
					// arguments. A tab whose isSelected() is true gets no TabHost entry. Its stub
					// turns invisible but keeps its slot, and tab_middle_button shows in its place
					// with a TabSelectListener.
					if(!c.isSelected()){
						tabManager.addTab(tabHost.newTabSpec(c.getTabIndex()).setIndicator(c.getTabIndex()), c.getFragment().getClass(), null);
						stub.setVisibility(View.VISIBLE);
						// isFragmentVisible marks the tab to show first; its button is checked and
						// the TabHost is switched directly as well.
						if(c.isFragmentVisible()){
							tab.setChecked(true);
							tabHost.setCurrentTabByTag(c.getTabIndex());
						}
					}else{
						stub.setVisibility(View.INVISIBLE);
						Button addView = (Button)getView().findViewById(IdRes.tab_middle_button);
						addView.setTag(IdRes.tab_index,i);
						addView.setTag(IdRes.tab_mode_obj, c);
						addView.setVisibility(View.VISIBLE);
						addView.setOnClickListener(new TabSelectListener(this,tab));
					}
				}
			}
		}
	}
	
	/**
	 * Double-tap state shared with TabClickListener and ResetTapStateTask; it is package-private
	 * so that they can update it.
	 */
	int tapCount = 0;
	boolean doubleTapPending = false;
	@Override
	public void onCheckedChanged(MyRadioGroup group, int checkedId) {
		if(getView() == null) return;
		// Any selection change cancels a pending double tap, so two taps that span a tab switch
		// never count.
		tapCount =0;
		doubleTapPending = false;
		View view = getView().findViewById(checkedId);
		if (view instanceof RadioButton) {
			// This stores the previously selected tab's id, because selectedIndex is only updated
			// further down.
			selectedTabId = getSelectedTabId();
			RadioButton radio = (RadioButton)view;
			FragmentRequest mode = (FragmentRequest)radio.getTag(IdRes.tab_mode_obj);
			if(mode != null){
				tabHost.setCurrentTabByTag(mode.getTabIndex());
				// setTabs stored this tag as a boxed int; unboxing assumes the button was built
				// there.
				selectedIndex = (Integer)radio.getTag(IdRes.tab_index);
				if(focusListener != null){
					focusListener.OnFocusChange(radio.getId(), selectedIndex);
				}
			}
		}
	}
	
	public int getSelectedTabId(){
		int id = -1;
		// Returns -1 if no tabs are set, nothing is selected yet, or the index lies outside
		// tabItems.
		if(tabItems!=null && selectedIndex != -1){
			int size = tabItems.size();
			if(selectedIndex<size){
				FragmentRequest mode = tabItems.get(selectedIndex);
				id = mode.getRequestCode();
			}
		}
		return id;
	}
	
	/**
	 * 选中指定的Tab
	 *
	 */
	public void checkTab(int tabId){
		// tabId is a request code used as the button id; ids that don't name a RadioButton are
		// ignored. getView() must be non-null here.
		View view = getView().findViewById(tabId);
		if (view instanceof RadioButton) {
			((RadioButton)view).setChecked(true);
		}
	}
	
	
	/**
	 * 显示或隐藏badge。
	 * @param tabId
	 * @param visible
	 */
	@SuppressLint("UseSparseArrays")
	public void setBadgeVisible(int tabId,boolean visible){
		try{
			View view = getView().findViewById(tabId);
			if(view instanceof RadioButton){
				BadgeView badge = null;
				// A newly created map holds no badges, so a badge is built and stored for this
				// tab.
				if(badges == null){
					badges = new HashMap<Integer, BadgeView>();
				}else{
					badge = badges.get(tabId);
				}
				if(badge == null){
					RadioButton tab =(RadioButton)view;
					badge = new BadgeView(getActivity(), tab);
					badge.setBadgePosition(2);
					badge.setBadgeMargin(0);
					badges.put(tabId, badge);
				}
				if(visible){
					// show(true) runs only when the badge is hidden, so repeated calls don't run
					// it again.
					if(!badge.isShown()){
						badge.setBackgroundResource(ColorRes.transparent);
						badge.show(true);
					}
				}else{
					badge.hide();
				}
			}
		}catch(Exception e){
			// Any failure is printed and ignored, including a null getView() before the view
			// exists.
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * 显示或隐藏数字badge。
	 * @param tabId
	 * @param count
	 * @param textSize
	 */
	@SuppressLint("UseSparseArrays")
	public void setBadgeCount(int tabId,int count,int textSize){
		try{
			View view = getView().findViewById(tabId);
			if(view instanceof RadioButton){
				BadgeView badge = null;
				if(badges == null){
					badges = new HashMap<Integer, BadgeView>();
				}else{
					badge = badges.get(tabId);
				}
				if(badge == null){
					RadioButton tab =(RadioButton)view;
					badge = new BadgeView(getActivity(), tab);
					badge.setBadgePosition(2);
					// Text size and colour are applied only when the badge is created; later calls
					// with a different textSize keep the first size.
					badge.setTextSize(textSize);
	                 badge.setBadgeMargin(0);
	                 badge.setTextColor(getResources().getColor(ColorRes.new_msg_num_text_color));
					badges.put(tabId, badge);
				}
				// Example: 150 shows "99+" on the wider background, 7 shows "7"; 0 or a negative
				// count hides the badge.
				if(count>0){
					if(count>99){
						badge.setText("99+");
						badge.setBackgroundResource(DrawableRes.tab_msg_num_big_bg);
					}else{
						badge.setText(String.valueOf(count));
						badge.setBackgroundResource(DrawableRes.tab_msg_num_bg);
					}
					// Margins are set only when the badge becomes visible; the early returns skip
					// them if the activity or its metrics are missing.
					if(!badge.isShown()){
						badge.show(true);
						if(getActivity()==null) return;
						DisplayMetrics dm= getActivity().getApplicationContext().getResources().getDisplayMetrics();
						if(dm==null) return;
						// A left margin is added when textSize exceeds 8 or density is at least 2;
						// for example, textSize 8 at density 1.5 gets none.
						if(textSize>8){
							badge.setBadgeMargins((int)getResources().getDimension(DimenRes.tab_un_read_margin), 0, 0, 0);
						}else if(dm.density>=2){
							badge.setBadgeMargins((int)getResources().getDimension(DimenRes.tab_un_read_margin), 0, 0, 0);
						}
						
					}
				}else{
					badge.hide();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void setDoubleClickListener(OnDoubleClickListener dcl){
		doubleClickListener = dcl;
	}
	
}
