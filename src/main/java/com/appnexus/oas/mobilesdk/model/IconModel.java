/*
 * Mutable holder for one icon's attributes: program, size, position, duration, offset and
 * framework as Strings, plus a ResourceModel and a single view-tracking String. Accessors read or
 * replace each field directly with no parsing or defaults, so every field is null until set.
 */
package com.appnexus.oas.mobilesdk.model;

public class IconModel {
    private String program;
    private String width;
    private String height;
    /**
     * Positions are stored as given; any placement logic must parse them and handle null.
     */
    private String xPosition;
    private String yPosition;
    /**
     * Duration and offset are also unparsed Strings, in whatever format the setter received.
     */
    private String duration;
    private String offset;
    private String apiFramework;
    private ResourceModel resource;
    /**
     * View tracking is a single String here, not a list of tracking entries.
     */
    private String iconViewTracking;

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * The accessors are spelled getxPosition, setxPosition, getyPosition and setyPosition, with a
     * lower-case x and y that callers must match.
     */
    public String getxPosition() {
        return xPosition;
    }

    public void setxPosition(String xPosition) {
        this.xPosition = xPosition;
    }

    public String getyPosition() {
        return yPosition;
    }

    public void setyPosition(String yPosition) {
        this.yPosition = yPosition;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getApiFramework() {
        return apiFramework;
    }

    public void setApiFramework(String apiFramework) {
        this.apiFramework = apiFramework;
    }

    public ResourceModel getResource() {
        return resource;
    }

    public void setResource(ResourceModel resource) {
        this.resource = resource;
    }

    public String getIconViewTracking() {
        return iconViewTracking;
    }

    public void setIconViewTracking(String iconViewTracking) {
        this.iconViewTracking = iconViewTracking;
    }
}
