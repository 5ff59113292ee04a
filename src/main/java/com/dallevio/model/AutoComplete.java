package com.dallevio.model;

/**
 * Suggested keywords for a search term; local when they come from the search history.
 */
public class AutoComplete {

    private String[] keywords;
    private boolean local;

    public String[] getKeywords() {
        return keywords;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

}
