package com.app;

public final class VideoCallIds {
	/**
	 * Static but not final, so any class can reassign these values.
	 */
	public static int video_call = 2131099648;
	public static int video_call_refuse = 2131099649;
}
