/*
 * Holds one calendar event's fields and builds it from a string-keyed map. fromMap converts each
 * map value through ValueConverter, parses start and end with DateFormats.getDateFormat(), hands
 * the whole map to RecurrenceRule.fromMap, and then requires start and description through
 * isValid. The status and transparency setters accept only fixed lowercase words or null and throw
 * otherwise, so they guard both fromMap and direct callers. equals and hashCode cover the same ten
 * fields in the same order.
 */
package com.nornera.android.private_;

import java.security.InvalidParameterException;
import java.util.Date;
import java.util.Map;

/**
 * Represents a generic calendar event.
 */
public class CalendarEvent {

    /**
     * Event identifier.
     */
    private String eventId;

    /**
     * The event description.
     */
    private String description;

    /**
     * The event location.
     */
    private String location;

    /**
     * The event summary.
     */
    private String summary;

    /**
     * The event starting time.
     */
    private Date start;

    /**
     * The event ending time.
     */
    private Date end;

    /**
     * The event status.
     */
    private String status;

    /**
     * The event transparency: opaque or transparent.
     */
    private String transparency;

    /**
     * The recurrence information.
     */
    private RecurrenceRule recurrence;

    /**
     * The reminder information.
     */
    private String reminder;

    /**
     * Creates a new calendar event object from a key/value map.
     * @param map The map.
     * @return The calendar event.
     */
    public static CalendarEvent fromMap(Map<String, Object> map) {
        // The map must not be null, because map.get is called on it directly.
        CalendarEvent calendarEvent = new CalendarEvent();

        calendarEvent.setDescription(ValueConverter.asString(map.get("description")));
        calendarEvent.setLocation(ValueConverter.asString(map.get("location")));
        calendarEvent.setSummary(ValueConverter.asString(map.get("summary")));

        calendarEvent.setStart(ValueConverter.asDate(map.get("start")
                , DateFormats.getDateFormat()));
        calendarEvent.setEnd(ValueConverter.asDate(map.get("end")
                , DateFormats.getDateFormat()));

        // Order matters on failure: an unknown transparency or status throws
        // InvalidParameterException from its setter here, before the required-field check below.
        // InvalidParameterException extends IllegalArgumentException, so a caller catching
        // IllegalArgumentException sees both kinds of failure.
        calendarEvent.setTransparency(ValueConverter.asString(map.get("transparency")));
        calendarEvent.setStatus(ValueConverter.asString(map.get("status")));

        // Unlike the other fields, this one is given the whole map rather than a single entry.
        calendarEvent.setRecurrence(RecurrenceRule.fromMap(map));

        calendarEvent.setReminder(ValueConverter.asString(map.get("reminder")));

        // Only start and description are required. For example, a map with description 'Lunch'
        // whose start converts to null ends here with IllegalArgumentException, while a null end
        // or location is accepted.
        if (!calendarEvent.isValid()) {
            throw new IllegalArgumentException("Missing required fields: 'start' or 'description'");
        }

        return calendarEvent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // Matching is exact and case-sensitive: 'confirmed' passes, 'Confirmed' throws, and null
        // is allowed and clears the status.
        if (status != null && !status.equals("cancelled")
                && !status.equals("confirmed")
                && !status.equals("pending")
                && !status.equals("tentative")) {
            throw new InvalidParameterException("Invalid parameter: " + status
                    + ". Expected values: 'cancelled', 'confirmed', 'pending' or 'tentative'.");
        }
        this.status = status;
    }

    public String getTransparency() {
        return transparency;
    }

    public void setTransparency(String transparency) {
        // Only exact 'opaque' or 'transparent' pass, and null clears the value.
        if (transparency != null && !transparency.equals("opaque")
                && !transparency.equals("transparent")) {
            throw new InvalidParameterException("Invalid parameter: " + transparency
                    + ". Expected values: 'opaque' or 'transparent'.");
        }
        this.transparency = transparency;
    }

    public RecurrenceRule getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(RecurrenceRule recurrence) {
        this.recurrence = recurrence;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    /**
     * Checks if the event has its required fields.
     * @return True if the event is valid, and false otherwise.
     */
    public boolean isValid() {
        // end is not required here, and it is not compared with start.
        return getStart() != null && getDescription() != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CalendarEvent that = (CalendarEvent) o;

        // Each clause is a null-safe comparison that holds when both fields are null or both are
        // equal, and recurrence uses RecurrenceRule.equals. The getClass check above means an
        // instance of a subclass never equals a plain CalendarEvent.
        return !(eventId != null ? !eventId.equals(that.eventId) : that.eventId != null) &&
                !(description != null ? !description.equals(that.description) : that.description != null) &&
                !(location != null ? !location.equals(that.location) : that.location != null) &&
                !(summary != null ? !summary.equals(that.summary) : that.summary != null) &&
                !(start != null ? !start.equals(that.start) : that.start != null) &&
                !(end != null ? !end.equals(that.end) : that.end != null) &&
                !(status != null ? !status.equals(that.status) : that.status != null) &&
                !(transparency != null ? !transparency.equals(that.transparency) : that.transparency != null) &&
                !(recurrence != null ? !recurrence.equals(that.recurrence) : that.recurrence != null) &&
                !(reminder != null ? !reminder.equals(that.reminder) : that.reminder != null);

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, in the same order, with multiplier 31 and 0 for
        // null, so equal events get equal hashes. For example, with only description 'a' set, the
        // result is 97 multiplied by 31 eight times, wrapping on int overflow.
        int result = (eventId != null ? eventId.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (start != null ? start.hashCode() : 0);
        result = 31 * result + (end != null ? end.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (transparency != null ? transparency.hashCode() : 0);
        result = 31 * result + (recurrence != null ? recurrence.hashCode() : 0);
        result = 31 * result + (reminder != null ? reminder.hashCode() : 0);
        return result;
    }
}
