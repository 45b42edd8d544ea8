/*
 * Adapts a ConstructorMarker to CaptureInfo by passing its timestamp and capture tags through.
 */
package app.camera;

import app.disruptions.CaptureInfo;

import app.media.CaptureTags;
import app.media.ConstructorMarker;

public final class CameraInfoWrapper implements CaptureInfo {

    public final ConstructorMarker delegate;

    public CameraInfoWrapper(ConstructorMarker delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getRotationDegrees() {
        // Rotation never comes from the delegate, so every wrapped capture reports zero degrees.
        return 0;
    }

    @Override
    public long getTimestamp() {
        return this.delegate.getTimestamp();
    }

    @Override
    public CaptureTags getCaptureTags() {
        return this.delegate.getCaptureTags();
    }
}
