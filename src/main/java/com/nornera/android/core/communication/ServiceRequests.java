package com.nornera.android.core.communication;

import com.nornera.android.private_.Endpoint;

/**
 * Request definitions for the SDK's servers.
 */
public final class ServiceRequests
{

    /**
     * Base paths; each endpoint below is one of these plus a suffix, so changing a base moves all
     * of its endpoints.
     */
    private static final String adsBaseUrl = "https://ads.platform.example/api/v3";
    private static final String mapsBaseUrl = "https://maps.platform.example/api/v1";
    private static final String locationBaseUrl = "https://location.platform.example/v2";

    /**
     * Public, so callers use this instance directly rather than through a getter.
     */
    public static final Endpoint mapsOauthTokenRequest = Endpoint
            .post(mapsBaseUrl + "/oauth/token");

    private static final Endpoint retailsRequest = Endpoint.get(mapsBaseUrl + "/retails");

    /**
     * The %s is filled with the retail id by getRetailImageRequest.
     */
    private static final Endpoint retailImageRequest = Endpoint.get(mapsBaseUrl
            + "/retails/%s/image");

    private static final Endpoint retailThumbRequest = Endpoint.get(mapsBaseUrl
            + "/retails/%s/image/thumb");

    private static final Endpoint navigationDataRequest = Endpoint
            .get(locationBaseUrl + "/navigation_data");

    private static final Endpoint navigationGraphRequest = Endpoint
            .get(mapsBaseUrl + "/retails/%s/navigation_graph");

    private static final Endpoint installRequest = Endpoint
            .get("https://tracking.sdkvendor.example/install");

    private static final Endpoint crowdFingerprintsRequest = Endpoint
            .post(mapsBaseUrl + "/crowd/fingerprints");

    private static final Endpoint retailMapsRequest = Endpoint
            .get(mapsBaseUrl + "/retails/%s/retail_maps");

    /**
     * Two placeholders, filled in order: retail id first, then retail map id.
     */
    private static final Endpoint retailMapSvgRequest = Endpoint.get(mapsBaseUrl
            + "/retails/%s/retail_maps/%s/image/svg");

    private static final Endpoint retailAreasRequest = Endpoint
            .get(mapsBaseUrl + "/retails/%s/areas");

    public static final Endpoint adsOauthTokenRequest = Endpoint
            .post(adsBaseUrl + "/oauth/token");

    private static final Endpoint adForRequest = Endpoint.post(adsBaseUrl + "/ad_for");

    private static final Endpoint categoriesRequest = Endpoint.get(adsBaseUrl + "/categories");

    private static final Endpoint geofencesRequest = Endpoint.get(adsBaseUrl + "/geofences");

    public static final Endpoint visitGeofencesRequest = Endpoint.post(adsBaseUrl + "/visit_geofences");

    private static final Endpoint locateRequest = Endpoint.post(locationBaseUrl + "/location/locate");

    private static final Endpoint userTrackingRequest = Endpoint
            .post("https://udata.sdkvendor.example/v2/user_tracking");

    private static final Endpoint userDataRequest = Endpoint.post(adsBaseUrl + "/user_data");

    /**
     * Returns the Retails request.
     * 
     * @return The retails request.
     */
    public static Endpoint getRetailsRequest()
    {
        // The template goes into a new Endpoint before build, so this method never calls build or
        // format on the shared static field.
        return new Endpoint(retailsRequest).build();
    }

    /**
     * Returns the Retail Image request.
     * 
     * @param retailId
     *            Retail id.
     * @return The retail image request.
     */
    public static Endpoint getRetailImageRequest(String retailId)
    {
        // Format runs on the new Endpoint, so the static template keeps its %s for later calls.
        return new Endpoint(retailImageRequest).format(retailId).build();
    }

    /**
     * Returns the Retail Thumb request.
     * 
     * @param retailId
     *            Retail id.
     * @return The retail thumb request.
     */
    public static Endpoint getRetailThumbRequest(String retailId)
    {
        return new Endpoint(retailThumbRequest).format(retailId).build();
    }

    /**
     * Returns the Navigation Data request.
     * 
     * @return The navigation data request.
     */
    public static Endpoint getNavigationDataRequest()
    {
        // Returns the shared static instance itself, unbuilt; anything a caller changes on it is
        // seen by every later caller.
        return navigationDataRequest;
    }

    /**
     * Returns the Install request.
     * 
     * @return The install request.
     */
    public static Endpoint getInstallRequest()
    {
        return installRequest;
    }

    /**
     * Returns the Navigation Graph request.
     * 
     * @param retailId
     *            Retail id.
     * @return The navigation graph request.
     */
    public static Endpoint getNavigationGraphRequest(String retailId)
    {
        return new Endpoint(navigationGraphRequest).format(retailId).build();
    }

    /**
     * Returns the Retail Maps request.
     * 
     * @param retailId
     *            Retail id.
     * @return The retail maps request.
     */
    public static Endpoint getRetailMapsRequest(String retailId)
    {
        return new Endpoint(retailMapsRequest).format(retailId).build();
    }

    /**
     * Returns the Retail Map SVG request.
     * 
     * @param retailId
     *            Retail id.
     * @param retailMapId
     *            Retail map id.
     * @return The retail map SVG request.
     */
    public static Endpoint getRetailMapSvgRequest(String retailId, String retailMapId)
    {
        // Arguments must follow the order of the two %s in the template.
        return new Endpoint(retailMapSvgRequest).format(retailId, retailMapId).build();
    }

    /**
     * Returns the Retail Areas request.
     * 
     * @param retailId
     *            Retail id.
     * @return The retail areas request.
     */
    public static Endpoint getRetailAreasRequest(String retailId)
    {
        return new Endpoint(retailAreasRequest).format(retailId).build();
    }

    public static Endpoint getAdForRequest()
    {
        // Same shared instance on every call, like the categories and geofences getters.
        return adForRequest;
    }

    public static Endpoint getCategoriesRequest()
    {
        return categoriesRequest;
    }

    public static Endpoint getGeofencesRequest()
    {
        return geofencesRequest;
    }

    public static Endpoint getLocateRequest()
    {
        // Unlike the retail getters, build is called on the shared instance rather than on a new
        // Endpoint.
        return locateRequest.build();
    }

    public static Endpoint getUserTrackingRequest()
    {
        return userTrackingRequest.build();
    }

    /**
     * Gets the crowdsourcing Amazon request.
     * 
     * @return The crowdsourcing config request.
     */
    public static Endpoint getCrowdsourcingConfigRequest()
    {
        // A new Endpoint on every call, with a fixed absolute URL not built from any base above.
        return new Endpoint(0,
            "https://s3.amazonaws.com/mobile-api/Android/2.01/Config/crowdsourcing.conf");
    }

    /**
     * Gets the service Amazon request.
     * 
     * @return The service config request.
     */
    public static Endpoint getServiceConfigRequest()
    {
        return new Endpoint(0,
            "https://s3.amazonaws.com/mobile-api/Android/2.01/Config/service.conf");
    }

    /**
     * Gets the location Amazon request.
     * 
     * @return The location config request.
     */
    public static Endpoint getLocationConfigRequest()
    {
        return new Endpoint(0,
            "https://s3.amazonaws.com/mobile-api/Android/2.01/Config/location.conf");
    }

    /**
     * Gets the scan Amazon request.
     * 
     * @return The scan config request.
     */
    public static Endpoint getScanConfigRequest()
    {
        return new Endpoint(0,
            "https://s3.amazonaws.com/mobile-api/Android/2.01/Config/scan.conf");
    }

    /**
     * Gets the user data Amazon request.
     * 
     * @return The user data config request.
     */
    public static Endpoint getUserDataConfigRequest()
    {
        return new Endpoint(0,
            "https://s3.amazonaws.com/mobile-api/Android/2.01/Config/user_data.conf");
    }
}
