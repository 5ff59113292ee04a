/*
 * Holds one process-wide cache: a list of LinearAdModel and a lazily created AdModel; clear
 * empties the list and drops the model, so the next getAdModel returns a fresh one.
 */
package com.appnexus.oas.mobilesdk.admanager;

import com.appnexus.oas.mobilesdk.model.AdModel;
import com.appnexus.oas.mobilesdk.model.LinearAdModel;

import java.util.ArrayList;

public class XCaching {

	/**
	 * Public and mutable, so every caller of the singleton shares this one list.
	 */
	public ArrayList<LinearAdModel> linearAdModelArrayList = new ArrayList<LinearAdModel>();
	private static XCaching instance;
	private AdModel adModel;

	public static XCaching getInstance() {
		if (instance == null) {
			instance = new XCaching();
		}
		return instance;
	}

	public AdModel getAdModel() {
		if (adModel == null) {
			adModel = new AdModel();
		}
		return adModel;
	}

	public void clear() {
		linearAdModelArrayList.clear();
		adModel = null;
	}

}
