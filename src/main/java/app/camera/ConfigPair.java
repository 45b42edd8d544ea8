package app.camera;

import app.media.CaptureConfig;

/**
 * Mutable holder. Both fields stay null until assigned.
 */
public final class ConfigPair {

    public CaptureConfig first;

    public CaptureConfig second;
}
