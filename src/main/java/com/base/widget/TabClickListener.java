/*
 * Reports two taps on the already selected tab within 800 ms to the fragment's double-click
 * listener. The first repeated tap schedules ResetTapStateTask; the second sets doubleTapPending,
 * fires the callback and resets the counters.
 */
package com.base.widget;

import android.os.Handler;
import android.view.View;

/**
 * Tab标签按钮单击事件处理
 *
 */
class TabClickListener
implements View.OnClickListener {

	final TabFragment fragment;
	
	TabClickListener(TabFragment tabFragment){
		
		fragment = tabFragment;
	}
	@Override
	public void onClick(View v) {
		if(fragment.doubleClickListener != null){
			int checkedId = v.getId();
			//!!!监测是否是双击当前Tab事件，当连续2次点击相同的Tab才触发相应的事件
			boolean isAgain = checkedId == fragment.getSelectedTabId()?true:false;
			if(isAgain){
				//第1次点击再次启动重置任务，用于重置状态
				if(fragment.tapCount ==0 ){
					// A Handler created in a click callback is bound to the main looper, so the
					// reset runs on the same thread as these counters.
					Handler h = new Handler();
					//800毫秒后执行ResetTapStateTask
					h.postDelayed(new ResetTapStateTask(TabClickListener.this), 800);
				}
				// Example: tap 1 with count 0 schedules the reset and sets count 1; tap 2 within
				// 800 ms sets count 2, so the callback fires and both fields are cleared.
				fragment.tapCount ++;
				if(fragment.tapCount >1)
					fragment.doubleTapPending = true;
				//800毫秒内，执行2次
				if(fragment.doubleTapPending ==true){
					fragment.doubleClickListener.onDoubleClick(checkedId);
					fragment.tapCount =0;
					fragment.doubleTapPending = false;
				}
			}
		}
	}

}
