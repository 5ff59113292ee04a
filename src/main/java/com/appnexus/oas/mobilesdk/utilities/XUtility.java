package com.appnexus.oas.mobilesdk.utilities;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.RelativeLayout;

import com.appnexus.oas.mobilesdk.configuration.XAdSlotConfiguration;
import com.appnexus.oas.mobilesdk.model.TrackingModel;
import com.appnexus.oas.mobilesdk.requestenrichment.XDeviceInformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Size conversions, texts and small helpers shared by the SDK's views.
 */
public class XUtility {

	private static final HashMap<String, String> localTexts = new HashMap<String, String>();
	static {
		localTexts.put("STRING_ACTION_POPUP_MSG", "Deseja salvar esta imagem no aparelho?");
		localTexts.put("STRING_YES_BTN", "Sim");
		localTexts.put("STRING_NO_BTN", "Não");
	}

	/**
	 * The text for a key; an unknown key is returned as it is.
	 */
	public static String getLocal(String key) {
		String text = localTexts.get(key);
		return text == null ? key : text;
	}

	/**
	 * Size in dp to pixels: 50 dp at density 2.0 gives 100 px.
	 */
	public static int getSizeInDP(Context context, int size) {
		return Math.round(size * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Pixels of the screen to dp, for the expanded ad layout.
	 */
	public static int getExpandedSizeInDP(Context context, int size) {
		return Math.round(size / context.getResources().getDisplayMetrics().density);
	}

	public static int devicePixelToMraidPoint(int pixel, Context context) {
		return XDeviceInformation.devicePixelToMraidPoint(pixel, context);
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static String getUserAgent(Context context) {
		return System.getProperty("http.agent");
	}

	/**
	 * Places the video countdown label in the corner or edge the slot configuration names.
	 */
	public static RelativeLayout.LayoutParams getTimerPosition(XAdSlotConfiguration slotConfiguration) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		String position = slotConfiguration.getCountdownLabelPosition().name();
		params.addRule(position.startsWith("TOP") ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
		if (position.endsWith("RIGHT"))
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		else if (position.endsWith("LEFT"))
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		else
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		return params;
	}

	/**
	 * The URLs of the tracking events with the given name.
	 */
	public static List<String> getVastEventURLList(ArrayList<TrackingModel> trackingEvents, String event) {
		List<String> urls = new ArrayList<String>();
		if (trackingEvents != null) {
			for (TrackingModel tracking : trackingEvents) {
				if (event.equalsIgnoreCase(tracking.getEvent()))
					urls.add(tracking.getURL());
			}
		}
		return urls;
	}

	/**
	 * Copies a text resource of the SDK's jar (e.g. /script/mraid.js) into the app's files
	 * directory, so a web page can load it by file path. Returns that path, or null when the copy
	 * fails.
	 */
	public static String copyTextFromJarIntoAssetDir(Context context, String fileName, String jarPath) {
		InputStream in = XUtility.class.getResourceAsStream(jarPath);
		if (in == null) {
			XLogUtil.e("XUtility", "Resource not found: " + jarPath);
			return null;
		}
		File file = new File(context.getFilesDir(), fileName);
		try {
			copy(in, new FileOutputStream(file));
			return file.getAbsolutePath();
		} catch (Exception e) {
			XLogUtil.e("XUtility", "Copy of " + jarPath + " failed: " + e.getMessage());
			return null;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * Downloads the picture of an MRAID storePicture call into the app's pictures directory.
	 */
	public static class StorePicture extends AsyncTask<String, Void, String> {

		private Context context;

		public StorePicture(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... urls) {
			try {
				String name = Uri.parse(urls[0]).getLastPathSegment();
				if (name != null)
					name = new File(name).getName();
				if (name != null && (name.length() == 0 || name.equals(".") || name.equals("..")))
					name = null;
				File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
						name == null ? "picture" : name);
				InputStream in = new URL(urls[0]).openStream();
				OutputStream out;
				try {
					out = new FileOutputStream(file);
				} catch (Exception e) {
					in.close();
					throw e;
				}
				copy(in, out);
				XLogUtil.d("StorePicture", "Stored: " + file);
				return file.getAbsolutePath();
			} catch (Exception e) {
				XLogUtil.e("StorePicture", "Store failed: " + e.getMessage());
				return null;
			}
		}
	}
}
