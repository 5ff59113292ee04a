package com.dallevio;

/**
 * Build-time flags read by the network layer, the cache and the avatar URL.
 */
public final class BuildConfig {

    /**
     * Sent with every init and search: the server may answer with products and offers mixed.
     */
    public static final boolean ALLOW_MIXED = true;

    /**
     * Turns on the response cache of CacheManager.
     */
    public static final boolean ALLOW_CACHE = true;

    /**
     * Site id of the avatar server (UserUtil.buildAvatarURL).
     */
    public static final int EL2_SITE_ID = 1;
}
