package camera.compat;

import android.hardware.camera2.CameraCharacteristics;

import app.consent.CryptoParams;

/**
 * A camera's characteristics: any characteristic by key, and the camera's stream configuration
 * (its supported output sizes per format).
 */
public interface CharacteristicsProvider {
    <T> T get(CameraCharacteristics.Key<T> key);

    CryptoParams getCryptoParams();
}
