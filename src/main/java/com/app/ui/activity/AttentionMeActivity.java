/*
 * Shows a pageable list of the users who follow the current user. onCreate requests the first
 * page, and every page returned through httpRespone is appended to adapterList. MyListAdapter
 * draws each row from that list. Two routes change rows later: say-hello events from
 * EventBusHelper update a row's greeting state, and returning from MemberSpaceActivity with an
 * unfollowed user removes that user's row. Pages are numbered from the server's reply, so each
 * load-more request asks for the page after the one most recently returned.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.event.StatusRecord;
import com.app.model.Image;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.GetFollowListRequest;
import com.app.model.response.GetFollowListResponse;
import com.app.net.RequestApi;
import com.app.profile.DictionaryCache;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.viewflow.SayHelloView;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;
import com.base.util.image.ImageOptions;
import com.base.util.text.StringUtils;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 关注我的
 */
public class AttentionMeActivity extends AAHLBaseActivity implements
		PullRefreshListener{
	PullRefreshListView listView;
	TextView emptyView;

	MyListAdapter adapter;
	/**
	 * Marks the MemberSpaceActivity launch so that onActivityResult handles only results coming
	 * back from a row click.
	 */
	private final int REQUEST_ATTENTION_ME_CODE=311;
	/**
	 * Backing list shared by the adapter, the event handler and onActivityResult. It is null until
	 * initData runs, which is why those handlers check for null first.
	 */
	ArrayList<Search> adapterList;
	
	/**
	 * Overwritten by each successful response, so loadMoreData always requests pageNum+1 relative
	 * to the last page the server reported.
	 */
	int pageNum=1;
	int pageSize=20;
	/**
	 * Shared by the first-page request and every load-more request, so the same code handles both.
	 */
	ResponseCallback httpRespone=new ResponseCallback() {
		
		@Override
		public void onSuccess(String tag, Object result) {
			// A result of any other type still reaches dismissLoadingDialog, so the loading dialog
			// never stays up.
			if(result!=null&&result instanceof GetFollowListResponse){
				GetFollowListResponse response=(GetFollowListResponse) result;
				if(response!=null){
					pageNum=response.getPageNum();
					pageSize=response.getPageSize();
					int totalCount=response.getTotalCount();
					if(response!=null&&response.getListFollow()!=null){
						// setData appends rather than replaces, so pages accumulate in arrival
						// order.
						adapter.setData(response.getListFollow());
						adapter.notifyDataSetChanged();
					}
					// Decides load-more from the server total. With totalCount 45 and 20 items per
					// page, counts of 20 and 40 keep it enabled, and reaching 45 disables it.
					if(totalCount>adapter.getCount()){
						listView.setPullLoadEnable(true);
					}
					if(totalCount==adapter.getCount()){//数据加载完毕。
						listView.setPullLoadEnable(false);
					}
						// With no rows at all, the list is hidden and the empty-state message is
						// shown in its place.
						if(adapter.getCount()<=0){
								listView.setVisibility(View.GONE);
								emptyView.setText("遇到喜欢的，记得及时加关注哦！");
								emptyView.setVisibility(View.VISIBLE);
						}
					
				}
			}
			dismissLoadingDialog();
		}
		
		@Override
		public void onResponeStart(String tag) {
			
		}
		
		@Override
		public void onLoading(String tag, long count, long current) {
			
		}
		
		@Override
		public void onFailure(String tag, Throwable error, int statusCode, String msg) {
			// Prefers the server's message and falls back to a generic failure toast when that
			// message is empty.
			if(!StringUtils.isEmpty(msg)){
				ToastUtil.showToast(msg);
			}else{
				ToastUtil.showToast("加载失败");
			}
			dismissLoadingDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.visitor_me);
		EventBusHelper.getInstance().register(this);
		initActionBarView();
		// The first page is requested here. Later pages come only from onLoadMore.
		showLoadingDialog("正在加载中...");
		RequestApi.getInstance().getFollowList(new GetFollowListRequest(pageNum, pageSize), GetFollowListResponse.class, httpRespone);
		initView();
		initData();
		
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		EventBusHelper.getInstance().unregister(this);
	}

	
	/**
	 * Handles a say-hello status change where getText carries the user id. Only the first row with
	 * that id is updated. Both the UserBase flag and the Search flag are set, because bindData
	 * rebuilds the UserBase flag from the Search flag on every redraw.
	 */
	public void onEventMainThread(StatusRecord sendMeaasge) {
		if(adapter==null||adapterList==null){
			return;
		}
		String userId = sendMeaasge.getText();
		for(int i=0;i<adapterList.size();i++){
			if(adapterList.get(i).getUserBase().getId().equals(userId)){
				adapterList.get(i).getUserBase().setSayHello(sendMeaasge.getEnabled());
				adapterList.get(i).setIsSayHello(sendMeaasge.getEnabled() ? 1 : 0);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void initView() {
		listView = (PullRefreshListView) findViewById(ViewIds.list_view);
		// Pull-to-refresh stays off, and load-more stays off until a response shows more items
		// remain on the server.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setDivider(null);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
					int position, long id) {
				AnalyticsTracker.trackEvent(mContext, "listItemClick");//当有人点击了喜欢功能中的某个item中的位置
				if (adapterView.getAdapter() != null) {
					// The row's position is sent along with its UserBase so the profile screen can
					// identify the row it came from.
					Search user = ((Search) adapterView.getAdapter().getItem(position));
					if (user != null) {
						Intent intent = new Intent(AttentionMeActivity.this, MemberSpaceActivity.class);
						intent.putExtra("userBase",user.getUserBase());
						intent.putExtra("position", position);
						startActivityForResult(intent, REQUEST_ATTENTION_ME_CODE);
					}
				}
			}

		});
		emptyView=(TextView)findViewById(ViewIds.empty);
	}

	private void initData() {
		adapterList = new ArrayList<Search>();
		adapter = new MyListAdapter();
		listView.setAdapter(adapter);

	}

	private void initActionBarView() {
		final ActionBarFragment headerView = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.action_bar_fragment);
		// The header is hidden, but its title and back button are still set up.
		headerView.setVisibility(View.GONE);
		headerView.setTitle(getText(StringResourceIds.str_attent_me_title)
				.toString());
		headerView.setLeftButton(DrawableIds.btn_back_selector,
				new ActionBarClickListener() {

					@Override
					public void onClick(View v) {
						AnalyticsTracker.trackEvent(mContext, "btnBack");
						finish();
					}
				});
	}
	
	/**
	 * Left empty because pull-to-refresh is never enabled.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Loads the next page only when AppUtils.isRepeatedWithin(500L) returns false.
		if (!AppUtils.isRepeatedWithin(500L)) {
			loadMoreData();
		}
	}
	private void loadMoreData() {
		RequestApi.getInstance().getFollowList(new GetFollowListRequest(pageNum+1, pageSize), GetFollowListResponse.class, httpRespone);
	}

	@Override
	protected boolean canShowHeadMenu() {
		// Returns true when no user is logged in or the user's gender value is anything other than
		// 1.
		User user=AAHLApplication.getInstance().getCurrentUser();
		if(user==null||user.getGender()!=1){
			return true;
		}else{
			return false;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case REQUEST_ATTENTION_ME_CODE:
				if(adapter==null||adapterList==null){
					break;
				}else{
					User respUser =(User) data.getSerializableExtra("userBase");
					// A returned user whose isFollow is 0 no longer follows, so their row is
					// removed. Other results only trigger a redraw.
					if(respUser!=null&&respUser.getIsFollow()==0){
						String userId = respUser.getId();
						for(Iterator<Search> it=adapterList.iterator();it.hasNext();){
							Search tmp =it.next();
							if (userId.equals(tmp.getUserBase().getId())) {
								// The loop breaks right after removing through the list itself,
								// because continuing the iterator after that removal would fail.
								adapterList.remove(tmp);
								break;
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	class MyListAdapter extends BaseAdapter {
		/**
		 * Decoded once per adapter and used both as the placeholder and as the error image for
		 * every avatar.
		 */
		final Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),
            DrawableIds.vist_my_space_bg);
		private DictionaryCache aahlDataPool;

		public MyListAdapter() {

			aahlDataPool = DictionaryCache.getInstance(mContext);
		}

		@Override
		public int getCount() {
			int count = 0;
			if (adapterList != null) {
				count = adapterList.size();
			}
			return count;
		}
		/**
		 * Appends at the end and does nothing while adapterList is null. It does not notify the
		 * list, so the caller must call notifyDataSetChanged.
		 */
		public void setData(ArrayList<Search> list){
			if(adapterList!=null){
				adapterList.addAll(adapterList.size(),list);
			}
		}

		@Override
		public Object getItem(int i) {
			return adapterList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			ViewHolder viewHolder;
			if (view == null) {
				view = View.inflate(AttentionMeActivity.this, LayoutIds.attention_me_item,
						null);
				viewHolder = new ViewHolder();
				view.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder)view.getTag();
			}   
            // Views are looked up again on every bind, even for a recycled row whose holder
            // already holds them.
            initViewHolder(viewHolder,view,i);
			return view;
		}

		private void initViewHolder(ViewHolder viewHolder, View view, int i) {
			//用户头像
			viewHolder.userHeadPhoto=(ImageView)view.findViewById(ViewIds.search_list_item_user_headphoto);
			//昵称
			viewHolder.userNickName=(TextView)view.findViewById(ViewIds.search_list_item_user_nickname);
			//年纪
			viewHolder.userAge=(TextView)view.findViewById(ViewIds.search_list_item_user_age);
			//区域
			viewHolder.userArea=(TextView)view.findViewById(ViewIds.search_list_item_user_area);
			//照片数量
			viewHolder.userPhotos=(TextView)view.findViewById(ViewIds.search_list_item_user_photos);
			//身高
			viewHolder.userHeight=(TextView)view.findViewById(ViewIds.search_list_item_user_height);
			//年收入
			viewHolder.userIncome=(TextView)view.findViewById(ViewIds.search_list_item_user_income);
			//兴趣爱好
			viewHolder.userHobby=(TextView)view.findViewById(ViewIds.search_list_item_user_hobby);
			//性格
			viewHolder.userCharacter=(TextView)view.findViewById(ViewIds.search_list_item_user_chracter);
			//打招呼层
			viewHolder.mSayHelloView = (SayHelloView) view.findViewById(ViewIds.search_list_item_user_hello);
			bindData(viewHolder,i);
		}

		private void bindData(ViewHolder viewHolder, int i) {
			//设置头像
			setUserHeadPhoto(viewHolder.userHeadPhoto, i);
			if(adapterList.get(i)!=null&&adapterList.get(i).getUserBase()!=null){
				UserBase userBase = adapterList.get(i).getUserBase();
				// The UserBase flag is reset from the Search item's isSayHello value, where 1
				// means true, so SayHelloView sees the current state.
				if(adapterList.get(i).getIsSayHello()==1){
					userBase.setSayHello(true);
				}else{
					userBase.setSayHello(false);
				}
				//设置用户昵称
				String userNickName=userBase.getNickName();
				viewHolder.userNickName.setText(StringUtils.isEmpty(userNickName)?"":userNickName);
				//设置年纪
				String ageStr=userBase.getAge()+"岁";
				viewHolder.userAge.setText(ageStr);
				//设置区域
				String areaName =userBase.getArea().getProvinceName();
				viewHolder.userArea.setText(StringUtils.isEmpty(areaName)?"":areaName);
				//设置照片数量
				int photoNum=adapterList.get(i).getImgCount();
				if(photoNum>0){
					viewHolder.userPhotos.setText(photoNum+"");
					viewHolder.userPhotos.setVisibility(View.VISIBLE);
				}else{
					viewHolder.userPhotos.setText("");
					viewHolder.userPhotos.setVisibility(View.GONE);
				}
				//设置身高
				String height=userBase.getHeight();
				// A height of "170" shows as "170cm", while an empty height or "0" shows blank.
				viewHolder.userHeight.setText(StringUtils.isEmpty(height)||"0".equals(height)?"":height+"cm");
				//设置收入
				String incomeId=userBase.getIncome();
				// The stored income is an id, and it is turned into display text by looking it up
				// in the cached income dictionary.
				String income = aahlDataPool.resolveName((List) aahlDataPool.getIncomes(), (Object) incomeId);
				viewHolder.userIncome.setText(StringUtils.isEmpty(income) ? "" : income);
				bindLable(viewHolder,i);
				viewHolder.mSayHelloView.bind(i,userBase,AttentionMeActivity.this,11);
			}
			
		}

		/**
		 * Fills the hobby and character fields from the first two labels. A missing or empty label
		 * makes its field INVISIBLE rather than GONE, so the row keeps its layout.
		 */
		private void bindLable(ViewHolder viewHolder, int i) {
			ArrayList<String> labels = adapterList.get(i).getListLabel();
			if(labels!=null&&labels.size()>0){
				String label1=labels.get(0);
				if(StringUtils.isEmpty(label1)){
					viewHolder.userHobby.setVisibility(View.INVISIBLE);
				}else{
					viewHolder.userHobby.setText(label1);
					viewHolder.userHobby.setVisibility(View.VISIBLE);
				}
				if(labels.size()>1){
					String label2 = labels.get(1);
					if(StringUtils.isEmpty(label2)){
						viewHolder.userCharacter.setVisibility(View.INVISIBLE);
					}else{
						viewHolder.userCharacter.setText(label2);
						viewHolder.userCharacter.setVisibility(View.VISIBLE);
					}
				}else{
					viewHolder.userCharacter.setVisibility(View.INVISIBLE);
				}
				
			}else{
				viewHolder.userHobby.setVisibility(View.INVISIBLE);
				viewHolder.userCharacter.setVisibility(View.INVISIBLE);
			}
		}

		private void setUserHeadPhoto(ImageView userHeadPhoto, int i) {
			Image image = adapterList.get(i).getUserBase().getImage();
			// Clearing the tag and showing the default bitmap first stops a recycled row from
			// keeping the previous user's photo when this user has no thumbnail.
			userHeadPhoto.setTag(null);
			userHeadPhoto.setImageBitmap(defaultBitmap);
			if (image != null) {
				// The requested image size is taken from the avatar view's layout width and
				// height.
				int imageSizeDefault = userHeadPhoto.getLayoutParams().width;
				int imageSizeSmall = userHeadPhoto.getLayoutParams().height;
				String thumbnailUrl = image.getThumbnailUrl();
				if (!StringUtils.isEmpty(thumbnailUrl)) {
					// The view is tagged with the URL it is loading, so the tag always names the
					// image this row currently expects.
					userHeadPhoto.setTag(thumbnailUrl);
					AAHLApplication
							.getInstance()
							.getImageLoader()
							.get(thumbnailUrl,
									ImageOptions.build(userHeadPhoto,defaultBitmap,defaultBitmap),
									imageSizeDefault, imageSizeSmall,
									true, 12.0F);
				}
			}
			
		}
		/**
		 * Holds the row widgets so a recycled row can be reached through view.getTag().
		 */
		class ViewHolder {
		SayHelloView mSayHelloView;//寒暄
		TextView userAge;//用户年龄
		TextView userArea;//用户区域
		TextView userCharacter;//用户性格
		ImageView userHeadPhoto;//用户头像
		TextView userHeight;//用户身高
		TextView userHobby;//用户爱好
		TextView userIncome;//用户收入
		TextView userNickName;//用户昵称
		TextView userPhotos;//用户照片数量
		}

	}
}
