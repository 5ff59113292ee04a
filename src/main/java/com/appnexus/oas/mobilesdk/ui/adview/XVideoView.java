/*
 * Builds a black, full-width video view centred in a RelativeLayout parent and identified by id
 * 10012. It registers itself as its own error listener. onError only logs and returns false,
 * leaving the error unhandled, so the media player goes on to call any completion listener.
 */
package com.appnexus.oas.mobilesdk.ui.adview;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.appnexus.oas.mobilesdk.utilities.XLogUtil;

public class XVideoView extends VideoView implements MediaPlayer.OnErrorListener {

  private String logTag = this.getClass().getSimpleName();

  public XVideoView(Context context) {
    super(context);
    setBackgroundColor(Color.BLACK);

    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    setLayoutParams(layoutParams);
    // The fixed id lets other code find this view with findViewById(10012).
    setId(10012);
    setOnErrorListener(this);
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {

    XLogUtil.e(logTag, "onError");

    return false;
  }

}
