/*
 * Asks the system media scanner to index one file, optionally with a MIME type, and reports the
 * outcome to a MediaScanCallback. startScan connects; the connection callback starts the scan, and
 * the completion callback disconnects and reports.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner
{
  final protected Context context;
  final protected String path;
  final protected String mimeType;

  MediaScannerConnection scanner;

  public MediaScanner( Context context, String path )
  {
    this( context, path, null );
  }

  public MediaScanner( Context context, String path, String mimeType )
  {
    this.context = context;
    this.path = path;
    this.mimeType = mimeType;
  }

  public boolean startScan( final MediaScanCallback callback )
  {
    // Each instance scans at most once, and a second startScan returns false even after the first
    // has finished, because scanner is never cleared.
    if( scanner != null )
    {
      return false;
    }

    scanner = new MediaScannerConnection( context, new MediaScannerConnection.MediaScannerConnectionClient()
    {
      public void onMediaScannerConnected()
      {
        scanner.scanFile( path, mimeType );
      }

      public void onScanCompleted( String path, Uri uri )
      {
        scanner.disconnect();
        if( callback != null )
        {
          // A null URI is the scanner's sign that the file could not be scanned.
          if( uri == null )
          {
            callback.onScanFailed();
          }
          else
          {
            callback.onScanSucceeded( path );
          }
        }
      }
    } );
    scanner.connect();
    return true;
  }
}
