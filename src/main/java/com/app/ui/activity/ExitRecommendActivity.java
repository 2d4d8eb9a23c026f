/*
 * Shows a list of recommended users from the exit-recommend request, letting the viewer greet each
 * one or open their member page. onCreate reads the current user's gender to pick the title,
 * builds the list and adapter in initView, then calls loadData. Results come back through the
 * ResponseCallback methods, which branch on the request path ("/recommend/getExitRecommend" or
 * "/msg/sayHello"). A hello tap stores its row in mSayHelloSearch, and onSuccess later updates
 * that row's greeted flag and redraws. StatusRecord events from the event bus also mark a row
 * greeted by position, and onDestroy cancels this callback's requests and unregisters from the
 * bus.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.event.StatusRecord;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.Search;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.GetExitRecommendResponse;
import com.app.model.response.SayHelloResponse;
import com.app.net.RequestApi;
import com.app.profile.DictionaryCache;
import com.app.ui.AAHLBaseActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.ui.fragment.ClipConfirmListener;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.image.ImageOptions;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;

public class ExitRecommendActivity extends AAHLBaseActivity implements ResponseCallback
{
	/**
	 * Rows are built from Search items, and each row's hello button sends a request whose answer
	 * comes back to the enclosing activity.
	 */
	class MyListAdapter extends BaseAdapter
	{
		/**
		 * Stays null until the first non-empty load, and then getCount returns 0 and getItem
		 * returns null.
		 */
		private ArrayList<Search> adapterList = null;
		private LayoutInflater inflater = null;
		/**
		 * Decoded once per adapter and used both as the placeholder and as the error image for
		 * every head photo.
		 */
		final Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.vist_my_space_bg);

		MyListAdapter()
		{
			// Reads mContext, which onCreate assigns before initView constructs this adapter.
			inflater = LayoutInflater.from(mContext);
		}

		public void setData(ArrayList<Search> data)
		{
			// Keeps the caller's list itself, so later setIsSayHello calls on its items show after
			// notifyDataSetChanged.
			adapterList = data;
		}

		@Override
		public int getCount()
		{
			return adapterList != null ? adapterList.size() : 0;
		}

		@Override
		public Search getItem(int position)
		{
			return adapterList != null ? adapterList.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A new row is inflated and its child views cached in a ViewHolder tag only once;
			// recycled rows reuse the cached lookups.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(LayoutIds.search_list_item, null);
				holder.userHeadPhoto = (ImageView) convertView.findViewById(ViewIds.search_list_item_user_headphoto);
				holder.userNickName = (TextView) convertView.findViewById(ViewIds.search_list_item_user_nickname);
				holder.userAge = (TextView) convertView.findViewById(ViewIds.search_list_item_user_age);
				holder.userArea = (TextView) convertView.findViewById(ViewIds.search_list_item_user_area);
				holder.userPhotos = (TextView) convertView.findViewById(ViewIds.search_list_item_user_photos);
				holder.userHeight = (TextView) convertView.findViewById(ViewIds.search_list_item_user_height);
				holder.userIncome = (TextView) convertView.findViewById(ViewIds.search_list_item_user_income);
				holder.userHobby = (TextView) convertView.findViewById(ViewIds.search_list_item_user_hobby);
				holder.userCharacter = (TextView) convertView.findViewById(ViewIds.search_list_item_user_chracter);
				holder.helloBtn = (ImageView) convertView.findViewById(ViewIds.search_list_item_user_hello);
				convertView.setTag(holder);
			}
			else
				holder = (ViewHolder) convertView.getTag();

			bindData(holder, position);
			return convertView;
		}

		/**
		 * Rows are recycled, so most fields are written on both the empty and non-empty branch to
		 * clear values left from an earlier user.
		 */
		private void bindData(ViewHolder holder, int position)
		{
			Search bean = getItem(position);
			if (bean != null)
			{
				final UserBase userBase = bean.getUserBase();
				setUserHeadPhoto(holder.userHeadPhoto, position);
				String nickname = userBase.getNickName();
				holder.userNickName.setText(StringUtils.isEmpty(nickname) ? "" : nickname);
				// An age of 25 becomes "25岁".
				String age = userBase.getAge() + "岁";
				holder.userAge.setText(age);
				Area area = userBase.getArea();
				if (area != null)
				{
					String provinceName = area.getProvinceName();
					holder.userArea.setText(StringUtils.isEmpty(provinceName) ? "" : provinceName);
				}
				int photoNumber = bean.getImgCount();
				// The photo count is shown only when above zero; zero or less hides the view with
				// GONE.
				if (photoNumber > 0)
				{
					holder.userPhotos.setText(photoNumber + "");
					holder.userPhotos.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.userPhotos.setText("");
					holder.userPhotos.setVisibility(View.GONE);
				}
				String height = userBase.getHeight();
				// A height of "170" is shown as "170cm"; an empty height leaves the text blank
				// with no unit.
				holder.userHeight.setText(StringUtils.isEmpty(height) ? "" : height + "cm");
				String incomeValue = userBase.getIncome();
				// The stored income value is mapped through the dictionary's income list to its
				// display name before being shown.
				incomeValue = aahlDataPool.resolveName(aahlDataPool.getIncomes(), incomeValue);
				holder.userIncome.setText(StringUtils.isEmpty(incomeValue) ? "" : incomeValue);
				// The row's Search is kept on the button itself, so the click handler reads the
				// item from the view instead of from a captured position.
				holder.helloBtn.setTag(ViewIds.member_obj, adapterList.get(position));
				holder.helloBtn.setOnClickListener(new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						AnalyticsTracker.trackEvent(mContext, "sayHello");
						// Remembers the tapped row for onSuccess; a second tap before the first
						// answer arrives replaces it.
						mSayHelloSearch = (Search) v.getTag(ViewIds.member_obj);
						if (mSayHelloSearch != null)
						{
							String toUserId = mSayHelloSearch.getUserBase().getId();
							SayHelloRequest params = new SayHelloRequest(toUserId, 13);
							// The answer comes back to onSuccess or onFailure with the path
							// "/msg/sayHello".
							RequestApi.getInstance().sayHello(params, SayHelloResponse.class, ExitRecommendActivity.this);
						}
					}
				});
				bindLable(holder, position);
				bindHelloBtn(holder, position);
			}
		}

		private void bindHelloBtn(ViewHolder holder, int position)
		{
			Search bean = getItem(position);
			if (bean != null)
			{
				// A value of 1 shows the pressed background and disables clicks, 0 restores the
				// default and enables them, and any other value leaves the recycled button as it
				// was.
				int isSayHello = bean.getIsSayHello();
				if (isSayHello == 1)
				{
					setIconBackground(DrawableIds.list_item_user_btn_bg_press, holder.helloBtn);
					holder.helloBtn.setClickable(false);
				}
				else if (isSayHello == 0)
				{
					setIconBackground(DrawableIds.list_item_user_btn_bg_default, holder.helloBtn);
					holder.helloBtn.setClickable(true);
				}
			}
		}

		/**
		 * The first label goes to the hobby view and the second to the character view; a missing
		 * or empty label is hidden with INVISIBLE so the row keeps its space. For ["a"] the hobby
		 * shows "a" and the character is hidden.
		 */
		private void bindLable(ViewHolder holder, int position)
		{
			Search bean = getItem(position);
			if (bean != null)
			{
				ArrayList<String> listLable = bean.getListLabel();

				if (listLable != null && listLable.size() > 0)
				{
					String content = listLable.get(0);
					if (StringUtils.isEmpty(content))
						holder.userHobby.setVisibility(View.INVISIBLE);
					else
					{
						holder.userHobby.setText(content);
						holder.userHobby.setVisibility(View.VISIBLE);
					}
					if (listLable.size() > 1)
					{
						content = listLable.get(1);
						if (StringUtils.isEmpty(content))
							holder.userCharacter.setVisibility(View.INVISIBLE);
						else
						{
							holder.userCharacter.setText(content);
							holder.userCharacter.setVisibility(View.VISIBLE);
						}
					}
					else
						holder.userCharacter.setVisibility(View.INVISIBLE);

				}
				else
				{
					holder.userHobby.setVisibility(View.INVISIBLE);
					holder.userCharacter.setVisibility(View.INVISIBLE);
				}
			}
		}

		private void setUserHeadPhoto(ImageView headPhotoView, int position)
		{
			Search bean = adapterList.get(position);
			UserBase userBase = bean.getUserBase();
			Image image = userBase.getImage();
			// Clearing the tag and showing the default first stops a recycled view from keeping
			// the previous user's photo when this user has no image or URL.
			headPhotoView.setTag(null);
			headPhotoView.setImageBitmap(defaultBitmap);
			if (image != null)
			{
				// The load size is taken from the view's layout parameters.
				int requestWidth = headPhotoView.getLayoutParams().width;
				int requestHeight = headPhotoView.getLayoutParams().height;
				String headPhotoUrl = image.getThumbnailUrl();
				if (!StringUtils.isEmpty(headPhotoUrl))
				{
					// The URL is stored as the view's tag only when a load is actually started.
					headPhotoView.setTag(headPhotoUrl);
					AAHLApplication.getInstance().getImageLoader().get(headPhotoUrl, ImageOptions.build(headPhotoView, defaultBitmap, defaultBitmap), requestWidth, requestHeight, true, 12.0F);
				}
			}
		}
	}

	/**
	 * Cached child views of one list row, stored as that row's tag.
	 */
	class ViewHolder
	{
		ImageView userHeadPhoto;
		TextView userNickName;
		TextView userAge;
		TextView userArea;
		TextView userPhotos;
		TextView userIncome;
		TextView userHeight;
		TextView userHobby;
		TextView userCharacter;
		ImageView helloBtn;
	}

	private ListView mListView;
	private MyListAdapter mAdapter;
	AAHLBaseActivity mContext;
	/**
	 * Stays -1 when there is no current user, and then initView uses the third title.
	 */
	private int mGender = -1;
	/**
	 * Row of the most recent hello tap, written by the click handler and read in onSuccess.
	 */
	Search mSayHelloSearch;
    DictionaryCache aahlDataPool;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.exit_recommend_layout);
		mContext = this;
        aahlDataPool =DictionaryCache.getInstance(mContext);

		UserBase user = AAHLApplication.getInstance().getCurrentUser();
		if (user != null)
			mGender = user.getGender();

		initView();
		loadData();
		// Registered after initView, since onEventMainThread reads mAdapter.
		EventBusHelper.getInstance().register(this);
	}

	public void onEventMainThread(StatusRecord record)
	{
		// The record's count is used as the list position; when enabled, that row is marked
		// greeted, so count 3 with enabled true turns the button of row 3 pressed and unclickable
		// on redraw.
		Search data = mAdapter.getItem(record.getCount());
		if (record.getEnabled())
		{
			data.setIsSayHello(1);
		}
		mAdapter.notifyDataSetChanged();
	}

	private void initView()
	{
		ActionBarFragment fragment = (ActionBarFragment) mContext.getSupportFragmentManager().findFragmentById(ViewIds.exit_recommend_action_bar_fragment);
		// 0 = male, 1 = female
		if (mGender == 0)
			fragment.setTitle(getResources().getString(StringResourceIds.str_male_exit_title));
		else if (mGender == 1)
			fragment.setTitle(getResources().getString(StringResourceIds.str_female_exit_title));
		else
			fragment.setTitle(getResources().getString(StringResourceIds.str_other_exit_title));

		fragment.setRightButtonText("刷新");
		fragment.setRightButtonImage(DrawableIds.btn_refresh_selector, new ClipConfirmListener()
		{
			@Override
			public void onClick(View v)
			{
				AnalyticsTracker.trackEvent(mContext, "btnRefresh");
				// Shows its own dialog before loadData, and onResponeStart shows the loading
				// dialog again for this path.
				mContext.showLoadingDialog("正在刷新...");
				loadData();
			}
		});
		fragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AnalyticsTracker.trackEvent(mContext, "btnBack");
				finish();
			}
		});
		mListView = (ListView) findViewById(ViewIds.exit_recommend_listview);
		mAdapter = new MyListAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				AnalyticsTracker.trackEvent(mContext, "listItemClick");
				Search searchData = (Search) parent.getAdapter().getItem(position);
				if (searchData != null)
				{
					UserBase userBase = searchData.getUserBase();
					// The row's greeted flag is copied onto the UserBase before it is passed on,
					// so the member page gets the current state.
					if (searchData.getIsSayHello() == 1)
						userBase.setSayHello(true);
					else
						userBase.setSayHello(false);
					Intent intent = new Intent(mContext, MemberSpaceActivity.class);
					// The "from" tag and list position are sent along with the user in the intent.
					intent.putExtra("from", "exitRecommendContact");
					intent.putExtra("position", position);
					intent.putExtra("userBase", userBase);
					startActivity(intent);
				}
			}
		});
	}

	final void loadData()
	{
		// Runs both at start and on refresh; the list comes back through onSuccess.
		RequestApi.getInstance().getExitRecommend(GetExitRecommendResponse.class, this);
	}

	@SuppressLint("NewApi")
	final void setIconBackground(int drawableRescourceId, View view)
	{
		if (view != null)
		{
			// Below API level 16 the older setBackgroundDrawable is used, since setBackground only
			// exists from that level.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				view.setBackgroundDrawable(mContext.getResources().getDrawable(drawableRescourceId));
			else
				view.setBackground(mContext.getResources().getDrawable(drawableRescourceId));
		}
	}

	@Override
	public void onResponeStart(String path)
	{
		// Each known path gets its own loading message; other paths show no dialog.
		if ("/recommend/getExitRecommend".equals(path))
			mContext.showLoadingDialog("加载中...");
		else if ("/msg/sayHello".equals(path))
			mContext.showLoadingDialog("打招呼中...");
	}

	@Override
	public void onLoading(String path, long count, long current)
	{

	}

	@Override
	public void onSuccess(String path, Object result)
	{
		if ("/recommend/getExitRecommend".equals(path))
		{
			if (result instanceof GetExitRecommendResponse)
			{
				ArrayList<Search> adapterList = ((GetExitRecommendResponse) result).getListUser();
				// A null or empty list keeps the rows already shown, and the dialog is closed
				// either way.
				if (adapterList != null && adapterList.size() > 0)
				{
					mAdapter.setData(adapterList);
					mAdapter.notifyDataSetChanged();
				}
				mContext.dismissLoadingDialog();
			}
		}
		else if ("/msg/sayHello".equals(path))
		{
			if (result instanceof SayHelloResponse)
			{
				SayHelloResponse response = (SayHelloResponse) result;
				if(Logger.debugEnabled)
					Logger.error("打招呼是否成功："  + response.getIsSucceed());
				if (response != null)
				{

					SayHelloResponse helloResponse = (SayHelloResponse) result;
					if (mSayHelloSearch != null)
					{
						// Success sets the stored row's flag to 1 and shows the completion dialog;
						// any other result sets it to 0, closes the dialog and shows the server's
						// message.
						if (helloResponse.getIsSucceed() == 1)
						{
							mSayHelloSearch.setIsSayHello(1);
							mContext.onCompleteLoadingDialog(
									mContext.getResources().getString(StringResourceIds.str_sayed_hello_message),
									mContext.getResources().getDrawable(DrawableIds.say_hello_completed_icon));
						}
						else
						{
							mSayHelloSearch.setIsSayHello(0);
							mContext.dismissLoadingDialog();
							ToastUtil.showToast(response.getMsg());
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		}
		// Each finished request is cancelled by path.
		RequestApi.getInstance().cancelTask(this, path);
	}

	@Override
	public void onFailure(String path, Throwable t, int errorNo, String strMsg)
	{
		// A message from the failure is shown first; otherwise a fixed text is chosen only for the
		// exit-recommend path, and the dialog is closed in every case.
		if (!StringUtils.isEmpty(strMsg))
			ToastUtil.showToast(strMsg);
		else if ("/recommend/getExitRecommend".equals(path))
			ToastUtil.showToast("打招呼失败！");
		mContext.dismissLoadingDialog();
		RequestApi.getInstance().cancelTask(this, path);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Cancels every request registered for this callback before the event bus unregistration.
		RequestApi.getInstance().cancelTasksFor(this);
		EventBusHelper.getInstance().unregister(this);
	}
}
