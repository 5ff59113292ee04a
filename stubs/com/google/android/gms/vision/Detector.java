// Stand-in for Google Mobile Vision (Play Services vision, a device service): a detector hands what it finds in frames to its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    private Processor<T> processor;

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {

        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public boolean isOperational() {
        return true;
    }

    /** Passes the items found in one frame on to the processor. */
    public void receiveDetections(SparseArray<T> detectedItems) {
        if (processor != null) {
            processor.receiveDetections(new Detections<T>(detectedItems));
        }
    }

    public void release() {
        if (processor != null) {
            processor.release();
        }
    }
}
