/*
 * Stores an event name, a Time and a map copied from an Android Bundle, keeping only string and
 * numeric values. The constructor routes the Bundle through setParameters, so the same value check
 * applies on construction and on later calls.
 */
package com.dallevio.model.request;

import android.os.Bundle;

import com.dallevio.model.Time;

import java.util.HashMap;
import java.util.Map;

public class EventTrackerRequest
{
    private String eventName;

    private Map<String, Object> parameters = new HashMap<>();

    private Time time;

    public EventTrackerRequest(String eventName, Bundle parameters, Time time)
    {
        this.eventName = eventName;

        setParameters(parameters);

        this.time = time;
    }

    /**
     * Adds each Bundle entry to the existing map without clearing it, so repeated calls merge and
     * a repeated key keeps the later value; a null Bundle adds nothing.
     */
    public void setParameters(Bundle parameters)
    {
        if(parameters != null)
        {
            for(String key : parameters.keySet())
            {
                Object value = parameters.get(key);

                // A null value also fails this check; e.g. {"count": 3} is kept while a Boolean
                // true throws, leaving entries copied before it in the map.
                if(value instanceof String || value instanceof Number)
                {
                    this.parameters.put(key, value);
                }
                else
                {
                    throw new RuntimeException(
                            String.format("Parameter value '%s' for key '%s' should be a string or a numeric type.", value, key));
                }
            }
        }
    }
}
