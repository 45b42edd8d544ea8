/*
 * Mutable holder for two CaptureConfig values, both null until assigned.
 */
package app.camera;

import androidx.camera.core.impl.CaptureConfig;

public final class ConfigPair {

    public CaptureConfig first;

    public CaptureConfig second;
}
