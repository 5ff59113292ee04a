// Stand-in for Google Play Services' Geofence.
package com.google.android.gms.location;

/**
 * Keeps only the request id and transitions, and the other setters drop their values, so build,
 * unlike the real builder, accepts a geofence lacking a region or expiration.
 */
public interface Geofence
{
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder
    {
        private String requestId;
        private int transitionTypes;

        public Builder setRequestId(String requestId)
        {
            this.requestId = requestId;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes)
        {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius)
        {
            return this;
        }

        public Builder setExpirationDuration(long durationMillis)
        {
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelayMs)
        {
            return this;
        }

        public Builder setNotificationResponsiveness(int notificationResponsivenessMs)
        {
            return this;
        }

        public Geofence build()
        {
            if (requestId == null)
            {
                throw new IllegalArgumentException("Request ID not set.");
            }
            if (transitionTypes == 0)
            {
                throw new IllegalArgumentException("Transitions types not set.");
            }
            final String id = requestId;
            return new Geofence()
            {
                @Override
                public String getRequestId()
                {
                    return id;
                }
            };
        }
    }
}
