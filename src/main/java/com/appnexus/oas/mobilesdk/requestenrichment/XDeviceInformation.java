package com.appnexus.oas.mobilesdk.requestenrichment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ReceiverCallNotAllowedException;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration;
import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration$PLACEMENT_TYPES;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;
import com.appnexus.oas.mobilesdk.utilities.XUtility;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 *Responsible for collecting device specific information.
 */
public class XDeviceInformation {
	
	/**
	 * Cached sticky battery intent, so the level reflects the snapshot taken on the first
	 * successful call.
	 */
	private static Intent batteryStatusIntent = null;
	private TelephonyManager telephonyManager;
	/**
	 * Shared by getDeviceId, is3G and is4G, and filled lazily by whichever runs first.
	 */
	private static TelephonyManager staticTelephonyManager;
	/**
	 * Stays null after a SecurityException, so a later call tries again.
	 */
	private static String deviceId;

	public XDeviceInformation(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	/**method to get the screen density.
	 * @param context.
	 */
	public static float getDensity(Context context) {
		return getDisplayMetrics2(context).density;
	}
	
	/**method to get the screen density in dpi.
	 * @param context.
	 */
	public static int getDensityDpi(Context context) {
		return getDisplayMetrics2(context).densityDpi;
	}
	
	/**method to get the device id.
	 * @param context.
	 */
	public static String getDeviceId(Context context) {
		
		/*This method gets the device id and caches it in a static variable.
		 * It obtains the telephony manager and assigns it to a static variable.
		 * It then tries to get the device id. If the telephony manager is not available, it 
		 * uses the fixed value "android_id". 
		 */
		
		if(deviceId == null){
			
		    // If getSystemService throws, the fixed value is cached for the rest of the process.
		    if (staticTelephonyManager == null) {
		        try {
		            staticTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		        }
		        catch (Exception e) {
		            deviceId = "android_id";
		            return deviceId;
		        }
		    }
		    // On SecurityException deviceId remains null, and null is returned.
		    try {
		        deviceId = staticTelephonyManager.getDeviceId();
		    }
		    catch(SecurityException e) {
		    	XLogUtil.w("XSDeviceInformation", "DEVICE_ID could not be retrieved.");
		    }
		}
		return deviceId;
	}
	
	@SuppressLint("NewApi")
	private static DisplayMetrics getDisplayMetrics2(Context context){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// From API 17 the real metrics include system decorations such as the navigation bar;
		// getMetrics leaves them out.
		if (Build.VERSION.SDK_INT >= 17) {
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getRealMetrics(displayMetrics);
		} else {
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(displayMetrics);
		}
		
		return displayMetrics;
	}
	
	/**method to get the width of the screen.
	 * @param context.
	 */
	public static int getScreenWidth(Context context) {
		int width = 0;
		// The content view reports 0 before its first layout pass, which sends control to the
		// display fallback below.
		if(context instanceof Activity){
			width = ((Activity)context).getWindow().findViewById(android.R.id.content).getWidth();
		}
		
		if(width == 0){
			width = getDisplayMetrics2(context).widthPixels;
		}
		
        return width;
    }
	
	/**method to get height of the screen.
	 * @param context.
	 */
	@SuppressLint("NewApi")
    public static int getScreenHeight(Context context, XMraidConfiguration$PLACEMENT_TYPES placementType) {
		int height = 0;
		if(context instanceof Activity){
			height = ((Activity)context).getWindow().findViewById(android.R.id.content).getHeight();
			
			// pre-Honeycomb, status bar is included.  subtract it.
			if (Build.VERSION.SDK_INT <= 10) {
			
				height -= getStatusBarHeight(context);
			}
			
			try {
				// The content view sits below the action bar, so an interstitial adds the action
				// bar height back. Any failure only logs and keeps the measured height.
				if (Build.VERSION.SDK_INT >= 11 && placementType == XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL) {
					if(((Activity)context).getActionBar() != null) {
						TypedArray actionBarSizeTypedArray = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
						int actionBarHeight = (int) actionBarSizeTypedArray.getDimension(0, 0);
						// A TypedArray must be recycled after use.
						actionBarSizeTypedArray.recycle();
						
						XLogUtil.d("XSDeviceInformation", "actionbar height: " + actionBarHeight);
						height += actionBarHeight;
					}
				}
			} catch(Exception e) { XLogUtil.w("XSDeviceInformation", "Couldn't factor actionbar height: " + e.getMessage()); }
		}
		
		if(height == 0){
			// Estimated status bar pixels are taken off the full display height.
			height = getDisplayMetrics2(context).heightPixels - getStatusBarHeight(context);
		}
         
        return height;
    }
	
	public static int getScreenLayoutHeight(Context context){
		int height = 0;
		if(context instanceof Activity){
			// Layout params may hold MATCH_PARENT (-1) or WRAP_CONTENT (-2). These are not 0, so
			// they are returned as they are.
			height = ((Activity)context).getWindow().findViewById(android.R.id.content).getLayoutParams().height;
		}
		
		if(height == 0){
			height = XUtility.getExpandedSizeInDP(context, getDisplayMetrics2(context).heightPixels - getStatusBarHeight(context));
		}
		
		XLogUtil.d("XSDeviceInformation", "getLayoutHeight: " + height);
		
		return height;
	}
	
	public static int getScreenLayoutWidth(Context context){
		int width = 0;
		if(context instanceof Activity){
			width = ((Activity)context).getWindow().findViewById(android.R.id.content).getLayoutParams().width;
		}
		
		if(width == 0){
			width = XUtility.getExpandedSizeInDP(context, getDisplayMetrics2(context).widthPixels);
		}
		
		XLogUtil.d("XSDeviceInformation", "getLayoutWidth: " + width);

		return width;
	}
	
	/*
	 * for legacy API usage.  Estimates the status bar height in pixels from the screen density.
	 */
	private static int getStatusBarHeight(Context context) {
		
		// 25 px is 25dp at medium density and covers every dpi not listed. The others scale it: 25
		// × 1.5 = 37.5, rounded to 38 for high density.
		int statusBarHeight = 25;
		
        switch (getDensityDpi(context)) {
        case DisplayMetrics.DENSITY_LOW: statusBarHeight = 19; break;
        case DisplayMetrics.DENSITY_HIGH: statusBarHeight = 38; break;
        case DisplayMetrics.DENSITY_XHIGH: statusBarHeight = 50; break;
        case DisplayMetrics.DENSITY_XXHIGH: statusBarHeight = 75; break;
        case DisplayMetrics.DENSITY_XXXHIGH: statusBarHeight = 100; break;
        default:
            break;
        }
        
        XLogUtil.d("XSDeviceInformation", "Status Bar height " + statusBarHeight);
        
        return statusBarHeight;
	}
	
	/*
	 * returns the orientation of the current configuration. 
	 */
	public static int getScreenOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	/**method to check if the device in 3G.
	 * @param context.
	 */
	public static boolean is3G(Context context) {
		/*
		 * This method determines if the connection is 3G
		 * First it checks for a WIFI connection since it has highest priority
		 * then it checks the network type reported by the telephony manager.
		 * */
		
		
		boolean threeG = false;
		// Wifi takes priority, so a wifi connection always gives false.
		if (!isWifi(context)) {
		    if (staticTelephonyManager == null)
		        staticTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if(Build.VERSION.SDK_INT >= 11 && staticTelephonyManager.getNetworkType() == 13) // LTE counts as 4G, not 3G
				threeG = false;
			else{
				// Below API 11, LTE also falls to the default branch. Every type except unknown,
				// GPRS and EDGE counts as 3G.
				switch(staticTelephonyManager.getNetworkType()) {
			    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			    case TelephonyManager.NETWORK_TYPE_GPRS:
			    case TelephonyManager.NETWORK_TYPE_EDGE:
					threeG = false; break;
				
				default:
					threeG = true;
				}
			}
		}
		return threeG;
	}
	
	/**method to check if the device in 4G.
	 * @param context.
	 */
	@SuppressLint("InlinedApi")
	public static boolean is4G(Context context) {
		boolean fourG = false;
		// Always false on wifi or below API 11.
		if(!isWifi(context) && Build.VERSION.SDK_INT >= 11){
			   if (staticTelephonyManager == null){
			       staticTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	           }
			   fourG = staticTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE;
		}
		return fourG;
	}

	/**method to check if the device is in portrait orientation.
	 * @param context.
	 */
	public static boolean isPortrait(Context c) {
		// This uses display rotation, not configuration. On a device whose natural orientation is
		// landscape, ROTATION_0 means landscape.
		int rotation = ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().
				getRotation();
		return (rotation == Surface.ROTATION_0 || 
				rotation == Surface.ROTATION_180);
	}

	/**method to check if the device is online.
	 * @param context.
	 */
	public static boolean isOnline(Context c) {
		/*
		 * This method determines internet connectivity
		 * It needs the right to access NETWORK_STATE
		 * If the permission has not been granted, it assumes the device is online.
		 * If there is any exception trying to access NETWORK_STATE, it assumes the device is online.
		 * */
		
		PackageManager pm = c.getPackageManager();
		if (pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
				c.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			XLogUtil.w("XSDeviceInformation",
					"Access Network State not granted in Manifest - assuming ONLINE.");
			return true;
		}
		
		boolean online = true;
		ConnectivityManager connManager1 = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE); 
		try {
			// CONNECTING counts as online. getNetworkInfo returns null for a network type the
			// device lacks, and the resulting exception is caught below as online.
			if (  connManager1.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
					|| connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED
					|| connManager1.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING
					|| connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING) {
				//we are connected to a network
				online = true;	
			} else {
				online = false;
			}
		} catch(Exception e) {
			XLogUtil.w("XSDeviceInformation", "Exception in getNetworkInfo - assuming ONLINE.");
			online = true;
		} 
		
		return online;
	}
	
	/**method to check if the device is in wifi.
	 * @param context.
	 */
	public static boolean isWifi(Context c) {
		/*
		 * This method determines if the connection is WIFI
		 * It needs the right to access NETWORK_STATE
		 * If the permission has not been granted, it assumes it is mobile connection
		 * If there is any exception trying to access NETWORK_STATE, it assumes it is mobile connection
		 * */
		
		PackageManager pm = c.getPackageManager();
		if (pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
				c.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			XLogUtil.w("XSDeviceInformation",
					"Access Network State not granted in Manifest - assuming mobile connection.");
			return false;
		}
		
		boolean wifiState = false;
		ConnectivityManager connManager1 = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE); 
		try {
			// A wifi connection still being set up counts as wifi.
			if (connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED
					|| connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING) {
				//we are connected to a network
				wifiState = true;
			} else
				wifiState = false;
		} catch(Exception e) {
			XLogUtil.w("XSDeviceInformation", "Exception in getNetworkInfo - assuming mobile connection.");
			wifiState = false;
		} 
		
		return wifiState;
	}
	
	/**method to get battery level
	 * @param context.
	 */
	public static int getBatteryLevel(Context context) {
		if (batteryStatusIntent == null) {
		    IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		    
		    try {
		    	// With a null receiver this only returns the last sticky battery intent, and
		    	// nothing stays registered.
		    	batteryStatusIntent = context.getApplicationContext().registerReceiver(null, ifilter);
		    } catch (ReceiverCallNotAllowedException e) {
		    	XLogUtil.w("XSDeviceInformation", "Skipping start of phone status receivers from start interstitial.");
		    	batteryStatusIntent = null;
		    	// Not cached on this path, so the next call tries again.
		    	return 100;
		    }
		}

        // Float division avoids integer truncation: level 45 of scale 100 gives 0.45 × 100 = 45,
        // and level 3 of scale 5 gives 60.
        return (int) (((float) batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float) batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)) * 100);
	}

	/**
	 * Reads only the first line of /proc/meminfo and returns bytes, or -1 on IOException.
	 */
	public long getTotalMemory() {
		long totalMem = -1;
		FileReader fstream;
		try {
			fstream = new FileReader("/proc/meminfo");
			BufferedReader in = new BufferedReader(fstream, 8192);
			String load = in.readLine();

			// Get the Number Value from the string
			String value = load;		
			
			String delims = "\\s+";
			String[] array = value.split(delims);
			
			for (String retval : array) {
				// The whole line is passed as the log tag for each token.
				XLogUtil.i(value, retval+"\t");
			}
			

			// For "MemTotal: 2048000 kB", token 1 is 2048000, and × 1024L gives 2097152000. The
			// long factor keeps the product from overflowing int.
			totalMem = (Integer.valueOf(array[1])).intValue() * 1024L;
						
			in.close();
			XLogUtil.d("XSDeviceInformation", "Initial Memory"+totalMem);
			
		} catch (IOException e) {
			e.printStackTrace();
			totalMem = -1;
		}
		
		return totalMem;
	}
	
	/**
	 * The MCC is the first 3 characters, so "12345" gives "123". A shorter string is returned
	 * whole, and null gives "".
	 */
	public String getMccCode(String s) {
		if (s == null)
			return "";
		
		return (s).substring(0, mncPortionLength(s));
	}

	/**
	 * The rest after the first 3 characters, so "12345" gives "45". Strings of 3 or fewer
	 * characters give "".
	 */
	public String getMncCode(String s) {
		if (s == null)
			return "";
		
		return (s).substring(mncPortionLength(s));
	}

	public String setIsoCountryCode() {
		
		return getNetworkOperator();
	}

	public String setCarrierName() {
		
		return getNetworkOperator();
	}
	
	public String getNetworkOperator() {
		String networkOperator = telephonyManager.getNetworkOperator();
		
		// On CDMA phones with a ready SIM, the SIM operator is used instead of the network operator.
		if(telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA
				&& telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) { 
			networkOperator = telephonyManager.getSimOperator(); 
		} 
		
		return networkOperator;
	}
	
	// for 1 -- 3 chars, return number of chars.  Else, return 3 (we only want to split up to 3 characters)
	public int mncPortionLength(String s) {
		int operatorLength = s.length();
		return operatorLength < 3 ? operatorLength : 3;
	}
	
	/**
	 * Divides by density and rounds: 300 px at density 2.0 gives 150 points.
	 */
	public static int devicePixelToMraidPoint(int pixel, Context context) {
		int point = 0;
		
		float density = context.getResources().getDisplayMetrics().density;
		
		point = Math.round((float) pixel / density);
		
		return point;
	}
	
	/**
	 * A round trip is not always exact: 1 px at density 1.5 becomes 1 point (0.67 rounded), which
	 * maps back to 2 px (1.5 rounded).
	 */
	public static int mraidPointToDevicePixel(int point, Context context) {
		int pixel = 0;
		
		float density = context.getResources().getDisplayMetrics().density;
		
		pixel = Math.round((float) point * density);		
		
		return pixel;
	}

}
