// Stand-in for Google Mobile Vision (Play Services vision, a device service): hands the one item in focus to a tracker.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class FocusingProcessor<T> implements Detector.Processor<T> {

    private final Tracker<T> tracker;
    private Integer focusId;

    public FocusingProcessor(Detector<T> detector, Tracker<T> tracker) {
        this.tracker = tracker;
    }

    public abstract int selectFocus(Detector.Detections<T> detections);

    @Override
    public void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        // One absent frame ends tracking here; the library's FocusingProcessor first waits out a
        // few gap frames (setMaxGapFrames).
        if (focusId != null && items.get(focusId) == null) {
            tracker.onMissing(detections);
            tracker.onDone();
            focusId = null;
        }
        if (items.size() == 0) {
            return;
        }
        if (focusId == null) {
            focusId = selectFocus(detections);
            tracker.onNewItem(focusId, items.get(focusId));
        }
        tracker.onUpdate(detections, items.get(focusId));
    }

    @Override
    public void release() {
        tracker.onDone();
    }
}
