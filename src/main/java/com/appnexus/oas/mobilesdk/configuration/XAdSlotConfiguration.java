package com.appnexus.oas.mobilesdk.configuration;

import android.graphics.drawable.Drawable;
import android.util.Pair;

import java.util.ArrayList;

/**
 * Per-slot ad settings. The fields are plain and mutable, with no validation and no
 * synchronization. Defaults come from the field initializers and the constructor.
 */
public class XAdSlotConfiguration {
    public static enum MEDIATION_GENDER{
        MALE,FEMALE, UNKNOWN
    }

    public static enum SKIP_OFFSET_TYPE{
        ABSOLUTE,RELATIVE
    }

    public static enum LABEL_POSITION {
        TOP_RIGHT, TOP_LEFT, TOP_CENTER, BOTTOM_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER
    }

    /**
     * Stays 0 until the setter is called. The setter stores any double unchanged, including
     * negatives.
     */
    private double bannerRefreshInterval = 0;
    private Drawable backgroundImage;
    private boolean canShowCompanionAds = true;
    private boolean maintainAspectRatio = true;
    private boolean scalable = true;
    private boolean openInExternalBrowser = true;
    private boolean coppa = false;
    private boolean rtb = false;
    /**
     * Tri-state value: -1 means never set, 1 means enabled, 0 means disabled. It sits beside the
     * boolean so that "unset" can be told apart from "disabled".
     */
    protected int mediationEnabledValue = -1;
    private boolean mediationEnabled = false;
    private String mediationPlacementId;
    private int mediatedBannerWidth;
    private int mediatedBannerHeight;
    private ArrayList<Pair<String,String>> mediatedCustomKeywords;
    private String ageForMediation;
    private MEDIATION_GENDER genderForMediation;
    private LABEL_POSITION countdownLabelPosition;
    private boolean dismissVideoAdOnClick;
    /**
     * Stays -9999 until setSkipOffset is called. The type defaults to ABSOLUTE on its own.
     */
    private int skipOffset = -9999;
    private SKIP_OFFSET_TYPE skipOffsetType = SKIP_OFFSET_TYPE.ABSOLUTE;

    /**
     * The list is created here so that addCustomKeywordsForMediation never meets a null list. The
     * countdown label starts at TOP_RIGHT.
     */
    public XAdSlotConfiguration(){
        countdownLabelPosition = LABEL_POSITION.TOP_RIGHT;
        mediatedCustomKeywords = new ArrayList<Pair<String, String>>();
    }

    public boolean isOpenInExternalBrowser() {
        return openInExternalBrowser;
    }

    public void setOpenInExternalBrowser(boolean openInExternalBrowser) {
        this.openInExternalBrowser = openInExternalBrowser;
    }

    public double getBannerRefreshInterval(){
        return bannerRefreshInterval;
    }

    public void setBannerRefreshInterval(double bannerRefreshInterval){
        this.bannerRefreshInterval = bannerRefreshInterval;
    }

    public boolean canShowCompanionAds(){
        return canShowCompanionAds;
    }

    public void setCanShowCompanionAds(boolean canShowCompanionAds){
        this.canShowCompanionAds = canShowCompanionAds;
    }


    public boolean isMaintainAspectRatio(){
        return maintainAspectRatio;
    }

    public void setMaintainAspectRatio(boolean maintainAspectRatio){
        this.maintainAspectRatio =maintainAspectRatio;
    }


    public Drawable getBackgroundImage(){
        return backgroundImage;
    }

    public void setBackgroundImage(Drawable backgroundImage){
        this.backgroundImage = backgroundImage;
    }


    public boolean isScalable(){
        return scalable;
    }

    public void setScalable(boolean scalable){
        this.scalable =scalable;
    }


    /**
     * Flag for Child-Directed Treatment Declaration for all requests to this XAdSlot. Note that <i>true</i> means the app developer
     * declares his app's contents to be child-directed. <i>false</i> means the app developer declares his app's contents
     * to be not child-directed.
     * @param coppa <i>true</i> or <i>false</i>.
     */
    public void setCOPPA(boolean coppa){
        this.coppa = coppa;
    }

    public boolean getCOPPA(){
        return coppa;
    }

    /**
     * Preference flag for requests to this XAdSlot, to be used during Audience Matching.
     * By default, this flag is set to <i>false</i>.
     * To specify a request to be for RTB slots, pass <i>true</i> to this method.
     * @param rtb <i>true</i> or <i>false</i>.
     */
    public void setRTB(boolean rtb){
        this.rtb = rtb;
    }


    public boolean isRTB(){
        return rtb;
    }


    /**
     * Set whether mediation is enabled or disabled for XAdSlot.
     */
    public void setMediationEnabled(Boolean mediationEnabled) {
        this.mediationEnabled = mediationEnabled;
        // Keeps the tri-state value in step with the boolean. Once this has been called, the value
        // can never return to -1.
        this.mediationEnabledValue = mediationEnabled ? 1 : 0 ;
    }

    public boolean isMediationEnabled() {
        return mediationEnabled;
    }


    /**
     * @return -1 if mediation has not been set for this XAdSlot, 1 if enabled, 0 if disabled.
     */
    public int getMediationEnabledValue(){
        return mediationEnabledValue;
    }

    public String getMediationPlacementId() {
        return mediationPlacementId;
    }

    public void setMediationPlacementId(String mediationPlacementId) {
        this.mediationPlacementId=mediationPlacementId;
    }

    public int getMediatedBannerWidth(){
        return this.mediatedBannerWidth;
    }
    public int getMediatedBannerHeight(){
        return this.mediatedBannerHeight;
    }
    /**
     * Width and height are always replaced together, with no range check.
     */
    public void setMediatedBannerSize(int width, int height){
        this.mediatedBannerWidth=width;
        this.mediatedBannerHeight=height;
    }
    /**
     * Returns the stored list itself, so a caller's changes to it show up in this configuration.
     */
    public ArrayList<Pair<String,String>> getMediatedCustomKeywords() {
        return mediatedCustomKeywords;
    }

    /**
     * Each call appends, so the same key can appear more than once, kept in insertion order.
     */
    public void addCustomKeywordsForMediation(String key, String value){
        this.mediatedCustomKeywords.add(new Pair<String, String>(key, value));
    }

    public String getAgeForMediation() {
        return ageForMediation;
    }

    public void setAgeForMediation(String age){
        this.ageForMediation=age;
    }

    public MEDIATION_GENDER getGenderForMediation() {
        return genderForMediation;
    }

    public void setGenderForMediation(MEDIATION_GENDER genderForMediation) {
       this.genderForMediation=genderForMediation;
    }

    public LABEL_POSITION getCountdownLabelPosition(){
        return this.countdownLabelPosition;
    }

    public void setCountdownLabelPosition(LABEL_POSITION countdownLabelPosition){
        this.countdownLabelPosition=countdownLabelPosition;
    }

    public boolean shouldDismissVideoAdOnClick(){
        return this.dismissVideoAdOnClick;
    }

    /**
     * Whether a video ad is dismissed when the user clicks on it.<br>
     * By default, this value will be set to false.
     */
    public void setDismissVideoAdOnClick(boolean dismissVideoAdOnClick){
        this.dismissVideoAdOnClick=dismissVideoAdOnClick;
    }

    public int getSkipOffset(){
        return this.skipOffset;
    }

    /**
     * Offset and type are always overwritten together, so a later call replaces both.
     */
    public void setSkipOffset(int offset, SKIP_OFFSET_TYPE type){
        this.skipOffset=offset;
        this.skipOffsetType = type;
    }

    public SKIP_OFFSET_TYPE getSkipOffsetType(){
        return this.skipOffsetType;
    }
}
