package com.appnexus.oas.mobilesdk.configuration;

import android.location.Location;

/**
 * Process-wide singleton for mediation settings shared by all slots.
 */
public class XGlobalConfiguration {

    private static XGlobalConfiguration instance;
    
    protected Location mediationTargetLocation;
    /**
     * Uses the same encoding as the slot value: -1 unset, 1 enabled, 0 disabled.
     */
    protected int globalMediationEnabled = -1;

    public synchronized static XGlobalConfiguration getInstance(){
        if(instance==null){
            instance=new XGlobalConfiguration();
        }
        return instance;
    }

    public int getGlobalMediationEnabled(){
        return globalMediationEnabled;
    }

    /**
     * Both -1 and 0 give false here. Use getGlobalMediationEnabled to tell unset from disabled.
     */
    public Boolean isGlobalMediationEnabled(){
        return globalMediationEnabled==1 ? true : false;
    }

    /**
     * Set whether mediation is enabled or disabled on a global scale.
     */
    public void setGlobalMediationEnabled(Boolean globalMediationEnabled) {
        this.globalMediationEnabled=globalMediationEnabled ? 1 : 0 ;
    }

    public Location getMediationTargetLocation(){
        return this.mediationTargetLocation;
    }

    /**
     * Please set a global {@link android.location.Location} object for location based ad targeting in mediated networks
     * @param location {@link android.location.Location} object
     */

    public void setMediationTargetLocation(Location location){
        this.mediationTargetLocation=location;
    }
}
