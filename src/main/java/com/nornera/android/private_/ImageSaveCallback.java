/*
 * Callback that receives either the path of a saved image or the error that stopped the save.
 */
package com.nornera.android.private_;

import com.nornera.android.resources.exception.NorneRaException;

public interface ImageSaveCallback
{
    void onImageSaved(String path);

    void onError(NorneRaException exception);
}
