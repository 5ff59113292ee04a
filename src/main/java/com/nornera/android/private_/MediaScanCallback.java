/*
 * Receives the result of a MediaScanner scan: the scanned path or a failure.
 */
package com.nornera.android.private_;

public interface MediaScanCallback
{
  void onScanSucceeded( String path );

  void onScanFailed();
}
