/*
 * Sizes each cached bitmap in bytes, so the capacity given to the constructor is a byte budget
 * rather than an entry count.
 */
package com.nornera.android.private_;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap>
{
  public BitmapLruCache( int cacheSize )
  {
    super( cacheSize );
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
  @Override
  protected int sizeOf( String key, Bitmap value )
  {
    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 )
    {
      return value.getByteCount();
    }
    else
    {
      // Before API 12 the size is row stride times height, e.g. 400 rows of 1,600 bytes give
      // 640,000.
      return value.getRowBytes() * value.getHeight();
    }
  }
}
