/*
 * Wires a VideoView's prepared, completion and attach callbacks into one ad lifecycle. Once the
 * media is prepared, playback starts and a countdown begins that reposts itself each second,
 * telling the countdown listener how many seconds are left. On completion the countdown stops, the
 * close button is requested and the preroll is reported finished. Detaching the view stops the
 * countdown, and reattaching restarts it while the video still plays.
 */
package com.appnexus.oas.mobilesdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.VideoView;

import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration$PLACEMENT_TYPES;
import com.appnexus.oas.mobilesdk.configuration.XAdSlotConfiguration;
import com.appnexus.oas.mobilesdk.listeners.IUpdateCountdownTimerListener;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;

/**
 * Plays a video ad in the given VideoView, counts down the remaining seconds and reports the
 * player events to the video ad listener.
 */
class XVideoAdController {

	private String logTag = getClass().getSimpleName();
	private IVideoAd videoAdListener;
	private IUpdateCountdownTimerListener countdownTimerListener;
	private VideoView videoView;
	/**
	 * Made on the constructing thread, so the controller must be built on a thread with a Looper;
	 * every countdown tick runs there.
	 */
	private Handler handler = new Handler();
	/**
	 * Set while the screen is off, so the countdown does not resume the player.
	 */
	boolean isScreenOff;

	XVideoAdController(IVideoAd videoAdListener, XAdView adView, IAdClickListener adClickListener) {
		this.videoAdListener = videoAdListener;
	}

	void setUpdateCountdownTimerListener(IUpdateCountdownTimerListener listener) {
		countdownTimerListener = listener;
	}

	void initVideoAd(Context context, final VideoView videoView, XAdView adView,
			XMraidConfiguration$PLACEMENT_TYPES placementType, XAdSlotConfiguration slotConfiguration) {
		this.videoView = videoView;
		XLogUtil.d(logTag, "initVideoAd " + placementType);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback starts as soon as the media is ready; then the listener hears
				// onVideoPlay and the first countdown tick is posted.
				videoView.start();
				if (videoAdListener != null)
					videoAdListener.onVideoPlay();
				handler.post(countdown);
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				handler.removeCallbacks(countdown);
				if (countdownTimerListener != null)
					countdownTimerListener.onDisplayCloseButton();
				if (videoAdListener != null)
					videoAdListener.onPrerollAdFinished();
			}
		});
		videoView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Removing first means a reattach does not add a second pending countdown; it
				// restarts only if the video is still playing.
				handler.removeCallbacks(countdown);
				if (videoView.isPlaying())
					handler.post(countdown);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacks(countdown);
			}
		});
	}

	private final Runnable countdown = new Runnable() {
		@Override
		public void run() {
			// Whole seconds left, truncated by integer division: a duration of 30000 ms at
			// position 12500 ms gives 17.
			int remaining = (videoView.getDuration() - videoView.getCurrentPosition()) / 1000;
			if (countdownTimerListener != null && !isScreenOff)
				countdownTimerListener.onUpdateCountdownTimer(String.valueOf(remaining));
			// Keeps reposting until completion or detach removes it; while the screen is off the
			// ticks go on, only the listener update is skipped.
			handler.postDelayed(this, 1000);
		}
	};

	void pause() {
		// Nothing is reported when initVideoAd has not set a player yet or when the video is
		// already paused.
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
			if (videoAdListener != null)
				videoAdListener.onVideoPause(videoView.getCurrentPosition());
		}
	}
}
