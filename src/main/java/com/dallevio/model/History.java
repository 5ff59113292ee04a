package com.dallevio.model;

import java.util.Calendar;

/**
 * A searched keyword and when it was searched; the search history keeps one entry per keyword.
 */
public class History {

    private String label;
    private Calendar date;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    /**
     * Two entries are the same search when their keywords match, whatever the case and date.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof History)) {
            return false;
        }
        String other = ((History) o).label;
        return label == null ? other == null : label.equalsIgnoreCase(other);
    }

    @Override
    public int hashCode() {
        return label == null ? 0 : label.toLowerCase().hashCode();
    }
}
