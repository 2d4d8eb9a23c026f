package com.base.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.base.IdRes;
import com.base.LayoutRes;
import com.base.StringRes;
import com.base.util.text.StringUtils;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的ListView.
 * <p>
 * 头部(pull_refresh_header)在列表最上方, 下拉超过头部高度松开即刷新; 底部(pull_refresh_footer)在列表最下方,
 * 到底后上拉超过 {@link #PULL_LOAD_MORE_DELTA} 松开或点击底部即加载更多. 结果通过
 * {@link #setXListViewListener(PullRefreshListener)} 设的回调通知, 完成后调用 {@link #stopRefresh()} /
 * {@link #stopLoadMore()}.
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** 头部/底部的状态 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	private static final int STATE_FAILED = 3;

	private static final int SCROLL_DURATION = 400;

	/** 上拉超过此距离(px)松开即加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/** 手指移动距离与头部/底部拉开距离之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private static final int ROTATE_DURATION = 180;

	private float lastY = -1;

	private Scroller scroller;

	/** 正在复位的是头部还是底部 */
	private boolean scrollBackHeader;

	private OnScrollListener clientScrollListener;

	private PullRefreshListener listener;

	// 头部
	private LinearLayout headerView;
	private View headerContent;
	private ImageView headerArrow;
	private ProgressBar headerProgressBar;
	private TextView headerHintText;
	private TextView headerTimeText;
	private int headerContentHeight;
	private int headerState = STATE_NORMAL;
	private String refreshHintText;
	private RotateAnimation rotateUpAnim;
	private RotateAnimation rotateDownAnim;

	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	// 底部
	private LinearLayout footerView;
	private View footerContent;
	private ProgressBar footerProgressBar;
	private TextView footerHintText;
	private int footerState = STATE_NORMAL;
	private boolean footerAdded = false;
	private boolean footerVisible = true;

	private boolean enablePullLoad = true;
	private boolean pullLoading = false;

	private int totalItemCount;

	public PullRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);

		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(LayoutRes.pull_refresh_header, null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerContent = headerView.findViewById(IdRes.header_content);
		headerArrow = (ImageView) headerView.findViewById(IdRes.header_arrow);
		headerProgressBar = (ProgressBar) headerView.findViewById(IdRes.header_progressbar);
		headerHintText = (TextView) headerView.findViewById(IdRes.header_hint_text);
		headerTimeText = (TextView) headerView.findViewById(IdRes.header_hint_time);
		addHeaderView(headerView, null, false);

		rotateUpAnim = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(ROTATE_DURATION);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(ROTATE_DURATION);
		rotateDownAnim.setFillAfter(true);

		footerView = new LinearLayout(context);
		footerContent = inflater.inflate(LayoutRes.pull_refresh_footer, footerView, false);
		footerView.addView(footerContent);
		footerProgressBar = (ProgressBar) footerContent.findViewById(IdRes.footer_progressbar);
		footerHintText = (TextView) footerContent.findViewById(IdRes.footer_hint_text);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});

		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (headerContent.getHeight() > 0) {
					headerContentHeight = headerContent.getHeight();
				}
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部放在最后, 只加一次
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
		updateFooterVisibility();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		clientScrollListener = l;
	}

	public void setXListViewListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 是否可下拉刷新.
	 */
	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		if (!enable) {
			setHeaderVisibleHeight(0);
		}
	}

	/**
	 * 是否可加载更多; 不可时隐藏底部.
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enable) {
			pullLoading = false;
		}
		setFooterState(STATE_NORMAL);
		updateFooterVisibility();
	}

	/**
	 * 是否显示底部 ("加载更多").
	 */
	public void setPullLoadFooterView(boolean visible) {
		footerVisible = visible;
		updateFooterVisibility();
	}

	private void updateFooterVisibility() {
		footerContent.setVisibility(enablePullLoad && footerVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 下拉时的提示文字 (代替默认的"下拉刷新").
	 */
	public void setPullRefreshHintText(String text) {
		refreshHintText = text;
		if (headerState == STATE_NORMAL) {
			setHeaderState(STATE_NORMAL);
		}
	}

	/**
	 * 上次刷新的时间, 显示在头部.
	 */
	public void setRefreshTime(String time) {
		headerTimeText.setText(time);
		headerTimeText.setVisibility(StringUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
	}

	/**
	 * 刷新结束, 收起头部.
	 */
	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			resetHeaderHeight();
		}
		setHeaderState(STATE_NORMAL);
	}

	/**
	 * 加载更多结束, 底部复原.
	 */
	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
		}
		setFooterState(STATE_NORMAL);
	}

	public void stopRefreshAndLoadMore() {
		stopRefresh();
		stopLoadMore();
	}

	/**
	 * 刷新结束, 头部显示的刷新时间改为time.
	 */
	public void stopRefreshAt(String time) {
		stopRefresh();
		setRefreshTime(time);
	}

	/**
	 * 滚动到最后一项.
	 */
	public void scrollToBottom() {
		int count = getCount();
		if (count > 0) {
			setSelection(count - 1);
		}
	}

	/**
	 * 加载更多失败: 底部显示"加载失败", 点击可重试.
	 */
	public void onLoadFailed() {
		pullLoading = false;
		setFooterState(STATE_FAILED);
	}

	/**
	 * 不经下拉, 直接显示头部并开始刷新.
	 */
	public void autoRefresh() {
		if (!enablePullRefresh || pullRefreshing) {
			return;
		}
		setSelection(0);
		int height = headerContentHeight > 0 ? headerContentHeight : measureHeaderHeight();
		setHeaderVisibleHeight(height);
		startRefresh();
	}

	/**
	 * 头部显示上次刷新时间time, 并自动开始刷新.
	 */
	public void startAutoRefresh(String time) {
		setRefreshTime(time);
		autoRefresh();
	}

	private int measureHeaderHeight() {
		headerContent.measure(MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : 0,
				getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerContentHeight = headerContent.getMeasuredHeight();
		return headerContentHeight;
	}

	private void startRefresh() {
		pullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!enablePullLoad || pullLoading || footerContent.getVisibility() != View.VISIBLE) {
			return;
		}
		pullLoading = true;
		setFooterState(STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setHeaderState(int state) {
		if (state == STATE_LOADING) {
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.INVISIBLE);
			headerProgressBar.setVisibility(View.VISIBLE);
			headerHintText.setText(StringRes.header_hint_refresh_loading);
		} else {
			headerArrow.setVisibility(View.VISIBLE);
			headerProgressBar.setVisibility(View.INVISIBLE);
			if (state == STATE_READY) {
				if (headerState != STATE_READY) {
					headerArrow.clearAnimation();
					headerArrow.startAnimation(rotateUpAnim);
				}
				headerHintText.setText(StringRes.header_hint_refresh_ready);
			} else {
				if (headerState == STATE_READY) {
					headerArrow.startAnimation(rotateDownAnim);
				} else if (headerState == STATE_LOADING) {
					headerArrow.clearAnimation();
				}
				if (refreshHintText != null) {
					headerHintText.setText(refreshHintText);
				} else {
					headerHintText.setText(StringRes.header_hint_refresh_normal);
				}
			}
		}
		headerState = state;
	}

	private void setFooterState(int state) {
		footerProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_READY:
			footerHintText.setText(StringRes.footer_hint_load_ready);
			break;
		case STATE_LOADING:
			footerHintText.setText(StringRes.header_hint_refresh_loading);
			break;
		case STATE_FAILED:
			footerHintText.setText(StringRes.footer_hint_load_failed);
			break;
		default:
			footerHintText.setText(StringRes.footer_hint_load_normal);
			break;
		}
		footerState = state;
	}

	private int getHeaderVisibleHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		lp.height = height;
		headerView.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (enablePullRefresh && !pullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
		}
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// 正在刷新且头部未完全拉出时不动
		if (pullRefreshing && height <= headerContentHeight) {
			return;
		}
		int finalHeight = pullRefreshing ? headerContentHeight : 0;
		scrollBackHeader = true;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		if (margin < 0) {
			margin = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = margin;
		footerContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		int height = getFooterBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			scrollBackHeader = false;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (enablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (enablePullLoad && footerContent.getVisibility() == View.VISIBLE
					&& getLastVisiblePosition() == totalItemCount - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (enablePullRefresh && !pullRefreshing && headerContentHeight > 0
						&& getHeaderVisibleHeight() > headerContentHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (enablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBackHeader) {
				setHeaderVisibleHeight(scroller.getCurrY());
			} else {
				setFooterBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (clientScrollListener != null) {
			clientScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (clientScrollListener != null) {
			clientScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
