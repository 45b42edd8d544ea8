/*
 * Gives code that holds a VideoEncoderSession only as an Object four steps: read its active
 * surface, clear it, complete its ready-to-release completer with its video encoder, and run its
 * private close step. The fields and the method are looked up by name on VideoEncoderSession each
 * time a step runs. Any lookup or access failure is rethrown as an unchecked
 * IllegalStateException.
 */
package androidx.camera.video;

import android.view.Surface;
import androidx.camera.video.internal.encoder.Encoder;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches VideoEncoderSession's active surface, ready-to-release completer and close step (private)
 * from the app's own surface-request-complete consumer (app.galrovel.SwitchingConsumer case 1).
 */
public final class VideoEncoderSessionSurfaceAccess {
    private VideoEncoderSessionSurfaceAccess() {
    }

    public static Surface getActiveSurface(Object session) {
        return ((VideoEncoderSession) session).getActiveSurface();
    }

    public static void clearActiveSurface(Object session) {
        try {
            Field field = VideoEncoderSession.class.getDeclaredField("mActiveSurface");
            field.setAccessible(true);
            // Only the field is set to null; the surface object itself is not released here.
            field.set(session, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static void completeReadyToRelease(Object session) {
        try {
            Field field = VideoEncoderSession.class.getDeclaredField("mReadyToReleaseCompleter");
            field.setAccessible(true);
            // The encoder is read before the completer is fetched and set, so the ready-to-release
            // future completes with the session's current encoder.
            Encoder encoder = ((VideoEncoderSession) session).getVideoEncoder();
            ((CallbackToFutureAdapter.Completer<Encoder>) field.get(session)).set(encoder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void closeInternal(Object session) {
        try {
            Method method = VideoEncoderSession.class.getDeclaredMethod("closeInternal");
            method.setAccessible(true);
            method.invoke(session);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
