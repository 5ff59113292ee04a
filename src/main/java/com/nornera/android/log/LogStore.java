package com.nornera.android.log;

import android.content.Context;

import com.nornera.android.private_.ResultList;

import java.util.List;

/**
 * A store of log lines that LogUploader reads, uploads and deletes.
 */
interface LogStore
{
    ResultList<String> readErrors(Context context, int limit);

    void deleteEntries(List<Long> ids);

    void trimToLimit();
}
