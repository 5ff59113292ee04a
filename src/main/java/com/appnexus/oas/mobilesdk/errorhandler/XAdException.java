/*
 * Checked exception whose four constructors hand a message, a cause, both, or neither straight to
 * Exception.
 */
package com.appnexus.oas.mobilesdk.errorhandler;

public class XAdException extends Exception{

        public XAdException() {
                super();
        }

        public XAdException(final String exceptionMsg) {
                super(exceptionMsg);
        }

        public XAdException(final Throwable e) {
                super(e);
        }

        public XAdException(final String exceptionMsg, final Throwable e) {
                super(exceptionMsg, e);
        }
}
