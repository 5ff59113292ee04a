/*
 * Callback for a category list request: the parsed list on success, or a NorneRaException on
 * failure.
 */
package com.nornera.android.core.communication.listeners;

import com.nornera.android.models.Category;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.List;

public interface CategoriesRequestListener
{
    void onRequestFinished(List<Category> result);

    void onError(NorneRaException e);
}
