/*
 * Checked exception that carries only a message and adds no fields or behavior.
 */
package com.nornera.android.exception;

public class RetailMapImageInvalidException extends Exception
{
    public RetailMapImageInvalidException(String message)
    {
        super(message);
    }
}
