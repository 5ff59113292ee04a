/*
 * Answers questions about Google Play Services and caches each answer in static fields for the
 * life of the process. isGooglePlayServicesAvailable calls the library's availability check
 * through MethodInvoker and logs a warning that explains an unavailable result. The class-presence
 * checks and both advertising-ID queries depend on that first check. The cached lookups are
 * synchronized on the class, so each is computed once even when called from several threads.
 * getErrorMessage turns a ConnectionResult code into readable text.
 */
package com.nornera.android.private_;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.nornera.android.log.LogHelper;
import com.nornera.android.log.Logger;

/**
 * Helpers for accessing Play Services.
 */
public final class GooglePlayServicesHelper
{

  private static final String TAG = LogHelper.createTag( GooglePlayServicesHelper.class );
  /**
   * Stays null until getAdvertisingId runs, and remains null if no ID could be read.
   */
  private static String cachedAdvertisingId;
  /**
   * Null means not yet checked; once set, it is never re-evaluated.
   */
  private static Boolean playServicesAvailable;
  /**
   * Becomes non-null after getAdvertisingId makes its one attempt, so later calls return the
   * cached ID without asking again.
   */
  private static Boolean hasAdvertisingId;
  /**
   * Null until first queried; falls back to false when the ID client cannot be reached.
   */
  private static Boolean limitAdTracking;

  /**
   * Checks if Google Play Services dependency is available
   *
   * @param context
   * @return True if Google Play Services are available, false otherwise
   */
  public static synchronized boolean isGooglePlayServicesAvailable( Context context )
  {
    // The reflective check runs only on the first call, and later calls return the stored result.
    if( playServicesAvailable == null )
    {
      AdTracker.log( "GooglePlayServices isAvailable" );

      Integer errorCode = null;
      try
      {
        Object obj = new MethodInvoker( null, "isGooglePlayServicesAvailable" )
            .inStaticClass( Class.forName( "com.google.android.gms.common.GooglePlayServicesUtil" ) )
            .addParam( Context.class, context )
            .invoke();

        if( obj != null )
        {
          errorCode = (Integer) obj;

          //success code is 0
          playServicesAvailable = errorCode == 0;
        }
      }
      catch( Exception ex )
      {
        //Treated as unavailable below
      }
      finally
      {
        // Any exception or null result leaves the flag null here, and setting it to false stops
        // the check from being retried.
        if( playServicesAvailable == null )
        {
          playServicesAvailable = false;
        }

        //Logging warning
        if( !playServicesAvailable )
        {
          // errorCode is non-null only when the reflective call returned a value, so its absence
          // means the class or method could not be reached, hence the dependency hint.
          if( errorCode != null )
          {
            String errorMessage = GooglePlayServicesHelper.getErrorMessage( errorCode );
            // Codes that getErrorMessage does not list map to an empty string, so only the numeric
            // code is logged for them.
            if( errorMessage.length() > 0 )
            {
              Logger.warn( "GooglePlayServices access error. GooglePlayServices isAvailable" +
                  " returned error code: " + errorCode + " (" + errorMessage + ")" );
            }
            else
            {
              Logger.warn( "GooglePlayServices access error. GooglePlayServices isAvailable" +
                  " returned error code: " + errorCode );
            }
          }
          else
          {
            Logger.warn( "GooglePlayServices access error." +
                " Did you add the 'com.google.android.gms:play-services' dependency?" );
          }
        }
      }
    }

    return playServicesAvailable;
  }

  private static synchronized boolean isAdvertisingIdAvailable( Context context )
  {
    return isClassAvailable( context, "com.google.android.gms.ads.identifier.AdvertisingIdClient" );
  }

  public static synchronized boolean isGeofenceAvailable( Context context )
  {
    return isClassAvailable( context, "com.google.android.gms.location.Geofence" );
  }

  private static boolean isClassAvailable( Context context, String className )
  {
    boolean available = false;
    // Both class checks first require the Play Services check, so they report false whenever it
    // does, even if the class itself is present.
    if( isGooglePlayServicesAvailable( context ) )
    {
      try
      {
        if( Class.forName( className ) != null )
        {
          available = true;
        }
      }
      catch( ClassNotFoundException ex )
      {
      }
    }

    return available;
  }

  public static synchronized String getAdvertisingId( Context context )
  {
    if( hasAdvertisingId == null )
    {
      if( isAdvertisingIdAvailable( context ) )
      {
        try
        {
          // Any exception here, including the one the client throws when called on the main
          // thread, leaves the ID null.
          AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo( context );
          cachedAdvertisingId = info.getId();
        }
        catch( Exception ex )
        {
          Logger.warn( "GooglePlayServices access error: " +
              "Unable to obtain AdvertisingIdClient.getAdvertisingIdInfo()" );
        }
      }

      // Set even after a failure, so a failed lookup is not retried and later calls return null.
      hasAdvertisingId = !DebugLogger.isEmpty( cachedAdvertisingId );
    }

    return cachedAdvertisingId;
  }

  public static synchronized boolean isLimitAdTrackingEnabled( Context context )
  {
    if( limitAdTracking == null )
    {
      if( isAdvertisingIdAvailable( context ) )
      {
        try
        {
          // This is its own call to getAdvertisingIdInfo, separate from the one in
          // getAdvertisingId.
          AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo( context );
          limitAdTracking = info.isLimitAdTrackingEnabled();

        }
        catch( Exception ex )
        {
          Logger.warn( "GooglePlayServices access error: " +
              "Unable to obtain AdvertisingIdClient.getAdvertisingIdInfo()" );
        }
      }

      // An unavailable or failing lookup defaults to false and, as with the ID, is not retried.
      if( limitAdTracking == null )
      {
        limitAdTracking = false;
      }
    }

    return limitAdTracking;
  }

  /**
   * Returns an empty string for unlisted codes, and isGooglePlayServicesAvailable tests for that
   * to leave out the parenthesised text.
   */
  public static String getErrorMessage( int errorCode )
  {
    String errorMessage;
    switch( errorCode )
    {
      case ConnectionResult.SERVICE_MISSING:
        errorMessage = "Service Missing";
        break;
      case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
        errorMessage = "Service Version Update Required";
        break;
      case ConnectionResult.SERVICE_DISABLED:
        errorMessage = "Service Disabled";
        break;
      case ConnectionResult.SIGN_IN_REQUIRED:
        errorMessage = "Sign in Required";
        break;
      case ConnectionResult.INVALID_ACCOUNT:
        errorMessage = "Invalid Account";
        break;
      case ConnectionResult.RESOLUTION_REQUIRED:
        errorMessage = "Resolution Required";
        break;
      case ConnectionResult.NETWORK_ERROR:
        errorMessage = "Network Error";
        break;
      case ConnectionResult.INTERNAL_ERROR:
        errorMessage = "Internal Error";
        break;
      case ConnectionResult.SERVICE_INVALID:
        errorMessage = "Service Invalid";
        break;
      case ConnectionResult.DEVELOPER_ERROR:
        errorMessage = "Developer error";
        break;
      case ConnectionResult.LICENSE_CHECK_FAILED:
        errorMessage = "License check failed";
        break;
      case ConnectionResult.SERVICE_UPDATING:
        errorMessage = "Service Updating";
        break;
      case ConnectionResult.TIMEOUT:
        errorMessage = "Timeout";
        break;
      case ConnectionResult.INTERRUPTED:
        errorMessage = "Interrupted";
        break;
      case ConnectionResult.SIGN_IN_FAILED:
        errorMessage = "Sign in Failed";
        break;
      case ConnectionResult.CANCELED:
        errorMessage = "Canceled";
        break;
      case ConnectionResult.API_UNAVAILABLE:
        errorMessage = "API Unavailable";
        break;

      default:
        errorMessage = "";
        break;
    }
    return errorMessage;
  }
}
