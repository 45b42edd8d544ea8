// Stand-in for Guava's minified Futures helpers that the merged code in app/alerts/mapping/MeasurementTask.kt
// calls; each is the served Guava's.
package Xa;

import com.google.common.util.concurrent.Futures;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class M2_2 {
    private M2_2() {}

    public static <V> V j(Future<V> future) throws ExecutionException {
        return Futures.getDone(future);
    }
}
