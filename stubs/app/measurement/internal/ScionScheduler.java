// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the scion's work on its one worker thread. */
public class ScionScheduler extends ScionComponent {
    private volatile Thread worker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Measurement Worker");
        worker = thread;
        return thread;
    });

    public ScionScheduler(V_2 scion) {
        super(scion);
    }

    @Override
    public void o0() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
