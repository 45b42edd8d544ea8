package androidx.camera.core.streamsharing;

import androidx.camera.core.impl.OptionsBundle;

/**
 * Reaches StreamSharingConfig's package-private constructor for the app's copy of
 * StreamSharingBuilder.getUseCaseConfig (ActionHandler.buildConfig).
 */
public final class StreamSharingAccess {
    private StreamSharingAccess() {
    }

    public static StreamSharingConfig newConfig(OptionsBundle config) {
        return new StreamSharingConfig(config);
    }
}
