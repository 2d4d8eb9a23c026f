package com.app.widget.autoscrollviewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

import com.app.ViewIds;

/**
 * 头部可展开的列表（个人空间）：列表顶部的头部（相册）在列表已到顶时继续下拉会跟着拉高，
 * 松手时拉过一定高度就展开到全屏，否则收回原高度；展开后上推或点按相册收回。
 * 头部后面的背景图（parallaxView）随头部同高，列表滚动时以一半的速度移动（视差）。
 */
public class ParallaxScollListView extends ListView {

	/** 动画时长（毫秒） */
	private static final long ANIM_DURATION = 300L;

	/** 触摸状态：-1 没有触摸（或已被取消），0 按下，1 拖动中 */
	public int touchMode = -1;

	View headerView;
	View parallaxView;
	int headerHeight = -1;
	/** 展开后的高度（全屏减去状态栏） */
	int expandedHeight = -1;
	private int barHeight;
	/** 下拉超过这个比例（相对展开高度与原高度之差）松手就展开 */
	private double zoomRatio = 2d;

	boolean animating = false;
	boolean topReached = false;
	boolean bottomReached = false;
	float downRawY = -1;
	float downRawX = -1;

	private boolean expanded = false;
	private boolean refreshing = false;

	private final TouchEventListener touchListener = new ParallaxTouchHandler(this);

	private final OverScrollByListener scrollByListener = new OverScrollByListener() {
		@Override
		public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			if (headerView == null || headerHeight <= 0 || animating || refreshing || !isTouchEvent
					|| touchMode == -1) {
				return false;
			}
			int current = headerView.getHeight();
			if (deltaY < 0) {
				// 已到顶仍下拉：头部拉高
				if (current < expandedHeight) {
					int newHeight = Math.min(current - deltaY / 2, expandedHeight);
					setHeaderHeight(newHeight);
					topReached = newHeight - headerHeight >= (expandedHeight - headerHeight) / zoomRatio;
					bottomReached = false;
					return true;
				}
			} else if (deltaY > 0 && current > headerHeight) {
				// 展开状态上推：头部变矮
				int newHeight = Math.max(current - deltaY, headerHeight);
				setHeaderHeight(newHeight);
				bottomReached = expandedHeight - newHeight >= (expandedHeight - headerHeight) / zoomRatio;
				topReached = !bottomReached;
				return true;
			}
			return false;
		}
	};

	public ParallaxScollListView(Context context) {
		super(context);
		init();
	}

	public ParallaxScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ParallaxScollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	/**
	 * @param header    列表头部（相册）
	 * @param rootView  页面根视图，其中的背景图（main_bottom_image）随头部同高
	 * @param barHeight 状态栏高度，展开高度为屏幕高度减去它
	 */
	public void setParallaxViews(View header, View rootView, int barHeight) {
		this.headerView = header;
		this.parallaxView = rootView.findViewById(ViewIds.main_bottom_image);
		if (this.parallaxView == null) {
			this.parallaxView = header;
		}
		this.barHeight = barHeight;
	}

	/**
	 * 头部布局完成后记下原高度与展开高度
	 *
	 * @param zoomRatio 下拉超过 (展开高度-原高度)/zoomRatio 松手即展开
	 */
	public void setViewsBounds(double zoomRatio) {
		if (zoomRatio > 0) {
			this.zoomRatio = zoomRatio;
		}
		if (headerView == null) {
			return;
		}
		if (headerHeight <= 0 && !expanded) {
			headerHeight = headerView.getHeight();
		}
		expandedHeight = getResources().getDisplayMetrics().heightPixels - barHeight;
		if (expandedHeight < headerHeight) {
			expandedHeight = headerHeight;
		}
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		boolean handled = scrollByListener.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
		return handled || super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == -1) {
				break;
			}
			touchMode = 1;
			if (downRawY == -1) {
				downRawY = ev.getRawY();
				downRawX = ev.getRawX();
			}
			// 展开状态下在头部内上推：列表不会越界，自己收矮头部
			if (headerView != null && getFirstVisiblePosition() == 0 && headerView.getHeight() > headerHeight
					&& headerHeight > 0) {
				float deltaY = downRawY - ev.getRawY();
				downRawY = ev.getRawY();
				if (deltaY > 0 && scrollByListener.overScrollBy(0, (int) deltaY, 0, 0, 0, 0, 0, 0, true)) {
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (touchMode == -1) {
				// 拖动已被取消（如菜单收起）：拉高一半的头部收回
				resetState();
				if (!expanded && headerView != null && headerHeight > 0 && headerView.getHeight() != headerHeight) {
					collapse();
				}
				return super.onTouchEvent(ev);
			}
			break;
		}
		if (headerView != null && headerHeight > 0 && !refreshing) {
			int action = ev.getAction();
			int height = headerView.getHeight();
			if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_UP && height != headerHeight
					&& !(expanded && height == expandedHeight))) {
				touchListener.handleTouch(ev);
			}
		}
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			touchMode = -1;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		syncParallax();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		syncParallax();
	}

	/** 背景图随头部以一半的速度上移 */
	private void syncParallax() {
		if (headerView == null || parallaxView == null || parallaxView == headerView) {
			return;
		}
		if (headerView.getParent() == this) {
			parallaxView.setTranslationY(headerView.getTop() / 2f);
		} else {
			parallaxView.setTranslationY(-parallaxView.getHeight());
		}
	}

	private void setHeaderHeight(int height) {
		headerView.getLayoutParams().height = height;
		headerView.requestLayout();
		if (parallaxView != headerView) {
			parallaxView.getLayoutParams().height = Math.max(height, headerHeight);
			parallaxView.requestLayout();
		}
	}

	/** 展开到全屏 */
	final void expandHeader() {
		SyncedExpandAnimation animation = new SyncedExpandAnimation(this, headerView, expandedHeight);
		animation.setDuration(ANIM_DURATION);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				expanded = true;
				refreshLayout();
				resetState();
				animating = false;
			}
		});
		headerView.startAnimation(animation);
	}

	/** 收回到原高度 */
	final void collapseHeader() {
		ExpandAnimation animation = new ExpandAnimation(this, headerView, headerHeight);
		animation.setDuration(ANIM_DURATION);
		animation.setAnimationListener(new ParallaxAnimationListener(this));
		expanded = false;
		headerView.startAnimation(animation);
	}

	final void refreshLayout() {
		if (headerView != null) {
			headerView.requestLayout();
		}
		if (parallaxView != null) {
			parallaxView.requestLayout();
		}
		requestLayout();
	}

	final void resetState() {
		topReached = false;
		bottomReached = false;
		downRawY = -1;
		downRawX = -1;
	}

	/** 头部是否处于展开（高于原高度）状态 */
	public boolean isExpanded() {
		return headerView != null && headerHeight > 0 && (expanded || headerView.getHeight() > headerHeight);
	}

	/** 收回展开的头部 */
	public void collapse() {
		if (headerView == null || headerHeight <= 0 || animating) {
			return;
		}
		animating = true;
		collapseHeader();
	}

	/** 点按相册：收起时展开，展开时收回 */
	public void handleTap() {
		if (headerView == null || headerHeight <= 0 || animating || refreshing) {
			return;
		}
		animating = true;
		if (isExpanded()) {
			collapseHeader();
		} else {
			expandHeader();
		}
	}

	/** 头部内容（图片）变了：背景图重新对齐头部 */
	public void refresh() {
		if (headerView == null || animating) {
			return;
		}
		if (parallaxView != headerView && headerView.getHeight() > 0) {
			parallaxView.getLayoutParams().height = Math.max(headerView.getHeight(), headerHeight);
		}
		refreshLayout();
		syncParallax();
		invalidate();
	}

	/** 开始换页面数据：头部立即回到原高度，期间不响应下拉 */
	public void startRefresh() {
		refreshing = true;
		if (headerView != null) {
			headerView.clearAnimation();
			if (headerHeight > 0) {
				setHeaderHeight(headerHeight);
			}
		}
		expanded = false;
		animating = false;
		resetState();
	}

	/** 页面数据换完 */
	public void finishRefresh() {
		refreshing = false;
		resetState();
		refresh();
	}
}
