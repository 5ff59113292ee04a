/*
 * Writes a bitmap to a file under external storage on a background thread and reports the outcome
 * through a BitmapStorageCallback. isExternalStorageWritable requires both the storage access that
 * AdTracker reports and a mounted medium. saveBitmapAsync compresses the bitmap into memory at
 * quality 100, then copies those bytes into a new file. An existing path is never overwritten, and
 * each failure, including any exception, reaches onError with a message when a callback is given.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nornera.android.resources.exception.NorneRaException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapStorage
{
  public static boolean isExternalStorageWritable( Context context )
  {
    if( AdTracker.hasStorageAccess( context ) )
    {
      String state = Environment.getExternalStorageState();
      return Environment.MEDIA_MOUNTED.equals( state );
    }
    return false;
  }

  public static void saveBitmapAsync( final Bitmap bitmap, final String directory,
                                      final String fileId, final Bitmap.CompressFormat format,
                                      final BitmapStorageCallback callback )
  {
    ThreadUtils.runInBackground( new Runnable()
    {
      @Override
      public void run()
      {
        InputStream input = null;
        OutputStream output = null;
        try
        {
          File dir = new File( Environment.getExternalStorageDirectory(), directory );
          // mkdirs returns false when the directory already exists, so isDirectory is checked as
          // well.
          if( dir.mkdirs() || dir.isDirectory() )
          {
            File file = new File( dir, fileId );
            // A file or directory already at this path ends in an error rather than being
            // replaced.
            if( !file.isDirectory() && !file.exists() )
            {
              ByteArrayOutputStream stream = new ByteArrayOutputStream();
              bitmap.compress( format, 100, stream );
              input = new ByteArrayInputStream( stream.toByteArray() );
              output = new FileOutputStream( file );
              IoUtils.copy( input, output );
              if( callback != null )
              {
                // The callback runs inside the background Runnable, not on the thread that called
                // saveBitmapAsync.
                callback.onSuccess( file.getPath() );
              }
            }
            else
            {
              reportError( "Path already exists." );
            }
          }
          else
          {
            reportError( "Picture directory can not be created." );
          }
        }
        catch( Exception ex )
        {
          reportError( "Bitmap storage has failed. " + ex.getMessage() );
        }
        finally
        {
          // Both streams start as null and are closed here whether the copy finished, failed, or
          // never began.
          IoUtils.closeQuietly( input );
          IoUtils.closeQuietly( output );
        }
      }

      private void reportError( String errorMessage )
      {
        if( callback != null )
        {
          callback.onError( new NorneRaException( errorMessage ) );
        }
      }
    } );
  }
}
