// Not a stand-in: an access bridge. Timer takes its two clock readings through a package-private
// constructor; the app's merged parcel creator (app.parcel3.IndexedParcelCreator) builds it
// through this.
package com.google.firebase.perf.util;

public final class TimerParcels {
    private TimerParcels() {
    }

    public static Timer timer(long wallClockMicros, long elapsedRealtimeMicros) {
        return new Timer(wallClockMicros, elapsedRealtimeMicros);
    }
}
