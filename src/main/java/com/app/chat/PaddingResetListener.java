/*
 * When the animation ends, sets the shared chat content view's top padding to 200 pixels and keeps
 * its other paddings. Nothing happens while that view is null.
 */
package com.app.chat;

import android.view.animation.Animation;

class PaddingResetListener implements Animation.AnimationListener {
	final ChatState state;
	
	PaddingResetListener(ChatState state) {
		this.state = state;
	}
	
	public @Override void onAnimationStart(Animation animation) {
		
	}
	
	public @Override void onAnimationEnd(Animation animation) {
		if(state.contentView != null){
			state.contentView.setPadding(state.contentView.getPaddingLeft(), 200, state.contentView.getPaddingRight(), state.contentView.getPaddingBottom());
		}
	}
	
	public @Override void onAnimationRepeat(Animation animation) {
		
	}
}
