/*
 * Loads a URL's image into an ImageView, using per-view tags to remember the requested URL, the
 * pending request and its callback. loadImage ignores a URL the view already holds, cancels any
 * earlier load, then shows a cached bitmap or starts a download whose ImageLoadCallback sets the
 * image later. restoreDrawable, used when setting a bitmap fails, puts back the view's first-seen
 * drawable with a fade-in, or fades the view out when there is none. Cache keys combine view id
 * and URL, so the same URL in two views is cached separately.
 */
package com.nornera.android.private_;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.nornera.android.R;
import com.nornera.android.core.communication.Request;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogHelper;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ImageLoader
{
  final static String TAG = LogHelper.createTag( ImageLoader.class );
  private final static int tagIcon = R.id.ilm_icon;  //Must be unique
  private final static int tagHighlight = R.id.ilm_highlight; //Must be unique
  final static int tagImage = R.id.ilm_image; //Must be unique
  /**
   * Key for the view's pending download Request, which cancelPendingLoad reads back.
   */
  private final static int tagCallToAction = R.id.ilm_call_to_action;
  /**
   * Key for the pending ImageLoadCallback, so a superseded load can be cancelled before it sets
   * its image.
   */
  private final static int tagExpiration = R.id.ilm_expiration;


  public static void loadImage( ImageView view, String url )
  {
    try
    {
      // A view already tagged with this URL is loading or showing it, so a repeat call does
      // nothing; a null url throws here and is reported below.
      if( !url.equals( view.getTag( tagImage ) ) )
      {
        // Cancelling before retagging stops the old download, and the old callback then ignores
        // its result.
        cancelPendingLoad( view );
        view.setTag( tagImage, url );

        //Get bitmap from cache if possible
        String cacheId = buildCacheKey( view, url );

        // A cache hit is shown at once, with no request or callback tags set.
        Bitmap bmp = BitmapCache.getInstance().getBitmap( cacheId );
        if( bmp != null )
        {
          view.setImageBitmap( bmp );
        }
        else
        {
          ImageLoadCallback cb = new ImageLoadCallback( view, url );
          Request req = ImageDownloader.download( view.getContext(), url, cacheId, cb );

          view.setTag( tagExpiration, cb );
          view.setTag( tagCallToAction, req );
        }
      }
    }
    catch( Throwable e )
    {
      ErrorReporter.report( TAG, e );
    }
  }

  /**
   * Any exception, such as a tag of an unexpected type, is swallowed so that loading can go on.
   */
  private static void cancelPendingLoad( ImageView view )
  {
    try
    {
      final Request req = (Request) view.getTag( tagCallToAction );
      if( req != null )
      {
        req.cancel();
      }

      ImageLoadCallback cb = (ImageLoadCallback) view.getTag( tagExpiration );
      if( cb != null )
      {
        cb.cancel();
      }
    }
    catch( Throwable e )
    {
    }
  }

  static void restoreDrawable( ImageView view )
  {
    try
    {
      //Lookup from cache first
      Drawable canDrawable = getCachedDrawable( view );
      if( canDrawable != null )
      {
        view.setImageDrawable( canDrawable );
        animateIn( view, true );
      }
      else
      {
        //none candidate, must fade out
        animateOut( view, false );
      }
    }
    catch( Throwable e )
    {
    }
  }

  /**
   * On the first call for a view, marks it with tagIcon and stores the current drawable's
   * ConstantState as the original; later calls return a fresh drawable built from that state.
   * Views with no id (-1) get null.
   */
  private static Drawable getCachedDrawable( ImageView view )
  {
    try
    {
      //Avoid catch empty ids
      if( view.getId() != -1 )
      {
        final boolean hasTag;
        if( view.getTag( tagIcon ) == null )
        {
          hasTag = false;
        }
        else
        {
          hasTag = true;
        }

        //Replace old tag (if null, create a new one)
        view.setTag( tagIcon, true );

        if( !hasTag )
        {
          Drawable curIcon = view.getDrawable();
          if( curIcon != null )
          {
            //Hold on to the original icon as a candidate "clean" view
            view.setTag( tagHighlight, curIcon.getConstantState() );
            // This first call returns the live drawable itself, not a copy.
            return curIcon;
          }
          else
          {
            //There are no candidates to return
            return null;
          }
        }
        else
        {
          //Return a copy of the original icon, if one was stored
          Drawable.ConstantState originalIcon = (Drawable.ConstantState) view.getTag( tagHighlight );
          // If the view had no drawable the first time, nothing was stored, and every later call
          // returns null.
          if( originalIcon != null )
          {
            return originalIcon.newDrawable();
          }
        }
      }
    }
    catch( Throwable e )
    {
    }

    return null;
  }

  /**
   * For example, id 42 and url "a.png" give "42_a.png"; all views without an id share the "-1_"
   * prefix.
   */
  static String buildCacheKey( ImageView view, String url )
  {
    //Build a key including the ImageView id plus the Image url
    return String.format( "%d_%s", view.getId(), url );
  }

  private static void animateIn( final ImageView view, boolean animate )
  {
    if( animate )
    {
      ViewPropertyAnimator anim = view.animate();
      // Cancelling first stops any running fade, so the new one starts from alpha 0.
      anim.cancel();

      view.setAlpha( 0f );
      anim.alpha( 1.0f ).start();
    }
    else
    {
      view.setAlpha( 1.0f );
    }
  }

  private static void animateOut( final ImageView view, boolean animate )
  {
    if( animate )
    {
      ViewPropertyAnimator anim = view.animate();
      anim.cancel();
      // Fades from the current alpha, whereas animateIn resets to 0 first.
      anim.alpha( 0.0f ).start();
    }
    else
    {
      view.setAlpha( 0.0f );
    }
  }
}
