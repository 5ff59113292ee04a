// Stand-in for the AppNexus open SDK's ResultCode.
package com.appnexus.opensdk;

public enum ResultCode {
    UNABLE_TO_FILL
}
