/*
 * Keeps one shared table of which browser toolbar buttons are hidden. Callers get the single
 * instance from getInstance, record a choice per button with hideToolbarButton, and read it back
 * with isToolbarButtonHidden, which returns the caller's default for any button never recorded.
 * The map is created on the first write, so every read before that returns the default.
 */
package com.appnexus.oas.mobilesdk.configuration;

import java.util.HashMap;

public class XBrowserConfiguration {
    /**
     * Built on the first getInstance call; because that method is synchronized, two threads cannot
     * each build one.
     */
    private static XBrowserConfiguration instance;

    private HashMap<TOOLBAR_BUTTON, Boolean> hiddenToolbarButtons;

    /** Get a reference to XBrowserConfiguration singleton instance.
     * Use this reference in order to access configuration for XBrowser
     */
    public synchronized static XBrowserConfiguration getInstance(){
        if(instance==null){
            instance=new XBrowserConfiguration();
        }
        return instance;
    }

    public Boolean isToolbarButtonHidden(TOOLBAR_BUTTON button,Boolean defaultValue){
        if(hiddenToolbarButtons!=null){
            if(hiddenToolbarButtons.containsKey(button)){
                return hiddenToolbarButtons.get(button);
            }
        }
        return defaultValue;
    }

    public void hideToolbarButton(TOOLBAR_BUTTON targetButton, Boolean isHidden){
        if(hiddenToolbarButtons==null){
            hiddenToolbarButtons=new HashMap<TOOLBAR_BUTTON, Boolean>();
        }
        hiddenToolbarButtons.put(targetButton, isHidden);
    }

    public enum TOOLBAR_BUTTON{
        OPEN_IN_BROWSER, BACK, FORWARD, REFRESH
    }
}
