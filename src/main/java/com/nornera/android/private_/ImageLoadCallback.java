package com.nornera.android.private_;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.nornera.android.log.ErrorReporter;
import com.nornera.android.resources.exception.NorneRaException;
import com.nornera.android.resources.exception.ReportableException;

import java.lang.ref.WeakReference;

/**
 * Receives the result of an image download and shows it in the target ImageView
 */
class ImageLoadCallback implements LoadCallback<Bitmap>
{
  /**
   * Weak, so a pending download doesn't keep a discarded view alive; a collected view just drops
   * the result.
   */
  final WeakReference<ImageView> viewRef;
  final String url;

  /**
   * Once set, both the load result and any update already queued for the main thread are dropped.
   */
  boolean cancelled;

  public ImageLoadCallback( ImageView view, String url )
  {
    this.viewRef = new WeakReference<ImageView>( view );
    this.url = url;
    this.cancelled = false;
  }

  @Override
  public void onSuccess( final Bitmap original )
  {
    if( !cancelled )
    {
      try
      {
        final ImageView threadView = viewRef.get();
        // Applied only if the view still wants this URL; a view reused for another URL keeps its
        // newer request.
        if( threadView != null &&
            threadView.getTag( ImageLoader.tagImage ) != null &&
            threadView.getTag( ImageLoader.tagImage ).equals( url ) )
        {
          // Clearing the tag lets the same URL load again later and keeps a second result from
          // being applied.
          threadView.setTag( ImageLoader.tagImage, null );

          // Scaling and the cache write run on the calling thread; only setImageBitmap moves to
          // the main thread.
          final Bitmap bmp = BitmapUtils.fitToView( original, threadView );

          //Update cache
          BitmapCache.getInstance().putBitmap( ImageLoader.buildCacheKey( threadView, url ), bmp );

          //Back to UI
          ThreadUtils.runOnMainThread( new Runnable()
          {
            @Override
            public void run()
            {
              // Checked again because cancel() may run between posting and running.
              if( !cancelled )
              {
                ImageView existView = viewRef.get();
                if( existView != null )
                {
                  try
                  {
                    viewRef.get().setImageBitmap( bmp );
                  }
                  //In case something goes wrong setting the bitmap change alpha
                  catch( Throwable e )
                  {
                    Log.w( ImageLoader.TAG, "Cannot set bitmap. MainQueue.execute() has failed" + ": " + NorneRaException.getFormattedMessage( e ) );
                    ImageLoader.restoreDrawable( existView );
                  }
                }
              }
            }
          } );
        }
      }
      catch( Throwable e )
      {
        if( viewRef.get() != null )
        {
          //Avoid logging errors specific to the ImageView being recycled, in the case of downloaded images
          ErrorReporter.report( ImageLoader.TAG, e );
        }
      }
    }
  }

  /**
   * Only a ReportableException is reported, and only while the view is still alive.
   */
  @Override
  public void onError( NorneRaException e )
  {
    if( !cancelled )
    {
      if( e instanceof ReportableException && viewRef.get() != null )
      {
        //Avoid logging errors specific to the ImageView being recycled, in the case of downloaded images
        ErrorReporter.report( ImageLoader.TAG, e );
      }
    }
  }

  public void cancel()
  {
    cancelled = true;
  }
}
