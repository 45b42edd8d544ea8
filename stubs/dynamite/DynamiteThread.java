// Stand-in for Play services basement's package-private dynamite thread (com.google.android.gms.dynamite.zza), which
// app.input.KeyEventDispatchUtils.getDynamiteClassLoader starts: a low-priority thread that only waits.
package dynamite;

import android.os.Process;

public final class DynamiteThread extends Thread {
    public DynamiteThread(ThreadGroup group, String name) {
        super(group, name);
    }

    @Override
    public void run() {
        // Lowest priority; it holds a context class loader and waits until interrupted.
        Process.setThreadPriority(19);
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
