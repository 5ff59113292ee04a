/*
 * Plain mutable holder for one ad's attributes, each kept as a String exactly as set, with no
 * parsing, validation or defaults. Every field has a getter and a setter that read or replace it
 * directly, so a field stays null until its setter runs. There is no shared state and no required
 * call order; callers fill it field by field and read it back.
 */
package com.appnexus.oas.mobilesdk.model;

public class AdJsonModel {
   private String pos;
   private String impUrl;
   private String clkUrl;
   /**
    * Height and width are text, so any numeric use must parse them and cope with null or
    * non-numeric values.
    */
   private String height;
   private String width;
   private String adType;
   private String fileUrl;
   private String text;
   private String alt;
   private String extraHT;
   private String extraTx;
   private String targW;
   private String accCampId;
   private String io;
   private String creId;
   private String advId;
   /**
    * These values are stored exactly as given; arithmetic on them needs parsing first, and null
    * means the setter was never called.
    */
   private String cpm;
   private String cpc;
   private String cpa;
   private String ecpm;
   private String btSeg;
   private String ref;
   private String campKey;
   private String exclCamp;

   public String getPos() {
        return pos;
    }
    public void setPos(String pos) {
        this.pos = pos;
    }
    public String getImpUrl() {
        return impUrl;
    }
    public void setImpUrl(String impUrl) {
        this.impUrl = impUrl;
    }
    public String getClkUrl() {
        return clkUrl;
    }
    public void setClkUrl(String clkUrl) {
        this.clkUrl = clkUrl;
    }
    /**
     * The accessor pair is named getH and setH while the field is height, and width uses getW and
     * setW, so any name-based mapping sees H and W.
     */
    public String getH() {
        return height;
    }
    public void setH(String h) {
        this.height = h;
    }
    public String getW() {
        return width;
    }
    public void setW(String w) {
        this.width = w;
    }
    public String getAdType() {
        return adType;
    }
    public void setAdType(String adType) {
        this.adType = adType;
    }
    public String getFileUrl() {
        return fileUrl;
    }
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public String getAlt() {
        return alt;
    }
    public void setAlt(String alt) {
        this.alt = alt;
    }
    public String getExtraHT() {
        return extraHT;
    }
    public void setExtraHT(String extraHT) {
        this.extraHT = extraHT;
    }
    public String getExtraTx() {
        return extraTx;
    }
    public void setExtraTx(String extraTx) {
        this.extraTx = extraTx;
    }
    public String getTargW() {
        return targW;
    }
    public void setTargW(String targW) {
        this.targW = targW;
    }
    public String getAccCampId() {
        return accCampId;
    }
    public void setAccCampId(String accCampId) {
        this.accCampId = accCampId;
    }
    /**
     * The IO, CPM, CPC, CPA and BTSeg accessors use upper-case names, and ecpm uses geteCPM and
     * seteCPM, so callers must match these spellings exactly.
     */
    public String getIO() {
        return io;
    }
    public void setIO(String io) {
        this.io = io;
    }
    public String getCreId() {
        return creId;
    }
    public void setCreId(String creId) {
        this.creId = creId;
    }
    public String getAdvId() {
        return advId;
    }
    public void setAdvId(String advId) {
        this.advId = advId;
    }
    public String getCPM() {
        return cpm;
    }
    public void setCPM(String cpm) {
        this.cpm = cpm;
    }
    public String getCPC() {
        return cpc;
    }
    public void setCPC(String cpc) {
        this.cpc = cpc;
    }
    public String getCPA() {
        return cpa;
    }
    public void setCPA(String cpa) {
        this.cpa = cpa;
    }
    public String geteCPM() {
        return ecpm;
    }
    public void seteCPM(String ecpm) {
        this.ecpm = ecpm;
    }
    public String getBTSeg() {
        return btSeg;
    }
    public void setBTSeg(String btSeg) {
        this.btSeg = btSeg;
    }
    public String getRef() {
        return ref;
    }
    public void setRef(String ref) {
        this.ref = ref;
    }
    public String getCampKey() {
        return campKey;
    }
    public void setCampKey(String campKey) {
        this.campKey = campKey;
    }
    public String getExclCamp() {
        return exclCamp;
    }
    public void setExclCamp(String exclCamp) {
        this.exclCamp = exclCamp;
    }
}
