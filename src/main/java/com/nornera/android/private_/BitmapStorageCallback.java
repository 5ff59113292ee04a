/*
 * Reports either the saved file's path or an error from a bitmap save.
 */
package com.nornera.android.private_;

import com.nornera.android.resources.exception.NorneRaException;

public interface BitmapStorageCallback
{
  void onSuccess( String path );

  void onError( NorneRaException exception );
}
