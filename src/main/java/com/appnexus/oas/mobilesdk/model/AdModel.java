package com.appnexus.oas.mobilesdk.model;

/**
 * The cached ad of a VAST response, held by XCaching.
 */
public class AdModel {
}
