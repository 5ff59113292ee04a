/*
 * Builds Intents that open a URI, a video, an image, or the calendar's insert-event screen. The
 * view-style builders add FLAG_ACTIVITY_NEW_TASK whenever the context is not an Activity, since
 * starting an activity from another kind of context needs a new task. Video and image intents take
 * their MIME type from the URI's file extension. The calendar builder copies whichever
 * CalendarEvent fields are set into CalendarContract extras.
 */
package com.nornera.android.private_;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public final class IntentFactory
{
  public static Intent createViewIntent( Context context, String uri )
  {
    Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( uri ) );
    if( !( context instanceof Activity ) )
    {
      intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
    }
    return intent;
  }

  public static Intent createVideoIntent( Context context, String uri )
  {
    Intent intent = new Intent( Intent.ACTION_VIEW );
    String extension = MimeTypeMap.getFileExtensionFromUrl( uri );
    String mimeType = buildMimeType( "video/*", extension );
    intent.setDataAndType( Uri.parse( uri ), mimeType );
    if( !( context instanceof Activity ) )
    {
      intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
    }
    return intent;
  }

  public static Intent createImageIntent( Context context, Uri uri )
  {
    Intent intent = new Intent( Intent.ACTION_VIEW );
    String extension = MimeTypeMap.getFileExtensionFromUrl( uri.toString() );
    String mimeType = buildMimeType( "image/*", extension );
    intent.setDataAndType( uri, mimeType );
    if( !( context instanceof Activity ) )
    {
      intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
    }
    return intent;
  }

  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  public static Intent createCalendarEventIntent( CalendarEvent event )
  {
    Intent intent = new Intent( Intent.ACTION_INSERT )
        .setData( CalendarContract.Events.CONTENT_URI );

    // setFlags replaces any existing flags, and NO_HISTORY keeps the calendar screen off the back
    // stack once the user leaves it.
    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_NO_HISTORY );

    if( event != null )
    {
      // The start is required, because unlike the other fields it is read without a null check.
      intent.putExtra( CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStart().getTime() );

      if( event.getEnd() != null )
      {
        intent.putExtra( CalendarContract.EXTRA_EVENT_END_TIME, event.getEnd().getTime() );
      }
      // The event's summary fills the title, and its description fills the description field.
      if( event.getDescription() != null )
      {
        intent.putExtra( CalendarContract.Events.DESCRIPTION, event.getDescription() );
      }
      if( event.getSummary() != null )
      {
        intent.putExtra( CalendarContract.Events.TITLE, event.getSummary() );
      }
      if( event.getLocation() != null )
      {
        intent.putExtra( CalendarContract.Events.EVENT_LOCATION, event.getLocation() );
      }
      if( event.getStatus() != null )
      {
        intent.putExtra( CalendarContract.Events.STATUS, event.getStatus() );
      }
      // Only the exact string "opaque" means busy; any other value, including other
      // capitalisation, marks the event free.
      if( event.getTransparency() != null )
      {
        intent.putExtra( CalendarContract.Events.AVAILABILITY, event.getTransparency().equals(
            "opaque" ) ? CalendarContract.Events.AVAILABILITY_BUSY : CalendarContract.Events.AVAILABILITY_FREE );
      }

      if( event.getRecurrence() != null )
      {
        // The recurrence rule and the exception dates both come from the same recurrence object.
        intent.putExtra( CalendarContract.Events.RRULE, RecurrenceRuleFormatter.format( event.getRecurrence() ) );
        intent.putExtra( CalendarContract.Events.EXDATE, ExceptionDatesFormatter.format( event.getRecurrence() ) );
      }
    }

    return intent;
  }

  private static String buildMimeType( String template, String extension )
  {
    if( !TextUtils.isEmpty( extension ) )
    {
      return template.replace( "*", extension ).toLowerCase();
    }
    return template;
  }
}
