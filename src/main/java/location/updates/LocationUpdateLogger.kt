/*
 * Logs at DEBUG when a location-update task from a Session finishes, with kind 0 reporting a start
 * and any other kind a stop, each naming the manager's ownerName. The task is never inspected, so
 * the message is written whether the task succeeded, failed or was cancelled. Each message records
 * the current thread and a caller frame taken from the stack trace.
 */
package location.updates

import app.logging.LogMessage
import app.logging.Logger2
import co.zenbevo.android.lib.location.manager.impl.Session
import co.zenbevo.android.lib.logging.LogLevel
import com.google.android.gms.tasks.Task
import diagnostics.StackTraces as CallerDataSerializer
import java.util.Date
import com.google.android.gms.tasks.OnCompleteListener

class LocationUpdateLogger(
    val manager: Session,
    val kind: Int
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            0 -> {
                val logLevel = LogLevel.DEBUG;
                // Nothing is built when DEBUG is off. When it is on, the start message reads "===
                // Started location updates for " followed by ownerName.
                if (Logger2.isEnabled(logLevel)) {
                    val e = "=== Started location updates for " + manager.ownerName;
                    val ste = CallerDataSerializer.currentStackTrace("stackTrace");
                    var n = !ste.isEmpty();
                    val frame = if (n) {
                        // Uses frame 4, or the last frame when the trace has five or fewer, so 4
                        // frames give index 3. An empty trace logs method "n/a" and line -1.
                        val i = if (ste.size <= 4) ste.size - 1 else 4;
                        ste[i]
                    } else null;
                    val date = Date();
                    val threadId = java.lang.Thread.currentThread().getId();
                    val threadName = java.lang.Thread.currentThread().getName();
                    val methodName = frame?.getMethodName() ?: "n/a";
                    val lineNumber = frame?.getLineNumber() ?: -1;
                    // Session is always reported as the source class, whichever object started
                    // the task.
                    val cls = Session::class.java;
                    val message = LogMessage(
                            e, logLevel, date, threadId, threadName, null, null, cls, methodName,
                            lineNumber
                    );
                    Logger2.log(message);
                }
            }
            else -> {
                val logLevel = LogLevel.DEBUG;
                if (Logger2.isEnabled(logLevel)) {
                    // Uses the same layout as the start message, with Stopped in place of Started.
                    val e = "=== Stopped location updates for " + manager.ownerName;
                    val ste = CallerDataSerializer.currentStackTrace("stackTrace");
                    var n = !ste.isEmpty();
                    val frame = if (n) {
                        val i = if (ste.size <= 4) ste.size - 1 else 4;
                        ste[i]
                    } else null;
                    val date = Date();
                    val threadId = java.lang.Thread.currentThread().getId();
                    val threadName = java.lang.Thread.currentThread().getName();
                    val methodName = frame?.getMethodName() ?: "n/a";
                    val lineNumber = frame?.getLineNumber() ?: -1;
                    val cls = Session::class.java;
                    val message = LogMessage(
                            e, logLevel, date, threadId, threadName, null, null, cls, methodName,
                            lineNumber
                    );
                    Logger2.log(message);
                }
            }
        }
    }
}
