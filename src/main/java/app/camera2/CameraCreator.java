/*
 * Builds a LoggingService from a context, an object and a linked set. A CameraUnavailableException
 * from the constructor is turned into an InitializationException.
 */
package app.camera2;

import android.content.Context;

import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;

import hardware.LoggingService;

import java.util.LinkedHashSet;

public final class CameraCreator {
    public static LoggingService create(Context context, Object obj, LinkedHashSet linkedHashSet) throws InitializationException {
        try {
            return new LoggingService(context, obj, linkedHashSet);
        } catch (CameraUnavailableException e) {
            // The original exception is kept as the cause, so callers can still inspect the camera
            // failure.
            throw new InitializationException(e);
        }
    }
}
