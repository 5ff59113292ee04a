/*
 * Shares one lazily created instance whose putBitmap and getBitmap pass through to a byte-sized
 * LRU map of bitmaps keyed by string. Both return null whenever that map is null, which is the
 * state the constructor leaves it in.
 */
package com.nornera.android.private_;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.nornera.android.log.LogHelper;

public final class BitmapCache
{
  private final static String TAG = LogHelper.createTag( BitmapCache.class );
  /**
   * The budget is in the byte units that BitmapLruCache.sizeOf reports: 1024 * 1024 * 6 =
   * 6,291,456 bytes.
   */
  private final static int MEMORY_CACHE_SIZE = 1024 * 1024 * 6;

  private static BitmapCache instance;

  private LruCache<String, Bitmap> cache = null;

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public synchronized static BitmapCache getInstance()
  {
    if( instance == null )
    {
      instance = new BitmapCache();
    }
    return instance;
  }

  private BitmapCache()
  {
    //A 6 mb LRU memory cache is created, but the cache is left disabled
    try
    {
      cache = new BitmapLruCache( MEMORY_CACHE_SIZE );
      cache = null;
    }
    catch( Throwable t )
    {
    }
  }

  //*****************************************************************************************
  //Processing
  //*****************************************************************************************

  public final Bitmap putBitmap( String cacheKey, Bitmap bitmap )
  {
    // Returns the bitmap previously stored under the key, as LruCache.put does, or null when there
    // was none or the map is absent.
    return cache != null ? cache.put( cacheKey, bitmap ) : null;
  }

  public final Bitmap getBitmap( String cacheKey )
  {
    return cache != null ? cache.get( cacheKey ) : null;
  }
}
