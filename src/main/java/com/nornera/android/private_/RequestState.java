/*
 * Lifecycle state of a request: running, finished or canceled.
 */
package com.nornera.android.private_;

public enum RequestState
{
    RUNNING, FINISHED, CANCELED
}
