/*
 * Clears the TabFragment's double-tap counters; TabClickListener posts it 800 ms after the first
 * repeated tap, which closes the tap window.
 */
package com.base.widget;

   class ResetTapStateTask implements Runnable {
    	final TabClickListener owner;
		ResetTapStateTask(TabClickListener clickListener){
			
			owner = clickListener;
		}
		@Override
		public void run() {
			owner.fragment.doubleTapPending = false;
			owner.fragment.tapCount = 0;
		}
    }
