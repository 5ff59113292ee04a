/*
 * Callbacks a video ad player makes to its listener as playback starts, pauses, resumes, is
 * skipped or muted, passes each quartile, changes screen mode, rewinds, is tapped or ends.
 */
package com.appnexus.oas.mobilesdk;

import android.view.MotionEvent;

/**
 * Video ad player events; times are in milliseconds.
 */
public interface IVideoAd {

	public void onVideoPlay();

	/**
	 * XVideoAdController.pause passes the player's current position here, and only when the video
	 * was playing.
	 */
	public void onVideoPause(long pausePosition);

	public void onVideoResume(long seekTime);

	public void onVideoSkip(long position);

	public void onMuteVideo();

	public void onUnMuteVideo();

	public void onQuartileFinish(int quartile);

	public void onVideoPlayerEnterFullScreenMode();

	public void onVideoPlayerExitFullScreenMode();

	public void onVideoPlayerRewind(long fromTime, long toTime);

	public void onVideoClick(MotionEvent event);

	public void onPrerollAdFinished();
}
