/*
 * Shows an MRAID ad creative in a WebView and turns the creative's MRAID requests into Android
 * layout changes, intents and listener calls. The constructor sizes the view for an inline or
 * interstitial placement, makes sure the shared mraid.js copy exists, wraps the ad markup in a
 * page that loads that script, and hands the page to the WebView. The later MRAID callbacks update
 * shared state: expandWidth, expandHeight, useCustomClose, isExpanded and isResized. Most of them
 * post their work to the Handler built in the constructor. closeAd reads isExpanded and isResized
 * to choose between hiding the ad and restoring its default size. Touches go to a gesture detector
 * that only marks taps as clicks.
 */
package com.appnexus.oas.mobilesdk.ui.adview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.appnexus.oas.mobilesdk.IAdClickListener;
import com.appnexus.oas.mobilesdk.IBannerAd;
import com.appnexus.oas.mobilesdk.IHandleClickToAction;
import com.appnexus.oas.mobilesdk.IReceiveAd;
import com.appnexus.oas.mobilesdk.XAdView;
import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration;
import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration$CALENDAR_EVENT_PARAMETERS;
import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration$ORIENTATION_PROPERTIES;
import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration$MRAID_EXPAND_PROPERTIES;
import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration$MRAID_STATES;
import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration$PLACEMENT_TYPES;
import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration$RESIZE_PROPERTIES;
import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidWebView;
import com.appnexus.oas.mobilesdk.configuration.XAdSlotConfiguration;
import com.appnexus.oas.mobilesdk.listeners.IMRAIDStateListener;
import com.appnexus.oas.mobilesdk.requestenrichment.XDeviceInformation;
import com.appnexus.oas.mobilesdk.ui.custom.XInAppBrowser;
import com.appnexus.oas.mobilesdk.ui.custom.XInAppBrowserMaterialDesign;
import com.appnexus.oas.mobilesdk.utilities.XConstant.ACTION_TYPE;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;
import com.appnexus.oas.mobilesdk.utilities.XUtility;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

/**
 * Acts as its own touch listener, gesture listener and MRAID state listener, so one instance gets
 * both raw touches and the creative's MRAID requests. adViewContainer, defaultWidth,
 * defaultHeight, webData and isClicked are inherited from XMraidWebView and are read and written
 * throughout.
 */
public class XBannerMraidView extends XMraidWebView implements  GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, View.OnTouchListener, IMRAIDStateListener {
	
	/**
	 * Log tag for most log lines; the two visibility callbacks log under a literal class name
	 * instead.
	 */
	String tag = getClass().getSimpleName();
	
	/**
	 * Used to size views, start every activity and set orientation. Orientation requests only take
	 * effect when this is an Activity (see setRequestedOrientation2).
	 */
	Context context;
	IReceiveAd receiveAdListener;
	/**
	 * Built on the thread that runs the constructor. Runnables posted here run on that thread's
	 * looper, which is why the MRAID callbacks post their layout changes instead of running them
	 * directly.
	 */
	Handler handler;
	
	/**
	 * Set when a landing page is opened, and cleared by onWindowVisibilityChanged once the window
	 * is visible again, so onBrowserClose is reported once per opening.
	 */
	private boolean browserOpened=false;

	XMraidConfiguration$PLACEMENT_TYPES placementType;
	
	private IBannerAd bannerAdListener;
	private IAdClickListener adClickListener;
	private IHandleClickToAction clickToActionHandler;
	private XAdSlotConfiguration slotConfiguration;
    /**
     * Only used as the AlertDialog context for interstitial placements in onStorePicture.
     */
    private Context dialogContext;
    
    private GestureDetectorCompat gestureDetector;
	
	
	/**
	 * Shared by onExpandPropertiesSet, onExpand and onResize, and already converted by
	 * parseSizeValue. In onExpand an expandHeight of 0 means "use the full screen".
	 */
	int expandWidth=0;
	int expandHeight=0;
	/**
	 * Kept as the raw string from the creative. Only a case-insensitive "false" shows the
	 * container's close button; any other value hides it.
	 */
	String useCustomClose="false";
	/**
	 * Stay empty until onOrientationChange reads them from the creative. Values from one call
	 * carry over into the next.
	 */
	String allowOrientationChange=new String();
	String forceOrientation=new String();
	/**
	 * Set by onExpand and onResize and cleared only in closeAd's restore branch. While both are
	 * false, closeAd hides the ad instead of shrinking it back.
	 */
	boolean isExpanded;
	boolean isResized;
	
	/**
	 * Static, so the script is copied once and every instance in the process reuses the same path.
	 */
	private static String mraidScriptUrl = null;
	
	


	/**
	 * Order matters here: fields and listeners are set first, then the size defaults, then the
	 * script copy, the WebView settings and layout params, and only then is the page loaded. This
	 * way the MRAID script path and the sizes exist before the creative runs.
	 */
	public XBannerMraidView(Context context,Context dialogContext,XAdView adView,
			String data,XMraidConfiguration$PLACEMENT_TYPES placementType, 
			IBannerAd bannerAdListener, IAdClickListener adClickListener,
			XAdSlotConfiguration slotConfiguration, IReceiveAd receiveAdListener,
			IHandleClickToAction clickToActionHandler, String baseURL) {
		super(adView, true, placementType);
		
		
		this.context = context;
		this.dialogContext=dialogContext;
		this.placementType = placementType;
		this.bannerAdListener = bannerAdListener;
		this.adClickListener = adClickListener;
		this.slotConfiguration = slotConfiguration;
		this.receiveAdListener = receiveAdListener;
		this.clickToActionHandler = clickToActionHandler;
		handler = new Handler();
		this.webData=data;
		
		// Registers this view as its own touch listener so onTouch can feed every event to the
		// gesture detector.
		XBannerMraidView.this.setOnTouchListener(this);
		
		
		gestureDetector=new GestureDetectorCompat(context,this);
		gestureDetector.setOnDoubleTapListener(this);
		
		// An ARGB value of zero is fully transparent, so anything behind the ad shows through
		// areas the creative leaves empty.
		setBackgroundColor(0x00000000);

        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        
        // An interstitial fills and centres in its parent, and its default size is the whole
        // screen as reported by XDeviceInformation.
        if(placementType== XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL){
			
        	XLogUtil.i(tag, "INTERSTITIAL");
			
        	adViewLayoutParams.height=LayoutParams.MATCH_PARENT;
        	adViewLayoutParams.width=LayoutParams.MATCH_PARENT;
        	
        	adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        	 
        	defaultWidth=XDeviceInformation.getScreenWidth(context);
        	defaultHeight=XDeviceInformation.getScreenHeight(context,placementType);
		}
        else {
        	XLogUtil.i(tag, "INLINE ");
        	// An inline ad is pinned to the top and centred, and its default size is taken from
        	// the container.
        	adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        	adViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	
        	defaultHeight=adViewContainer.getDefaultHeight();
        	defaultWidth=adViewContainer.getDefaultWidth();
        	
        	// When the host view wraps its content or reports no size, the ad falls back to 320 by
        	// 50, converted through getSizeInDP. Each dimension is checked on its own, so a host
        	// with a fixed width but wrap_content height ends up with that width and a height of
        	// 50 converted.
        	if(adView.getLayoutParams().height==android.view.ViewGroup.LayoutParams.WRAP_CONTENT || defaultHeight==0)
        	{
        		defaultHeight=XUtility.getSizeInDP(context, 50);
        	}
        	if(adView.getLayoutParams().width==android.view.ViewGroup.LayoutParams.WRAP_CONTENT || defaultWidth==0)
        	{
        		defaultWidth=XUtility.getSizeInDP(context, 320);
        	}

        	adViewLayoutParams.height =defaultHeight;
        	
        	adViewLayoutParams.width = defaultWidth;
        	
		}
        
        // Must run before injectBodyIntoHtml, which writes mraidScriptUrl into the script tag. If
        // it ran later, the tag would point at the text "null".
        loadMraidScript();
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
        WebSettings webSettings = getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true); // let the widescreen zoom out if it wants to
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The media playback setting only exists from API 17, so older devices keep the platform
        // default.
        if(Build.VERSION.SDK_INT >= 17) 
        	webSettings.setMediaPlaybackRequiresUserGesture(false);

        setLayoutParams(adViewLayoutParams);
        
        // false keeps the creative markup inside the generated body.
        String baseHtml = injectBodyIntoHtml(false, webData);
        
		try {
			// 1102 is the id of the ad container's close button
			final View close=adViewContainer.findViewById(1102);
			
			// Replaces any earlier click listener on the container's close button. A tap hides the
			// button and then runs closeAd, which decides between collapsing and hiding the ad.
			if(close!=null){
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clickedView) {
						
						XLogUtil.d(tag, "AdContainer's close button click event");
						if(close!=null){
							close.setVisibility(View.GONE);
							closeAd();
						}
					}
				});
			}
		} catch (Exception e) {
			XLogUtil.e(tag, "Exception: "+e.getMessage());
		}

        
        
        // Loaded last, after the settings and listeners are in place. The base URL lets relative
        // references in the creative resolve against the ad server.
        loadDataWithBaseURL(baseURL, baseHtml, "text/html", "UTF-8", null);

		
	}
	
	/**
	 * The viewport fixes the page to the device width with no zoom, and the body has no margin, so
	 * the creative lines up with the view's edges.
	 */
	private String getInjectionHeaderCode(){
    	return   "<meta name=\"viewport\" content=\"width=device-width," +
					 "initial-scale=1.0,user-scalable=no\"/>"
					 + "<style>"
					 		+ "body{margin: 0px; padding: 0px;}"
					 + "</style>";
    }
	
	/**
	 * Passes straight through to the WebView. This is the one place to intercept URL loads for
	 * this view.
	 */
	@Override
	public void loadUrl(String url) {
		
		super.loadUrl(url);
	}
	
	/**
	 * Only adjusts the layout while the ad is not expanded; an expanded ad is resized in onLayout
	 * instead. The view's own width and height are always set to MATCH_PARENT. The container only
	 * follows when its own stored layout dimension was MATCH_PARENT.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		XLogUtil.d(tag, "onConfigurationChanged");
		if(!isExpanded){
			if(adViewContainer.layoutWidth == LayoutParams.MATCH_PARENT)
			{
				getLayoutParams().width = LayoutParams.MATCH_PARENT;
				setLayoutParams(getLayoutParams());
				adViewContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT;
			}else{
				getLayoutParams().width = LayoutParams.MATCH_PARENT;
				setLayoutParams(getLayoutParams());
			}
			
			if(adViewContainer.layoutHeight == LayoutParams.MATCH_PARENT)
			{
				getLayoutParams().height = LayoutParams.MATCH_PARENT;
				setLayoutParams(getLayoutParams());
				adViewContainer.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			}else{
				getLayoutParams().height = LayoutParams.MATCH_PARENT;
				setLayoutParams(getLayoutParams());
			}
			
		    requestLayout();
		    // The 100 ms delay lets the layout requested just above run first, so the measured
		    // size reported to the creative as its new position and default size reflects the new
		    // configuration.
		    handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					getXMRAIDProperties().setCurrentPosition(0, 0, getMeasuredWidth(), getMeasuredHeight());
					getXMRAIDProperties().fireSizeChangeEvent(getMeasuredWidth(), getMeasuredHeight());	
					
					defaultWidth=getMeasuredWidth();
					defaultHeight=getMeasuredHeight();
				}
			},100);
		}
		
	}

    /**
     * Builds the whole page the WebView loads: the MRAID script tag, the viewport header, and the
     * ad markup as the body. When isMultiAd is true, or html is null, the body is left empty.
     */
    public String injectBodyIntoHtml(boolean isMultiAd,String html)
    {
		StringBuffer bufferHtml=new StringBuffer("<html><head>");
		// The script is referenced as a local file at the path filled in by loadMraidScript.
		bufferHtml.append("<script src=\"file://").append(mraidScriptUrl).append("\" type=\"text/javascript\">").append("</script>");
		bufferHtml.append(getInjectionHeaderCode());
		bufferHtml.append("</head><body>");
		
		if(!isMultiAd && html!=null )
		{
			bufferHtml.append(html);
		}
		
	    bufferHtml.append("</body></html>");
	                                    
	    return bufferHtml.toString();
    }
    
	/**
	 * Copies mraid.js from the jar into the app's asset directory only if no path has been stored
	 * yet. Later calls and later instances reuse the stored path.
	 */
	private synchronized void loadMraidScript(){
		if (mraidScriptUrl == null){
			mraidScriptUrl = XUtility.copyTextFromJarIntoAssetDir(context, "mraid.js", "/script/mraid.js");
		}
	}
	
	@Override
	public void onExpandPropertiesSet(final List<NameValuePair> list) {
		XLogUtil.i(tag, "onExpandPropertiesSet"); 
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(placementType == XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL){
					if(list!=null){
						for (NameValuePair nameValuePair : list) {
							if(nameValuePair !=null){
								if(nameValuePair.getName()!=null){
									if(nameValuePair.getName().compareTo(XMraidConfiguration.getExpandProperties(XMraidConfiguration$MRAID_EXPAND_PROPERTIES.HEIGHT))==0)
									{
										expandHeight=parseSizeValue(nameValuePair);
									}
									else if(nameValuePair.getName().compareTo(XMraidConfiguration.getExpandProperties(XMraidConfiguration$MRAID_EXPAND_PROPERTIES.WIDTH))==0)
									{
										expandWidth=parseSizeValue(nameValuePair);
									}
									else if(nameValuePair.getName().compareTo(XMraidConfiguration.getExpandProperties(XMraidConfiguration$MRAID_EXPAND_PROPERTIES.USE_CUSTOM_CLOSE))==0)
									{
										useCustomClose=nameValuePair.getValue();
									}
								}
							}
						}
					}
					// Shows the close button when useCustomClose is "false". Otherwise the button
					// is hidden, made transparent and left clickable. In both cases it is brought
					// to the front so the WebView does not cover it.
					View close=adViewContainer.findViewById(1102);
					
					if(close!=null){
						if(useCustomClose.equalsIgnoreCase("false")){
							close.setVisibility(View.VISIBLE);
							close.bringToFront();
						}else{
							close.setVisibility(View.INVISIBLE);
							close.setBackgroundColor(Color.TRANSPARENT);
							close.setClickable(true);
							close.bringToFront();
						}
					}
				}
			}
		});
	}
	
	@Override
	public void onExpand(final List<NameValuePair> list) {
		XLogUtil.i(tag, "onExpand: "+list);
		
		isExpanded=true;
		
		if(placementType != XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL){
			handler.post(new Runnable() {
				@Override
				public void run() {
					// An empty or missing list fires an MRAID error, but the expand still goes
					// ahead using whatever sizes earlier calls left behind.
					if(list == null || list.isEmpty()){
						getXMRAIDProperties().fireErrorEvent("Expand parameters not set", "expand");
					}
					if(list!=null){
						for (NameValuePair nameValuePair : list) {
							if(nameValuePair !=null){
								if(nameValuePair.getName()!=null){
									if(nameValuePair.getName().compareTo(XMraidConfiguration.getExpandProperties(XMraidConfiguration$MRAID_EXPAND_PROPERTIES.HEIGHT))==0)
									{
										expandHeight=parseSizeValue(nameValuePair);
									}
									else if(nameValuePair.getName().compareTo(XMraidConfiguration.getExpandProperties(XMraidConfiguration$MRAID_EXPAND_PROPERTIES.WIDTH))==0)
									{
										expandWidth=parseSizeValue(nameValuePair);
									}
									else if(nameValuePair.getName().compareTo(XMraidConfiguration.getExpandProperties(XMraidConfiguration$MRAID_EXPAND_PROPERTIES.USE_CUSTOM_CLOSE))==0)
									{
										useCustomClose=nameValuePair.getValue();
									}
								}
							}
						}
					}
					
					// A height of 0, from no height property or a value that parses to 0, expands
					// the ad and its container to full screen. Otherwise both take expandWidth by
					// expandHeight.
					if(expandHeight==0)
					{
						
						XBannerMraidView.this.getLayoutParams().height=XDeviceInformation.getScreenHeight(context, placementType);
					    XBannerMraidView.this.getLayoutParams().width=XDeviceInformation.getScreenWidth(context);
					    XLogUtil.i(tag, "width : "+XBannerMraidView.this.getLayoutParams().width);
					    XLogUtil.i(tag, "height : "+XBannerMraidView.this.getLayoutParams().height);
					    
					    adViewContainer.getLayoutParams().height=XDeviceInformation.getScreenHeight(context, placementType);
						adViewContainer.getLayoutParams().width=XDeviceInformation.getScreenWidth(context);
					}
					else{
						XBannerMraidView.this.getLayoutParams().height=expandHeight;
						XBannerMraidView.this.getLayoutParams().width=expandWidth;
						
						adViewContainer.getLayoutParams().height=expandHeight;
						adViewContainer.getLayoutParams().width=expandWidth;
					}
					
					// The EXPANDED state is set before the close button and the layout request, so
					// the creative already sees the new state when the resized layout happens.
					getXMRAIDProperties().setState(XMraidConfiguration$MRAID_STATES.EXPANDED);
					
					View close=adViewContainer.findViewById(1102);
					
					if(close!=null){
						if(useCustomClose.equalsIgnoreCase("false")){
							close.setVisibility(View.VISIBLE);
							close.bringToFront();
						}else{
							close.setVisibility(View.INVISIBLE);
							close.setBackgroundColor(Color.TRANSPARENT);
							close.setClickable(true);
							close.bringToFront();
						}
					}
					
					
				    requestLayout();
				   
				}
			});
			// Runs on the calling thread, so the listener hears about the expand before the posted
			// resize has run.
			if(bannerAdListener!=null){
        		bannerAdListener.onBannerAdExpand(adViewContainer);
    		}
		}
	}
	
	@Override
	public void onClose() {
		XLogUtil.d(tag, "MRAID close event");		
		closeAd();
	}
	
	/**
	 * If the ad is neither expanded nor resized, closing hides it: the state becomes HIDDEN and
	 * the view and container shrink to 0 by 0. Otherwise closing restores the default size and the
	 * DEFAULT state. Both paths post their layout work and call onBannerClosed at once.
	 */
	final void closeAd() {
		
		if(!isExpanded && !isResized){
			XLogUtil.i(tag, "Close Ad");
			handler.post(new Runnable() {
				@Override
				public void run() {
					getXMRAIDProperties().setState(XMraidConfiguration$MRAID_STATES.HIDDEN);
					getXMRAIDProperties().setCurrentPosition(0, 0, 0, 0);
					
					XBannerMraidView.this.getLayoutParams().height=0;
					XBannerMraidView.this.getLayoutParams().width=0;
					adViewContainer.getLayoutParams().height=0;
					adViewContainer.getLayoutParams().width=0;
					
					requestLayout();
				}
			});
			
        	if(bannerAdListener!=null){
        		bannerAdListener.onBannerClosed();
        	}
        }
		
		else{
			handler.post(new Runnable() {
				@Override
				public void run() {
					
					try {
						// A container laid out as MATCH_PARENT has its measured size recorded as
						// the new default. A container with a fixed size keeps the earlier
						// defaultWidth and defaultHeight.
						if(adViewContainer.layoutWidth == LayoutParams.MATCH_PARENT)
						{
							defaultWidth=adViewContainer.getMeasuredWidth();
						}
						
						if(adViewContainer.layoutHeight == LayoutParams.MATCH_PARENT)
						{
							defaultHeight=adViewContainer.getMeasuredHeight();
						}
						isExpanded=false;
						isResized=false;
						
						XLogUtil.d(tag, "setBackToDefaultState: "+defaultWidth+", "+defaultHeight);
						// Releases any orientation lock set by onOrientationChange, going back to
						// following the sensor.
						setRequestedOrientation2(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						
						getXMRAIDProperties().setState(XMraidConfiguration$MRAID_STATES.DEFAULT);
						XBannerMraidView.this.getXMRAIDProperties().setDefaultPosition(0, 0, defaultWidth, defaultHeight);
						XBannerMraidView.this.getXMRAIDProperties().setCurrentPosition(0, 0, defaultWidth, defaultHeight);
						XBannerMraidView.this.getXMRAIDProperties().fireSizeChangeEvent(defaultWidth, defaultHeight);
					} catch (Exception e) {
						XLogUtil.e(tag, "Close Ad Exception: "+e.getMessage());
					}
					
					// These assignments sit outside the try block, so the view and container
					// return to the default size even if one of the MRAID property calls above
					// threw.
					XBannerMraidView.this.getLayoutParams().height=defaultHeight;
					XBannerMraidView.this.getLayoutParams().width=defaultWidth;
					adViewContainer.getLayoutParams().height=defaultHeight;
					adViewContainer.getLayoutParams().width=defaultWidth;
					
					
					requestLayout();
				}
			});
			if(bannerAdListener!=null){
        		bannerAdListener.onBannerClosed();
        	}
		}
		
	}

	@Override
	public void onResize(final List<NameValuePair> list) {
		XLogUtil.i(tag, "On Banner resize");
		handler.post(new Runnable() {
			@Override
			public void run() {
				getXMRAIDProperties().setState(XMraidConfiguration$MRAID_STATES.RESIZED);
				isResized=true;
				for (NameValuePair nameValuePair : list) {
					if(nameValuePair !=null){
						if(nameValuePair.getName()!=null){
							if(nameValuePair.getName().compareTo(XMraidConfiguration.getResizeProperties(XMraidConfiguration$RESIZE_PROPERTIES.HEIGHT))==0)
							{
								expandHeight=parseSizeValue(nameValuePair);
							}
							else if(nameValuePair.getName().compareTo(XMraidConfiguration.getResizeProperties(XMraidConfiguration$RESIZE_PROPERTIES.WIDTH))==0)
							{
								expandWidth=parseSizeValue(nameValuePair);
							}
						}
					}
				}
				
				XBannerMraidView.this.getLayoutParams().height=expandHeight;
				XBannerMraidView.this.getLayoutParams().width=expandWidth;
				
				XLogUtil.i(tag, "On banner resize - height: "+expandHeight);
				
				adViewContainer.getLayoutParams().height=expandHeight;
				adViewContainer.getLayoutParams().width=expandWidth;
				
				View close=adViewContainer.findViewById(1102);
				
				if(close!=null){
					if(useCustomClose.equalsIgnoreCase("false")){
						close.setVisibility(View.VISIBLE);
						close.bringToFront();
					}else{
						close.setVisibility(View.INVISIBLE);
						close.setBackgroundColor(Color.TRANSPARENT);
						close.setClickable(true);
						close.bringToFront();
					}
				}
				
				requestLayout();
				// Reported from inside the posted runnable, after the new layout params are set.
				if(bannerAdListener!=null){
					bannerAdListener.onBannerResize(expandWidth, expandHeight);
				}
			}
		});
	}
	
	/**
	 * Parses the value as a double, drops the fraction and converts the result through
	 * getSizeInDP; for example "250.9" becomes 250 before conversion. A null value converts 0. A
	 * non-numeric value makes parseDouble throw NumberFormatException.
	 */
	private int parseSizeValue(NameValuePair nameValuePair)
	{
		String sizeValue=nameValuePair.getValue();
		int value = 0;
		if(sizeValue!=null){
			value=(int)Double.parseDouble(sizeValue.trim());
		}
		XLogUtil.i(tag, "value :"+sizeValue);
		return XUtility.getSizeInDP(context, value);
	}

	@Override
	public void onLoaded() {
		XLogUtil.i(tag, "onLoaded ");
		handler.post(new Runnable() {
            @Override
            public void run() {
              getXMRAIDProperties().setDeviceFeatures(context);
              if(placementType == XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL){
            	  View close=adViewContainer.findViewById(1102);
  					
  					if(close!=null){
  						if(useCustomClose.equalsIgnoreCase("false")){
  							close.setVisibility(View.VISIBLE);
  							close.bringToFront();
  						}else{
  							close.setVisibility(View.INVISIBLE);
  							close.setBackgroundColor(Color.TRANSPARENT);
  							close.setClickable(true);
  							close.bringToFront();
  						}
  					}
              }
            }
          });
	}

	@Override
	public void onOpen(final String url) {
		String decodedURLString = url;
		try {
			decodedURLString = URLDecoder.decode(url, "UTF-8");
			XLogUtil.d(tag, "URL:"+decodedURLString.toString());
			Uri adClickUrl = Uri.parse(decodedURLString);
			
			if(adClickUrl.getScheme()==null) {
				decodedURLString="http://"+decodedURLString;
				adClickUrl = Uri.parse(decodedURLString);
			}
			
			XLogUtil.d(tag, "OPEN_URL:"+adClickUrl.getScheme().toString());
			
			// The fields of the mailto URL go into an ACTION_SEND intent. CC is only added when
			// present.
			if(adClickUrl.getScheme().equalsIgnoreCase("mailto")){

				XLogUtil.d(tag, "mailto:"+adClickUrl.getScheme().toString());
				MailTo mt = MailTo.parse(decodedURLString);
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, mt.getSubject());
				i.putExtra(android.content.Intent.EXTRA_CC, mt.getCc() == null ? null : new String[]{mt.getCc()});
				i.putExtra(android.content.Intent.EXTRA_TEXT, mt.getBody());
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// The click-to-action handler gets first refusal on each intent. Only when there
				// is no handler, or it returns false, does the SDK start the activity itself and
				// report onLeaveApplication.
				if(clickToActionHandler==null || !clickToActionHandler.shouldHandleClickToAction(ACTION_TYPE.EMAIL,i)){
					context.startActivity(i);

					if(adClickListener!=null){
						adClickListener.onLeaveApplication(adViewContainer);
						XLogUtil.d(tag, "onLeaveApplication");
					}
				}
			}
			else if(adClickUrl.getScheme().equalsIgnoreCase("sms")){
				XLogUtil.d(tag, "sms"+adClickUrl.getScheme().toString());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setType("vnd.android-dir/mms-sms");
				// Drops the four characters of "sms:" to get the address; for example "sms:12345"
				// gives "12345". Anything after the address, such as a query, stays in the string.
				String message=decodedURLString.substring(4);
				intent.putExtra("address", message);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				if(clickToActionHandler==null || !clickToActionHandler.shouldHandleClickToAction(ACTION_TYPE.SMS,intent)){
					context.startActivity(intent);

					if(adClickListener!=null){
						adClickListener.onLeaveApplication(adViewContainer);
						XLogUtil.d(tag, "onLeaveApplication");
					}
				}
			}
			else if(adClickUrl.getScheme().equalsIgnoreCase("tel")){
				XLogUtil.d(tag, "tel"+adClickUrl.getScheme().toString());
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(adClickUrl);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				XLogUtil.d(tag, "adClickToActionListener "+clickToActionHandler);
				if(clickToActionHandler==null || !clickToActionHandler.shouldHandleClickToAction(ACTION_TYPE.TEL,intent)){
					context.startActivity(intent);
					if(adClickListener!=null){
						adClickListener.onLeaveApplication(adViewContainer);
						XLogUtil.d(tag, "onLeaveApplication");
					}
				}
			}
			else if(adClickUrl.getScheme().equalsIgnoreCase("market")){

				XLogUtil.d(tag, "market:"+adClickUrl);
				String fullUrl= adClickUrl.toString();

				int index=fullUrl.indexOf("id");

				XLogUtil.d(tag, "index:"+index+"3");
				// Takes everything after the first "id" in the URL plus one more character, so a
				// query ending id=pkg yields pkg. That id builds the Play Store web URL used when
				// no app can handle the market scheme.
				String marketId=fullUrl.substring(fullUrl.indexOf("id")+3, fullUrl.length());

				XLogUtil.d(tag, "market:"+(fullUrl.substring(fullUrl.indexOf("id")+3, fullUrl.length())));
				Intent intent = new Intent(Intent.ACTION_VIEW);

				try{  
					intent.setData(Uri.parse(adClickUrl.toString()));  
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				catch (ActivityNotFoundException anf) {

					intent.setData(Uri.parse("http://play.google.com/store/apps/details?id="+marketId));  	
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}


				// If starting the market intent throws ActivityNotFoundException, the same intent
				// is retried with the Play Store web URL.
				if(clickToActionHandler==null || !clickToActionHandler.shouldHandleClickToAction(ACTION_TYPE.MARKET,intent)){
					try{
						context.startActivity(intent);
					}
					catch (ActivityNotFoundException anf) {
						intent.setData(Uri.parse("http://play.google.com/store/apps/details?id="+marketId));
						context.startActivity(intent);
					}

					if(adClickListener!=null){
						adClickListener.onLeaveApplication(adViewContainer);
						XLogUtil.d(tag, "onLeaveApplication");
					}
				}
			}
			else if(adClickUrl.getScheme().equalsIgnoreCase("app")){
				// An app scheme is only offered to the click-to-action handler. Without a handler
				// nothing is launched and no listener is told.
				Intent intent = new Intent();
				intent.setData(adClickUrl);

				if(clickToActionHandler!=null){
					clickToActionHandler.shouldHandleClickToAction(ACTION_TYPE.APP,intent);
				}
			}
			else{
				
				// The slot configuration chooses between the device's browser and the SDK's in-app
				// browser activity.
				if(slotConfiguration.isOpenInExternalBrowser()){
					openInExternalBrowser(decodedURLString, context);
				}else{
					openInAppBrowser(decodedURLString, context);
				}
				// Set for both browser paths, even when no click listener exists, so
				// onWindowVisibilityChanged can report the return.
				browserOpened = true;
	}
		} catch (Exception e) {
			e.printStackTrace();
			XLogUtil.e("Open URL", "url=" + decodedURLString + "\nError=" + e.getMessage());
			
			try {
				setRequestedOrientation2(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			} catch(Exception ex) {}
			return;
		}
		try {
			setRequestedOrientation2(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} catch(Exception ex) {}
	}
	
	@Override
	public void onPlayVideo(String url) {
		
		if(url!=null){
			try {
				XLogUtil.i(tag, "openInNativeVideoPlayer "+ url);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.parse(url), "video/*");
				context.startActivity(intent);
			} catch (Exception e) {
				XLogUtil.e(tag, "Error while opening native video player - " + e.getMessage());
			}
		}
	}

	@Override
	public void onOrientationChange(final List<NameValuePair> list) {
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (NameValuePair nameValuePair : list) {
					if(nameValuePair != null){
						if(nameValuePair.getName() != null){
							if(nameValuePair.getName().compareTo(XMraidConfiguration.getOrientationProperties(XMraidConfiguration$ORIENTATION_PROPERTIES.ALLOW_ORIENTATION_CHANGE)) == 0){
								allowOrientationChange = nameValuePair.getValue();
					        }else if(nameValuePair.getName().compareTo(XMraidConfiguration.getOrientationProperties(XMraidConfiguration$ORIENTATION_PROPERTIES.FORCE_ORIENTATION)) == 0){
					        	forceOrientation = nameValuePair.getValue(); 
					        }
						}
					}
				}
						
				if(allowOrientationChange != null && allowOrientationChange.equalsIgnoreCase("false")){
					if(forceOrientation != null && forceOrientation.equalsIgnoreCase("landscape")){
						setRequestedOrientation2(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}else{
						setRequestedOrientation2(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				}else{
					setRequestedOrientation2(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
				
				XLogUtil.d(tag, "onOrientationChange    allowOrientationChange: "+allowOrientationChange+" || forceOrientation: "+forceOrientation);	
			}
		});
	}
	
	/**
	 * Orientation can only be requested through an Activity. With any other context the cast fails
	 * and the request is silently dropped.
	 */
	private void setRequestedOrientation2(int orientation) {
		try {
			((Activity) context).setRequestedOrientation(orientation);
		} catch(ClassCastException cce) {
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		int orientation=context.getResources().getConfiguration().orientation;
		XLogUtil.i(tag, "---- handleOrientationChange isExpanded "+isExpanded);
		
		getXMRAIDProperties().setMaxScreenSize();
		
		if(isExpanded){
			
			getXMRAIDProperties().setCurrentPosition(0, 0, XDeviceInformation.getScreenWidth(context), XDeviceInformation.getScreenHeight(context, placementType));
			getXMRAIDProperties().fireSizeChangeEvent(XDeviceInformation.getScreenWidth(context), XDeviceInformation.getScreenHeight(context, placementType));
			
			getXMRAIDProperties().setOrientation(orientation);
			
			final int width = XDeviceInformation.getScreenLayoutWidth(context);
			final int height = XDeviceInformation.getScreenLayoutHeight(context);
			XLogUtil.e(tag, "---- Width in dp "+width);
			XLogUtil.e(tag, "---- Height in dp "+height);
			getLayoutParams().width=width;
			getLayoutParams().height=height;
			adViewContainer.getLayoutParams().width=width;
			adViewContainer.getLayoutParams().height=height;
			
			((RelativeLayout.LayoutParams)getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
			((RelativeLayout.LayoutParams)getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		XLogUtil.d("XBannerMraidView", "onVisibilityChanged: "+visibility);
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		XLogUtil.d("XBannerMraidView", "onWindowVisibilityChanged: "+visibility);
		if(browserOpened && visibility == VISIBLE && adClickListener!=null){
			adClickListener.onBrowserClose(adViewContainer);
    		XLogUtil.d(tag, "onBrowserClose::::::onWindowVisibilityChanged" );
			browserOpened = false;
		}
	}
	
	@Override
	protected final void openInAppBrowser(final String url, final Context context){
		
		Class<?> browserActivity = XInAppBrowser.class;
		
		try {
			Class.forName("android.support.v7.app.AppCompatActivity");
			
			browserActivity = XInAppBrowserMaterialDesign.class;
			
		} catch (ClassNotFoundException e) {
			
			XLogUtil.i(tag, "ActionBarActivity Not found -- Will try XInAppBrowser class");
			
		}
		
		try {
			if(adClickListener!=null){
    			adClickListener.onBrowserOpen(adViewContainer);
    			XLogUtil.d(tag, "onBrowserOpen");
    			browserOpened = true;
    		}
			
			Intent intent = new Intent(context, browserActivity);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("landingPageUrl", url);
			context.startActivity(intent);
			
		} catch (ActivityNotFoundException acx) {
			XLogUtil.e(tag, "Exception: "+acx.getMessage());
		}
	}
	
	@Override
	protected final void openInExternalBrowser(String url, Context context) {
		Intent webIntent = new Intent(Intent.ACTION_VIEW);
		webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		webIntent.setData(Uri.parse(url));
		if(adClickListener!=null){
			adClickListener.onBrowserOpen(adViewContainer);
			XLogUtil.d(tag, "onBrowserOpen");
			browserOpened = true;
		}
		context.startActivity(webIntent);
		if(adClickListener!=null){
			adClickListener.onLeaveApplication(adViewContainer);
			XLogUtil.d(tag, "onLeaveApplication");
		}
	}
	
	/**
	 * Returns null on success or an error message for the creative. Description and location
	 * default to empty and summary defaults to the text "summary". A missing start or end stops
	 * before any intent is built. Any exception while reading the bundle becomes an error string
	 * instead of propagating.
	 */
	public String createCalendarEvent(Bundle params) {
		String error = null;
		try {
			String description =  params.getString(XMraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(XMraidConfiguration$CALENDAR_EVENT_PARAMETERS.DESCRIPTION));
			XLogUtil.d(tag, "description:"+description);
			description = (description == null ? "" : description);
			String summary = params.getString(XMraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(XMraidConfiguration$CALENDAR_EVENT_PARAMETERS.SUMMARY));
			XLogUtil.d(tag, "summary:"+summary);
			summary = (summary == null ? "summary" : summary);
			String location = params.getString(XMraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(XMraidConfiguration$CALENDAR_EVENT_PARAMETERS.LOCATION));
			XLogUtil.d(tag, "location:"+location);
			location = (location == null ? "" : location);
			String start = params.getString(XMraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(XMraidConfiguration$CALENDAR_EVENT_PARAMETERS.START));
			XLogUtil.d(tag, "start:"+start);
			if (start == null) {
				error = "Missing calendar event start date/time, cannot continue";
				XLogUtil.d(tag, "createCalendar START:" + error);
				return error;
			}
			String end = params.getString(XMraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(XMraidConfiguration$CALENDAR_EVENT_PARAMETERS.END));
			XLogUtil.d(tag, "end:"+end);
			if (end == null) {
				error = "Missing calendar event end date/time, cannot continue";
				XLogUtil.d(tag, "createCalendar END:" + error);
				return error;
			}
			
			error = createCalendarInteractive(description, location, summary, start, end);
		} catch (Exception e) {
			error = "Error getting parameters for calendar event: " + e.getMessage();
			XLogUtil.e(tag, "createCalendar Exception:" + error);
		}
		return error;
	}
	
	@SuppressLint("NewApi")
	public String createCalendarInteractive(String description, String location, String summary, String start, String end) {
		
		String error = null;
		try {
			// From API 14 the CalendarContract insert screen is used. Older devices get an
			// ACTION_EDIT event intent that is also marked all-day with a yearly repeat rule.
			if (Build.VERSION.SDK_INT >= 14) {
				//4.0+
				Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(CalendarContract.Events.CONTENT_URI);
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, parseDate(start).getTime());
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, parseDate(end).getTime());
                intent.putExtra(Events.TITLE, summary);
                intent.putExtra(Events.DESCRIPTION, description);
                intent.putExtra(Events.EVENT_LOCATION, location);
                
                if(clickToActionHandler==null || !clickToActionHandler.shouldHandleClickToAction(ACTION_TYPE.CALENDAR,intent)){
                	context.startActivity(intent);
                }
                
			} else {

				Intent intent = new Intent(Intent.ACTION_EDIT);
				intent.setType("vnd.android.cursor.item/event");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("description", description);
				intent.putExtra("eventLocation", location);

				intent.putExtra("beginTime", parseDate(start).getTime());
				intent.putExtra("allDay", true);
				intent.putExtra("rrule", "FREQ=YEARLY");
				intent.putExtra("endTime", parseDate(end).getTime());
				intent.putExtra("title", summary);
				
				
				if(clickToActionHandler==null || !clickToActionHandler.shouldHandleClickToAction(ACTION_TYPE.CALENDAR,intent)){
					context.startActivity(intent);
                }

			}

		} catch (Exception e) {
			error = "Error creating calendar: " + e.getMessage();
			XLogUtil.d(tag, error);
		}
		return error;

	}
	
	/**
	 * Tried in order: first with seconds, then without. ZZZZZ accepts the time zone offset at the
	 * end of the value.
	 */
	private static final String[] dateFormats = new String[] { "yyyy-MM-dd'T'HH:mm:ssZZZZZ", "yyyy-MM-dd'T'HH:mmZZZZZ" };

	/**
	 * Returns the first format that parses, or null when both fail; each failure is printed and
	 * the next pattern is tried. A new SimpleDateFormat is built per attempt because that class is
	 * not thread-safe.
	 */
	private static Date parseDate(String dateStr) {
		Date date = null;
		for (int i = 0; i < dateFormats.length; i++) {
			try {
				date = new SimpleDateFormat(dateFormats[i]).parse(dateStr);
				if (date != null)
					return date;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	
	@Override
	public void onCalendarOpen(final Bundle params) {
		
		if(adClickListener!=null){
			adClickListener.onLeaveApplication(adViewContainer);
			XLogUtil.d(tag, "onLeaveApplication");
		}
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				String error=createCalendarEvent(params);
				if(error!=null){
					getXMRAIDProperties().fireErrorEvent(error, "createCalendarEvent");
				}
			}
		});
	}
	
	@Override
	public void onStorePicture(final String url) {
		XLogUtil.d(tag, "onStorePicture()"+url);
		
		
		try {
			AlertDialog.Builder builder;
			if(placementType == XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL){
				builder = new AlertDialog.Builder(dialogContext);

	        }else{
	        	builder = new AlertDialog.Builder(context);
	        }
		    
		    builder.setMessage(XUtility.getLocal("STRING_ACTION_POPUP_MSG"));
		    builder.setPositiveButton(XUtility.getLocal("STRING_YES_BTN"), new DialogInterface.OnClickListener(){
		    	public void onClick(DialogInterface dialog, int which) {				    		
		    		handler.post(new Runnable() {
						@Override
						public void run() {
							new XUtility.StorePicture(context).execute(url.toString());
						}
					});
		    	}
		    });
		    builder.setNegativeButton(XUtility.getLocal("STRING_NO_BTN"), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		            dialog.cancel();
		        }
		    });
		    builder.show();
			
		} catch (Exception e) {
			XLogUtil.e(tag, "Exception storing picture: "+e.getMessage());
		}
	}

	@Override
	public void onHTMLPageFinished(final String html){

		if(!hasMetaRefresh(html)){
			handler.post(new Runnable(){
				public void run(){
					if(receiveAdListener!=null)
						receiveAdListener.xAdShouldDisplay(XBannerMraidView.this, XBannerMraidView.this, html);
				}
			});
		}		
	}
	
	private boolean hasMetaRefresh(String html)
	{
		try {

			Matcher metaRefreshMatcher = Pattern
					.compile(
							"<\\s*?meta\\s+?http-equiv\\s*?=\\s*?\"refresh\"\\s*?content\\s*?=\\s*?\"[0-9]+?\\s*?;\\s*?url\\s*?=\\s*?(.+?)\"\\s*?>",
							Pattern.CASE_INSENSITIVE | Pattern.MULTILINE).matcher(html);

			Matcher metaRefreshMatchInterchangedAttributes = Pattern
					.compile(
							"<\\s*?meta\\s+?content\\s*?=\\s*?\"[0-9]+?\\s*?;\\s*?url\\s*?=\\s*?(.+?)\"\\s*?http-equiv\\s*?=\\s*?\"refresh\"\\s*?>",
							Pattern.CASE_INSENSITIVE | Pattern.MULTILINE).matcher(html);

			
			// Both matchers run even if the first already found a match, so both results are
			// logged.
			boolean isMetaRefreshPresent = metaRefreshMatcher.find();
			boolean isMetaRefreshInterchangedAttributesPresent = metaRefreshMatchInterchangedAttributes.find();
			
			XLogUtil.i(tag, "META-REFRESH PRESENT >> "+isMetaRefreshPresent);
			XLogUtil.i(tag, "META-REFRESH PRESENT INTERCHANGED ATTRIBUTES >> "+isMetaRefreshInterchangedAttributesPresent);

			if(isMetaRefreshPresent || isMetaRefreshInterchangedAttributesPresent)
			{	
				return true;
			}
		} catch (Exception e) {
			XLogUtil.e(tag, "Exception: "+e.getMessage());
		}
		return false;
	}
	

	/**
	 * None of the gesture callbacks consume events; they all return false so the WebView's own
	 * touch handling is unchanged.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		isClicked=true;	
		XLogUtil.d(tag, "onSingleTapUp: "+isClicked);
		
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		isClicked=true;		
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		
		return false;
	}
}
