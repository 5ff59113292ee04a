package com.appnexus.oas.mobilesdk.utilities;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;

/**
 * All figures come from one snapshot taken in the constructor, so create a new instance to read
 * current memory.
 */
public class MemoryManager {

	private ActivityManager activityManager;
	private MemoryInfo memoryInfo = new MemoryInfo();

	public MemoryManager(Context context) {
		activityManager = (ActivityManager) context
				.getSystemService(context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(memoryInfo);
	}

	/**
	 * 
	 * @return threshold memory in bytes
	 */
	public Long getThresholdMemory() {
		return memoryInfo.threshold;
	}

	/**
	 * 
	 * @return available memory in bytes for allocation
	 */
	public Long getAvailableMemory() {

		return memoryInfo.availMem;
	}

	/**
	 * 
	 * @return total memory in bytes
	 */
	@TargetApi(16)
	public Long getTotalMemory() {

		return memoryInfo.totalMem;
	}

	/**
	 * Provide boolean flag to know if available memory is less than the
	 * threshold memory. This can be used to know if low memory condition of the
	 * device is encountered.
	 * 
	 * @return true if the available memory is less than the threshold
	 */
	public boolean isOnLowMemory() {
		return getAvailableMemory() < getSDKThreshold(getThresholdMemory());
	}

	/**
	 * Adds a 10% margin to thresholdMemory
	 * 
	 * @param thresholdMemory
	 * @return threshold with the margin added
	 */
	public Long getSDKThreshold(Long thresholdMemory) {
		// For example, a threshold of 200,000,000 gives 220,000,000, and the cast drops any
		// fraction. A null argument throws on unboxing.
		return (long) (thresholdMemory + 0.1 * thresholdMemory);
	}

}
