package androidx.camera.video;

/**
 * Reaches VideoEncoderSession (package-private) from the app's own encoder-configuration callback
 * (MultiFunction's FutureCallback), which ends the session when configuration fails.
 */
public final class VideoEncoderSessionAccess {
    private VideoEncoderSessionAccess() {
    }

    public static void terminateNow(Object session) {
        ((VideoEncoderSession) session).terminateNow();
    }
}
