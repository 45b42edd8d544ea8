/*
 * Bridges a map-ready callback into a suspended coroutine.
 */
package app.map.ui;

import async.AsyncContinuation;
import com.google.android.gms.maps.GoogleMap;
import db.MapResultListener;

public final class MapLoadedContinuation implements MapResultListener {
    public final AsyncContinuation continuation;

    public MapLoadedContinuation(AsyncContinuation continuation2) {
        this.continuation = continuation2;
    }

    @Override
    public final void onMapResult(GoogleMap map) {
        // Resumes the stored continuation with the delivered map, so it should fire only once.
        this.continuation.resumeWith(map);
    }
}
