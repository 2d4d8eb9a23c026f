/*
 * Draws a row of tab children, each a LinearLayout holding two TextViews, and a strip under them:
 * a grey track across the full width with a coloured slider one tab wide. It follows a ViewPager.
 * onPageScrolled moves the slider by position plus offset times the tab width. onPageSelected
 * recolours the tabs through setCurrentState, which also moves the pager when a tab click drives
 * the change. tabCount is read once when inflation finishes, so setViewPager and
 * setOnSwitchListener only reach tabs that exist by then. Page events are passed on to a listener
 * set through setOnPageChangeListener.
 */
package com.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.ResourceIds;

public class IndicatorLinearLayout extends LinearLayout implements
ViewPager.OnPageChangeListener {
	
	/**
	 * indicatorPaint fills the slider with the configured colour; backgroundPaint fills the grey
	 * track under all tabs.
	 */
	private Paint indicatorPaint,backgroundPaint;
	
	/**
	 * Height in pixels of the strip that onMeasure adds below the children.
	 */
	private int indicatorHeight = 4;
	
	public static int defaultTextColor =Color.parseColor("#bbbbbb");
	
	/**
	 * measuredHeight is the children's height before the strip is added, so it is the strip's top
	 * edge; indicatorX is the slider's left edge.
	 */
	private int indicatorColor, tabCount, tabWidth,indicatorX,measuredHeight;
	
	/**
	 * Starts at -1 so the first setCurrentState(0) passes the inequality check and colours tab 0.
	 */
	private int currentState=-1;
	
	private ViewPager viewPager;
	
	/**
	 * Receives page events after this layout has handled them, because setViewPager registers this
	 * view itself on the pager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;

	public IndicatorLinearLayout(Context context, AttributeSet attrs) {
		super(context,attrs);
		
		setBackgroundColor(Color.WHITE);
		
		
		TypedArray a = context.obtainStyledAttributes(attrs,ResourceIds.IndicatorLinearLayout, 0, 0);
		// When the attribute is absent, the slider uses the same colour resource as the selected
		// tab's right text.
		indicatorColor = a.getColor(ResourceIds.IndicatorLinearLayout_indicatorColor,getResources().getColor(ColorRes.indicatorlinear_layout));
		
		a.recycle();
		
		indicatorPaint=new Paint();
		
		indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		indicatorPaint.setColor(indicatorColor);
		
		indicatorPaint.setAntiAlias(true);
		
		backgroundPaint=new Paint();
		
		backgroundPaint.setAntiAlias(true);
		
		backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		backgroundPaint.setStrokeWidth(5);
		
		backgroundPaint.setColor(Color.parseColor("#dcdcdc"));
	}
	
	/**
	 * 获取当前索引
	 */
	public int getCurrentItem(){
		return this.viewPager.getCurrentItem();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Tabs added after inflation are not counted by the tab loops or by the tab width.
		tabCount = getChildCount();
		
		// No pager is set yet at this point, so this only colours tab 0.
		setCurrentState(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Saved before the height grows, so onDraw knows where the strip begins.
		measuredHeight=getMeasuredHeight();
		
		int width=getMeasuredWidth();
		
		int height=getMeasuredHeight()+indicatorHeight;
		
		// Integer division: a width of 1080 with 3 tabs gives 360, and 1000 with 3 gives 333.
		tabWidth=width/tabCount;
		
		setMeasuredDimension(width, height);
	}

	/**
	 * 滑动指示
	 */
	public void updateIndicatorPosition(int position, float positionOffset) {
			// For position 1, offset 0.5 and a tab width of 360, x is 540, halfway between tabs 1
			// and 2.
			indicatorX = (int) ((position+positionOffset)*tabWidth);
			this.invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		RectF indicatorRectF=new RectF(indicatorX,measuredHeight, indicatorX+tabWidth, measuredHeight+indicatorHeight);
		
		RectF backgroundRectF=new RectF(0,indicatorRectF.top,getMeasuredWidth() ,indicatorRectF.bottom);
		
		// The track is drawn first so the slider paints over it; the children are drawn after
		// both.
		canvas.drawRect(backgroundRectF, backgroundPaint);
		
		canvas.drawRect(indicatorRectF, indicatorPaint);
		
		super.onDraw(canvas);
	}

	public void setViewPager(ViewPager pager) {
		// Passing the same pager again does nothing, so titles are not copied twice.
		if (viewPager == pager) {
			return;
		}
		if (this.viewPager != null) {
			// Detaches this layout from the previous pager before switching.
			this.viewPager.setOnPageChangeListener(null);
		}
		PagerAdapter adapter = pager.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}
		this.viewPager = pager;
		// Only FragmentPagerAdapter titles are copied, cast to String, into each tab's first
		// TextView; other adapters leave the tab text as inflated.
		if (adapter instanceof android.support.v4.app.FragmentPagerAdapter) {
			for (int i = 0; i < tabCount; i++) {
				LinearLayout tab = (LinearLayout) this.getChildAt(i);
				TextView leftTv=(TextView) tab.getChildAt(0);
				leftTv.setText((String) ((android.support.v4.app.FragmentPagerAdapter) adapter).getPageTitle(i));
			}

		}
		
		// The pager's single listener slot now points here; other code that needs page events goes
		// through this class's setOnPageChangeListener.
		pager.setOnPageChangeListener(this);
	}
	
	private void resetTabColors(){
		
		// Puts every tab back to the default text colour and the normal background before one is
		// highlighted.
		for(int i=0;i<tabCount;i++){
			LinearLayout lineLayout=(LinearLayout) this.getChildAt(i);
			TextView leftTv=(TextView) lineLayout.getChildAt(0);
			TextView rightTv=(TextView) lineLayout.getChildAt(1);
			leftTv.setTextColor(defaultTextColor);
			rightTv.setTextColor(defaultTextColor);
			lineLayout.setBackgroundResource(DrawableIds.indicator_tab_bg);
		}
		
	}
	
	/**
	 * 设置指示状态
	 */
	public void setCurrentState(int state){
		// currentState is set before setCurrentItem, so a nested onPageSelected for the same
		// position stops at this check.
		if(currentState!=state){
			currentState=state;
			resetTabColors();
			// state must be a valid child index whose child has at least two TextView children.
			LinearLayout lineLayout=(LinearLayout) IndicatorLinearLayout.this.getChildAt(currentState);
			TextView leftTv=(TextView) lineLayout.getChildAt(0);
			TextView rightTv=(TextView) lineLayout.getChildAt(1);
			leftTv.setTextColor(Color.parseColor("#333333"));
			rightTv.setTextColor(getResources().getColor(ColorRes.indicatorlinear_layout));
			lineLayout.setBackgroundResource(DrawableIds.indicator_tab_bg_press);
			if(viewPager!=null){
				// Keeps the pager in step when a tab click, not a swipe, changed the state.
				viewPager.setCurrentItem(currentState);
			}
		}
	}
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener){
		this.pageChangeListener=listener;
	}

	public void setOnSwitchListener(TabSwitchListener switchListener) {
		for(int i=0;i<tabCount;i++){
			// Each tab gets a listener that knows its own index; with tabCount still 0 this loop
			// attaches nothing.
			getChildAt(i).setOnClickListener(new TabClickListener(this, switchListener, i));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if(pageChangeListener!=null)
			pageChangeListener.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
			if(pageChangeListener!=null)
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			// The external listener hears the scroll before the slider moves.
			updateIndicatorPosition(position,positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
			// Tabs are recoloured before the external listener sees the selection.
			setCurrentState(position);
			if(pageChangeListener!=null)
				pageChangeListener.onPageSelected(position);
			
	}
	
	public TextView getRightTextView(int position){
		LinearLayout lineLayout=(LinearLayout) this.getChildAt(position);
		return (TextView)lineLayout.getChildAt(1);
	}
	
	public TextView getLeftTextView(int position){
		TextView view = (TextView) ((LinearLayout)this.getChildAt(position)).getChildAt(0);
		return view;
	}
}
