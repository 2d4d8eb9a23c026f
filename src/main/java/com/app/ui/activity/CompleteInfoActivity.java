package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.adapter.PersonalInfosFragmentAdapter;
import com.app.ui.adapter.PersonalInfosFragmentAdapter.PagerInfo;
import com.app.ui.fragment.BaseInfoFragment;
import com.app.ui.fragment.DetailFragemnt;
import com.app.ui.fragment.HobbiesFragemnt;
import com.app.ui.fragment.InfoFragment;
import com.app.widget.viewflow.ItemSaveWidget;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.analytics.tracker.AnalyticsTracker;

import java.util.List;

/**
 * 完善资料: 基本资料 / 个性爱好 / 详细资料 三页, 底部为各页的保存按钮(ItemSaveWidget)。
 * 各页(InfoFragment)通过本Activity共享正在编辑的用户和已选择的地区、个性、爱好。
 */
public class CompleteInfoActivity extends AAHLBaseActivity {

	/** 正在编辑的用户资料 */
	public User user;
	/** 来源, "memberSpaceInfo" 表示从个人空间进入, 保存后关闭 */
	public String fromTag;
	/** 页面初始化中, 各页创建时不刷新保存按钮状态 */
	public boolean init = true;
	/** 各页的保存按钮 */
	public ItemSaveWidget itemSaveWidget;

	/** 居住地 */
	public IdNamePair provinceIdPair;
	public IdNamePair cityIdPair;
	public IdNamePair areaIdPair;
	/** 家乡 */
	public IdNamePair provinceOldHomeIdPair;
	public IdNamePair cityOldHomeIdPair;

	/** 个性 */
	public List<IdNamePair> datas;
	/** 爱好 */
	public List<IdNamePair> hobby_datas;

	private ActionBarFragment actionBarFragment;
	private ViewPager mPager;
	private PersonalInfosFragmentAdapter mAdapter;
	private InfoFragment[] fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.complete_info_activity);

		Object obj = getIntent().getSerializableExtra("userBase");
		if (obj instanceof User) {
			user = (User) obj;
		} else {
			user = AAHLApplication.getInstance().getCurrentUser();
		}
		fromTag = getIntent().getStringExtra("from");

		actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
		actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.trackEvent(mContext, "btnBack");
				finish();
			}
		});
		actionBarFragment.setTitle("完善资料");

		itemSaveWidget = (ItemSaveWidget) findViewById(ViewIds.save);

		// 页序号与各页 getCurrentIndex() 一致
		fragments = new InfoFragment[] { new BaseInfoFragment(), new HobbiesFragemnt(), new DetailFragemnt() };
		String[] titles = new String[] { "基本资料", "个性爱好", "详细资料" };
		mAdapter = new PersonalInfosFragmentAdapter(getSupportFragmentManager());
		for (int i = 0; i < fragments.length; i++) {
			mAdapter.addPager(new PagerInfo(titles[i], fragments[i], null));
		}
		mPager = (ViewPager) findViewById(ViewIds.pager);
		mPager.setOffscreenPageLimit(fragments.length);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				init = false;
				InfoFragment fragment = fragments[position];
				if (fragment.getView() != null) {
					fragment.setState(fragment.hasChanged(), fragment.getCurrentIndex());
				}
			}
		});
		// 首页的保存按钮, 资料修改后由各页刷新状态
		itemSaveWidget.showItem(false, 0);
	}
}
