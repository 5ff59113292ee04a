package com.nornera.android.private_;

import com.nornera.android.resources.exception.NorneRaException;

/**
 * Result of an asynchronous load: exactly one of the two methods is called.
 */
public interface LoadCallback<T>
{
    void onSuccess(T value);

    void onError(NorneRaException e);
}
