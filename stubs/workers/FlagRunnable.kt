// Stand-in for the cancellation listener that app/callbacks/MultiTypeCallback.kt (kind 13) registers
// (a private library lambda): kind 1 raises the flag so the queued block is skipped.
package workers

import java.util.concurrent.atomic.AtomicBoolean

class FlagRunnable(val flag: AtomicBoolean, val kind: Int) : Runnable {
    override fun run() {
        flag.set(true)
    }
}
