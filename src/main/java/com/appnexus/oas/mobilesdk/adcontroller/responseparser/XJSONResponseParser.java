package com.appnexus.oas.mobilesdk.adcontroller.responseparser;

import com.appnexus.oas.mobilesdk.model.AdJsonModel;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the ad server's JSON body into AdJsonModel objects, one per entry of the "Ad" array.
 */
public class XJSONResponseParser {
	
	private String logTag = getClass().getSimpleName();
	private static XJSONResponseParser instance;

	/**
	 * Returns the singleton instance of the JSON response parser class
	 * 
	 * @return XJSONResponseParser
	 */
	public static XJSONResponseParser getInstance() {

		// Created on first use; later calls return the same parser.
		if (instance == null)
			instance = new XJSONResponseParser();

		return instance;
	}
	

	/**
	 * Parses the JSON response. The response type is not checked.
	 * 
	 * @param is : The response data to be parsed
	 * @param responseType : The type of response; not used.
	 * @return HashMap<String,Object> Result of the parsing. Result will be as follows:
	 * <br>
	 * for key "response"
	 * <li>ArrayList<AdJsonModel>
	 * @throws IOException 
	 * @throws JSONException 
	 */
	public HashMap<String, Object> parse(InputStream is,int responseType)
			throws IOException, JSONException {

		HashMap<String, Object> result = new HashMap<String, Object>();
		ArrayList<AdJsonModel> jsonList = parseResponseData(is);

		// The result map only ever has the key "response", holding the list (empty if "Ad" has no
		// entries).
		result.put("response", jsonList);

		return result;

	}

	/**
	 * Parses and extracts ad info from response data
	 * @param responseData
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public ArrayList<AdJsonModel> parseResponseData(InputStream responseData)
			throws IOException, JSONException {

		ArrayList<AdJsonModel> jsonList = new ArrayList<AdJsonModel>();

		// The whole stream is read into a string first. The top level must be an object with an
		// "Ad" array, or org.json throws JSONException.
		JSONObject jsonObject = new JSONObject(
				getStringFromInputStream(responseData));
		JSONArray jsonArray = jsonObject.getJSONArray("Ad");
		for (int i = 0; i < jsonArray.length(); i++) {
			// Each "Ad" entry must itself be an object. The outer object is no longer needed, so
			// the variable is reused.
			jsonObject = jsonArray.getJSONObject(i);
			String fileUrl = null;
			// Missing optional keys become null, so each setter below may receive null.
			fileUrl = jsonObject.has("FileUrl") ? jsonObject
					.getString("FileUrl") : null;
			String pos = jsonObject.has("Pos") ? jsonObject
					.getString("Pos") : null;
			String impUrl = jsonObject.has("ImpUrl") ? jsonObject
					.getString("ImpUrl") : null;
			String clkUrl = jsonObject.has("ClkUrl") ? jsonObject
					.getString("ClkUrl") : null;
			// Missing height and width default to the string "0", not null.
			String h = jsonObject.has("H") ? jsonObject.getString("H") : "0";
			String w = jsonObject.has("W") ? jsonObject.getString("W") : "0";
			String adType = jsonObject.has("AdType") ? jsonObject
					.getString("AdType") : null;
			String text = jsonObject.has("Text") ? jsonObject
					.getString("Text") : null;

			AdJsonModel jsonModel = new AdJsonModel();
			jsonModel.setFileUrl(fileUrl);
			jsonModel.setImpUrl(impUrl);
			jsonModel.setClkUrl(clkUrl);
			jsonModel.setH(h);
			jsonModel.setW(w);
			jsonModel.setAdType(adType);
			jsonModel.setText(text);
			jsonModel.setPos(pos);
			jsonList.add(jsonModel);
			XLogUtil.d(logTag, "RESPONSE  ::  " + fileUrl);
		}

		return jsonList;
	}

	/**
	 * Converts given input stream to string
	 * @param is
	 * @return
	 */
	public static String getStringFromInputStream(InputStream is) throws IOException {

		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();

		String line;
		try {

			br = new BufferedReader(new InputStreamReader(is));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {}
			}
		}

		return sb.toString();

	}

}
