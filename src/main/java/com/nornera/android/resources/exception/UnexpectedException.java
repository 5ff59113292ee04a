/*
 * Marks a wrapped failure as unanticipated and reportable, with a "Class: message" text.
 */
package com.nornera.android.resources.exception;

public class UnexpectedException extends ReportableException
{
    public UnexpectedException(Throwable cause)
    {
        super(getFormattedMessage(cause), cause);
    }
}
