/*
 * Lazily reads and caches the output sizes reported by the provider's CryptoParams, and hands
 * callers a fresh copy on each call.
 */
package camera.quirks;

import app.consent.CryptoParams;

import camera.video.Quirk;

import app.logging.Logger2;

import camera.compat.CharacteristicsProvider;

import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CamcorderProfileResolutionQuirk implements Quirk {
    public final CryptoParams cryptoParams;
    public List supportedResolutions = null;

    public CamcorderProfileResolutionQuirk(CharacteristicsProvider characteristicsProvider) {
        this.cryptoParams = characteristicsProvider.getCryptoParams();
    }

    public final ArrayList getSupportedResolutions() {
        // Filled on the first call only. A null array becomes an empty list, and the clone keeps
        // the cached list from sharing the array that getOutputSizes returned.
        if (this.supportedResolutions == null) {
            // 34 is ImageFormat.PRIVATE.
            Size[] sizes = this.cryptoParams.getOutputSizes(34);
            this.supportedResolutions = sizes != null ? Arrays.asList((Size[]) sizes.clone()) : Collections.emptyList();
            Logger2.debug("CamcorderProfileResolutionQuirk", "mSupportedResolutions = " + this.supportedResolutions);
        }
        // A new ArrayList is returned on each call, so callers may change it without touching the
        // cache.
        return new ArrayList(this.supportedResolutions);
    }
}
